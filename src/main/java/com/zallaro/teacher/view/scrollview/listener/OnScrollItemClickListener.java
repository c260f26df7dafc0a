package com.zallaro.teacher.view.scrollview.listener;

import java.util.List;

public interface OnScrollItemClickListener {

    /**
     * A cell was tapped; url is the page of that student's answers.
     */
    void onItemClick(String url);

    /**
     * A student who has not started was tapped in selection mode.
     */
    void onSelectError();

    /**
     * The selection changed; curMax is how many students can be selected.
     */
    void onSelect(int curMax, List<Integer> selectIds);
}
