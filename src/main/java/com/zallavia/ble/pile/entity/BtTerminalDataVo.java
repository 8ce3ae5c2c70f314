/*
 * Carries a charging terminal's configuration and identity as a flat set of String fields, each
 * with a getter and setter that store and return the value unchanged. Nothing is parsed or
 * checked: ports, thresholds, times and switches stay as text exactly as set, and a field that was
 * never set stays null. The only logic is toString, which joins every field into one labelled line
 * in an order of its own rather than the declaration order. The class declares no constructor,
 * equals or hashCode, so two instances with identical fields are still unequal under equals.
 */
package com.zallavia.ble.pile.entity;

public class BtTerminalDataVo {
    /**
     * deviceNumber, stationNumber, pileNumber and serialnum are four independent identifiers; no
     * accessor derives one from another or checks them against each other.
     */
    private String deviceNumber;
    private String stationNumber;
    private String pileNumber;
    private String serialnum;
    /**
     * Versions are kept as text, so they compare only as text, and "10" sorts before "9".
     */
    private String softwareVersion;
    private String hardwareVersion;
    /**
     * serverPort is text, so "8080" is stored verbatim and "abc" is accepted just the same; this
     * class never converts it to a number.
     */
    private String serverPort;
    private String serverAddress;
    /**
     * Fields with underscores keep them in their accessor names, for example getLocal_mac_address,
     * so under JavaBeans naming the property is local_mac_address rather than a camel-case form.
     * Renaming a field or an accessor changes that property name.
     */
    private String local_mac_address;
    private String local_ip_address;
    /**
     * autoIp sits beside the address, mask, gateway and DNS fields, but setting it does not clear
     * or fill any of them.
     */
    private String autoIp;
    private String subnet_mask;
    private String gateway;
    private String dnsServer;
    /**
     * user_scenario and meter_type, like the other option fields below, store whatever code or
     * label the caller supplies; the class defines no allowed values for them.
     */
    private String user_scenario;
    private String meter_type;

    /**
     * screen_enable, tilt_enable and charging_gun_lock_enable are Strings rather than booleans, so
     * any text is accepted and none of it is normalised to a common form.
     */
    private String screen_enable;
    private String screen_type;
    private String reader_type;
    private String current_output_type;
    /**
     * system_time is free text; no format is enforced, and toString prints it as given.
     */
    private String system_time;

    private String tilt_enable;
    private String charging_gun_lock_enable;
    private String relayAndcontactor;

    private String soundControl;

    /**
     * opsServerAddress and opsServerPort are stored apart from serverAddress and serverPort;
     * setting one pair leaves the other untouched.
     */
    private String opsServerAddress;
    private String opsServerPort;


    private String operator_apn_type;

    private String moduleType4G;
    private String wiFiModuleType;
    /**
     * toString writes bluetoothPwd and ic_card_pwd out verbatim, like every other field.
     */
    private String bluetoothName;
    private String bluetoothPwd;
    private String communicationMode;

    private String energySwitch3;
    private String switchingTimeS2;

    /**
     * bluetoothFunction and debugCommunicationType, like communicationMode, are opaque text; the
     * class assigns no meaning to their values.
     */
    private String bluetoothFunction;

    private String debugCommunicationType;
    private String udPrintOff;
    /**
     * Thresholds are held as text, so comparing overvoltageThreshold with undervoltageThreshold as
     * strings is lexical: "90" sorts after "250".
     */
    private String overvoltageThreshold;
    private String undervoltageThreshold;
    private String leakageProtectionType;

    private String queueUpCharging;
    private String pollingDomainNames;
    /**
     * powerLimitValue and powerLimitEndTime appear in toString under the labels PowerLimitValue
     * and PowerLimitEndTime, with a capital P unlike every other label, so any text matching on
     * toString output must use those spellings.
     */
    private String powerLimitValue;
    private String powerLimitEndTime;

    /**
     * nationalStandardType through emergencyStopRecovery are stored as text like the rest;
     * gunTemperatureAlarmThreshold carries no unit, so whatever unit the writer used is kept only
     * implicitly.
     */
    private String nationalStandardType;
    private String gunTemperatureAlarmThreshold;
    private String atmosphereLightingEffect;
    private String emergencyStopType;
    private String emergencyStopRecovery;

    /**
     * ic_card_pwd and probation_period are declared last, but toString prints them in the middle,
     * after reader_type and after system_time respectively.
     */
    private String ic_card_pwd;
    private String probation_period;


    /**
     * Each accessor pair below is a direct field read or write: setters accept null and any text,
     * and getters return exactly the last value set, or null before any set.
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

    public String getReader_type() {
        return reader_type;
    }

    public void setReader_type(String reader_type) {
        this.reader_type = reader_type;
    }

    public String getIc_card_pwd() {
        return ic_card_pwd;
    }

    public void setIc_card_pwd(String ic_card_pwd) {
        this.ic_card_pwd = ic_card_pwd;
    }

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
     * Under JavaBeans decapitalization these accessors map to the properties moduleType4G and
     * wiFiModuleType.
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

    public String getMeter_type() {
        return meter_type;
    }

    public void setMeter_type(String meter_type) {
        this.meter_type = meter_type;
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

    public String getUdPrintOff() {
        return udPrintOff;
    }

    public void setUdPrintOff(String udPrintOff) {
        this.udPrintOff = udPrintOff;
    }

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

    public String getLeakageProtectionType() {
        return leakageProtectionType;
    }

    public void setLeakageProtectionType(String leakageProtectionType) {
        this.leakageProtectionType = leakageProtectionType;
    }

    /**
     * The ops server accessors sit apart from the main server ones, so a caller reading one
     * address must pick the matching port accessor, for example getOpsServerAddress with
     * getOpsServerPort.
     */
    public String getOpsServerAddress() {
        return opsServerAddress;
    }

    public void setOpsServerAddress(String opsServerAddress) {
        this.opsServerAddress = opsServerAddress;
    }

    public String getOpsServerPort() {
        return opsServerPort;
    }

    public void setOpsServerPort(String opsServerPort) {
        this.opsServerPort = opsServerPort;
    }


    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * setPowerLimitValue and setPowerLimitEndTime are independent: setting a value without an end
     * time leaves powerLimitEndTime null, and nothing here checks that the two are set together.
     */
    public String getPowerLimitValue() {
        return powerLimitValue;
    }

    public void setPowerLimitValue(String powerLimitValue) {
        this.powerLimitValue = powerLimitValue;
    }

    public String getPowerLimitEndTime() {
        return powerLimitEndTime;
    }

    public void setPowerLimitEndTime(String powerLimitEndTime) {
        this.powerLimitEndTime = powerLimitEndTime;
    }


    public String getNationalStandardType() {
        return nationalStandardType;
    }

    public void setNationalStandardType(String nationalStandardType) {
        this.nationalStandardType = nationalStandardType;
    }

    public String getGunTemperatureAlarmThreshold() {
        return gunTemperatureAlarmThreshold;
    }

    public void setGunTemperatureAlarmThreshold(String gunTemperatureAlarmThreshold) {
        this.gunTemperatureAlarmThreshold = gunTemperatureAlarmThreshold;
    }

    public String getAtmosphereLightingEffect() {
        return atmosphereLightingEffect;
    }

    public void setAtmosphereLightingEffect(String atmosphereLightingEffect) {
        this.atmosphereLightingEffect = atmosphereLightingEffect;
    }

    public String getEmergencyStopType() {
        return emergencyStopType;
    }

    public void setEmergencyStopType(String emergencyStopType) {
        this.emergencyStopType = emergencyStopType;
    }

    /**
     * With this pair, every one of the 52 fields has exactly one getter and one setter.
     */
    public String getEmergencyStopRecovery() {
        return emergencyStopRecovery;
    }

    public void setEmergencyStopRecovery(String emergencyStopRecovery) {
        this.emergencyStopRecovery = emergencyStopRecovery;
    }

    /**
     * Builds the string by concatenation, so a null field prints as the four letters null inside
     * the quotes, for example serverPort='null', which reads the same as a field set to the text
     * "null".
     */
    @Override
    public String toString() {
        // Labels follow the field names and run from pileNumber to emergencyStopRecovery in an
        // order unrelated to declaration; deviceNumber and stationNumber, declared first, come
        // near the end. A field added to the class does not appear here unless it is also added to
        // this chain by hand.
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
                ", queueUpCharging='" + queueUpCharging + '\'' +
                ", pollingDomainNames='" + pollingDomainNames + '\'' +
                ", opsServerAddress='" + opsServerAddress + '\'' +
                ", opsServerPort='" + opsServerPort + '\'' +
                ", stationNumber='" + stationNumber + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", PowerLimitValue='" + powerLimitValue + '\'' +
                ", PowerLimitEndTime='" + powerLimitEndTime + '\'' +
                ", nationalStandardType='" + nationalStandardType + '\'' +
                ", gunTemperatureAlarmThreshold='" + gunTemperatureAlarmThreshold + '\'' +
                ", atmosphereLightingEffect='" + atmosphereLightingEffect + '\'' +
                ", emergencyStopType='" + emergencyStopType + '\'' +
                ", emergencyStopRecovery='" + emergencyStopRecovery + '\'' +
                '}';
    }
}
