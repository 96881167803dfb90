/*
 * Shows a full-screen, swipeable pager of images, opened at the index the caller passes.
 * startImagePagerActivity packs the URL list and the index into intent extras. onCreate sets the
 * layout, and initView reads the extras back, builds one ImageView per page for Glide to fill, and
 * jumps to that index. The back row finishes the activity.
 */
package com.briberel.nqkj.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片: pages through a list of image URLs, starting at the tapped one.
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by startImagePagerActivity, which writes them, and initView, which reads
     * them back.
     */
    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_POSITION = "image_position";

    /**
     * The size of the tapped thumbnail, as the caller measured it.
     */
    public static class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Opens the pager on urls at position. Each page fits its image to the screen, so the
     * thumbnail's size is not passed on.
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize) {
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type; a null urls throws here, since the copy constructor rejects null.
        context.startActivity(new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls))
                .putExtra(EXTRA_POSITION, position));
    }

    private List<String> urls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_imagepager);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        ((TextView) findViewById(R.id.text_head)).setText("查看图片");
        findViewById(R.id.ll_back).setOnClickListener(this);
        // Null when the activity was started without the extra; getCount then reports zero pages
        // and instantiateItem is never reached.
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ViewPager pager = findViewById(R.id.pager_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, exactly what instantiateItem
                // returns, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // PagerAdapter leaves adding the page to the adapter, so the view must go into the
                // container here, filling it on both axes.
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing each view the pager drops keeps only the pages near the current one in
                // the container.
                container.removeView((View) object);
            }
        });
        // Defaults to the first page when no position was passed; ViewPager clamps an index past
        // the end to the last page and a negative one to the first.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
