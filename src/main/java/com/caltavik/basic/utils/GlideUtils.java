/*
 * Builds Glide RequestOptions for common image looks: a cached circle crop, rounded corners, both
 * together, or a placeholder added to existing options; callers pass the result to a Glide load
 * request.
 */
package com.caltavik.basic.utils;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 文件描述：glide 工具类
 */
public class GlideUtils {
    public static RequestOptions circleCrop() {
        RequestOptions options = new RequestOptions()
                .circleCrop()//表示圆形
                .diskCacheStrategy(DiskCacheStrategy.ALL);//表示全部缓存

        return options;
    }

    /**
     * rotate is passed to RoundedCorners as the corner radius in pixels.
     */
    public static RequestOptions roundedCorners(int rotate) {
        RoundedCorners roundedCorners = new RoundedCorners(rotate);
//通过RequestOptions可以扩展功能,

        RequestOptions options = new RequestOptions();
        options.transforms(roundedCorners);
        return options;

    }

    public static RequestOptions circleCropAndRoundedCorners(int rotate) {
        RequestOptions options = new RequestOptions();
        // Transformations run in the given order, so the image is first cropped to a circle and
        // then its corners are rounded.
        options.transforms(new CircleCrop(), new RoundedCorners(rotate));
        return options;
    }


    public static RequestOptions placeHolder(RequestOptions options, @DrawableRes int placeHolder) {
        // A null options argument gets a fresh RequestOptions, so this can start a chain or extend
        // one; the options variable is what is returned.
        if (options == null) {
            options = new RequestOptions();
        }
        options.placeholder(placeHolder);//占位图
        return options;
    }
}
