/*
 * Mutable holder of the signed-in user's data. UserDao rebuilds a row through the five-argument
 * constructor and refills one through the setters of id, uid, loginName, token and password, in
 * that column order. The remaining fields have only getters.
 */
package com.zallavia.data.entity;

import java.util.List;

/**
 * The signed-in user as the login answers it. Its plain columns can be kept in table USER; the
 * lists live only in the JSON that Auth keeps.
 */
public class User {

    /**
     * Local row key, which UserDao writes after an insert; uid is a separate value and is not the
     * row key.
     */
    private Long id;
    private Long uid;
    private String loginName;
    private String token;
    private String password;
    /**
     * These fields have no setter and no column in the USER table, so UserDao neither stores nor
     * restores them. A User read from the database has them null or false.
     */
    private String initialPassword;
    private boolean charging;
    private BtUserAuthorize btUserAuthorize;
    private List<BtUserRegister> btUserRegisterList;
    private List<BtFamilyUser> allFamilyUserList;
    private List<BtFamilyUser> familyUserList;
    private List<ChargingOrder> orderVoList;

    public User() {
    }

    public User(Long id, Long uid, String loginName, String token, String password) {
        this.id = id;
        this.uid = uid;
        this.loginName = loginName;
        this.token = token;
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public boolean getCharging() {
        return charging;
    }

    public BtUserAuthorize getBtUserAuthorize() {
        return btUserAuthorize;
    }

    public List<BtUserRegister> getBtUserRegisterList() {
        return btUserRegisterList;
    }

    public List<BtFamilyUser> getAllFamilyUserList() {
        return allFamilyUserList;
    }

    public List<BtFamilyUser> getFamilyUserList() {
        return familyUserList;
    }

    public List<ChargingOrder> getOrderVoList() {
        return orderVoList;
    }
}
