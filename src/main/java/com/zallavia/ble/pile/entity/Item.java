package com.zallavia.ble.pile.entity;

/** A name and value row: a menu entry of the pile detail, or a price with its time slot. */
public class Item {
    String itemName;
    String itemValue;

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

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
