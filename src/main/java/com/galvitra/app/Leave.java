/*
 * Data holder for a leave request: its id, employee and HR ids, a status string, a reason, and
 * from and to values, all held as strings. Fields are set only through the full constructor and
 * read through getters; the no-argument constructor leaves every field null.
 */
package com.galvitra.app;

public class Leave {
    private String id;
    private String emp_id;
    private String hr_id;
    private String req;
    private String reason;
    private String from;
    private String to;
    public Leave(){

    }
    public Leave(String id,String emp_id,String hr_id,String req,String reason,String from,String to){
        this.id=id;
        this.emp_id=emp_id;
        this.hr_id=hr_id;
        this.req=req;
        this.reason=reason;
        this.from=from;
        this.to=to;
    }
    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }
    public String getHr_id() {
        return hr_id;
    }
    public String getReq() {
        return req;
    }
    public String getReason() {
        return reason;
    }
    public String getFrom() {
        return from;
    }
    public String getTo() {
        return to;
    }
}
