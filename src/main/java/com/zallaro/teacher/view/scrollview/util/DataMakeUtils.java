package com.zallaro.teacher.view.scrollview.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DataMakeUtils {

    private static final int COLUMN_WIDTH_DP = 80;

    private DataMakeUtils() {
    }

    /**
     * A row's cells in the order of the table's columns: 学号, 得分 (cat 2, 3, 4, 6 and 10 only),
     * 得分率, 状态, one per sort key, 开始时间, 结束时间, 做题时间. Categories 8, 9 and 11 keep their
     * rate in accuracy and their status in status_name.
     */
    public static List<String> getRightScrolllData(Map<String, Object> row, List<String> keys, int cat) {
        boolean other = cat == 8 || cat == 9 || cat == 11;
        List<String> cells = new ArrayList<>();
        cells.add(text(row.get("student_no")));
        if (cat == 2 || cat == 3 || cat == 4 || cat == 6 || cat == 10) {
            cells.add(text(row.get("score")));
        }
        cells.add(text(row.get(other ? "accuracy" : "score_rate")));
        cells.add(text(row.get(other ? "status_name" : "homework_status")));
        Map<String, Object> answers = (Map<String, Object>) row.get("answers");
        for (String key : keys) {
            cells.add(text(answers == null ? null : answers.get(key)));
        }
        cells.add(text(row.get("start_time")));
        cells.add(text(row.get("end_time")));
        cells.add(text(row.get("use_time")));
        return cells;
    }

    /**
     * The same width for each of count columns, so the header and the rows line up.
     */
    public static float[] columnWidths(Context context, int count) {
        float[] widths = new float[count];
        Arrays.fill(widths, COLUMN_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        return widths;
    }

    private static String text(Object value) {
        return value == null ? "-" : String.valueOf(value);
    }
}
