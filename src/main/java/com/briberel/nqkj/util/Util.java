package com.briberel.nqkj.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.briberel.nqkj.server.AppConfig;

import java.io.ByteArrayOutputStream;

/**
 * Small helpers the screens share.
 */
public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int dpToPixel(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPixel(context, dp);
    }

    /** The picture as a JPEG, Base64-encoded, as the upload endpoints take it. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the server's reply says the stored appKey is unknown or expired: its status is 88. */
    public static boolean isLoginExpired(String reply) {
        return reply.contains("\"status\":88");
    }

    /** Registers a receiver for the app's own broadcasts only: not exported from SDK 33, behind the app's signature permission below it. */
    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, AppConfig.LOCAL_BROADCAST, null);
        }
    }
}
