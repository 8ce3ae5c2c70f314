/*
 * Keeps the task id, message id and payload array as given to the constructor, without copying
 * them.
 */
package com.igexin.sdk.message;

/** Stand-in for the GeTui SDK's pass-through message (see com.igexin.sdk.PushManager). */
public class GTTransmitMessage {
    private String taskId;
    private String messageId;
    private byte[] payload;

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
