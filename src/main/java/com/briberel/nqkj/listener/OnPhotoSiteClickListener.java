/*
 * Callback contract: the implementer receives the clicked View in onPhotoSiteClick.
 */
package com.briberel.nqkj.listener;

import android.view.View;

public interface OnPhotoSiteClickListener {
    public void onPhotoSiteClick(View view);
}
