package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private Application app;
    private String appKey;

    @Before
    public void setUp() throws Exception {
        freshServer();
        app = RuntimeEnvironment.getApplication();
        appKey = login("13800000001", "123456");
    }

    /** As the personal "mine" tab opens it: no head, the pay-password flag. */
    private SetActivity open() {
        Intent intent = new Intent(app, SetActivity.class).putExtra("hasSetPayPwd", "0");
        return Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    }

    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetActivity activity = open();
        TextView size = activity.findViewById(R.id.text_cache);
        assertEquals("2KB", size.getText().toString());

        activity.findViewById(R.id.ll_clear).performClick();
        confirm("是否清除本地缓存");
        assertEquals("0B", size.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheHome() throws Exception {
        SetActivity activity = open();
        activity.findViewById(R.id.ll_loginOut).performClick();
        confirm("是否退出登录");

        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerlMainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(PreferenceUtils.readString(app, "BRIBEREL", "appkey"));
        assertEquals(88, TestSupport.post(AppConfig.USER_INDEX, Map.of("appKey", appKey)).get("status").getAsInt());
    }
}
