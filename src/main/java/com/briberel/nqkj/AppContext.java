package com.briberel.nqkj;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;

import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;

import java.security.MessageDigest;

/**
 * The application: holds the signed-in user that the login hands on, for the screens to read.
 */
public class AppContext extends Application {

    private static AppContext instance;
    /** The signed-in user's appKey, as the login stores it. */
    public static String UID;

    private UserOneBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getUserInfo();
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** The signed-in user; kept in the preferences too, so it outlives the process. */
    public UserOneBean getUserInfo() {
        if (userInfo == null) {
            String json = PreferenceUtils.readString(this, "BRIBEREL", "userInfo");
            if (json != null) {
                userInfo = new Gson().fromJson(json, UserOneBean.class);
                UID = userInfo.getAppKey();
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserOneBean userInfo) {
        this.userInfo = userInfo;
        UID = userInfo == null ? null : userInfo.getAppKey();
        PreferenceUtils.write(this, "BRIBEREL", "userInfo", userInfo == null ? null : new Gson().toJson(userInfo));
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The id this device registers under, sent with a registration. */
    public String getRegistrationId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SHA1 fingerprint of the app's signature, as the map keys are checked against. */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
