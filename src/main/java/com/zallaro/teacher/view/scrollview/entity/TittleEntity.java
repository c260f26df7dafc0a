package com.zallaro.teacher.view.scrollview.entity;

/**
 * A column head of the score table, with an optional second line.
 */
public class TittleEntity {

    private final String tittle;
    private final String subTittle;

    public TittleEntity(String tittle, String subTittle) {
        this.tittle = tittle;
        this.subTittle = subTittle;
    }

    public String getTittle() {
        return tittle;
    }

    public String getSubTittle() {
        return subTittle;
    }
}
