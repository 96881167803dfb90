/*
 * Tests the resume screen. On open it loads the user's resume from UserResume and shows the name,
 * phone, sex icon and level badge. A failed load dismisses the loading dialog. Tapping the avatar
 * offers a dialog; choosing the gallery starts a picker for a result. When no app can crop, the
 * returned picture is uploaded as it is, and the user's stored userImg changes to an "/Uploads/"
 * path.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {

    /**
     * Finds the view by id, treats it as a TextView and returns its text.
     */
    private static String text(MyResumeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resumeShowsTheUsersData() throws Exception {
        freshServer();
        login("13800000001", "123456");
        MyResumeActivity activity = open();
        // The resume loads asynchronously; a non-empty name shows it has arrived.
        waitUntil(() -> !text(activity, R.id.text_name).isEmpty());

        assertEquals("我的简历", text(activity, R.id.text_head));
        assertEquals("小王", text(activity, R.id.text_name));
        assertEquals("13800000001", text(activity, R.id.text_phone));
        ImageView sex = activity.findViewById(R.id.img_sex);
        // This user's icon is created from the mipmap.nan resource.
        assertEquals(R.mipmap.nan, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_level).getVisibility());
    }

    private static MyResumeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyResumeActivity.class);
        return Robolectric.buildActivity(MyResumeActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        freshServer();
        login("13800000001", "123456");
        // Makes the UserResume endpoint fail, so opening the screen takes its error path.
        unreachable(AppConfig.UserResume);
        open();
        // The latest dialog is the loading dialog shown by open(); the wait ends only when the
        // error path has dismissed it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedUncroppedWhenNoAppCrops() throws Exception {
        StubServer server = freshServer();
        login("13800000001", "123456");
        MyResumeActivity activity = open();
        waitUntil(() -> !text(activity, R.id.text_name).isEmpty());
        // A real 60 by 60 PNG is written to the cache so the screen gets a file it can decode and
        // upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.img_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.headdialog_xiangcehuoqu).performClick();
        // The captured request lets the result below be delivered to the same request the screen
        // made.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The phone has no app that crops.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The picker's answer carries the file's URI as its data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload is done once the server stores a userImg path starting with "/Uploads/".
        waitUntil(() -> server.find("users", "userId", "1").get("userImg").getAsString().startsWith("/Uploads/"));
    }
}
