package com.zallavia.pile.utils;

/**
 * A label and its value, as a row of the price list shows them.
 */
public class Item {
    private String itemName;
    private String itemValue;

    public Item(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
