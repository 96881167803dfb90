/*
 * Lists users as friend rows. The type string given at construction decides whether a row shows an
 * add button, accept and refuse controls, or neither, and where a tap on the row leads. Button
 * actions post to AppConfig.ApplyFriendChu through HttpUtil with the stored appKey and userType.
 * The request runs on an IO thread and the reply is handled on the main thread with a toast. The
 * three-argument request also broadcasts "applyRefresh" on status 100 and leaves reloading to
 * whoever receives it; the adapter does not change its own list for that request.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.chat.FriendDetailActivity;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.entity.UserList;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Constant;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class F4Adapter extends RecyclerView.Adapter<F4Adapter.F4View> {
    private Context context;
    private List<UserOneBean> list;
    /**
     * The mode string. The bind and click code test it against "1", "2", "3" and "5", with some
     * checks using equals and others using ==.
     */
    private String type;

    public F4Adapter(Context context, List<UserOneBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public F4Adapter.F4View onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f4, parent, false);
        return new F4View(view);

    }

    public void onBindViewHolder(F4View holder, final int position) {

        Glide.with(context).load(list.get(position).getUserImg()).into(holder.img_fhead);
        holder.text_friend.setText(list.get(position).getUserName());
        holder.text_fPhone.setText(list.get(position).getUserPhone());


        // Mode 1 hides the add button, and a tap on the row opens a chat.
        if (type.equals("1")) {
            holder.textAddf.setVisibility(View.GONE);
        } else if (type == "2") {
            // Mode 2 shows the accept and refuse controls and hides the add button.
            holder.llApply.setVisibility(View.VISIBLE);
            holder.textAddf.setVisibility(View.GONE);
        } else if (type == "3") {

            // In mode 3 the row's friendType picks the button state. "2" hides it. "1" and "3"
            // each show a fixed label on the bg_search_5 background. Any other value shows the add
            // label on yellow2.
            if (list.get(position).getFriendType().equals("2")) {
                holder.textAddf.setVisibility(View.GONE);

            } else if (list.get(position).getFriendType().equals("1")) {
                holder.textAddf.setText("已申请");
                holder.textAddf.setBackgroundResource(R.drawable.bg_search_5);
                holder.textAddf.setVisibility(View.VISIBLE);

            } else if (list.get(position).getFriendType().equals("3")) {
                holder.textAddf.setText("待处理");
                holder.textAddf.setBackgroundResource(R.drawable.bg_search_5);
                holder.textAddf.setVisibility(View.VISIBLE);
            } else {
                // This fallback shows for any unmatched friendType, but the click handler below
                // acts only on "4". A row with any other unmatched value shows the button and
                // ignores taps.
                holder.textAddf.setText("添加");
                holder.textAddf.setBackgroundResource(R.color.yellow2);
                holder.textAddf.setVisibility(View.VISIBLE);
            }

        }else if (type.equals("5")) {

            holder.textAddf.setVisibility(View.GONE);


        }

        // The click changes the row at once, before the server replies. It sets the applied label
        // and background and stores friendType "1" in the item, so a rebind shows the applied
        // state and a second tap does nothing.
        holder.textAddf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == "3") {
                    if (list.get(position).getFriendType().equals("4")) {
                        holder.textAddf.setText("已申请");
                        holder.textAddf.setBackgroundResource(R.drawable.bg_search_5);
                        list.get(position).setFriendType("1");
                        // The single-argument getApply sends the request with chuType "4".
                        getApply(list.get(position).getUserId());
                    }
                }
            }
        });


        holder.ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == "3") {
                    // Mode 3 opens FriendDetailActivity with userId, huanFriendId and the current
                    // friendType. Mode 5 opens the same screen without friendType.
                    context.startActivity(new Intent(context, FriendDetailActivity.class).putExtra("userId", list.get(position).getUserId()).putExtra("huanFriendId", list.get(position).getHuanFriendId()).putExtra("friendType",list.get(position).getFriendType()));
                } else if (type == "1") {
                    // The chat is single-type with an empty groupId. The target userId is the
                    // item's userId with a fixed prefix, so user "42" becomes the prefix followed
                    // by "42".
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("toImg", list.get(position).getUserImg()).putExtra("toName", list.get(position).getUserName()).putExtra("groupId", "").putExtra("chatType", Constant.CHATTYPE_SINGLE).putExtra("userId", "fengyujob" + list.get(position).getUserId()));
                } else if (type == "5") {
                    context.startActivity(new Intent(context, FriendDetailActivity.class).putExtra("userId", list.get(position).getUserId()).putExtra("huanFriendId", list.get(position).getHuanFriendId()));
                }
            }
        });


        holder.text_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends chuType "1" for this row's user and huanFriendId.
                getApply("1", list.get(position).getUserId(), list.get(position).getHuanFriendId());


            }
        });
        holder.text_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse sends chuType "2", using the same parameters as accept.
                getApply("2", list.get(position).getUserId(), list.get(position).getHuanFriendId());


            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public class F4View extends RecyclerView.ViewHolder {
        private LinearLayout ll_friend;
        private ImageView img_fhead;
        private TextView text_friend;
        private TextView text_fPhone;
        private TextView textAddf;
        private LinearLayout llApply;
        private TextView text_agree, text_refuse;


        /**
         * Caches the row's views once per holder, including the accept and refuse pair inside
         * llApply.
         */
        public F4View(View itemView) {
            super(itemView);
            img_fhead = itemView.findViewById(R.id.img_fhead);
            textAddf = itemView.findViewById(R.id.text_addf);
            llApply = itemView.findViewById(R.id.ll_apply);
            ll_friend = itemView.findViewById(R.id.ll_friend);
            text_friend = itemView.findViewById(R.id.text_friend);
            text_fPhone = itemView.findViewById(R.id.text_fPhone);
            text_agree = itemView.findViewById(R.id.text_agree);
            text_refuse = itemView.findViewById(R.id.text_refuse);

        }
    }

    /**
     * Sends a request with chuType "4" for the given user, using the appKey and userType stored
     * under "BRIBEREL". The server message is shown once.
     */
    public void getApply(String userId) {
        // appKey and userType are read from preferences on every call, so a value stored after the
        // adapter is built is still used.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(context, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("userId", userId);
        params.put("chuType", "4");

        // The shared HttpUtil client is set up with AppConfig.APP_URL on every call, before the
        // request below is built.
        new HttpUtil.SingletonBuilder(context).baseUrl(AppConfig.APP_URL).build();

        // The post runs on an IO thread, and results come back on the main thread, where the Toast
        // in onNext must run.
        new HttpUtil.Builder(AppConfig.ApplyFriendChu).Params(params).Obpost().subscribeOn(Schedulers.io())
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
                        // A failure is only printed and logged; no toast is shown. The button
                        // label already changed by the click stays as it is.
                        Log.i("Error on", "LoginFragment");
                    }

                    public void onNext(String s) {

                        try {
                            // The reply is first mapped to UserList and its msgs shown. If the
                            // JSON does not fit that class, Gson throws JsonSyntaxException and
                            // the code below reads the raw JSON instead.
                            UserList info = new Gson().fromJson(s, UserList.class);
                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // get returns the stored value without converting it, so a status
                                // sent as the number 100 does not equal the string "100" and its
                                // msgs is still shown. Only a string "100" suppresses the toast.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(context, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e1) {
                                // A reply that is not valid JSON is printed and otherwise ignored.
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Sends a friend request action for one user and huanFriendId, with chuType from the caller
     * ("1" from the accept button, "2" from refuse). Transport, threading and reply parsing match
     * the single-argument getApply. A successful reply also broadcasts "applyRefresh".
     */
    public void getApply(String chuType,String userId,String huanFriendId ) {
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(context, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("huanFriendId", huanFriendId);
        params.put("userId", userId);
        params.put("chuType", chuType);

        // The client is configured again here, the same way as in the single-argument getApply.
        new HttpUtil.SingletonBuilder(context).baseUrl(AppConfig.APP_URL).build();

        new HttpUtil.Builder(AppConfig.ApplyFriendChu).Params(params).Obpost().subscribeOn(Schedulers.io())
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
                        // Errors are printed and logged only; no refresh broadcast is sent.
                        Log.i("Error on", "LoginFragment");
                    }

                    public void onNext(String s) {

                        try {
                            UserList info = new Gson().fromJson(s, UserList.class);
                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            // Only a parsed status of 100 sends the "applyRefresh" broadcast. The
                            // toast shows msgs even when the status is not 100.
                            if (info.getStatus() == 100) {
                                context.sendBroadcast(new Intent("applyRefresh"));
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // As in the single-argument getApply, a status sent as the number
                                // 100 does not equal the string "100", so the toast still appears.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(context, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e1) {
                                // Unparseable replies are printed, and no broadcast follows.
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


}
