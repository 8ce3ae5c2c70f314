// Stand-in for the GeTui push SDK (com.igexin.sdk), which no registry here serves. Push is a remote
// service: this plain stand-in lets the program run and reaches no server.
// A pass-through message: its task, its id and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
