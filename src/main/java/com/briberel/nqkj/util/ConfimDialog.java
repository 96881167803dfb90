/*
 * A modal dialog with a message and two tappable texts, cancel and confirm, whose labels and click
 * handlers come from the constructor. show() first displays it, then centers the window, sizes it
 * to its content and removes the decor view's padding.
 */
package com.briberel.nqkj.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.briberel.nqkj.R;

public class ConfimDialog extends Dialog {

    private TextView textCancel,textContent,textConfirm;

    public ConfimDialog(Context context,String content,String cancel, String confirm,
                        final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.layout_confirm);

        textContent = findViewById(R.id.text_content);
        textContent.setText(content);

        textCancel = findViewById(R.id.text_cancel);
        textCancel.setText(cancel);
        // The caller's listeners are attached unchanged, and nothing here calls dismiss, so
        // closing the dialog on either tap is up to those listeners.
        textCancel.setOnClickListener(cancelListener);

        textConfirm = findViewById(R.id.text_confirm);
        textConfirm.setText(confirm);
        textConfirm.setOnClickListener(confirmListener);

    }

    @Override
    public void show() {
        super.show();


        // This runs after super.show(), so every show reapplies the centering, the wrap-content
        // size and the zero padding.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);

    }


}
