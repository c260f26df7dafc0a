/*
 * Same randstr and ticket pair as ValidationData, kept as a separate type.
 */
package com.zallaro.teacher.h5_jiao_hu;

public class ValidationForgetData {
    public String randstr;
    public String ticket;

    public ValidationForgetData(String randstr, String ticket) {
        this.randstr = randstr;
        this.ticket = ticket;
    }
}
