/*
 * A dialog with three text views that act as one exclusive choice. A click marks the chosen view
 * as selected and clears the other two, then reports a fixed type string to the
 * WrongTopicDialogCallBack. Dismissing the dialog also notifies that callback. Until a callback is
 * set, clicks change nothing.
 */
package com.zallaro.teacher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallaro.teacher.R;

public class WrongTopicDialog extends Dialog {
    private final TextView allTextView;
    private final TextView listenTextView;
    private final TextView readTextView;
    private WrongTopicDialogCallBack wrongTopicDialogCallBack;
    private Context context;

    /**
     * The context must be an Activity, because it is cast to read the display metrics.
     */
    public WrongTopicDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_cuo_ti_xuan_ze);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cuo_ti_xuan_ze, null);
        allTextView = view.findViewById(R.id.allTextView);
        listenTextView = view.findViewById(R.id.listenTextView);
        readTextView = view.findViewById(R.id.readTextView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        // The window content is replaced by this separately inflated view, so the three TextView
        // fields point at the views that are actually shown.
        getWindow().setContentView(view);
        // With SOFT_INPUT_ADJUST_NOTHING, the dialog window is neither resized nor panned when the
        // soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        allTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the selection change and the callback are skipped while no callback is set.
                if (wrongTopicDialogCallBack != null) {
                    // The selection is matched by the view's current text. The type sent to the
                    // callback is a fixed string that does not depend on that text.
                    setData(allTextView.getText().toString());
                    wrongTopicDialogCallBack.clickContent("全部");
                }
            }
        });
        listenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongTopicDialogCallBack != null) {
                    setData(listenTextView.getText().toString());
                    wrongTopicDialogCallBack.clickContent("听说");
                }
            }
        });
        readTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongTopicDialogCallBack != null) {
                    setData(readTextView.getText().toString());
                    wrongTopicDialogCallBack.clickContent("读写");
                }
            }
        });
    }

    /**
     * Selects the view whose text equals orientation and clears the other two. Matching is tried
     * in the order all, listen, read, so if two views share a text the first one wins. A string
     * that matches none leaves the selection unchanged, and a null orientation throws.
     */
    public void setData(String orientation) {
        String allTextString = allTextView.getText().toString();
        String listenTextString = listenTextView.getText().toString();
        String readTextString = readTextView.getText().toString();
        if (orientation.equals(allTextString)) {
            allTextView.setSelected(true);
            listenTextView.setSelected(false);
            readTextView.setSelected(false);
        } else if (orientation.equals(listenTextString)) {
            listenTextView.setSelected(true);
            allTextView.setSelected(false);
            readTextView.setSelected(false);
        } else if (orientation.equals(readTextString)) {
            readTextView.setSelected(true);
            listenTextView.setSelected(false);
            allTextView.setSelected(false);
        }
    }


    @Override
    public void dismiss() {
        // The callback is told only after the window has been dismissed, and this runs for every
        // dismissal that goes through this method.
        super.dismiss();
        if (wrongTopicDialogCallBack != null) {
            wrongTopicDialogCallBack.dismiss();
        }
    }

    public void setWrongTopicDialogCallBack(WrongTopicDialogCallBack wrongTopicDialogCallBack) {
        this.wrongTopicDialogCallBack = wrongTopicDialogCallBack;
    }

    /**
     * Receives a notice on dismiss and the fixed type string of the option that was clicked.
     */
    public interface WrongTopicDialogCallBack {
        void dismiss();

        void clickContent(String type);
    }


}
