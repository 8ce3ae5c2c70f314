/*
 * Read-only description of an app release: its version number text, the update notes and the
 * location of the app file, each exposed by a getter.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class NewVersion implements Serializable {

    private String appVersionNo;
    private String updateDescription;
    private String appFileLocation;

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getAppFileLocation() {
        return appFileLocation;
    }
}
