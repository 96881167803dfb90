/*
 * Gives each screen a status bar helper and one blocking progress dialog. onCreate makes the
 * ImmersionBar through initImmersionBar, which subclasses can override. showProgress and
 * hideProgress share one dialog that is built on first use. onDestroy hides the dialog and
 * releases the bar before the activity goes away.
 */
package com.briberel.nqkj.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of every screen: sets up the status bar and shows a progress dialog while a request runs.
 */
public class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key does not close it; only hideProgress does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        // A finishing activity can no longer show windows, so the dialog is skipped then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        // Null when an override of initImmersionBar does not set it.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
