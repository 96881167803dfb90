/*
 * Robolectric tests of the settings screen: the cache size and its clearing, logout, and the
 * head-picture upload. setUp gives each test a server, the application context and the session key
 * from login. A later check uses that key to show the session ended on the server side. confirm
 * and pickHead drive the screen's dialogs the same way a user does, and a test must call them in
 * the order the screen opens those dialogs.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private Application app;
    /**
     * The key login returned, kept so the logout test can send it to the server after the screen
     * has logged out.
     */
    private String appKey;

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        app = RuntimeEnvironment.getApplication();
        appKey = login("13800000001", "123456");
    }

    /** As the personal "mine" tab opens it: no head, the pay-password flag. */
    private SetActivity open() {
        // The settings screen is opened as if no pay password were set.
        Intent intent = new Intent(app, SetActivity.class).putExtra("hasSetPayPwd", "0");
        return Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    }

    /**
     * Checks that the latest dialog asks the given question before confirming it, so confirming a
     * dialog other than the expected one fails the test.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // 2048 bytes in the cache directory, which the screen shows as "2KB" and after clearing as
        // "0B".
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
        // The same latest dialog is checked, proving the confirm both cleared the cache and closed
        // the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheHome() throws Exception {
        SetActivity activity = open();
        activity.findViewById(R.id.ll_loginOut).performClick();
        confirm("是否退出登录");

        // Logout finishes asynchronously, so the test waits for the activity to be finishing
        // before it looks for the started screen.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerlMainActivity.class.getName(), next.getComponent().getClassName());
        // The stored appkey preference is gone locally.
        assertNull(PreferenceUtils.readString(app, "BRIBEREL", "appkey"));
        // The old key sent to the user index now gets status 88 from the server.
        assertEquals(88, TestSupport.post(AppConfig.USER_INDEX, Map.of("appKey", appKey)).get("status").getAsInt());
    }

    /** Picks the picture in the gallery for the head, on a phone that has no app that crops. */
    private void pickHead(SetActivity activity, File picture) {
        // With the check off, the gallery intent is recorded although no app resolves it; turning
        // it back on after the result makes the crop intent the screen starts next find no app,
        // the case this helper sets up.
        shadowOf(app).checkActivities(false);
        activity.findViewById(R.id.ll_modifyHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.headdialog_xiangcehuoqu).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(app).checkActivities(true);
        // The gallery answers RESULT_OK with the picture's file Uri, as a real picker would.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aHeadIsUploadedUncroppedWithoutACropAppAndAFailedUploadClosesItsDialog() throws Exception {
        File picture = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60×60 PNG is enough for the screen to decode and upload.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SetActivity activity = open();
        pickHead(activity, picture);
        // The upload is done once the user's userImg on the server starts with "/Uploads/".
        waitUntil(() -> server.find("users", "userId", "1").get("userImg").getAsString().startsWith("/Uploads/"));

        // The second upload fails; its loading dialog shows first and must then close by itself.
        unreachable(AppConfig.ComChangeUserImg);
        pickHead(activity, picture);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
