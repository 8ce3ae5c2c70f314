/*
 * Shared constants for the personal module: a refresh delay, a page size and an app ID.
 */
package com.zallavia.personal.common;

public class PersonalConstants {
    public static final int REFRESH_DELAY = 1000;
    public static final int PageSize = 15;
    public static final String WEIXIN_APPID= "WEIXIN_APPID_PLACEHOLDER";
}
