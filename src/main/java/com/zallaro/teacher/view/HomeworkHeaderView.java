/*
 * Header view that inflates its layout and wires four clickable texts: two tabs and two choosers
 * that each open a dialog. Tab clicks and class choices go to OnSelectListener, and mode choices
 * to OnClickModeListener. The class chooser lists whatever setClassData last supplied. Opening a
 * chooser selects its mark, and only reSetImage clears both marks.
 */
package com.zallaro.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.dialog.SelectGradeDialog;
import com.zallaro.teacher.dialog.WrongTopicDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The header over a homework list: homework or exam tabs, a class chooser and a mode chooser
 * (全部, 听说, 读写). Each choice is reported to its listener; a chooser's mark shows while it is
 * open until reSetImage().
 */
public class HomeworkHeaderView extends LinearLayout {

    /**
     * A label's index in this array is the option that chooseMode reports. A label not in the
     * array gives -1.
     */
    private static final String[] MODES = {"全部", "听说", "读写"};
    private final TextView tabHomework;
    private final TextView tabExam;
    private final TextView classText;
    private final TextView modeText;
    private final ImageView classMark;
    private final ImageView modeMark;
    /**
     * Holds the caller's class maps in order. The class dialog's position minus one indexes this
     * list.
     */
    private final List<Map<String, Object>> classList = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private OnClickModeListener onClickModeListener;

    public HomeworkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_homework_header, this);
        tabHomework = findViewById(R.id.header_tab_homework);
        tabExam = findViewById(R.id.header_tab_exam);
        classText = findViewById(R.id.header_class);
        modeText = findViewById(R.id.header_mode);
        classMark = findViewById(R.id.header_class_mark);
        modeMark = findViewById(R.id.header_mode_mark);
        // The homework tab starts out selected, and the listener is not called for this.
        tabHomework.setSelected(true);
        tabHomework.setOnClickListener(v -> selectTab(1));
        tabExam.setOnClickListener(v -> selectTab(2));
        classText.setOnClickListener(v -> chooseClass());
        modeText.setOnClickListener(v -> chooseMode());
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnClickModeListener(OnClickModeListener onClickModeListener) {
        this.onClickModeListener = onClickModeListener;
    }

    /**
     * The classes to choose from, each with class_id, grade_name and class_name.
     */
    public void setClassData(List<Map<String, Object>> classes) {
        // A null argument leaves the list empty, so the dialog then offers only the all-classes
        // row.
        classList.clear();
        if (classes != null) {
            classList.addAll(classes);
        }
    }

    public void reSetImage() {
        classMark.setSelected(false);
        modeMark.setSelected(false);
    }

    /**
     * Type 1 is homework and 2 exams.
     */
    private void selectTab(int type) {
        // Any type other than 1 or 2 unselects both tabs but is still passed to the listener.
        tabHomework.setSelected(type == 1);
        tabExam.setSelected(type == 2);
        if (onSelectListener != null) {
            onSelectListener.onSelectTab(type);
        }
    }

    private void chooseClass() {
        List<String> names = new ArrayList<>();
        // Row 0 is a fixed all-classes entry, so class i of classList sits at dialog position i +
        // 1.
        names.add("全部班级");
        for (Map<String, Object> item : classList) {
            // The empty string makes Object + Object a string concatenation. For example,
            // grade_name "三年级" and class_name "2班" give "三年级2班", and a missing key prints "null".
            names.add(item.get("grade_name") + "" + item.get("class_name"));
        }
        SelectGradeDialog dialog = new SelectGradeDialog(getContext(), names);
        dialog.setOnSelectListener(position -> {
            classText.setText(names.get(position));
            // Example: position 0 gives 0 for all classes. Position 2 gives the class_id of
            // classList index 1, parsed from its string form, so 15 and "15" both give 15. A
            // non-numeric id throws NumberFormatException.
            int classId = position == 0 ? 0 : Integer.parseInt(String.valueOf(classList.get(position - 1).get("class_id")));
            if (onSelectListener != null) {
                onSelectListener.onSelectGrade(classId);
            }
        });
        // The mark is selected before the dialog shows and stays selected after it closes, until
        // reSetImage.
        classMark.setSelected(true);
        dialog.show();
    }

    /**
     * Option 0 is every mode, 1 listening and speaking, 2 reading and writing.
     */
    private void chooseMode() {
        WrongTopicDialog dialog = new WrongTopicDialog(getContext());
        dialog.setData(modeText.getText().toString());
        dialog.setWrongTopicDialogCallBack(new WrongTopicDialog.WrongTopicDialogCallBack() {
            @Override
            public void dismiss() {
            }

            @Override
            public void clickContent(String type) {
                // The dialog is closed first, then the chosen label is shown and reported.
                dialog.dismiss();
                modeText.setText(type);
                if (onClickModeListener != null) {
                    // Example: "听说" gives 1 and "全部" gives 0.
                    onClickModeListener.onClickMode(Arrays.asList(MODES).indexOf(type));
                }
            }
        });
        modeMark.setSelected(true);
        dialog.show();
    }

    /**
     * onSelectGrade receives a class id, not a list position: 0 for all classes.
     */
    public interface OnSelectListener {
        void onSelectTab(int position);

        void onSelectGrade(int position);
    }

    public interface OnClickModeListener {
        void onClickMode(int option);
    }
}
