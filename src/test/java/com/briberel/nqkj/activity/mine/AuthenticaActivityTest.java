/*
 * Covers identity verification opened from the personal "mine" tab. For each side of the card the
 * screen launches a card reader, takes its result back and uploads that side's picture. On confirm
 * it submits the record, which the server then stores for user 1. The helpers run the reader
 * screen for real, filling its tagged fields and feeding its result back, so the path from scan to
 * upload to submit runs without a camera.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonObject;
import com.sensetime.sample.common.idcard.IdCardActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticaActivityTest {

    private StubServer server;
    /**
     * The app key from login, needed to ask the server for the user's profile when opening the
     * screen.
     */
    private String appKey;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        appKey = login("13800000001", "123456");
    }

    /** As the personal "mine" tab opens it, with the user's isRealName as the server gives it. */
    private AuthenticaActivity open() throws Exception {
        // Reads the flag from the user's profile, so the screen opens in the state the server's
        // data gives it; after a submit that state switches from the form to the stored record.
        JsonObject index = TestSupport.post(AppConfig.USER_INDEX, Map.of("appKey", appKey));
        String isRealName = index.getAsJsonObject("datas").getAsJsonObject("index")
                .getAsJsonObject("userOne").get("isRealName").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticaActivity.class)
                .putExtra("isRealName", isRealName);
        return Robolectric.buildActivity(AuthenticaActivity.class, intent).setup().get();
    }

    /**
     * Taps a side of the card, fills the reader's fields (key, value pairs), confirms there and hands its
     * result back to the screen; then waits for the side's upload.
     */
    private static void scan(AuthenticaActivity activity, int side, String... fields) {
        // A new toast is the sign that the side's upload has answered, so the count is taken
        // before handing back.
        int toasts = ShadowToast.shownToastCount();
        handBack(activity, side, fields);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** As scan(), without waiting for the side's upload. */
    private static void handBack(AuthenticaActivity activity, int side, String... fields) {
        activity.findViewById(side).performClick();
        // The side tap must start the card reader for a result; its intent is used both to build
        // the reader and to route the result back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IdCardActivity.class.getName(), started.intent.getComponent().getClassName());
        IdCardActivity reader = Robolectric.buildActivity(IdCardActivity.class, started.intent).setup().get();
        View form = reader.getWindow().getDecorView();
        // Fields come as key, value pairs, each key the tag of one reader field; an odd count
        // would throw ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewWithTag(fields[i])).setText(fields[i + 1]);
        }
        form.findViewWithTag("confirm").performClick();
        // Delivers the reader's own result code and data to the screen as if the reader had
        // returned.
        shadowOf(activity).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
    }

    /**
     * Front-side fields: six pairs covering name, sex, nation, birthday, address and ID number.
     */
    private static final String[] FRONT = {"extra_name", "王小明", "extra_sex", "男", "extra_nation", "汉",
            "extra_birthday", "1998-05-06", "extra_address", "北京市朝阳区某路1号", "extra_number", "110105199805061234"};
    /**
     * Back-side fields: the issuing authority and the validity period.
     */
    private static final String[] BACK = {"extra_authority", "北京市公安局朝阳分局", "extra_timelimit", "2016.01.01-2026.01.01"};

    private static void scanFront(AuthenticaActivity activity) {
        scan(activity, R.id.img_id1, FRONT);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCardIsSubmittedAndThenShownAsTheStoredRecord() throws Exception {
        AuthenticaActivity activity = open();
        // A user without a stored record sees the scanning form.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_authen1).getVisibility());
        scanFront(activity);
        scan(activity, R.id.img_id2, BACK);
        activity.findViewById(R.id.text_next).performClick();
        // The next tap switches to a summary filled from the front side's fields.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_auther2).getVisibility());
        assertEquals("王小明", text(activity, R.id.text_name));
        assertEquals("110105199805061234", text(activity, R.id.text_idCard));
        activity.findViewById(R.id.text_confirm).performClick();

        waitUntil(activity::isFinishing);
        // The stored record must hold the back's authority and two different non-empty pictures,
        // one per side.
        JsonObject real = server.find("userReals", "userId", "1");
        assertEquals("北京市公安局朝阳分局", real.get("userAuthority").getAsString());
        assertFalse(real.get("userFromImg").getAsString().isEmpty());
        assertFalse(real.get("userBackImg").getAsString().equals(real.get("userFromImg").getAsString()));

        // Reopened with the profile's new flag, the screen shows the stored record and fills it
        // asynchronously.
        AuthenticaActivity record = open();
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_auther).getVisibility());
        waitUntil(() -> !text(record, R.id.text_realname).isEmpty());
        assertEquals("王小明", text(record, R.id.text_realname));
        assertEquals("110105199805061234", text(record, R.id.text_Card));
    }

    @Test
    public void aCancelledScanAndAMissingBackAreRefused() throws Exception {
        AuthenticaActivity activity = open();
        activity.findViewById(R.id.img_id2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled reader returns no data, which the screen reports with the canceled string.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());

        scanFront(activity);
        activity.findViewById(R.id.text_next).performClick();
        activity.findViewById(R.id.text_confirm).performClick();
        // Only the front was uploaded, so the submit is refused and nothing is stored.
        waitUntil(() -> "请先扫描身份证反面".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(server.find("userReals", "userId", "1"));
    }

    @Test
    public void theBackScannedBeforeTheFrontsUploadAnswersKeepsBothPictures() throws Exception {
        AuthenticaActivity activity = open();
        // Both sides are handed back before either upload answers, so both uploads are in flight
        // at once; the wait then allows for at least two toasts.
        int toasts = ShadowToast.shownToastCount();
        handBack(activity, R.id.img_id1, FRONT);
        handBack(activity, R.id.img_id2, BACK);
        waitUntil(() -> ShadowToast.shownToastCount() >= toasts + 2);
        activity.findViewById(R.id.text_next).performClick();
        activity.findViewById(R.id.text_confirm).performClick();

        waitUntil(activity::isFinishing);
        JsonObject real = server.find("userReals", "userId", "1");
        assertFalse(real.get("userFromImg").getAsString().isEmpty());
        // Neither reply may overwrite the other side's picture: the two stored images must still
        // differ.
        assertFalse(real.get("userBackImg").getAsString().equals(real.get("userFromImg").getAsString()));
    }

    @Test
    public void aFailedSubmitClosesTheLoadingDialog() throws Exception {
        AuthenticaActivity activity = open();
        scanFront(activity);
        scan(activity, R.id.img_id2, BACK);
        // Only the submit endpoint is cut off; both uploads above have already answered.
        unreachable(AppConfig.AddUserReal);
        activity.findViewById(R.id.text_next).performClick();
        activity.findViewById(R.id.text_confirm).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
