/*
 * Read-only feedback item: its id, the content, the reply, an int status and read flag, the tenant
 * name, and creation and update times kept as strings.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class FeedBack implements Serializable {

    private String id;
    private String content;
    private String reply;
    private int status;
    /**
     * isRead is an int, not a boolean, and reads as 0 when never set.
     */
    private int isRead;
    private String tenantName;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public int getStatus() {
        return status;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
