/*
 * A bound service that downloads a file to files/apk/teacher.apk on a new background thread and
 * reports through a DownloadCallback. A client binds, gets the service from DownloadBinder and
 * calls downApk. onPrepare runs at once, progress updates follow, and the call ends with either
 * onComplete, carrying an install Intent built through a FileProvider, or onFail with the error
 * message.
 */
package com.zallaro.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update package; bound by the update dialog. Callbacks run on the main thread.
 */
public class DownlodService extends Service {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    /**
     * Saves the file at url under files/apk and reports the progress in percent, then an Intent
     * that installs it.
     */
    public void downApk(String url, DownloadCallback callback) {
        // Runs synchronously on the caller's thread, before the download thread starts. Every
        // later callback is posted to the main looper.
        callback.onPrepare();
        new Thread(() -> {
            File file = new File(new File(getFilesDir(), "apk"), "teacher.apk");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx answer becomes an exception, so it reaches onFail with a message
                    // such as "HTTP 404".
                    throw new IOException("HTTP " + response.code());
                }
                // Creates the apk folder if it is missing. FileOutputStream then overwrites any
                // earlier file of the same name.
                file.getParentFile().mkdirs();
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Example: 4,096,000 of 8,192,000 bytes gives 50. contentLength is -1 when
                        // the size is unknown, and then progress stays 0. The long arithmetic
                        // keeps done * 100 from overflowing.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // One post per buffer read, each carrying its own captured percent.
                        handler.post(() -> callback.onProgress(progress));
                    }
                }
                // Posted only after try-with-resources has closed both streams, so the file is
                // complete when onComplete runs.
                handler.post(() -> callback.onComplete(installIntent(file)));
            } catch (Exception e) {
                // Catches any failure, including I/O errors and FileProvider errors. getMessage
                // may be null.
                handler.post(() -> callback.onFail(e.getMessage()));
            }
        }).start();
    }

    private Intent installIntent(File file) {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // and the file's folder must be among that provider's configured paths. Otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI lets the installer open the content URI. NEW_TASK allows the intent to be
        // started from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public class DownloadBinder extends Binder {
        public DownlodService getService() {
            return DownlodService.this;
        }
    }

    public interface DownloadCallback {
        void onPrepare();

        void onProgress(int progress);

        void onComplete(Intent intent);

        void onFail(String errMsg);
    }
}
