package com.telvivo.mzgs;

import android.content.Context;

import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.MzgsService;
import com.telvivo.mzgs.util.Gsons;
import com.telvivo.mzgs.util.Preconditions;
import com.telvivo.mzgs.util.Prefs;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide state: the backend service and the logged-in user. The session is mUserInfo, backed by
 * the "UserInfo" preference (the user as Gson JSON, "" when logged out).
 */
public class AppManager {

    /** 服务器地址, 接口路径是相对的 */
    private static final String BASE_URL = "http://admin.backend.example/";

    /** 当前登录用户, 未登录为 null */
    public static UserInfo mUserInfo;

    private static AppManager sInstance;

    private MzgsService mMzgsService;

    private AppManager() {
    }

    public static synchronized AppManager get() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public synchronized MzgsService getMzgsService() {
        if (mMzgsService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gsons.get()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mMzgsService = retrofit.create(MzgsService.class);
        }
        return mMzgsService;
    }

    public static boolean hasLogin(Context ctxt) {
        return getUserInfo(ctxt) != null;
    }

    /**
     * The logged-in user, null when the "UserInfo" preference is empty. The object is cached, read
     * from the preference when there is none yet; callers may change it and save it back.
     */
    public static UserInfo getUserInfo(Context ctxt) {
        String userJson = Prefs.get(ctxt).pullString("UserInfo");
        if (Preconditions.isNullOrEmpty(userJson)) {
            mUserInfo = null;
        } else if (mUserInfo == null) {
            mUserInfo = Gsons.get().fromJson(userJson, UserInfo.class);
        }
        return mUserInfo;
    }
}
