/*
 * Holds one employee record with key, name, desg and email. Screens look people up by email and
 * show the name.
 */
package com.galvitra.app;

public class Employee {
    private String id;
    private String name;
    private String desg;
    private String email;
    /**
     * Needed so getValue(Employee.class) can build instances when reading.
     */
    public Employee() {

    }

    public Employee(String id, String name, String desg, String email) {
        this.id = id;
        this.name = name;
        this.desg = desg;
        this.email = email;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getDesg() {
        return desg;
    }
    public String getEmail() {
        return email;
    }
}
