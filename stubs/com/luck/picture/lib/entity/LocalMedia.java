// Stand-in for LocalMedia of PictureSelector 2.x, written from the app's calls.
package com.luck.picture.lib.entity;

/**
 * One picked media item: a readable local file path and its MIME type (e.g. "image/jpeg").
 */
public class LocalMedia {

    private String path;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** Local file path of the item. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** MIME type of the item, e.g. "image/png" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", pictureType=" + pictureType + "}";
    }
}
