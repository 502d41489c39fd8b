// Stand-in for ImageLoader of Banner 1.4, written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills the ImageView of one banner page from its image (a URL, path, resource id, ...).
 */
public abstract class ImageLoader {

    /** Loads path into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

}
