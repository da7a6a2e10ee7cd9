package com.belderix.ap25.openaui.account.bean;

/**
 * An EventBus event carrying a message string; the login screen subscribes to it.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
