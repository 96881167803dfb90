/*
 * onCreate binds the views, passes the saved state to the map view, wires the search controls and
 * registers for the "selectMap" action. The map's resume, pause, save and destroy steps are
 * forwarded from the matching activity callbacks. Tapping the search bar hides the map pane and
 * shows the search pane. Each edit of the keyword starts an asynchronous place search whose reply
 * refills the list the adapter shows, and cancel empties the keyword and brings the map back.
 */
package com.briberel.nqkj.activity.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Place picker opened by WebActivity's map(). The typed keyword is searched with the POI search
 * and the places found are listed; tapping one broadcasts "selectMap" (SearchCenterAdapter) to
 * WebActivity, and this screen closes on that same broadcast.
 */
public class SelectMapActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    /** The POI search's code for a search that succeeded. */
    private static final int SEARCH_OK = 1000;

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_mapview)
    LinearLayout llMapview;
    @BindView(R.id.edit_searchitem)
    EditText editSearchitem;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.recycle_searchItem)
    RecyclerView recycleSearchItem;
    @BindView(R.id.ll_searchview)
    LinearLayout llSearchview;
    private SearchCenterAdapter searchCenterAdapter;
    /**
     * The adapter holds this list object, so results are swapped in with clear and addAll rather
     * than with a new list.
     */
    private List<PoiItem> list = new ArrayList<>();

    /** Closes the picker once a place was chosen. */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only that action closes the screen, and the filter registered below lists no other.
            if ("selectMap".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selectmap);
        ButterKnife.bind(this);
        // The map view must get onCreate with the saved state before use, which needs the binding
        // above to have set mMapView.
        mMapView.onCreate(savedInstanceState);
        initView();
        // Registered after initView, so the views exist before a broadcast can arrive.
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("selectMap");
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    public void initView() {
        textHead.setText("选择地址");
        llBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        searchCenterAdapter = new SearchCenterAdapter(this, list);
        recycleSearchItem.setAdapter(searchCenterAdapter);
        recycleSearchItem.setLayoutManager(new LinearLayoutManager(this));
        // Every change of the keyword searches again.
        editSearchitem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so a keyword of only spaces counts as empty and clears the
                // results.
                search(s.toString().trim());
            }
        });
    }

    /** Searches places by the keyword; an empty keyword clears the list. */
    public void search(String keyWord) {
        if (keyWord.length() == 0) {
            list.clear();
            searchCenterAdapter.notifyDataSetChanged();
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
        // A new search object is built for each keyword, and its reply comes back to onPoiSearched
        // on this activity.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000 shows a retry toast and keeps the current results.
        if (rCode != SEARCH_OK) {
            Toast.makeText(this, "搜索失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A reply for a keyword since cleared is dropped.
        if (editSearchitem.getText().toString().trim().length() == 0) {
            return;
        }
        list.clear();
        // A null result or a null item list leaves the list empty after the clear above.
        if (result != null && result.getPois() != null) {
            list.addAll(result.getPois());
        }
        searchCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                // Swaps the map pane for the search pane and focuses the keyword field; these
                // handlers never show both panes at once.
                llMapview.setVisibility(View.GONE);
                llSearchview.setVisibility(View.VISIBLE);
                editSearchitem.requestFocus();
                break;
            case R.id.text_cancel:
                // Clearing the text fires the watcher, which calls search("") and empties the list
                // before the map pane returns.
                editSearchitem.setText("");
                llSearchview.setVisibility(View.GONE);
                llMapview.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and save reach the map view after the activity's own step; destroy is
        // handled the other way round below.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The receiver is dropped and the map released before super.onDestroy runs.
        unregisterReceiver(myBroadcastReceive);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
