/*
 * A plain Dialog with the default theme that adds nothing.
 */
package com.briberel.nqkj.view;

import android.app.Dialog;
import android.content.Context;

public class ChooseDialog extends Dialog {


    public ChooseDialog(Context context) {
        super(context);
    }

}
