/*
 * One homework or exam entry as a serializable bean with plain accessors. HomeworkDetailAdapter
 * shows its name, class, short times and the finish_count/student_count ratio. It passes
 * homework_id, cat, the name and both time forms to its listener.
 */
package com.zallaro.teacher.bean.homework_and_exam;

import java.io.Serializable;

/**
 * One homework or exam of a list. Times come short ("MM-dd HH:mm") and detailed
 * ("yyyy-MM-dd HH:mm").
 */
public class HEData implements Serializable {

    /**
     * Passed to each of the adapter's three listener methods to identify the homework.
     */
    private int homework_id;
    private String homework_name;
    private String class_name;
    /**
     * Passed through unchanged to onClickSeeDetail; no value of it is read in the shown code.
     */
    private int cat;
    /**
     * Short form, shown as is in the row.
     */
    private String start_time;
    private String end_time;
    /**
     * Detailed form; it is not shown in the row, only handed to onClickChange along with the short
     * forms.
     */
    private String detailed_start_time;
    private String detailed_end_time;
    /**
     * Numerator of the row's completion ratio; student_count is the denominator.
     */
    private int finish_count;
    private int student_count;

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public void setHomework_name(String homework_name) {
        this.homework_name = homework_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDetailed_start_time() {
        return detailed_start_time;
    }

    public void setDetailed_start_time(String detailed_start_time) {
        this.detailed_start_time = detailed_start_time;
    }

    public String getDetailed_end_time() {
        return detailed_end_time;
    }

    public void setDetailed_end_time(String detailed_end_time) {
        this.detailed_end_time = detailed_end_time;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }
}
