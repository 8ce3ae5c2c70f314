package com.zallavia.pile.utils;

/**
 * One choice of a filter menu: the text shown and the value sent to the server.
 */
public class Condition {
    private String conditionName;
    private String value;

    public Condition(String conditionName, String value) {
        this.conditionName = conditionName;
        this.value = value;
    }

    public String getConditionName() {
        return conditionName;
    }

    public String getValue() {
        return value;
    }
}
