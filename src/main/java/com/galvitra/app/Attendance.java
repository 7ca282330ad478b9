/*
 * Holds one attendance record, with its key, the employee's email and a MM/dd/yy date, as Attemp
 * writes it and Atthr reads it.
 */
package com.galvitra.app;

public class Attendance {
    private String id;
    private String emp_id;
    private String date;
    /**
     * The empty constructor lets getValue(Attendance.class) build instances when reading.
     */
    public Attendance(){

    }
    public Attendance(String id,String emp_id,String date){
        this.id=id;
        this.emp_id=emp_id;
        this.date=date;
    }
    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }
    public String getDate() {
        return date;
    }
}
