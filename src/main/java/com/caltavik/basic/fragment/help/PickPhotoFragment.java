/*
 * A view-less fragment that starts one of three pickers and turns its activity result into a path
 * emitted on an RxJava subject. Each pick method first replaces mPublishSubject, and
 * onActivityResult uses the request code to choose how the path is produced. Album results are
 * read from PictureSelector, camera photos are the returned bitmap written to a cache jpg, and
 * videos use the path chosen when recording started. Results other than RESULT_OK emit nothing,
 * and no code path completes the subject.
 */
package com.caltavik.basic.fragment.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltavik.basic.utils.common.CameraUtils;
import com.caltavik.basic.utils.common.VideoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks one photo from the album, takes a photo or records a video, and emits the local file path.
 * A cancelled pick emits nothing.
 */
public class PickPhotoFragment extends Fragment {
    /**
     * These three codes let onActivityResult tell which picker returned.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_PHOTO = 2;
    private static final int REQUEST_VIDEO = 3;
    /**
     * A new subject per pick, so an earlier pick's subscriber never gets this one's path.
     */
    private PublishSubject<String> mPublishSubject;
    /**
     * The file the camera records the video into.
     */
    private String mVideoPath;

    /**
     * The fragment already in the manager, else a new one added to it.
     */
    public static PickPhotoFragment getInstance(FragmentManager fragmentManager) {
        PickPhotoFragment fragment = (PickPhotoFragment) fragmentManager
                .findFragmentByTag(PickPhotoFragment.class.getName());
        if (fragment == null) {
            fragment = new PickPhotoFragment();
            HelpFragmentUtils.init(fragmentManager, fragment);
        }
        return fragment;
    }

    /**
     * 从相册选取一张图片
     */
    public Observable<String> pickPhotoFromAlbum() {
        mPublishSubject = PublishSubject.create();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(REQUEST_ALBUM);
        return mPublishSubject;
    }

    /**
     * 拍照，得到的是相机返回的缩略图，保存为缓存目录里的jpg
     */
    public Observable<String> pickPhotoFromCamera() {
        mPublishSubject = PublishSubject.create();
        startActivityForResult(CameraUtils.takePhotointent(), REQUEST_PHOTO);
        return mPublishSubject;
    }

    /**
     * 摄像
     */
    public Observable<String> pickVideoFromCamera() {
        mPublishSubject = PublishSubject.create();
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared by the app. The returned path is kept because onActivityResult emits it when
        // recording succeeds.
        mVideoPath = VideoUtils.takeFromCamera(this, REQUEST_VIDEO, getContext().getPackageName() + ".fileprovider");
        return mPublishSubject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns before emitting, so subscribers keep waiting.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
                // The selector runs in single mode with at most one pick, so the first result is
                // the chosen image.
                mPublishSubject.onNext(PictureSelector.obtainMultipleResult(data).get(0).getPath());
                break;
            case REQUEST_PHOTO:
                try {
                    mPublishSubject.onNext(saveJpeg(CameraUtils.takePhotoSucess(data)));
                } catch (IOException e) {
                    // A failed write ends this pick's subject with the IOException instead of a
                    // path.
                    mPublishSubject.onError(e);
                }
                break;
            case REQUEST_VIDEO:
                mPublishSubject.onNext(mVideoPath);
                break;
        }
    }

    /**
     * 把图片保存到缓存目录，返回文件路径
     */
    private String saveJpeg(Bitmap bitmap) throws IOException {
        // The name comes from the current time in milliseconds, so photos taken at different
        // moments get distinct files in the cache directory.
        File file = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. try-with-resources closes the stream even
            // if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
