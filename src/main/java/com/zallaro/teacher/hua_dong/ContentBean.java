/*
 * Immutable holder for one score-table row: a status string, the texts of the row's
 * sideways-scrolling cells, and the category and ids of the student's submission. Each field is
 * set once in the constructor and only read through getters. The list is stored as the caller
 * passed it.
 */
package com.zallaro.teacher.hua_dong;

import java.util.List;

/**
 * One row of ContentAdapter: its status, the cells of its scrolling strip and the ids that its look
 * action reports.
 */
public class ContentBean {

    private final String status;
    private final List<String> rightDatas;
    private final int cat;
    private final long score_id;
    private final int homework_id;
    private final int paper_id;
    private final int student_id;

    public ContentBean(String status, List<String> rightDatas, int cat, long score_id, int homework_id, int paper_id, int student_id) {
        this.status = status;
        this.rightDatas = rightDatas;
        this.cat = cat;
        this.score_id = score_id;
        this.homework_id = homework_id;
        this.paper_id = paper_id;
        this.student_id = student_id;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getRightDatas() {
        return rightDatas;
    }

    public int getCat() {
        return cat;
    }

    public long getScore_id() {
        return score_id;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public int getStudent_id() {
        return student_id;
    }
}
