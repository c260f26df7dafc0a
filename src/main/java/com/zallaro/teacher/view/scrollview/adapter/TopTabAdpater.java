/*
 * Turns the score table's column heads into header texts for the inherited top-tab adapter and
 * gives each column the same width.
 */
package com.zallaro.teacher.view.scrollview.adapter;

import android.content.Context;

import com.zallaro.teacher.hua_dong.TopTabAdapter;
import com.zallaro.teacher.view.scrollview.entity.TittleEntity;
import com.zallaro.teacher.view.scrollview.util.DataMakeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The score table's column heads, a title over its sub-title where there is one.
 */
public class TopTabAdpater extends TopTabAdapter {

    private final Context context;
    private final List<String> tittles;

    public TopTabAdpater(Context context) {
        this(context, new ArrayList<>());
    }

    private TopTabAdpater(Context context, List<String> tittles) {
        super(context, tittles);
        this.context = context;
        this.tittles = tittles;
    }

    public void setDatas(List<TittleEntity> datas) {
        tittles.clear();
        for (TittleEntity entity : datas) {
            // A head with an empty sub-title stays on one line. Otherwise the sub-title goes on a
            // second line, so "A" with sub-title "B" gives "A\nB". The sub-title must be non-null.
            tittles.add(entity.getSubTittle().isEmpty() ? entity.getTittle() : entity.getTittle() + "\n" + entity.getSubTittle());
        }
        // Widths are recomputed from the new column count each time, so five heads give five equal
        // widths.
        setMaxWidth(DataMakeUtils.columnWidths(context, tittles.size()));
    }
}
