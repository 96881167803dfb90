package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {

    private static String text(MyResumeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resumeShowsTheUsersData() throws Exception {
        freshServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyResumeActivity.class);
        MyResumeActivity activity = Robolectric.buildActivity(MyResumeActivity.class, intent).setup().get();
        waitUntil(() -> !text(activity, R.id.text_name).isEmpty());

        assertEquals("我的简历", text(activity, R.id.text_head));
        assertEquals("小王", text(activity, R.id.text_name));
        assertEquals("13800000001", text(activity, R.id.text_phone));
        ImageView sex = activity.findViewById(R.id.img_sex);
        assertEquals(R.mipmap.nan, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_level).getVisibility());
    }
}
