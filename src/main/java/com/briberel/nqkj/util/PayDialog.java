/*
 * A pay dialog with two modes chosen by the type argument. In type 1 it shows a hint and the
 * ll_jia input area and hides the amount text. Any other type hides ll_jia and asks the server for
 * the amount owed for jobId, which shows up later in text_money. The caller gets cancel and
 * confirm taps through its own listeners and reads the entered amount through getShangMoney.
 */
package com.briberel.nqkj.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.AsstureEntity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDialog extends Dialog {

    private TextView textCancel, textContent, textConfirm;
    private EditText edit_shang;
    /**
     * getShangMoney overwrites this field from edit_shang on every call.
     */
    private String ShangMoney;
    private TextView text_money;
    private Context context;
    private LinearLayout ll_jia;

    public PayDialog(Context context, int type, String jobId, final View.OnClickListener cancelListener,
                     final View.OnClickListener confirmListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.layout_pay);
        // This must be stored before toAssure runs below, because that method reads preferences
        // and shows toasts through this context.
        this.context = context;
        textContent = findViewById(R.id.text_content);
        text_money = findViewById(R.id.text_money);
        ll_jia = findViewById(R.id.ll_jia);
        // Only the value 1 selects the add-amount mode, and every other int, including 0, selects
        // the fetch-amount mode.
        if (type == 1) {
            textContent.setText("注:加赏金可让您的职位更畅销");
            text_money.setVisibility(View.GONE);
        } else {
            ll_jia.setVisibility(View.GONE);
            textContent.setText("转担保需要支付");
            // The request is started from inside the constructor. Its reply comes back later on
            // the main thread and touches only text_money, which is already assigned above.
            toAssure(jobId);
        }


        textCancel = findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(cancelListener);

        textConfirm = findViewById(R.id.text_confirm);
        textConfirm.setOnClickListener(confirmListener);
        edit_shang = findViewById(R.id.edit_shang);

    }

    @Override
    public void show() {
        super.show();


        // The window is centered and sized to its content after super.show(), the same as in
        // ConfimDialog.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);

    }

    /**
     * Returns the field's current raw text, so an empty field gives "". The value is not checked
     * to be a number.
     */
    public String getShangMoney() {
        ShangMoney = edit_shang.getText().toString();
        return ShangMoney;
    }

    /**
     * Posts appKey, read from the "BRIBEREL" preferences, together with jobId. On status 100 the
     * amount is shown with a ￥ prefix; any other status shows msgs as a toast.
     */
    public void toAssure(String jobId) {
        String appkey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appkey);
        map.put("jobId", jobId);
        // The shared HttpUtil is set up with the base URL before each request is built against
        // AppConfig.ToAssureMoney.
        new HttpUtil.SingletonBuilder(context)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // onNext can update the view and show toasts.
        new HttpUtil.Builder(AppConfig.ToAssureMoney)
                .Params(map)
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

                        // Errors are only printed and logged. text_money keeps its previous text,
                        // and no toast is shown.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");

                    }


                    @Override
                    public void onNext(String s) {
                        try {
                            AsstureEntity info = new Gson().fromJson(s, AsstureEntity.class);
                            // A status of exactly 100 means success. For example, status 100 with
                            // an assure money of 50 shows "￥50".
                            if (info.getStatus() != 100) {
                                Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                text_money.setText("￥" + info.getDatas().getToAssureMoney().getAssureMoney());
                            }

                        } catch (JsonSyntaxException exception) {

                            // 实体解析失败时按原始JSON读取状态和提示
                            JSONObject object;
                            try {
                                object = new JSONObject(s);

                                // get returns the parsed value as it is, so this equals check
                                // matches only a status that is the JSON string "100". A missing
                                // status or msgs key throws a JSONException, which is only
                                // printed.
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
     * The value set here is replaced on the next getShangMoney call, which rereads edit_shang.
     */
    public void setShangMoney(String shangMoney) {
        ShangMoney = shangMoney;
    }
}
