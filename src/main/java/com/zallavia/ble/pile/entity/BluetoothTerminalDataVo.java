/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.zallavia.ble.pile.entity;

public class BluetoothTerminalDataVo {
}
