/*
 * Callback contract: the implementer receives the clicked View in onPhotoGraphClickListener.
 */
package com.briberel.nqkj.listener;

import android.view.View;

public interface OnPhotoGraphClickListener {
    public void onPhotoGraphClickListener(View view);
}
