// Stand-in for Banner of Banner 1.4, written from the app's calls.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image pager: {@link #start} shows one page per image, each an ImageView filled by the loader.
 * The pages can be counted with getAdapter().getCount().
 */
public class Banner extends ViewPager {

    private List<?> mImages = Collections.emptyList();
    private ImageLoader mImageLoader;
    private int mBannerStyle;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Images of the pages, shown by the next start(); null means none. */
    public Banner setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : images;
        return this;
    }

    /** Loader that fills each page's ImageView. */
    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** Keeps the indicator style. */
    public Banner updateBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /** Builds one ImageView page per image, has the loader fill it and shows the first page. */
    public Banner start() {
        final List<ImageView> pages = new ArrayList<>();
        for (Object image : new ArrayList<Object>(mImages)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(getContext(), image, imageView);
            pages.add(imageView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
