package com.zallavia.pile.utils;

/**
 * A label and its value, as a row of the price list shows them: the BLE pile's name and value row.
 */
public class Item extends com.zallavia.ble.pile.entity.Item {

    public Item(String itemName, String itemValue) {
        super(itemName, itemValue);
    }
}
