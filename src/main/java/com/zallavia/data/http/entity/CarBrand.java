/*
 * Groups a brand's name, first letter and int type, held in public fields, with its list of
 * CarModel entries, which is reached only through getCars.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.util.List;

public class CarBrand implements Serializable {

    public String brandName;
    public String firstLetter;
    public int brandType;
    private List<CarModel> cars;

    public List<CarModel> getCars() {
        return cars;
    }
}
