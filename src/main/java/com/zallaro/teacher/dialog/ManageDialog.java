/*
 * Builds a dialog_manage dialog with an optional title, a message and cancel and confirm buttons;
 * subclasses change the message, hide cancel or set a title. Both buttons dismiss the dialog. Only
 * confirm calls the listener, and it does so after dismissal; with no listener set, confirm just
 * closes the dialog.
 */
package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zallaro.teacher.R;

/**
 * Asks to confirm an action; the listener runs when the user confirms.
 */
public class ManageDialog extends Dialog {

    /**
     * setTittle both fills this view and makes it visible.
     */
    private final TextView tittleView;
    private final TextView messageView;
    private OnItemClickListener onItemClickListener;

    public ManageDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_manage);
        tittleView = findViewById(R.id.dialog_tittle);
        messageView = findViewById(R.id.dialog_message);
        messageView.setText(message);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_sure).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener acts after this
            // dialog has begun closing.
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick();
            }
        });
    }

    /**
     * Asks to delete the named class; type 1 is the only kind there is.
     */
    public ManageDialog(Context context, String className, int type) {
        // type is not used; the message is "是否删除班级 " followed by the class name.
        this(context, "是否删除班级 " + className);
    }

    public void setTittle(String tittle) {
        tittleView.setText(tittle);
        tittleView.setVisibility(View.VISIBLE);
    }

    protected void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Leaves confirm as the only button; AttentionDialog relies on this.
     */
    protected void hideCancel() {
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener; CommonUseDialog routes its callback through here.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
