package com.zallavia.ble.pile.server;

/** UUIDs of the pile's serial-port GATT service: notify on FFF1, write on FFF2, both in FFF0. */
public class BleSppGattAttributes {
    public static final String BLE_SPP_Service = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Notify_Characteristic = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Write_Characteristic = "0000fff2-0000-1000-8000-00805f9b34fb";
}
