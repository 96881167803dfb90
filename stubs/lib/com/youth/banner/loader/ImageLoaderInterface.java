/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (Banner 1.4, not served): makes the
 * view for one banner page and shows an image (a URL, resource, file...) in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
