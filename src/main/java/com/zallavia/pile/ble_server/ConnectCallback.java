/*
 * Callback reporting whether a connection attempt succeeded, with an error code.
 */
package com.zallavia.pile.ble_server;

interface ConnectCallback {
    void callback(boolean isSuccess, int errCode);
}
