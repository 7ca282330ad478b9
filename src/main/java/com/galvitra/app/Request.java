/*
 * Data holder for a request with id, emp_id, hr_id, req and gn, all strings. The no-argument
 * constructor and getters let Firebase map it to and from "request" snapshots. The constructor
 * takes req before gn.
 */
package com.galvitra.app;

public class Request {
    private String id;
    private String emp_id;
    private String hr_id;
    private String req;
    private String gn;
    public Request() {

    }

    public Request(String id, String emp_id, String hr_id, String req, String gn) {
        this.id = id;
        this.emp_id = emp_id;
        this.hr_id = hr_id;
        this.req = req;
        this.gn = gn;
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
    public String getGn() {
        return gn;
    }
}
