// Stand-in for the GeTui push SDK (com.igexin.sdk), which no registry here serves. Push is a remote
// service: this plain stand-in lets the program run and reaches no server.
// A notification that arrived or was clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String title;

    public GTNotificationMessage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{title=" + title + "}";
    }
}
