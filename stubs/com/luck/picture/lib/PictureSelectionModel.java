// Stand-in for PictureSelectionModel of PictureSelector 2.x (no registry serves it), written from
// the app's calls: the options of one selection; forResult opens the device's own picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final int mMimeType;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    /** The options the device's picker has no counterpart for, kept by name. */
    private final Map<String, Object> mOptions = new HashMap<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mMimeType = mimeType;
    }

    private PictureSelectionModel keep(String option, Object value) {
        mOptions.put(option, value);
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel theme(int value) {
        return keep("theme", value);
    }

    public PictureSelectionModel maxSelectNum(int value) {
        return keep("maxSelectNum", value);
    }

    public PictureSelectionModel minSelectNum(int value) {
        return keep("minSelectNum", value);
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return keep("imageSpanCount", value);
    }

    public PictureSelectionModel previewImage(boolean value) {
        return keep("previewImage", value);
    }

    public PictureSelectionModel previewVideo(boolean value) {
        return keep("previewVideo", value);
    }

    public PictureSelectionModel enablePreviewAudio(boolean value) {
        return keep("enablePreviewAudio", value);
    }

    public PictureSelectionModel isCamera(boolean value) {
        return keep("isCamera", value);
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return keep("isZoomAnim", value);
    }

    public PictureSelectionModel enableCrop(boolean value) {
        return keep("enableCrop", value);
    }

    public PictureSelectionModel compress(boolean value) {
        return keep("compress", value);
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        return keep("synOrAsy", value);
    }

    public PictureSelectionModel hideBottomControls(boolean value) {
        return keep("hideBottomControls", value);
    }

    public PictureSelectionModel isGif(boolean value) {
        return keep("isGif", value);
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean value) {
        return keep("freeStyleCropEnabled", value);
    }

    public PictureSelectionModel circleDimmedLayer(boolean value) {
        return keep("circleDimmedLayer", value);
    }

    public PictureSelectionModel showCropFrame(boolean value) {
        return keep("showCropFrame", value);
    }

    public PictureSelectionModel showCropGrid(boolean value) {
        return keep("showCropGrid", value);
    }

    public PictureSelectionModel openClickSound(boolean value) {
        return keep("openClickSound", value);
    }

    public PictureSelectionModel minimumCompressSize(int value) {
        return keep("minimumCompressSize", value);
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return keep("glideOverride", new int[]{width, height});
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return keep("withAspectRatio", new int[]{x, y});
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return keep("selectionMedia", selected);
    }

    /** Starts the device's picker for this kind of media; the result comes back with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mMimeType == PictureMimeType.ofVideo() ? "video/*"
                : mMimeType == PictureMimeType.ofAudio() ? "audio/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == PictureConfig.MULTIPLE);
        mSelector.startForResult(intent, requestCode);
    }
}
