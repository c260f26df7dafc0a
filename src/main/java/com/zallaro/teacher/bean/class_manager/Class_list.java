/*
 * One class as a serializable bean, so it can be put into an Intent or Bundle as is.
 * ClassListAdapter reads grade_name, class_name, status, graduation_status and student_count from
 * it to draw a row.
 */
package com.zallaro.teacher.bean.class_manager;

import java.io.Serializable;

/**
 * One of the teacher's classes.
 */
public class Class_list implements Serializable {

    /**
     * Identifier of the class; ClassListAdapter does not display it.
     */
    private int class_id;
    private String class_name;
    private String grade_name;
    private int grade_number;
    /**
     * True while the class is open to students, false once it is locked.
     */
    private boolean status;
    /**
     * 1 once the class is completed, else 0.
     */
    private int graduation_status;
    /**
     * Shown in the row as "学生 N 人".
     */
    private int student_count;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    /**
     * ClassListAdapter picks both the "正常"/"已锁定" text and the lock button's label from this value.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Only the value 1 adds " · 已结课" to the row; every other value adds nothing.
     */
    public int getGraduation_status() {
        return graduation_status;
    }

    public void setGraduation_status(int graduation_status) {
        this.graduation_status = graduation_status;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }
}
