package com.zallaro.teacher.dialog;

import android.content.Context;

/**
 * Shows a notice with a single button that closes it.
 */
public class AttentionDialog extends ManageDialog {

    private AttentionDialog(Context context, String message) {
        super(context, message);
        hideCancel();
    }

    /**
     * Shows the text that was copied to the clipboard.
     */
    public static AttentionDialog createCopyDialog(Context context, String text) {
        AttentionDialog dialog = new AttentionDialog(context, text);
        dialog.setTittle("已复制到剪贴板");
        return dialog;
    }
}
