/*
 * Fragment that inflates its layout, binds two views with ButterKnife, titles the bar and hides
 * the back arrow. The Unbinder from onCreateView is kept so that onDestroyView can release the
 * bound views.
 */
package com.briberel.nqkj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briberel.nqkj.R;

/**
 * 公司企业端 消息界面: the company host's fourth tab, a title bar only.
 */
public class Cfragment4 extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from XML are not applied against the
        // container.
        View view = inflater.inflate(R.layout.layout_cfragment4, null, false);
        // Binding must come after inflation and before the fields are used; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        textHead.setText("消息");
        // A tab has nothing to go back to.
        imgBack.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the views are released only once the fragment's view is destroyed.
        unbinder.unbind();
    }
}
