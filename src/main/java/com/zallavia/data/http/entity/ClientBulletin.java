/*
 * Read-only pair of a bulletin title and its content text, exposed through getters only.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class ClientBulletin implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
