/*
 * Starts the system video recorder from a Fragment, writing into a new empty .mp4 file under the
 * lite_mobile folder on external storage, and returns that file's path so the caller can find the
 * recording in onActivityResult.
 */
package com.caltavik.basic.utils.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/*
 *  文件描述：摄像
 */

public class VideoUtils {
    /**
     * 启动手机摄像头
     */
    public static String takeFromCamera(Fragment context, int requestCode, String authority) {
        // Names the file with the current time in milliseconds, so each call gets a new file.
        String mNewVideoName = System.currentTimeMillis() + ".mp4";
        File mVideoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lite_mobile/", mNewVideoName);
        // 视频存放目录
        File out_path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lite_mobile/");
        /**
         * 文件夹不存在
         */
        try {
            // Deletes any file with the same name and creates the folder before creating the empty
            // output file; an IOException is only printed and the camera is still launched.
            if (mVideoFile.exists()) {
                mVideoFile.delete();
            }
            if (!out_path.exists()) {
                out_path.mkdirs();
            }
            mVideoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 调用系统的摄像头的一个意图
        Uri imageUri;

        // From Android N on, file URIs passed to another app throw FileUriExposedException, so a
        // content URI is made through FileProvider; authority must match a provider declared in
        // the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(context.getContext(), authority, mVideoFile);
        } else {
            imageUri = Uri.fromFile(mVideoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // A quality of 0 requests low-quality video.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        context.startActivityForResult(intent, requestCode);
        return mVideoFile.getAbsolutePath();
    }
}
