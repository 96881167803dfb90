/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.4, not served): told which
 * image was tapped, by its 0-based position in the list given to Banner.setImages.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
