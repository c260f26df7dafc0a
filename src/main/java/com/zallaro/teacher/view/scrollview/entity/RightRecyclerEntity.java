package com.zallaro.teacher.view.scrollview.entity;

import java.util.List;

/**
 * A row of the score table: the student's name and the row's cells, one per column.
 */
public class RightRecyclerEntity {

    private final String name;
    private final List<String> datas;

    public RightRecyclerEntity(String name, List<String> datas) {
        this.name = name;
        this.datas = datas;
    }

    public String getName() {
        return name;
    }

    public List<String> getDatas() {
        return datas;
    }
}
