/*
 * Robolectric tests of the city chooser, which loads its cities from the server's address list
 * when it opens. They check the listed names and order, and that the loading dialog closes when
 * that request fails. No login is done; the screen needs only the fresh server.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    @Test
    public void theCitiesTheServerServesAreListed() {
        // As the home tab's city entry opens it: no extras.
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_choose);
        // The cities come asynchronously; any row means the list has loaded.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        // The names in the order the server serves them.
        assertEquals(Arrays.asList("北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市"), texts(list, R.id.text_city));
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        // AddressList fails before the screen opens, so its first request already fails.
        unreachable(AppConfig.AddressList);
        Robolectric.buildActivity(ChooseCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
