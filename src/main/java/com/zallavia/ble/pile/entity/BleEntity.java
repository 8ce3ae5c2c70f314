/*
 * Marker interface with no members; implementing it only adds Serializable.
 */
package com.zallavia.ble.pile.entity;

import java.io.Serializable;

public interface BleEntity extends Serializable {
}
