/*
 * Callback told whether the link is now connected or disconnected.
 */
package com.zallavia.pile.ble_server;

interface ConnectionStateChangeCallback {
    void callback(boolean isConnect);
}
