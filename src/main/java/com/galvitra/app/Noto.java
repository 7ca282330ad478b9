/*
 * Data holder for one notification: its pushed key, a sender field named hr_id and the full
 * message text. The no-argument constructor leaves all three null, and the other constructor sets
 * them all.
 */
package com.galvitra.app;

public class Noto {
    private String id;
    private String hr_id;
    private String message;
    public Noto(){

    }
    public Noto(String id,String hr_id,String message){
        this.id=id;
        this.hr_id=hr_id;
        this.message=message;
    }
    public String getId() {
        return id;
    }

    public String getHr_id() {
        return hr_id;
    }
    public String getMessage() {
        return message;
    }
}
