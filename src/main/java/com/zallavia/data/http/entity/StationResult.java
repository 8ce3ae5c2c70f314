/*
 * Wraps a single Station in a result field that has a getter and a setter.
 */
package com.zallavia.data.http.entity;

public class StationResult {

    Station result;

    public Station getResult() {
        return result;
    }

    public void setResult(Station result) {
        this.result = result;
    }
}
