/*
 * Stand-in for com.sensetime.sample.common.idcard.IdCardActivity (SenseTime ID-card sample: a
 * camera and card reader, never published). The user types the fields of the side asked for
 * (extra_scan_side 1 front, 2 back); the fields whose bit is set in extra_key_require (front
 * 0x3F: name, sex, nation, birthday, address, number; back 0xC0: authority, time limit) must be
 * filled. "确定" returns RESULT_OK with the fields as String extras and the path of a placeholder
 * card picture written to the cache folder; "取消" or Back returns RESULT_CANCELED. Each EditText
 * has the extra it fills as tag and content description; the buttons are tagged "confirm" and
 * "cancel".
 */
package com.sensetime.sample.common.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdCardActivity extends Activity {

    private static final String[] KEYS = {"extra_name", "extra_sex", "extra_nation", "extra_birthday",
            "extra_address", "extra_number", "extra_authority", "extra_timelimit"};
    private static final String[] LABELS = {"姓名", "性别", "民族", "出生", "住址", "公民身份号码", "签发机关", "有效期限"};

    private final EditText[] inputs = new EditText[KEYS.length];
    private boolean back;
    private int first;
    private int last;
    private int required;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = getIntent().getIntExtra("extra_scan_side", 1) == 2;
        first = back ? 6 : 0;
        last = back ? 8 : 6;
        int sideMask = 0;
        for (int i = first; i < last; i++) {
            sideMask |= 1 << i;
        }
        required = getIntent().getIntExtra("extra_key_require", sideMask) & sideMask;

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(back ? "身份证反面" : "身份证正面");
        title.setTextSize(18);
        form.addView(title);
        for (int i = first; i < last; i++) {
            TextView label = new TextView(this);
            label.setText(LABELS[i]);
            form.addView(label);
            EditText input = new EditText(this);
            input.setHint(LABELS[i]);
            input.setTag(KEYS[i]);
            input.setContentDescription(KEYS[i]);
            input.setSingleLine(true);
            inputs[i] = input;
            form.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setTag("confirm");
        confirm.setContentDescription("confirm");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        form.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setTag("cancel");
        cancel.setContentDescription("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        form.addView(cancel);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void confirm() {
        boolean missing = false;
        for (int i = first; i < last; i++) {
            if ((required & (1 << i)) != 0 && inputs[i].getText().toString().trim().isEmpty()) {
                inputs[i].setError("请填写" + LABELS[i]);
                missing = true;
            }
        }
        if (missing) {
            return;
        }
        Intent data = new Intent();
        for (int i = first; i < last; i++) {
            data.putExtra(KEYS[i], inputs[i].getText().toString().trim());
        }
        String image = writeCardImage();
        if (image != null) {
            data.putExtra(back ? "extra_back_result_image" : "extra_front_result_image", image);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** Writes a plain card-sized picture standing in for the photo; returns its path, or null. */
    private String writeCardImage() {
        Bitmap card = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        card.eraseColor(back ? Color.rgb(205, 225, 240) : Color.rgb(235, 240, 250));
        File file = new File(getCacheDir(), back ? "idcard_back.jpg" : "idcard_front.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            card.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
