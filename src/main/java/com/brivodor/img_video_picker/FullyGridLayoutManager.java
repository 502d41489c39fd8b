/*
 * Passes span count, orientation and the reverse flag straight to GridLayoutManager and adds no
 * layout behaviour of its own.
 */
package com.brivodor.img_video_picker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for the picked-image grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
