/*
 * Adapts the OnError callback to a DownLoadAudioDialog, passing each reported ErrorInfo on to that
 * dialog's onDownAudioFileError method.
 */
package com.zallaro.teacher.dialog;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class DownLoadAudioDialogErrorHandler implements OnError {
    private final DownLoadAudioDialog dialog;

    public DownLoadAudioDialogErrorHandler(DownLoadAudioDialog downLoadAudioDialog) {
        this.dialog = downLoadAudioDialog;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.dialog.onDownAudioFileError(errorInfo);
    }
}
