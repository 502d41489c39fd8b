/*
 * Creates five star images, wires each one's click to setStar with its 1-based number, and starts
 * at 0. setStar stores the exact float but lights only Math.round(star) stars.
 */
package com.caltavik.my_rating_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 五颗星的评分条。A tap on a star sets the value to that star's number.
 */
public class MyRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float mStarStep = 0;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each listener keeps its own star number.
            final int star = i + 1;
            ImageView ivStar = new ImageView(context);
            ivStar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(star);
                }
            });
            addView(ivStar);
        }
        // Called only after all five children are added, because setStar casts and updates each of
        // them.
        setStar(0);
    }

    /**
     * 设置星级，显示时四舍五入到整颗星
     */
    public void setStar(float star) {
        mStarStep = star;
        // Example: 2.5 rounds to 3 and lights the first three stars, while 2.4 lights two.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(star)
                    ? android.R.drawable.btn_star_big_on
                    : android.R.drawable.btn_star_big_off);
        }
    }

    /**
     * 获取星级，没有设置时为0
     */
    public float getStarStep() {
        return mStarStep;
    }
}
