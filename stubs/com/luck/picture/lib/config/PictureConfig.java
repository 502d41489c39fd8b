// Stand-in for PictureConfig of PictureSelector 2.x, written from the app's calls.
package com.luck.picture.lib.config;

/**
 * Selection modes passed to PictureSelectionModel.selectionMode.
 */
public final class PictureConfig {

    /** Pick one item. */
    public static final int SINGLE = 1;
    /** Pick several items. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
