package com.briberel.nqkj;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.activity.ComMainActivity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import stub.StubServer;

/** What the tests share: the stand-in server, a login as the app stores it, and waiting. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in server, started once, with its data loaded afresh. */
    public static StubServer freshServer() throws IOException {
        StubServer server = StubServer.start();
        server.reset();
        return server;
    }

    /** Makes the server drop calls to the url's path unanswered, as a lost connection would, until the next freshServer(). */
    public static void unreachable(String url) throws IOException {
        StubServer.start().unreachable.add(URI.create(url).getPath());
    }

    /** The flags of each registration of the receiver still in place (Context.RECEIVER_NOT_EXPORTED for a local one). */
    public static List<Integer> registrations(BroadcastReceiver receiver) {
        List<Integer> flags = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) {
                flags.add(w.flags);
            }
        }
        return flags;
    }

    /** Posts a form to the server as the app does and returns the reply. */
    public static JsonObject post(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Logs in at the server and stores what the app's login stores; returns the appKey. */
    public static String login(String phone, String pwd) throws IOException {
        JsonObject reply = post(AppConfig.NAMELOGIN, Map.of("userPhone", phone, "userPwd", pwd));
        if (reply.get("status").getAsInt() != 100) {
            fail("login refused: " + reply);
        }
        JsonObject datas = reply.getAsJsonObject("datas");
        UserOneBean userOne = new Gson().fromJson(datas.get("userOne"), UserOneBean.class);
        PreferenceUtils.write(RuntimeEnvironment.getApplication(), "BRIBEREL", "appkey", userOne.getAppKey());
        PreferenceUtils.write(RuntimeEnvironment.getApplication(), "BRIBEREL", "userType", datas.get("userType").getAsString());
        AppContext.getInstance().setUserInfo(userOne);
        return userOne.getAppKey();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("condition not met in time");
    }

    /** Starts ComMainActivity as the company's login does and returns its tab of that class. */
    public static <T extends Fragment> T companyTab(Class<T> tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ComMainActivity activity = Robolectric.buildActivity(ComMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return tab.cast(f);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Row i of the list as rows() lays it out, or null if it has none. */
    public static View row(RecyclerView list, int i) {
        List<View> rows = rows(list);
        return i < rows.size() ? rows.get(i) : null;
    }

    /** The rows a list holds, laid out at its width and tall enough for all of them to show. */
    public static List<View> rows(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20_000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The text of the view with that id in each row of the list. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** A finger pulling the list down from its top. */
    public static void pullDown(View layout) {
        pull(layout, 20, 1);
    }

    /** A finger pulling the list up from its bottom. */
    public static void pullUp(View layout) {
        pull(layout, layout.getHeight() - 20, -1);
    }

    /** Pulls up at the end of the list, as a finger does after scrolling there. */
    public static void pullUpAtEnd(RecyclerView list, View layout) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp(layout);
    }

    /**
     * Asks for the next page while its url is unreachable and waits until the screen has dealt
     * with the failure; then asks again and waits for the list to hold count rows, on the layout
     * manager it had before, so it keeps its place.
     */
    public static void aFailedPageComesWithTheNextAsk(RecyclerView list, String url, Runnable ask,
                                                      BooleanSupplier failureDealtWith, int count) throws IOException {
        RecyclerView.LayoutManager place = list.getLayoutManager();
        unreachable(url);
        ask.run();
        waitUntil(failureDealtWith);
        StubServer.start().unreachable.clear();
        ask.run();
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        assertSame(place, list.getLayoutManager());
    }

    /** The load-more footer, the last view the layout was given. */
    public static View footer(ViewGroup layout) {
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    /** Adds count copies of the row to the table, with ids firstId, firstId + 1, … in idField. */
    public static void addCopies(JsonArray table, JsonObject row, String idField, int firstId, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty(idField, String.valueOf(firstId + i));
            table.add(copy);
        }
    }

    private static void pull(View layout, float y, int way) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 60 * way, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 280 * way, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 280 * way, 0));
    }

    /** The activity created as its openers start it: the tag and extras (pairs of key, value). */
    public static <T extends Activity> T createWithTag(Class<T> screen, String tag, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag", tag);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).create().get();
    }
}
