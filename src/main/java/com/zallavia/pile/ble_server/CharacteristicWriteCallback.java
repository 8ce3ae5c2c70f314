/*
 * Callback reporting a write's outcome; the service compares errCode with GATT_SUCCESS.
 */
package com.zallavia.pile.ble_server;

interface CharacteristicWriteCallback {
    void callback(boolean isSuccess, int errCode);
}
