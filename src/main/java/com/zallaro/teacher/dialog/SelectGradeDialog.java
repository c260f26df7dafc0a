/*
 * Shows a list of strings in a dialog and reports the index of the tapped row to an optional
 * listener. The constructor inflates the layout and binds the views before it touches the list, so
 * the dialog is usable as soon as it is built. A tap on the root layout only dismisses, and the
 * listener is not called.
 */
package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.teacher.R;

import java.util.List;

/**
 * Picks one entry of a list; a tap beside the list closes it without a choice.
 */
public class SelectGradeDialog extends Dialog {

    @BindView(R.id.select_grade_list)
    ListView selectGradeList;
    @BindView(R.id.eyeCare_layout)
    FrameLayout eyeCareLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    private OnSelectListener onSelectListener;

    public SelectGradeDialog(Context context, List<String> items) {
        super(context, R.style.style_dialog_select_city);
        setContentView(R.layout.select_grade_dialog);
        // ButterKnife can only find the views after setContentView has inflated the layout; called
        // earlier, the bound fields would stay null.
        ButterKnife.bind(this);
        selectGradeList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        selectGradeList.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissal is requested before the listener runs. The position indexes items as
            // passed, so 0 is its first entry.
            dismiss();
            if (onSelectListener != null) {
                onSelectListener.onSelect(position);
            }
        });
        rootLayout.setOnClickListener(v -> dismiss());
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
