package com.caltavik.basic.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/*
 *  文件描述：界面工具类
 */
public class UIUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 获取导航栏的高度，没有时返回0
     */
    public static int getDaoHangHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 设置选项卡的左右边距，缩短指示器
     * Only tabs already added are changed, so call it after adding them.
     *
     * @param leftDip  左边距 dp
     * @param rightDip 右边距 dp
     */
    public static void setIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // In design 28.0.0 the tab views sit in the private field slidingTabIndicator, a LinearLayout.
        LinearLayout tabStrip = ReflectUtils.getPrivateParma(tabLayout, TabLayout.class, "slidingTabIndicator");
        int left = dip2Px(context, leftDip);
        int right = dip2Px(context, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
        }
    }
}
