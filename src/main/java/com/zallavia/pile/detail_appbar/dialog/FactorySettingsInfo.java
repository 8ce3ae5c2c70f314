/*
 * A plain holder for a setting type and its value string, passed from the dialog's submit to its
 * listener. It has no setters, so both fields keep the values given to the constructor.
 */
package com.zallavia.pile.detail_appbar.dialog;

/**
 * One factory-settings write for findPile/pileSetting: the setting type and its values.
 */
public class FactorySettingsInfo {
    private String type;
    private String values;

    public FactorySettingsInfo(String type, String values) {
        this.type = type;
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public String getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "FactorySettingsInfo{type='" + type + "', values='" + values + "'}";
    }
}
