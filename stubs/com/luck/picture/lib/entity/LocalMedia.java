// Stand-in for LocalMedia of PictureSelector 2.x (no registry serves it), written from the app's
// calls: one picked item, a readable local file path and its MIME type (e.g. "image/jpeg").
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mPath;
    private final String mPictureType;

    public LocalMedia(String path, String pictureType) {
        mPath = path;
        mPictureType = pictureType;
    }

    public String getPath() {
        return mPath;
    }

    public String getPictureType() {
        return mPictureType;
    }
}
