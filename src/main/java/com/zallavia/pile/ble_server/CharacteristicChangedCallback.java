/*
 * Callback that receives the bytes of each characteristic value notification.
 */
package com.zallavia.pile.ble_server;

interface CharacteristicChangedCallback {
    void callback(byte[] bytes);
}
