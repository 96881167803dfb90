/*
 * Shows a search screen that has a local history list, server-provided hot search tags and a text
 * box. History is loaded from RecordsDao into tempList, which keeps insertion order. reversedList
 * copies it newest-first into searchRecordsList, the list the adapter displays, so every change to
 * tempList has to be followed by reversedList. Pressing Enter, or tapping a hot tag, opens
 * SearchActivity2 with a "jobTitle" extra. The IME search action saves the typed text to the
 * history instead.
 */
package com.briberel.nqkj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.SearchAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.HotSearchEntity;
import com.briberel.nqkj.helper.RecordsDao;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_search)
    WrapRecyclerView recyclerSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.text_clearRecord)
    TextView textClearRecord;
    /**
     * Holds a reference to searchRecordsList, so that list is changed in place and never replaced.
     */
    private SearchAdapter searchAdapter;
    private List<String> list = new ArrayList<>();
    private List<String> tempList = new ArrayList<>();//所有的搜索记录，按添加顺序
    private List<String> searchRecordsList = new ArrayList<>();//逆序后用于显示的搜索记录
    @BindView(R.id.flexbox_search)
    FlexboxLayout flexboxSearch;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    private RecordsDao recordsDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        ButterKnife.bind(this);
        initView();

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    /**
     * The number of history entries, capped at 10, worked out by checkRecordsSize.
     */
    int size;

    /**
     * Click listeners go on first, then history is loaded and displayed. After that, hot searches
     * are requested and both key handlers are attached.
     */
    public void initView() {
        llBack.setOnClickListener(this);
        textClearRecord.setOnClickListener(this);
        textCancel.setOnClickListener(this);

        recordsDao = new RecordsDao(this);
        // Loads the saved records once. From here on, tempList and the database are updated side
        // by side.
        tempList.addAll(recordsDao.getRecordsList());
        searchAdapter = new SearchAdapter(this, searchRecordsList);

        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearch.setAdapter(searchAdapter);


        reversedList();//将所有记录逆序显示在屏幕上
        checkRecordsSize();//检查最精确搜索记录的条目
        getHotSearch();
        initListener();

        // The Enter key opens the results screen and saves nothing. Saving happens only in the IME
        // search action in initListener.
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Handling only ACTION_DOWN stops the key's up event from opening the results
                // screen a second time.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //输入不为空时跳转到搜索结果页
                    if (!Util.isEmpty(editSearch.getText().toString())) {
                        startActivity(new Intent(SearchActivity.this, SearchActivity2.class).putExtra("jobTitle", editSearch.getText().toString()));
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
                    }

                }
                // Returning false lets the key event continue to default handling.
                return false;
            }
        });
    }

    /**
     * Fetches the hot search titles and adds one tappable tag per title to flexboxSearch.
     */
    public void getHotSearch() {
        PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        new HttpUtil.SingletonBuilder(SearchActivity.this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.HotSearchList)//请求路径
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try{
                            final HotSearchEntity info = new Gson().fromJson(s, HotSearchEntity.class);
                            if (info.getStatus() == 100) {
                                // Tags are appended in the order the server lists them. Existing
                                // children are not removed first.
                                for (int i = 0; i < info.getDatas().getHotSearchList().getHotSearchList().size(); i++) {
                                    flexboxSearch.addView(createNewFlexItemTextView(info.getDatas().getHotSearchList().getHotSearchList().get(i).getHotSearchTitle()));
                                }
                            } else {
                                Toast.makeText(SearchActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (JsonSyntaxException e) {
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                // As in the version check, only a string status of "100" is
                                // treated as success here.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(SearchActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });
    }


    //初始化各个控件的监听事件
    private void initListener() {
        //搜索框的键盘搜索键听
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                /*判断是否是搜索键*/
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text shows a toast and saves nothing.
                    if (editSearch.getText().toString().length() > 0) {
                        String text = editSearch.getText().toString();
                        // The check runs before addRecords, so searching "cook" twice leaves one
                        // "cook" in tempList.
                        if (!recordsDao.isHasRecord(text)) {//判断记录中是否已经存在要添加的数据
                            tempList.add(text);//原始数据
                        }
                        recordsDao.addRecords(text);//向数据库中添加数据

                        // tempList has changed, so the displayed newest-first list is rebuilt and
                        // the record count is recalculated.
                        reversedList();//将所有的搜索纪录逆序显示在屏幕上
                        checkRecordsSize();//检查精确数据条目
                    } else {
                        Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }


    /*逆序显示list中的数据*/
    private void reversedList() {
        // Rebuilds the list in place because the adapter holds this same list object.
        searchRecordsList.clear();
        // Walks tempList backwards: for example, [a, b, c] becomes [c, b, a], so the newest search
        // shows first.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
        searchAdapter.notifyDataSetChanged();
    }


    /*校验搜索记录集合的长度*/
    private void checkRecordsSize() {
        //如果长度大于10的话，则只记为10条
        if (searchRecordsList.size() != 0) {
            // For example, 14 records give 10 and 6 records give 6. An empty list leaves size at
            // its previous value.
            if (searchRecordsList.size() > 10) {
                size = 10;
            } else
                size = searchRecordsList.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id for the three views that initView gave this
        // listener.
        switch (view.getId()) {
            case R.id.text_cancel: // 取消
                editSearch.setText("");

                break;
            case R.id.ll_back:
                SearchActivity.this.finish();
                break;

            case R.id.text_clearRecord: // 清空所有搜索记录
                // Clears both lists and the database. The later reversedList call then rebuilds an
                // empty display from the empty tempList.
                searchRecordsList.clear();
                tempList.clear();
                recordsDao.deleteAllRecords();
                searchAdapter.notifyDataSetChanged();
                checkRecordsSize();
                reversedList();
                break;
        }
    }

    private TextView createNewFlexItemTextView(final String title) {

        // Builds one hot-search tag. Tapping it opens the results screen with the tag's title as
        // "jobTitle".
        final TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(12f);
        textView.setTextColor(getResources().getColor(R.color.bggray));
        textView.setBackgroundResource(R.drawable.bg_find_5);
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SearchActivity.this, SearchActivity2.class).putExtra("jobTitle", title));
                    }
                });
        // Padding is 10dp on the start and end sides and 4dp on the top and bottom, converted to
        // pixels by Util.dpToPixel.
        int padding = Util.dpToPixel(this, 4);
        int paddingLeftAndRight = Util.dpToPixel(this, 10);
        ViewCompat.setPaddingRelative(textView, paddingLeftAndRight, padding, paddingLeftAndRight, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Util.dpToPixel(this, 5);
        int marginTop = Util.dpToPixel(this, 5);
        // Left, top and right margins are 5dp converted to pixels, but the bottom value 2 is
        // passed as raw pixels.
        layoutParams.setMargins(margin, marginTop, margin, 2);
        textView.setLayoutParams(layoutParams);
        return textView;
    }


}
