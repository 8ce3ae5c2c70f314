/*
 * Holds one car's record: a String id, a boxed Long uid, and five text fields for brand name,
 * model, plate, VIN code and driver number. Every field has a getter and a setter except id, which
 * can only be read. Implementing Serializable lets the whole object be written out with Java
 * serialization.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Car implements Serializable {

    private String id;
    /**
     * Boxed, so it stays null until set; unboxing a null uid into a long throws a
     * NullPointerException.
     */
    private Long uid;
    private String brandName;
    private String carModel;
    private String carPlate;
    private String vinCode;
    private String driverNumber;

    public String getId() {
        return id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }
}
