package com.zallavia.data.enums;

/**
 * 设备状态
 * 空闲，连接，充电，故障 预约,
 */
public class StatusEnums {

    /**
     * Status codes are plain mutable ints, not enum constants, so they compare with == against raw
     * device status values and could be reassigned at runtime.
     */
    public static class EquipmentStatus {
        public static int IDLE = 0;//空闲
        public static int CONNECTING = 1;//连接
        public static int CHARGING = 2;//充电
        public static int FAULT = 3;//故障
        public static int RESERVED = 4;//预约
        public static int DISCONNECTED = 5;//离线
    }
}
