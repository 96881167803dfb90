/*
 * Loads two server-backed lists into one RecyclerView: job applications (ApplyJob replies) and
 * task applications (ApplyTask replies). The lists are switched by a tab strip added to the
 * activity, by the ll_job and ll_task rows, or by a "change" broadcast. loadData builds both
 * adapters, both filter panels and the pull-to-refresh wiring, then requests page 1 of jobs.
 * getApplyJob and getApplyTask post the stored appKey, a status filter and a page number, then
 * append the reply to list or list2, clearing it first on page 1. type picks which list refresh,
 * load-more and the filter toggle act on, while page and taskpage hold each list's current page.
 */
package com.briberel.nqkj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.CF1adapter;
import com.briberel.nqkj.adapter.com.ApplyTaskadapter;
import com.briberel.nqkj.adapter.screen.Screen1Adapter;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.entity.ApplyJob;
import com.briberel.nqkj.entity.ApplyTask;
import com.briberel.nqkj.entity.ScreenEntity1;
import com.briberel.nqkj.entity.SysJobApplyListBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.SwipeItemLayout;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.CrosheTabView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/*兼职页面*/
public class Cfragment1 extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
	/**
	 * One view serves both lists: the tab handlers swap its adapter between cf1adapter and
	 * applyTaskadapter, and mSwipeToLoadLayout uses it as the target for refresh and load-more.
	 */
	@BindView(R.id.recycler1)
	RecyclerView recycler1;
	/**
	 * Set by ButterKnife.bind in onCreateView and released in onDestroyView, where every view
	 * field below is set back to null.
	 */
	Unbinder unbinder;
	/**
	 * Filter panel for the job list; loadData hides it, and an ll_jobStatus click opens or closes
	 * it while type is 0.
	 */
	@BindView(R.id.ll_screen1)
	LinearLayout llScreen1;
	@BindView(R.id.ll_job)
	LinearLayout llJob;
	@BindView(R.id.ll_task)
	LinearLayout llTask;
	@BindView(R.id.text_type)
	TextView textType;
	@BindView(R.id.recycler_screen1)
	RecyclerView recyclerScreen1;
	@BindView(R.id.ll_jobStatus)
	LinearLayout llJobStatus;
	//我的任务和我的任务状态
	private CrosheTabView crosheTabView;
	private FrameLayout ll_tab2;

	private CF1adapter cf1adapter;
	private CompositeSubscription subscriptions = new CompositeSubscription();
	private ApplyTaskadapter applyTaskadapter;
	/**
	 * Backing list of cf1adapter: a page-1 reply replaces its contents and later pages append to
	 * it.
	 */
	private List<SysJobApplyListBean> list = new ArrayList<>();
	/**
	 * Backing list of applyTaskadapter, filled by getApplyTask the same way list is filled for
	 * jobs.
	 */
	private List<SysJobApplyListBean> list2 = new ArrayList<>();

	//筛选的数据
	private Screen1Adapter screen1Adapter;
	private Screen2Adapter screen2Adapter;
	/**
	 * Sent as applyJobStatus with every job request; it starts at "0" and a changeType broadcast
	 * replaces it with its typeId.
	 */
	private String applyJobStatus="0";
	private List<ScreenEntity1> screens = new ArrayList<>();
	private List<ScreenEntity1> screens2 = new ArrayList<>();
	/**
	 * applyjobs and applyIds are parallel lists: entry i of each gives the title and id of screen
	 * entry i, so both must keep the same order and length.
	 */
	private List<String> applyjobs = new ArrayList<>();
	private List<Integer> applyIds = new ArrayList<>();
	private List<String> applytasks = new ArrayList<>();
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@BindView(R.id.text_message)
	TextView textMessage;
	@BindView(R.id.ll_null)
	LinearLayout llNull;
	//任务的
	@BindView(R.id.text_task)
	TextView textTask;
	@BindView(R.id.ll_bg1)
	LinearLayout llBg1;
	@BindView(R.id.img_up)
	ImageView imgUp;
	/**
	 * Passed to Screen2Adapter and compared with the orderType extra of changeStyle broadcasts;
	 * only a broadcast carrying this value changes the task filter.
	 */
	private String style="cfragment1";
	@BindView(R.id.recycler_screen2)
	RecyclerView recyclerScreen2;
	@BindView(R.id.ll_screen2)
	LinearLayout llScreen2;
	/**
	 * Sent as taskApplyStatus with every task request; it stays null until a matching changeStyle
	 * broadcast sets it.
	 */
	String taskApplyStatus;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_cfragmen1, null, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loadData needs the activity's ll_tab container, which exists by this callback; the
		// receiver is registered after the views it updates are set up.
		loadData();
		registerBoradcastReceiver();
	}

	protected void loadData() {
		// Looked up in the activity's view tree, not in this fragment's layout.
		ll_tab2 = getActivity().findViewById(R.id.ll_tab);
		llJob.setOnClickListener(this);
		llTask.setOnClickListener(this);
		llJobStatus.setOnClickListener(this);
		//筛选布局
		llScreen1.setVisibility(View.GONE);
		llScreen2.setVisibility(View.GONE);

		applyjobs.clear();
		applyjobs.add("全部");
		applyjobs.add("申请中");
		applyjobs.add("报名失败");
		applyjobs.add("已成功");
		applyjobs.add("已派单");
		applyjobs.add("派单已拒绝");

		applyIds.add(0);
		applyIds.add(1);
		applyIds.add(6);
		applyIds.add(2);
		applyIds.add(4);
		applyIds.add(5);
		screens.clear();
		// Pairs titles and ids by position. For example, i = 2 gives the entry titled
		// applyjobs.get(2) with id 6, so an entry's id can differ from its position.
		for (int i = 0; i < applyjobs.size(); i++) {
			ScreenEntity1 screenEntity = new ScreenEntity1();
			screenEntity.setTitle(applyjobs.get(i));
			screenEntity.setId(applyIds.get(i));
			screens.add(screenEntity);
		}
		screen1Adapter = new Screen1Adapter(getContext(), screens,2);
		recyclerScreen1.setAdapter(screen1Adapter);
		recyclerScreen1.setLayoutManager(new LinearLayoutManager(getContext()));
		//兼职列表
		cf1adapter = new CF1adapter(getContext(), list);
		recycler1.setAdapter(cf1adapter);
		recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
		// The swipe touch listener belongs to the RecyclerView, so it stays in place when the
		// adapter is swapped.
		recycler1.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

		// Built here but attached only when the task list is chosen.
		applyTaskadapter = new ApplyTaskadapter(getContext(), list2);
		mSwipeToLoadLayout.setTargetView(recycler1);
		mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
		mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
		mSwipeToLoadLayout.setOnRefreshListener(this);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		// screen() also loads both animations, so it has to run before any ll_jobStatus click or
		// broadcast starts one.
		screen();
		// tabView adds the strip to ll_tab2, which must already be set above.
		tabView();

		// Opens on the job list, which matches type's starting value of 0.
		getApplyJob(1);
	}

	/**
	 * Builds the task filter panel the same way loadData builds the job panel, except that each
	 * entry's id is its index. It also loads the open animation (animation) and the close
	 * animation (animation1).
	 */
	public void screen() {
		applytasks.clear();
		applytasks.add("全部");
		applytasks.add("已领取");
		applytasks.add("待审核");
		applytasks.add("审核成功");
		applytasks.add("审核失败");
		screens2.clear();
		for (int i = 0; i < applytasks.size(); i++) {
			ScreenEntity1 screenEntity = new ScreenEntity1();
			screenEntity.setTitle(applytasks.get(i));
			// The five entries get ids 0 to 4; for example, the third entry has id 2.
			screenEntity.setId(i );
			screens2.add(screenEntity);
		}
		screen2Adapter = new Screen2Adapter(getContext(), screens2,style);
		recyclerScreen2.setAdapter(screen2Adapter);
		recyclerScreen2.setLayoutManager(new LinearLayoutManager(getContext()));

		animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.animation1);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);

	}

	/**
	 * Registers one receiver for three actions through Util.registerLocalReceiver;
	 * myBroadcastReceive branches on the action string.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change");
		intentFilter.addAction("changeType");
		intentFilter.addAction("changeStyle");
		Util.registerLocalReceiver(getContext(), myBroadcastReceive, intentFilter);
	}

	/**
	 * Each tab selection records the tab in type and resets the filter arrow and isCheck. It then
	 * swaps the adapter and reloads page 1, and sets a fresh LinearLayoutManager after the swap.
	 */
	public void tabView() {
		String[] titles = {"兼职工作", "兼职任务"};
		int[] Select = {R.mipmap.jianzhidegongzuo, R.mipmap.jianzhiderenwu};
		int[] unSelect = {R.mipmap.jianzhidegongzuo, R.mipmap.jianzhiderenwu};
		crosheTabView = new CrosheTabView(getContext(), titles, unSelect, Select, getResources().getColor(R.color.yellow2), getResources().getColor(R.color.black), new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				type = position;
				imgUp.setImageResource(R.mipmap.san_down);
				isCheck = false;
				// Position 0 is the job list; any other position shows tasks.
				if (position == 0) {
					textType.setVisibility(View.VISIBLE);
					textTask.setVisibility(View.GONE);
					recycler1.setAdapter(cf1adapter);
					getApplyJob(1);
				} else {
					textTask.setVisibility(View.VISIBLE);
					textType.setVisibility(View.GONE);
					recycler1.setAdapter(applyTaskadapter);
					getApplyTask(1);
				}
				recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		// The tab strip lives in the activity's ll_tab container, not in this fragment's layout;
		// onDestroyView takes it out again, so a recreated view adds only its own.
		ll_tab2.addView(crosheTabView);
	}

	/***
	 * 兼职工作
	 */
	public void getApplyJob(int num) {
		// onNext reads page to decide whether to clear list, and onLoadMore increments it starting
		// from this value.
		page = num;
		String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
		Map<String, String> params = new HashMap<>();
		params.put("appKey", appKey);
		params.put("applyJobStatus",applyJobStatus);
		params.put("page", String.valueOf(num));
		// Sets the base URL on HttpUtil's shared instance before each request is built.
		new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
		// The subscription is kept in subscriptions so onDestroyView can cancel a reply still in
		// flight. The request runs on an io thread and the callbacks run on the main thread, where
		// views may be touched.
		subscriptions.add(new HttpUtil.Builder(AppConfig.ApplyJobList)
				.Params(params)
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
						// A failed page is stepped back as an empty one is, so it is asked for again.
						page--;
					}

					@Override
					public void onNext(String s) {
						try {
							// A reply whose status is 88 overwrites the stored appkey with "000"
							// before the status is even checked.
							if(Util.isLoginExpired(s)){
								PreferenceUtils.write(getContext(),"BRIBEREL","appkey","000");
							}
							ApplyJob info = new Gson().fromJson(s, ApplyJob.class);
							// Any status other than 100 shows msgs in a toast and leaves list as
							// it was.
							if (info.getStatus() != 100) {
								Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
							} else {
								// Page 1 comes from refresh, a tab switch or a filter change, so
								// the list starts again from empty.
								if (page == 1) {
									list.clear();
								}
								List<SysJobApplyListBean> applyList = info.getDatas().getApplyJobList().getSysJobApplyList();
								// An empty page steps page back, so the next load-more asks for it
								// again. For example, an empty page 3 sets page to 2, and the next
								// load-more requests 3 once more.
								if (applyList == null || applyList.size() <= 0) {
									page--;
									mSwipeToLoadLayout.setLoadingMore(false);
								} else {
									list.addAll(applyList);
									llNull.setVisibility(View.GONE);
								}
								// llNull shows only when nothing is loaded at all, such as a
								// page-1 reply with no items.
								if(list.size()==0){
									llNull.setVisibility(View.VISIBLE);
								}
								cf1adapter.notifyDataSetChanged();
							}
						} catch (JsonSyntaxException e) {
							// When the reply does not fit ApplyJob, org.json reads status and msgs
							// directly so a message can still be shown.
							try {
								JSONObject object = new JSONObject(s);
								if (!object.get("status").equals("100")) {
									Toast.makeText(getContext(), object.getString("msgs"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				}));
	}

	int type = 0;
	int page = 1;
	int taskpage = 1;

	/***
	 * 兼职任务
	 */
	public void getApplyTask(int num) {
		// Follows the same flow as getApplyJob but uses taskpage, list2, applyTaskadapter and the
		// taskApplyStatus filter.
		taskpage = num;
		String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
		Map<String, String> params = new HashMap<>();
		params.put("appKey", appKey);
		params.put("taskApplyStatus",taskApplyStatus);
		params.put("page", String.valueOf(num));
		new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
		subscriptions.add(new HttpUtil.Builder(AppConfig.ApplyTaskList)
				.Params(params)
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
						// As in getApplyJob, rolling back makes the next load-more request the
						// failed page again.
						taskpage--;
					}

					@Override
					public void onNext(String s) {
						try {
							if(Util.isLoginExpired(s)){
								PreferenceUtils.write(getContext(),"BRIBEREL","appkey","000");
							}
							ApplyTask info = new Gson().fromJson(s, ApplyTask.class);
							if (info.getStatus() != 100) {
								Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
							} else {
								if (taskpage == 1) {
									list2.clear();
								}
								List<SysJobApplyListBean> sysTaskApplyList = info.getDatas().getApplyTaskList().getSysTaskApplyList();
								// For example, an empty task page 2 sets taskpage to 1, and a
								// list2 still empty after page 1 shows llNull.
								if (sysTaskApplyList == null || sysTaskApplyList.size() <= 0) {
									taskpage--;
									mSwipeToLoadLayout.setLoadingMore(false);
								} else {
									list2.addAll(sysTaskApplyList);
									llNull.setVisibility(View.GONE);
								}
								if(list2.size()==0){
									llNull.setVisibility(View.VISIBLE);
								}
								applyTaskadapter.notifyDataSetChanged();
							}
						} catch (JsonSyntaxException e) {
							try {
								JSONObject object = new JSONObject(s);
								if (!object.get("status").equals("100")) {
									Toast.makeText(getContext(), object.getString("msgs"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this call every @BindView field is null until the view is created again, so the
		// replies, broadcasts and tab strip of this view end here.
		subscriptions.clear();
		getContext().unregisterReceiver(myBroadcastReceive);
		ll_tab2.removeView(crosheTabView);
		unbinder.unbind();
	}

	/**
	 * True while a filter panel is open. Tab switches and filter picks reset it, and the
	 * ll_jobStatus click toggles it.
	 */
	private boolean isCheck = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_job:
				imgUp.setImageResource(R.mipmap.san_down);
				isCheck = false;
				textType.setVisibility(View.VISIBLE);
				textTask.setVisibility(View.GONE);

				type = 0;
				// Keeps the tab strip in step with the row that was tapped.
				crosheTabView.setTab(0);
				recycler1.setAdapter(cf1adapter);
				getApplyJob(1);
				break;
			case R.id.ll_task:
				imgUp.setImageResource(R.mipmap.san_down);
				isCheck = false;
				type = 1;
				textTask.setVisibility(View.VISIBLE);
				textType.setVisibility(View.GONE);
				crosheTabView.setTab(1);
				recycler1.setAdapter(applyTaskadapter);
				getApplyTask(1);
				break;
			case R.id.ll_jobStatus:
				// One toggle serves both lists: type picks which panel opens or closes, and the
				// other panel is forced to GONE, so at most one panel shows.
				if (type == 0) {
					if (isCheck == true) {
						imgUp.setImageResource(R.mipmap.san_down);
						llScreen1.setVisibility(View.GONE);
						llScreen1.startAnimation(animation1);
						isCheck = false;
					} else {
						imgUp.setImageResource(R.mipmap.san_up);
						llScreen1.setVisibility(View.VISIBLE);
						llScreen1.startAnimation(animation);
						isCheck = true;
					}
					llScreen2.setVisibility(View.GONE);
				} else {
					if (isCheck == true) {
						imgUp.setImageResource(R.mipmap.san_down);
						llScreen2.setVisibility(View.GONE);
						llScreen2.startAnimation(animation1);
						isCheck = false;
					} else {
						imgUp.setImageResource(R.mipmap.san_up);
						llScreen2.setVisibility(View.VISIBLE);
						llScreen2.startAnimation(animation);
						isCheck = true;
					}
					llScreen1.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Loaded in screen(): animation plays when a filter panel opens and animation1 when it closes.
	 */
	Animation animation;
	Animation animation1;

	@Override
	public void onResume() {
		super.onResume();
		// Every resume moves the tab strip back to its first tab.
		crosheTabView.setTab(0);
	}

	@Override
	public void onRefresh() {
		// Reloads page 1 of the list type selects; the refresh indicator is stopped right away
		// instead of waiting for the reply.
		if (type == 0) {
			getApplyJob(1);
		} else {
			getApplyTask(1);
		}

		mSwipeToLoadLayout.setRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		if (type == 0) {
			// The page advances before the request. getApplyJob rolls it back if that page turns
			// out empty or fails.
			page++;
			getApplyJob(page);
		} else {
			taskpage++;
			getApplyTask(taskpage);
		}
		// The footer is stopped at once; onNext also stops it when a page comes back empty.
		mSwipeToLoadLayout.setLoadingMore(false);
	}

	/**
	 * "change" reloads page 1 of the list named by its task extra: 0 for jobs, 1 for tasks, and
	 * other values are ignored. "changeType" with type 2, and "changeStyle" with orderType equal
	 * to style, close the matching filter panel, show the picked title and reload with the picked
	 * typeId as the filter.
	 */
	public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("change")) {
                // This local type hides the field of the same name, so the field and the visible
                // adapter stay as they are.
                int type = intent.getIntExtra("task", 0);
                if (type == 0) {
                    getApplyJob(1);
                } else if (type == 1) {
                    getApplyTask(1);
                }
			}else if(action.equals("changeType")){//兼职
				// Only type 2 is handled; other values leave the job filter unchanged.
				int type = intent.getIntExtra("type", 0);
				if (type == 2) {
					isCheck = false;
					llScreen1.setVisibility(View.GONE);
					imgUp.setImageResource(R.mipmap.san_down);
					llScreen1.startAnimation(animation1);

					String typeString = intent.getStringExtra("typeString");
					textType.setText(typeString);
					int typeId = intent.getIntExtra("typeId", 0);
					// For example, typeId 6 makes the next job request send applyJobStatus "6".
					applyJobStatus = String.valueOf(typeId);
					getApplyJob(1);
				}
			}else if(action.equals("changeStyle")){
				String orderType = intent.getStringExtra("orderType");
				// A broadcast whose orderType differs from style is ignored here.
				if(orderType.equals(style)){
					isCheck = false;
					llScreen2.setVisibility(View.GONE);
					llScreen2.startAnimation(animation1);
					imgUp.setImageResource(R.mipmap.san_down);
					String typeString = intent.getStringExtra("typeString");
					textTask.setText(typeString);
					int typeId = intent.getIntExtra("typeId", 0);
					 taskApplyStatus = String.valueOf(typeId);
					getApplyTask(1);
				}
			}
		}
	};

}
