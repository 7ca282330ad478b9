/*
 * Plain data holder for a reimbursement with id, employee id, amount and description, all strings.
 * A public no-argument constructor plus getters is the shape Firebase Realtime Database needs to
 * map objects to and from snapshots.
 */
package com.galvitra.app;

public class Reimbursement {
    private String id;
    private String emp_id;
    private String amount;
    private String description;
    public Reimbursement() {

    }

    public Reimbursement(String id, String emp_id, String amount, String description) {
        this.id = id;
        this.emp_id = emp_id;
        this.amount = amount;
        this.description = description;
    }

    public String getId() { return id; }
    public String getEmp_id() {
        return emp_id;
    }
    public String getAmount() {
        return amount;
    }
    public String getDescription() {
        return description;
    }
}
