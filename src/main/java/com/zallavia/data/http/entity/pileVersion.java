/*
 * Holds a single softwareVersion string that can be read and replaced.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class pileVersion implements Serializable {

    private String softwareVersion;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
