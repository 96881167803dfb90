/*
 * Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served; sharing goes through the QQ
 * app, which is not here): shareToQQ reports, on the main looper, an error saying QQ is not
 * installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final int QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(QQ_NOT_INSTALLED, "QQ未安装", "share to QQ needs the QQ app (app id " + appId + ")"));
                }
            }
        });
    }
}
