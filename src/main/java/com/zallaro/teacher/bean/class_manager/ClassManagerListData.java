/*
 * Plain getters and setters over a response's code, its errors text and a Data holding the class
 * list and a list of level strings.
 */
package com.zallaro.teacher.bean.class_manager;

import java.util.List;

/**
 * The answer to the class list request.
 */
public class ClassManagerListData {

    /**
     * Status code of the answer; no value of it is checked in this file.
     */
    private int code;
    private Data data;
    private String errors;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    /**
     * The payload: class_list holds Class_list entries, the type ClassListAdapter binds, and
     * level_list holds plain strings.
     */
    public static class Data {

        private List<Class_list> class_list;
        private List<String> level_list;

        public List<Class_list> getClass_list() {
            return class_list;
        }

        public void setClass_list(List<Class_list> class_list) {
            this.class_list = class_list;
        }

        public List<String> getLevel_list() {
            return level_list;
        }

        public void setLevel_list(List<String> level_list) {
            this.level_list = level_list;
        }
    }
}
