/*
 * Downloads an update APK on OkHttp's threads, reports progress by broadcast to receivers in its
 * own package, then opens the package installer on the main thread. onStartCommand builds the
 * target file in the app's external downloads folder and enqueues the request. The response
 * callback writes the file through download, and only after that returns does it post install to
 * the main looper. A missing url, a request or write failure and an installer error each go
 * through fail, which logs, broadcasts the failure action and stops this start.
 */
package com.solvefen.version.lib.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK named by the extras "url" and "version", tells UpdateActivity the progress
 * (broadcast "...downloadapk.SENDBROADCAST" with int "progress", 0-100) or the failure (broadcast
 * "...downloadapk.exception.SENDBROADCAST"), then hands the file to the package installer.
 */
public class VersionService extends Service {

    private static final String TAG = "VersionService";

    private static final String ACTION_PROGRESS = "com.solvefen.version.lib.downloadapk.SENDBROADCAST";

    private static final String ACTION_EXCEPTION = "com.solvefen.version.lib.downloadapk.exception.SENDBROADCAST";

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Runs the installer step on the main thread, since OkHttp callbacks arrive on its own
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("url");
        String version = intent.getStringExtra("version");
        // Without a url no request is made; the failure broadcast still goes out and this start is
        // stopped.
        if (url == null) {
            fail(startId, new IOException("no url"));
            // START_NOT_STICKY: if the process is killed, the system does not restart the service
            // for this request.
            return START_NOT_STICKY;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; download checks for
        // that before writing.
        final File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File apk = new File(dir, getPackageName() + "_" + version + ".apk");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(startId, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    download(response, dir, apk);
                    // The file is complete and closed before install is posted, because download
                    // returns only after its try-with-resources block closes both streams.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                install(apk);
                            } catch (RuntimeException e) {
                                fail(startId, e);
                                return;
                            }
                            // stopSelf(startId) stops the service only if no later start has
                            // arrived, so a download begun afterwards keeps running.
                            stopSelf(startId);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    fail(startId, e);
                } finally {
                    // Closes the response on every path, including after a failed write.
                    response.close();
                }
            }
        });
        return START_NOT_STICKY;
    }

    /** Writes the body to apk, broadcasting each new whole percent (when the length is known). */
    private void download(Response response, File dir, File apk) throws IOException {
        // An error status is treated as a failed download, so the error body is never saved as the
        // APK.
        if (!response.isSuccessful()) {
            throw new IOException("download answered " + response.code());
        }
        // Creates the folder when it is missing; a failing mkdirs is reported as an IOException.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("no external storage for " + apk.getName());
        }
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        // Starts at -1 so the first computed percent, even 0, is always broadcast.
        int sent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Whole percent, rounded down: 8192 of 200000 bytes gives 819200 / 200000 = 4.
                // With an unknown length (-1) it stays 0.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != sent) {
                    sent = progress;
                    sendBroadcast(new Intent(ACTION_PROGRESS).setPackage(getPackageName()).putExtra("progress", progress));
                }
            }
        }
        // Guarantees a final 100 when the length was unknown or the reads never produced exactly
        // 100.
        if (sent != 100) {
            sendBroadcast(new Intent(ACTION_PROGRESS).setPackage(getPackageName()).putExtra("progress", 100));
        }
    }

    /** Opens the system installer on the file; from Android 7 through this app's FileProvider. */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file uri handed to another app is refused, so the file goes out as
            // a content uri from the FileProvider whose authority is the package name plus
            // ".fileprovider", with read permission granted. If that provider is not declared,
            // getUriForFile throws, and the caller routes this to fail.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the activity is started from a Service, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void fail(int startId, Exception e) {
        Log.w(TAG, "update download failed", e);
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(new Intent(ACTION_EXCEPTION).setPackage(getPackageName()));
        stopSelf(startId);
    }
}
