/*
 * A response body holding a code, an errors text and a list of HEData. The list can go straight
 * into HomeworkDetailAdapter.setData, which also accepts null.
 */
package com.zallaro.teacher.bean.homework_and_exam;

import java.util.List;

/**
 * The answer to a homework list request.
 */
public class HomeWorkAndExamInfo {

    private int code;
    private List<HEData> data;
    private String errors;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<HEData> getData() {
        return data;
    }

    public void setData(List<HEData> data) {
        this.data = data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
