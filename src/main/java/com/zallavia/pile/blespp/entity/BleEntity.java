/*
 * Marker interface that makes implementers Serializable without adding any members.
 */
package com.zallavia.pile.blespp.entity;

import java.io.Serializable;

public interface BleEntity extends Serializable {
}
