/*
 * Posts the app id as a JSON string in the form field "jsonObj" to a fixed query endpoint, reads
 * the reply with Gson and compares the reported version with the installed versionName. The call
 * is asynchronous: beginVersionUpdate returns at once and the reply is handled on an OkHttp
 * thread. Only the final start of UpdateActivity is handed to the activity's UI thread. A reply
 * counts only if its status is 1 and its result is a JSON object, and versions are compared part
 * by part as numbers.
 */
package com.solvefen.version.lib.version;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvefen.version.lib.activity.UpdateActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the newest version of an app and, when it is newer than the installed one,
 * opens UpdateActivity with it.
 */
public class VersonControl {

    private static final String TAG = "VersonControl";

    private static final String QUERY_URL = "http://admin.backend.example/comic/api/queryNewVersion";

    /**
     * One client shared by all checks, so OkHttp reuses its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The request runs on OkHttp's threads; UpdateActivity is started on the main thread. A failed
     * or refused check shows nothing.
     */
    public static void beginVersionUpdate(final Activity activity, int appid) {
        String jsonObj;
        try {
            jsonObj = new JSONObject().put("appid", String.valueOf(appid)).toString();
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so this method declares none.
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder()
                .url(QUERY_URL)
                .post(new FormBody.Builder().add("jsonObj", jsonObj).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "version check failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "version check answered " + response.code());
                        return;
                    }
                    // Malformed JSON or a root that is not an object throws a RuntimeException,
                    // which is caught below and logged.
                    JsonObject root = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    JsonElement result = root.get("result");
                    // getAsInt throws for a non-numeric status, which also lands in the
                    // RuntimeException catch.
                    if (!root.has("status") || root.get("status").getAsInt() != 1
                            || result == null || !result.isJsonObject()) {
                        Log.w(TAG, "version check refused: " + root);
                        return;
                    }
                    final VersionMode mode = new Gson().fromJson(result, VersionMode.class);
                    // Only a strictly newer version opens the update screen; for equal versions
                    // isNewer returns false.
                    if (mode.getNewversion() == null || !isNewer(mode.getNewversion(), installedVersion(activity))) {
                        return;
                    }
                    // Only the activity start is moved to the UI thread; mode is final so the
                    // runnable can carry it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, UpdateActivity.class);
                            intent.putExtra("VersionMode", mode);
                            activity.startActivity(intent);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.w(TAG, "version check reply unreadable", e);
                } finally {
                    // Closes the response even after an early return or a parse error.
                    response.close();
                }
            }
        });
    }

    private static String installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A null installed version makes isNewer compare against zeros only.
            return null;
        }
    }

    /** Compares dotted numbers part by part ("1.10" is newer than "1.9"); a missing part counts as 0. */
    private static boolean isNewer(String newest, String installed) {
        String[] a = newest.trim().split("\\.");
        String[] b = installed == null ? new String[0] : installed.trim().split("\\.");
        // Example: for "1.10" against "1.9", part 0 is 1 on both sides and part 1 is 10 against 9,
        // so the result is true. "2" against "2.0.0" pads the shorter side with zeros, finds no
        // difference and returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** The leading digits of a part ("3-beta" reads 3); none read 0. */
    private static long number(String part) {
        // The regex keeps only the leading run of digits, so "beta" leaves an empty string.
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        // Digits too long for a long make parseLong throw NumberFormatException, which the
        // caller's RuntimeException catch logs.
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
