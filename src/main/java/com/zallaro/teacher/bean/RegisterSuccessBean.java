package com.zallaro.teacher.bean;

/**
 * The data of a successful login or registration.
 */
public class RegisterSuccessBean {

    private String authorization;
    private int examine_status;
    private String level;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * 2 is approved; any other value is still under review or refused.
     */
    public int getExamine_status() {
        return examine_status;
    }

    public void setExamine_status(int examine_status) {
        this.examine_status = examine_status;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
