/*
 * A filter popup with two single-choice groups: a sex code of 0, 1 or 2 and the idstudent code.
 * Tapping an option stores its code as a string and repaints its group so only the chosen option
 * has the bg_gold_5 background. Confirm sends the "changeSex" broadcast with both codes and the
 * constructor's type, then dismisses the popup. Reset sets both codes back to "0".
 */
package com.briberel.nqkj.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briberel.nqkj.R;

public class SecondChooseView extends PopupWindow implements View.OnClickListener  {
    /**
     * The sex code matches the ints that setSex takes: 0 for text_all, 1 for text_boy and 2 for
     * text_girl.
     */
    private String sex = "0";
    private String idstudent="0";// （0：不限;1:学生;2:非学生）
    private TextView text_all,text_boy,text_confirm,text_girl,text_idAll,text_idStu,text_idnoStu,text_reset;
    private LinearLayout ll_bg;
    /**
     * type is used only as the int "type" extra of the confirm broadcast.
     */
    public SecondChooseView(final Activity context, final int type) {

        View conentView = LayoutInflater.from(context).inflate(R.layout.view_screen, null);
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

        TextView reset = conentView.findViewById(R.id.text_reset);
        final TextView confirm = conentView.findViewById(R.id.text_confirm);
        // A View holds one click listener, so this empty listener is replaced at the end of the
        // constructor by this class's onClick, which does the actual reset.
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent through Context.sendBroadcast with sex and idstudent as String extras and
                // type as an int.
                context.sendBroadcast(new Intent("changeSex").putExtra("sex",sex).putExtra("type",type).putExtra("idstudent",idstudent));
                //返回值到activity
                dismiss();
            }
        });
        text_all=conentView.findViewById(R.id.text_all);
        text_boy=conentView.findViewById(R.id.text_boy);
        // text_confirm is the same view as confirm. It never gets this class as its listener, so
        // the broadcast listener above stays in place.
        text_confirm=conentView.findViewById(R.id.text_confirm);
        text_girl=conentView.findViewById(R.id.text_girl);
        text_idAll=conentView.findViewById(R.id.text_idAll);
        text_idStu=conentView.findViewById(R.id.text_idStu);
        text_idnoStu=conentView.findViewById(R.id.text_idnoStu);
        text_reset=conentView.findViewById(R.id.text_reset);
        ll_bg=conentView.findViewById(R.id.ll_bg);

         // Nothing here calls setSex or setuserID at construction, so the starting highlight comes
         // from the layout file alone.
         text_all.setOnClickListener(this);
          text_boy.setOnClickListener(this);
         text_girl.setOnClickListener(this);
        text_idAll.setOnClickListener(this);
        text_idStu.setOnClickListener(this);
         text_idnoStu.setOnClickListener(this);
        text_reset.setOnClickListener(this);
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case stores the string code first and then repaints only its own group. Reset does
        // both groups.
        switch (v.getId()) {
            case R.id.text_all:
                sex="0";
                setSex(0);
                break;
            case R.id.text_boy:
                sex="1";
                setSex(1);
                break;
            case R.id.text_girl:
                sex="2";
                setSex(2);
                break;
            case R.id.text_idAll:
                idstudent="0";
                setuserID(0);
                break;
            case R.id.text_idStu:
                idstudent="1";
                setuserID(1);
                break;
            case R.id.text_idnoStu:
                idstudent="2";
                setuserID(2);
                break;
            case R.id.text_reset:
                idstudent="0";
                sex="0";
                setSex(0);
                setuserID(0);
                break;
        }
    }
    /**
     * Three separate switches each make one option gold only when the code matches and bg_find_5
     * otherwise. For example, setSex(1) gives text_boy gold and the other two bg_find_5, while an
     * unknown value such as 3 leaves all three bg_find_5.
     */
    public void  setSex(int sex){
        switch (sex){
            case 0:
                text_all.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_all.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }
        switch (sex){
            case 1:
                text_boy.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_boy.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }
        switch (sex){
            case 2:
                text_girl.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_girl.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }

    }

    /**
     * This overload changes only the code and does not repaint, so the highlight can differ from
     * the code until the next tap.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdstudent() {
        return idstudent;
    }

    /**
     * This stores the code without repainting the identity group.
     */
    public void setIdstudent(String idstudent) {
        this.idstudent = idstudent;
    }

    /**
     * Same one-of-three rule for text_idAll, text_idStu and text_idnoStu, by the idstudent code.
     */
    public void  setuserID(int identity){
        switch (identity){
            case 0:
                text_idAll.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_idAll.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }
        switch (identity){
            case 1:
                text_idStu.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_idStu.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }
        switch (identity){
            case 2:
                text_idnoStu.setBackgroundResource(R.drawable.bg_gold_5);
                break;
            default:
                text_idnoStu.setBackgroundResource(R.drawable.bg_find_5);
                break;
        }

    }
    /**
     * Returns the current sex code string, "0" unless it has been changed.
     */
    public String getSex() {
        return sex;
    }

}
