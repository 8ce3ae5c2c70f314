/*
 * Carries one model series name, which can be read through getSeriesName but has no setter.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class CarModel implements Serializable {

    private String seriesName;

    public String getSeriesName() {
        return seriesName;
    }
}
