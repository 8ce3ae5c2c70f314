/*
 * Keeps a notification's title and content; both stay null until their setters are called.
 */
package com.igexin.sdk.message;

/** Stand-in for the GeTui SDK's notification message (see com.igexin.sdk.PushManager). */
public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{title=" + title + ", content=" + content + "}";
    }
}
