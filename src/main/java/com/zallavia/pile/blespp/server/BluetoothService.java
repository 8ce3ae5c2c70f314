/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.zallavia.pile.blespp.server;

public class BluetoothService {
}
