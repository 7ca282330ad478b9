/*
 * Holds one chat message: its key, the sender's and receiver's emails and the text.
 */
package com.galvitra.app;

public class Chat_Message {
    private String id;
    private String sender;
    private String receiver;
    private String messgage;
    /**
     * Needed for getValue(Chat_Message.class). The getter getMessgage makes the stored key
     * messgage, spelled as here.
     */
    public Chat_Message() {

    }

    public Chat_Message(String id, String sender, String receiver, String messgage) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.messgage = messgage;
    }
    public String getId() {
        return id;
    }
    public String getSender() {
        return sender;
    }
    public String getReceiver() {
        return receiver;
    }
    public String getMessgage() {
        return messgage;
    }
}
