package com.dravevel.resource.resource.investigation.bean;

/** Asks the main screen to offer calling a person's mobile and landline numbers. */
public class CallBean {
    private final String phone;
    private final String landline;

    public CallBean(String phone, String landline) {
        this.phone = phone;
        this.landline = landline;
    }

    public String getPhone() {
        return phone;
    }

    public String getLandline() {
        return landline;
    }
}
