package com.zallavia.ble.pile.operations.setting.dialog;

import com.zallavia.ble.pile.utils.BtDataCode;

/**
 * One row of the pile settings. It is read from an entry of the setting arrays,
 * "name|format|tips": the name is a BtDataCode full name (which gives the code and the length
 * limit), the format one of text, switch, radio, time (text when left out), and the tips the
 * example text, or for radio rows the space-separated "value:label" pairs.
 */
public class SettingValue {
    String name;
    String format = "text";
    String tips = "";
    String code = "";
    String value = "";
    public int len;
    boolean writable = true;

    public SettingValue(String setting) {
        String[] parts = setting.split("\\|", -1);
        name = parts[0];
        if (parts.length > 1 && parts[1].length() > 0) {
            format = parts[1];
        }
        if (parts.length > 2) {
            tips = parts[2];
        }
        for (BtDataCode dataCode : BtDataCode.values()) {
            if (dataCode.getFullName().equalsIgnoreCase(name)) {
                code = dataCode.getCode();
                len = dataCode.getLength();
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getTips() {
        return tips;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}
