package com.zallaro.teacher.dialog;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

/**
 * OnError that forwards each error to the matching handler on DownLoadAudioDialog.
 */
public final class _$$Lambda$DownLoadAudioDialog$utxwsKxUS_udkjPtJ1yB5u8Mqks implements OnError {
    private final DownLoadAudioDialog dialog;

    public _$$Lambda$DownLoadAudioDialog$utxwsKxUS_udkjPtJ1yB5u8Mqks(DownLoadAudioDialog downLoadAudioDialog) {
        this.dialog = downLoadAudioDialog;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.dialog._lambda$downAudioFile$2$DownLoadAudioDialog(errorInfo);
    }
}
