/*
 * Screen for logging in to bind an account. onCreate inflates the layout, ButterKnife fills the
 * view fields, and initView sets the header text and routes the clicks of five views to this
 * activity's onClick. onClick finishes the screen on back, and it toggles the password field
 * between hidden and plain text.
 */
package com.briberel.nqkj.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;

public class LoginBindActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.img_canSee)
    ImageView imgCanSee;
    @BindView(R.id.text_longin)
    TextView textLongin;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_rsg)
    TextView tvRsg;

    /**
     * Tracks whether the password is shown as plain text. It starts false, matching the masked
     * field, so the first tap on the eye icon reveals the password.
     */
    private Boolean isCanSee=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loginbind);
        // Must run after setContentView because it looks views up in the inflated layout. Until it
        // runs, the @BindView fields are null and initView would throw.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar and keeps the content below it. keyboardEnable lets ImmersionBar
        // adjust the layout when the soft keyboard opens.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textLongin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRsg.setOnClickListener(this);
        imgCanSee.setOnClickListener(this);
        llBack.setOnClickListener(this);
        textHead.setText("登录绑定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_canSee:
                // Each tap flips the flag and swaps the icon. Hiding the text restores the
                // password variation combined with TYPE_CLASS_TEXT, while revealing it uses only
                // the visible-password variation.
                if (isCanSee){
                    imgCanSee.setImageResource(R.mipmap.zhenyan);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isCanSee =false;
                }else {
                    imgCanSee.setImageResource(R.mipmap.biyan);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isCanSee =true;
                }
                break;
        }
    }
}
