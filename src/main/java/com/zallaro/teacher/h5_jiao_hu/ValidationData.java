/*
 * Public randstr and ticket pair, both set by the single constructor.
 */
package com.zallaro.teacher.h5_jiao_hu;

public class ValidationData {
    public String randstr;
    public String ticket;

    public ValidationData(String randstr, String ticket) {
        this.randstr = randstr;
        this.ticket = ticket;
    }
}
