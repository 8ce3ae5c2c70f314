/*
 * Holds one public connectivity flag, set at construction and writable afterwards.
 */
package com.zallavia.library.checknet;

public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
