/*
 * Opens the place picker the way a web page opens it, searches for a keyword and taps one of the
 * results. The choice leaves the screen as a broadcast whose string extras carry the place's
 * snippet and coordinates, and then the picker finishes.
 */
package com.briberel.nqkj.activity.map;

import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.briberel.nqkj.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectMapActivityTest {

    @Test
    public void aPlaceFoundByItsKeywordIsSentBackAndThePickerCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // As a web page's map() opens it.
        Intent intent = new Intent(app, SelectMapActivity.class).putExtra("detail", "扫描条形码").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SelectMapActivity activity = Robolectric.buildActivity(SelectMapActivity.class, intent).setup().get();

        activity.findViewById(R.id.ll_search).performClick();
        // Tapping the search bar brings up the search panel with its input field.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_searchview).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_searchitem)).setText("北京");
        RecyclerView places = activity.findViewById(R.id.recycle_searchItem);
        // Typing the keyword alone starts the search; the test only waits for results to reach the
        // adapter.
        waitUntil(() -> places.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("天安门广场", "故宫博物院", "北京西站", "北京大学"), texts(places, R.id.text_Aname));

        // The third result is picked by clicking its row's container.
        rows(places).get(2).findViewById(R.id.ll_maps).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The latest broadcast is the one the pick just sent.
        Intent picked = sent.get(sent.size() - 1);
        assertEquals("selectMap", picked.getAction());
        assertEquals("北京市丰台区莲花池东路118号", picked.getStringExtra("snippet"));
        assertEquals("39.89491", picked.getStringExtra("lat"));
        assertEquals("116.32194", picked.getStringExtra("lon"));
        // The picker closes itself after sending the place.
        waitUntil(activity::isFinishing);
    }
}
