/*
 * Holds one role code and five permission or user flags. Each field is read and written through
 * its own getter and setter, with no logic between them.
 */
package com.zallavia.data.entity;

public class ClientPermissions {
    /**
     * Every field is a wrapper type and package-private. An unset value is therefore null, and
     * classes in this package can also set the fields directly.
     */
    Integer roleCode;
    Boolean bluetoothPerms;
    Boolean paramsPerms;
    Boolean deviceRegisterFlag;
    Boolean familyUser;
    Boolean registerUser;

    /**
     * The getters return Boolean, not boolean. Using an unset one in an if, or assigning it to a
     * boolean, unboxes null and throws a NullPointerException.
     */
    public Boolean getBluetoothPerms() {
        return bluetoothPerms;
    }

    public void setBluetoothPerms(Boolean bluetoothPerms) {
        this.bluetoothPerms = bluetoothPerms;
    }

    public Boolean getDeviceRegisterFlag() {
        return deviceRegisterFlag;
    }

    public void setDeviceRegisterFlag(Boolean deviceRegisterFlag) {
        this.deviceRegisterFlag = deviceRegisterFlag;
    }

    public Boolean getFamilyUser() {
        return familyUser;
    }

    public void setFamilyUser(Boolean familyUser) {
        this.familyUser = familyUser;
    }

    public Boolean getParamsPerms() {
        return paramsPerms;
    }

    public void setParamsPerms(Boolean paramsPerms) {
        this.paramsPerms = paramsPerms;
    }

    public Boolean getRegisterUser() {
        return registerUser;
    }

    public void setRegisterUser(Boolean registerUser) {
        this.registerUser = registerUser;
    }

    public Integer getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(Integer roleCode) {
        this.roleCode = roleCode;
    }
}
