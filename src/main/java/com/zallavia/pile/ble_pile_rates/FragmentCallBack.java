/*
 * Declares one callback that passes a raw byte array onward.
 */
package com.zallavia.pile.ble_pile_rates;

public interface FragmentCallBack {
    void send(byte[] bytes);
}
