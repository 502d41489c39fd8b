/*
 * Builds a horizontal, vertically centred title bar in code: a 48dp square back image and a title
 * TextView that fills the remaining width. The title is read from android:text in the layout XML.
 * Tapping the back image casts the view's context to Activity and finishes it, so the view must be
 * inflated with an Activity context.
 */
package com.caltavik.basic.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavik.basic.utils.common.UIUtils;

/**
 * 标题栏：返回按钮和标题。The title comes from android:text, and the back button finishes the
 * activity the view lives in.
 */
public class TitleLayout extends LinearLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = typedArray.getText(0);
        // The TypedArray is recycled right after its one value is read, since these arrays are
        // pooled and must be returned.
        typedArray.recycle();

        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        // 48dp converted to pixels is used both as the button's width and height and as the
        // title's balancing right margin.
        int size = UIUtils.dip2Px(context, 48);
        addView(back, new LayoutParams(size, size));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        // A right margin as wide as the back button keeps the title centred.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.rightMargin = size;
        addView(tvTitle, params);
    }
}
