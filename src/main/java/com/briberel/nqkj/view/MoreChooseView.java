/*
 * A full-width drop-down popup with two lists. The first list is filled once from the server and
 * starts with a "岗位不限" entry. The second list is replaced whenever a "changeFirst" broadcast
 * arrives carrying a serialized list. Both backing lists are fields that get their new contents in
 * place. A list shows nothing until its RecyclerView gets a layout manager, which is set only when
 * that list's data arrives.
 */
package com.briberel.nqkj.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.screen.MoreScreenAdapter1;
import com.briberel.nqkj.adapter.screen.MoreScreenAdapter2;
import com.briberel.nqkj.entity.SecondListBean;
import com.briberel.nqkj.entity.SysWorkListBean;
import com.briberel.nqkj.entity.WorkEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Util;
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

public class MoreChooseView extends PopupWindow {
    /**
     * This Activity is used to inflate the view, build the adapters, set up HttpUtil, register the
     * receiver and show toasts.
     */
    private Activity context;
    private RecyclerView recycler_choose1, recycler_choose2;
    private MoreScreenAdapter1 moreScreenAdapter1;
    private MoreScreenAdapter2 moreScreenAdapter2;
    /**
     * list and secondListBeen are never reassigned after being given to the adapters. Updates
     * clear and add to them in place.
     */
    private List<SysWorkListBean> list = new ArrayList<>();
    private List<SecondListBean> secondListBeen = new ArrayList<>();
    /**
     * The receiver ignores any other action. It also ignores an extra that cannot be read or that
     * is not a List, and it drops items that are not SecondListBean. For example, a list of
     * [beanA, "x", beanB] leaves secondListBeen as [beanA, beanB].
     */
    public BroadcastReceiver myBroadcastReceive =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("changeFirst".equals(intent.getAction())){
                Object extra;
                try {
                    extra = intent.getSerializableExtra("workList");
                } catch (RuntimeException e) {
                    return;
                }
                if (!(extra instanceof List)) {
                    return;
                }
                List<SecondListBean> workList =new ArrayList<>();
                for (Object item : (List<?>) extra) {
                    if (item instanceof SecondListBean) {
                        workList.add((SecondListBean) item);
                    }
                }
                secondListBeen.clear();
                secondListBeen.addAll(workList);
                // No adapter notify is called. The new LinearLayoutManager is what makes
                // recycler_choose2 lay out again with the replaced contents.
                recycler_choose2.setLayoutManager(new LinearLayoutManager(context));
            }
        }
    };
    /**
     * The adapters are attached before getwork starts, so the reply only has to fill list. The
     * receiver is registered last.
     */
    public MoreChooseView(final Activity context) {

        this.context = context;
        View conentView = LayoutInflater.from(context).inflate(R.layout.layout_more_choose, null);
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // recycler_choose1 gets no layout manager here, so its rows stay hidden until getwork
        // succeeds and sets one.
        recycler_choose1 = conentView.findViewById(R.id.recycler_choose1);
        moreScreenAdapter1 = new MoreScreenAdapter1(context, list);
        recycler_choose1.setAdapter(moreScreenAdapter1);
        recycler_choose2 = conentView.findViewById(R.id.recycler_choose2);
        moreScreenAdapter2 = new MoreScreenAdapter2(context,secondListBeen, 2);
        recycler_choose2.setAdapter(moreScreenAdapter2);
        getwork();
        registerBoradcastReceiver();
    }
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("changeFirst");
//注册广播
        Util.registerLocalReceiver(context, myBroadcastReceive, myIntentFilter);
    }
    /**
     * This holds the children of the leading "岗位不限" entry. It is a field, and getwork never clears
     * it or list, so each successful call appends another leading entry and the server items
     * again.
     */
    private List<SecondListBean> secondList=new ArrayList<>();
    public void getwork() {
        new HttpUtil.SingletonBuilder(context)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The post sends no parameters. Its reply fills only the first list.
        new HttpUtil.Builder(AppConfig.WorkAllList)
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
                        try {
                            WorkEntity info = new Gson().fromJson(s, WorkEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {

                                // 列表首项为"岗位不限"
                                SysWorkListBean sysWorkListBean = new SysWorkListBean();
                                sysWorkListBean.setFirstName("岗位不限");
                                SecondListBean secondListBean = new SecondListBean();
                                secondListBean.setWorkName("不限");
                                secondList.add(secondListBean);
                                sysWorkListBean.setSecondList(secondList);
                                // The made-up entry goes first and the server's entries follow it.
                                // For example, three server categories give list four items, with
                                // index 0 holding a single "不限" child.
                                list.add(sysWorkListBean);
                                list.addAll(info.getDatas().getWorkAllList().getSysWorkList());
                                recycler_choose1.setLayoutManager(new LinearLayoutManager(context));
                            }

                        } catch (JsonSyntaxException exception) {

                            // 实体解析失败时按原始JSON读取状态和提示
                            JSONObject object;
                            try {
                                object = new JSONObject(s);

                                // As in PayDialog, this matches only a string "100". A missing key
                                // raises a JSONException, which is only printed.
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(context, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();

                            }


                        }

                    }
                });
    }

    /**
     * Calling this toggles the popup: the first call shows it below parent, and the next call
     * dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // The x offset is half of the declared layout width in pixels. For MATCH_PARENT (-1)
            // integer division gives 0, and for WRAP_CONTENT (-2) it gives -1.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
