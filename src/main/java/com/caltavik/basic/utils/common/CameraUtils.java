/*
 * Launches the system camera for a result and turns the returned Intent into a Bitmap. takePhoto
 * or takePhotointent starts the capture; takePhotoSucess then reads the small "data" extra, while
 * getPhotoSucess loads the full image from the Intent's content URI.
 */
package com.caltavik.basic.utils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;

/*
 *  文件描述：照相
 */

public class CameraUtils {

    /**
     * 打开照相机拍照
     */
    public static void takePhoto(int requestCode, Activity context) {
        Intent i = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        context.startActivityForResult(i, requestCode);
    }

    public static Intent takePhotointent() {
        Intent i = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        return i;
    }

    public static Bitmap takePhotoSucess(Intent data) {
        // data and its extras must be non-null, or this throws; the "data" extra holds only a
        // thumbnail Bitmap.
        Bundle extras = data.getExtras();
        Bitmap bitmap = (Bitmap) extras.get("data");
        return bitmap;
    }

    public static Bitmap getPhotoSucess(Intent data, Activity context) {
        ContentResolver resolver = context.getContentResolver();
        Bitmap bitmap = null;
        // Returns null when data is null or the image cannot be read; the URI is resolved through
        // the activity's ContentResolver.
        if(data != null){
            Uri originalUri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
