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
        try {
            this.dialog._lambda$downAudioFile$2$DownLoadAudioDialog(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so checked exceptions escape unwrapped.
        throw (T) thrown;
    }
}
