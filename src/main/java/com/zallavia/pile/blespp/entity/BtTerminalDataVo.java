/*
 * Holds a charging pile's terminal configuration: identity, network settings, display and metering
 * options, module settings and feature switches. Every field is a String, including those noted as
 * one-byte flags or four-byte addresses. Values therefore pass through setters and getters
 * unchanged, and any parsing or formatting must happen outside this class. toString prints all but
 * two of the fields.
 */
package com.zallavia.pile.blespp.entity;

/**
 * BtTerminalDataVo{终端管理}-蓝牙模块传输格式
 */
public class BtTerminalDataVo{

        /**
         * pileNumber and serialnum are separate strings; setting one never changes the other.
         */
        private String pileNumber; // 103 0x0067 桩编号 20字节
        private String serialnum; // 序列号
        /**
         * The notes give register number, hex address, meaning and byte width, but a String
         * imposes no length limit, so a value longer than the noted 20 or 10 bytes is kept as is.
         */
        private String softwareVersion; // 115 0x0073 软件版本号 20字节
        private String hardwareVersion; // 116 0x0074 硬件版本号 10字节
        /**
         * serverAddress and serverPort are held as text, so a port such as 8080 is the string
         * "8080" and must be parsed before any numeric use.
         */
        private String serverAddress; // 120 0x0078 服务器地址 1字节
        private String serverPort; // 121 0x0079 服务器端口 2字节
        /**
         * autoIp sits next to the static address fields, but nothing here ties them together:
         * setting autoIp leaves local_ip_address, subnet_mask, gateway and dnsServer as they were.
         */
        private String autoIp; // 122 0x007A 自动获取IP 1字节
        /**
         * The four address fields are noted as four bytes each on the pile but are strings here,
         * and no dotted-quad or other format check is made.
         */
        private String local_ip_address; //125 0x007D本地ip 4字节
        private String subnet_mask; //126 0x007E子网掩码 4字节
        private String gateway; //127 0x007F网关 4字节
        private String dnsServer; //128 0x0080 DNS服务器 4字节
        /**
         * Noted as six bytes; the getter returns the String exactly as set, with no separator or
         * letter-case normalisation.
         */
        private String local_mac_address; //129 0x0081 本机MAC地址 6字节
        /**
         * Display, output, metering and reader options, each noted as one byte on the pile and
         * held as one String here.
         */
        private String user_scenario; //430 0x01AE 用户场景 1字节
        private String screen_enable; //431 0x01AF 液晶屏使能 1字节
        private String screen_type; // 433 0x01B1 触摸屏类型 1字节
        private String current_output_type; // 434 0x01B2 输出电流类型 1字节
        private String tilt_enable; // 435 0x01B3 倾斜接线 1字节
        /**
         * Shares its name with a register in the Bluetooth code enums but is an independent String
         * field with no link to them.
         */
        private String communicationMode; // 444 0x01BC 通信控制方式 1字节
        private String meter_type; // 449 0x01C1 计量类型 1字节
        private String reader_type; // 450 0x01C2 读卡类型 1字节
        /**
         * ic_card_pwd, like bluetoothPwd further down, is a plain String field, and both appear in
         * toString output.
         */
        private String ic_card_pwd; // 453 0x01C5 IC卡密钥 6字节

        /**
         * Noted as six bytes of ASCII; it is stored as given, with no date parsing or validation.
         */
        private String system_time; // 504 0x01F8 系统时间 ASCII 格式 6字节
        private String probation_period; // 521 0x0209 试用期 1字节
        private String charging_gun_lock_enable; // 523 0x020B 充电枪抱锁功能 1字节
        private String relayAndcontactor; // 524 0x020C 继电器/接触器 1字节

        /**
         * soundControl is declared after the 500-range registers, although its note places it at
         * 445 with the other 400-range settings.
         */
        private String soundControl; // 445 0x01BD 声音控制 1字节
        private String operator_apn_type; // 454 0x01C6 运营商apn类型 1字节
        private String moduleType4G; // 455 0x01C7 4G网络模块类型 1字节
        private String wiFiModuleType; // 456 0x01C8 WiFi 模块状态 1字节
        private String bluetoothName; // 457 0x01C9 蓝牙名称
        private String bluetoothPwd; // 458 0x01CA 蓝牙密码
        /**
         * energySwitch3 through debugCommunicationType are tied to four RS485 slots in their notes
         * but carry no register numbers or byte widths.
         */
        private String energySwitch3; //蓝牙485RS485_1
        private String switchingTimeS2; //蓝牙485RS485_2
        private String bluetoothFunction; //蓝牙485RS485_3
        private String debugCommunicationType; //蓝牙485RS485_4
        /**
         * udPrintOff and the protection settings below it have no register numbers; the thresholds
         * are strings, so a value such as "260" must be parsed before any voltage comparison.
         */
        private String udPrintOff; //国标打印关闭使能
        private String overvoltageThreshold; // 过压保护阈值
        private String undervoltageThreshold; // 欠压保护阈值
        private String leakageProtectionType; // 漏保用途选择
        /**
         * pollingDomainNames and queueUpCharging are the only fields that toString leaves out.
         */
        private String pollingDomainNames; // 570 0x023A 轮询域名个数
        private String queueUpCharging; //排队充电



        /**
         * These two accessor pairs come first even though their fields are declared last; the
         * remaining accessors follow the field order.
         */
        public String getPollingDomainNames() {
                return pollingDomainNames;
        }

        public void setPollingDomainNames(String pollingDomainNames) {
                this.pollingDomainNames = pollingDomainNames;
        }

        public String getQueueUpCharging() {
                return queueUpCharging;
        }

        public void setQueueUpCharging(String queueUpCharging) {
                this.queueUpCharging = queueUpCharging;
        }

        public String getPileNumber() {
                return pileNumber;
        }

        public void setPileNumber(String pileNumber) {
                this.pileNumber = pileNumber;
        }

        public String getSerialnum() {
                return serialnum;
        }

        public void setSerialnum(String serialnum) {
                this.serialnum = serialnum;
        }

        public String getSoftwareVersion() {
                return softwareVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
                this.softwareVersion = softwareVersion;
        }

        public String getHardwareVersion() {
                return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
                this.hardwareVersion = hardwareVersion;
        }

        public String getServerAddress() {
                return serverAddress;
        }

        public void setServerAddress(String serverAddress) {
                this.serverAddress = serverAddress;
        }

        /**
         * Returns the port text, which is null until setServerPort is called, since no field has a
         * default.
         */
        public String getServerPort() {
                return serverPort;
        }

        public void setServerPort(String serverPort) {
                this.serverPort = serverPort;
        }

        public String getAutoIp() {
                return autoIp;
        }

        public void setAutoIp(String autoIp) {
                this.autoIp = autoIp;
        }

        /**
         * Accessors for underscore-named fields keep the underscores, so JavaBeans introspection
         * derives property names such as local_ip_address from them.
         */
        public String getLocal_ip_address() {
                return local_ip_address;
        }

        public void setLocal_ip_address(String local_ip_address) {
                this.local_ip_address = local_ip_address;
        }

        public String getSubnet_mask() {
                return subnet_mask;
        }

        public void setSubnet_mask(String subnet_mask) {
                this.subnet_mask = subnet_mask;
        }

        public String getGateway() {
                return gateway;
        }

        /**
         * Replaces the gateway text outright; subnet_mask and the other address fields are not
         * consulted or adjusted.
         */
        public void setGateway(String gateway) {
                this.gateway = gateway;
        }

        public String getDnsServer() {
                return dnsServer;
        }

        public void setDnsServer(String dnsServer) {
                this.dnsServer = dnsServer;
        }

        public String getLocal_mac_address() {
                return local_mac_address;
        }

        public void setLocal_mac_address(String local_mac_address) {
                this.local_mac_address = local_mac_address;
        }

        public String getUser_scenario() {
                return user_scenario;
        }

        public void setUser_scenario(String user_scenario) {
                this.user_scenario = user_scenario;
        }

        /**
         * Flags come back as strings, so a comparison needs equals rather than ==, which tests
         * object identity.
         */
        public String getScreen_enable() {
                return screen_enable;
        }

        public void setScreen_enable(String screen_enable) {
                this.screen_enable = screen_enable;
        }

        public String getScreen_type() {
                return screen_type;
        }

        public void setScreen_type(String screen_type) {
                this.screen_type = screen_type;
        }

        public String getCurrent_output_type() {
                return current_output_type;
        }

        public void setCurrent_output_type(String current_output_type) {
                this.current_output_type = current_output_type;
        }

        public String getTilt_enable() {
                return tilt_enable;
        }

        public void setTilt_enable(String tilt_enable) {
                this.tilt_enable = tilt_enable;
        }

        public String getCommunicationMode() {
                return communicationMode;
        }

        public void setCommunicationMode(String communicationMode) {
                this.communicationMode = communicationMode;
        }

        public String getMeter_type() {
                return meter_type;
        }

        public void setMeter_type(String meter_type) {
                this.meter_type = meter_type;
        }

        public String getReader_type() {
                return reader_type;
        }

        public void setReader_type(String reader_type) {
                this.reader_type = reader_type;
        }

        /**
         * Returns the card key text unchanged, and the same text is printed by toString.
         */
        public String getIc_card_pwd() {
                return ic_card_pwd;
        }

        public void setIc_card_pwd(String ic_card_pwd) {
                this.ic_card_pwd = ic_card_pwd;
        }

        /**
         * Returns the time text as set; nothing checks that it has the noted six characters.
         */
        public String getSystem_time() {
                return system_time;
        }

        public void setSystem_time(String system_time) {
                this.system_time = system_time;
        }

        public String getProbation_period() {
                return probation_period;
        }

        public void setProbation_period(String probation_period) {
                this.probation_period = probation_period;
        }

        public String getCharging_gun_lock_enable() {
                return charging_gun_lock_enable;
        }

        public void setCharging_gun_lock_enable(String charging_gun_lock_enable) {
                this.charging_gun_lock_enable = charging_gun_lock_enable;
        }

        public String getRelayAndcontactor() {
                return relayAndcontactor;
        }

        public void setRelayAndcontactor(String relayAndcontactor) {
                this.relayAndcontactor = relayAndcontactor;
        }

        public String getSoundControl() {
                return soundControl;
        }

        public void setSoundControl(String soundControl) {
                this.soundControl = soundControl;
        }

        public String getOperator_apn_type() {
                return operator_apn_type;
        }

        public void setOperator_apn_type(String operator_apn_type) {
                this.operator_apn_type = operator_apn_type;
        }

        /**
         * The capital G stays in the accessor names, giving the bean property moduleType4G.
         */
        public String getModuleType4G() {
                return moduleType4G;
        }

        public void setModuleType4G(String moduleType4G) {
                this.moduleType4G = moduleType4G;
        }

        public String getWiFiModuleType() {
                return wiFiModuleType;
        }

        public void setWiFiModuleType(String wiFiModuleType) {
                this.wiFiModuleType = wiFiModuleType;
        }

        public String getBluetoothName() {
                return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
                this.bluetoothName = bluetoothName;
        }

        public String getBluetoothPwd() {
                return bluetoothPwd;
        }

        public void setBluetoothPwd(String bluetoothPwd) {
                this.bluetoothPwd = bluetoothPwd;
        }

        public String getEnergySwitch3() {
                return energySwitch3;
        }

        public void setEnergySwitch3(String energySwitch3) {
                this.energySwitch3 = energySwitch3;
        }

        public String getSwitchingTimeS2() {
                return switchingTimeS2;
        }

        public void setSwitchingTimeS2(String switchingTimeS2) {
                this.switchingTimeS2 = switchingTimeS2;
        }

        public String getBluetoothFunction() {
                return bluetoothFunction;
        }

        public void setBluetoothFunction(String bluetoothFunction) {
                this.bluetoothFunction = bluetoothFunction;
        }

        public String getDebugCommunicationType() {
                return debugCommunicationType;
        }

        public void setDebugCommunicationType(String debugCommunicationType) {
                this.debugCommunicationType = debugCommunicationType;
        }

        /**
         * udPrintOff is stored as text like every other flag here, so callers decide how to read
         * it.
         */
        public String getUdPrintOff() {
                return udPrintOff;
        }

        public void setUdPrintOff(String udPrintOff) {
                this.udPrintOff = udPrintOff;
        }

        /**
         * Both threshold getters return text, or null when unset, so callers comparing voltages
         * must parse and null-check first.
         */
        public String getOvervoltageThreshold() {
                return overvoltageThreshold;
        }

        public void setOvervoltageThreshold(String overvoltageThreshold) {
                this.overvoltageThreshold = overvoltageThreshold;
        }

        public String getUndervoltageThreshold() {
                return undervoltageThreshold;
        }

        public void setUndervoltageThreshold(String undervoltageThreshold) {
                this.undervoltageThreshold = undervoltageThreshold;
        }

        /**
         * leakageProtectionType is the last field that toString prints.
         */
        public String getLeakageProtectionType() {
                return leakageProtectionType;
        }

        public void setLeakageProtectionType(String leakageProtectionType) {
                this.leakageProtectionType = leakageProtectionType;
        }

        /**
         * Builds name='value' pairs for the first 39 declared fields in declaration order, each
         * value wrapped in single quotes.
         */
        @Override
        public String toString() {
                // String concatenation turns a null field into the word null, so pileNumber='null'
                // looks the same whether the field is unset or holds that text.
                return "BtTerminalDataVo{" +
                        "pileNumber='" + pileNumber + '\'' +
                        ", serialnum='" + serialnum + '\'' +
                        ", softwareVersion='" + softwareVersion + '\'' +
                        ", hardwareVersion='" + hardwareVersion + '\'' +
                        ", serverAddress='" + serverAddress + '\'' +
                        ", serverPort='" + serverPort + '\'' +
                        ", autoIp='" + autoIp + '\'' +
                        ", local_ip_address='" + local_ip_address + '\'' +
                        ", subnet_mask='" + subnet_mask + '\'' +
                        ", gateway='" + gateway + '\'' +
                        ", dnsServer='" + dnsServer + '\'' +
                        ", local_mac_address='" + local_mac_address + '\'' +
                        ", user_scenario='" + user_scenario + '\'' +
                        ", screen_enable='" + screen_enable + '\'' +
                        ", screen_type='" + screen_type + '\'' +
                        ", current_output_type='" + current_output_type + '\'' +
                        ", tilt_enable='" + tilt_enable + '\'' +
                        ", communicationMode='" + communicationMode + '\'' +
                        ", meter_type='" + meter_type + '\'' +
                        ", reader_type='" + reader_type + '\'' +
                        ", ic_card_pwd='" + ic_card_pwd + '\'' +
                        ", system_time='" + system_time + '\'' +
                        ", probation_period='" + probation_period + '\'' +
                        ", charging_gun_lock_enable='" + charging_gun_lock_enable + '\'' +
                        ", relayAndcontactor='" + relayAndcontactor + '\'' +
                        ", soundControl='" + soundControl + '\'' +
                        ", operator_apn_type='" + operator_apn_type + '\'' +
                        ", moduleType4G='" + moduleType4G + '\'' +
                        ", wiFiModuleType='" + wiFiModuleType + '\'' +
                        ", bluetoothName='" + bluetoothName + '\'' +
                        ", bluetoothPwd='" + bluetoothPwd + '\'' +
                        ", energySwitch3='" + energySwitch3 + '\'' +
                        ", switchingTimeS2='" + switchingTimeS2 + '\'' +
                        ", bluetoothFunction='" + bluetoothFunction + '\'' +
                        ", debugCommunicationType='" + debugCommunicationType + '\'' +
                        ", udPrintOff='" + udPrintOff + '\'' +
                        ", overvoltageThreshold='" + overvoltageThreshold + '\'' +
                        ", undervoltageThreshold='" + undervoltageThreshold + '\'' +
                        ", leakageProtectionType='" + leakageProtectionType + '\'' +
                        '}';
        }
}
