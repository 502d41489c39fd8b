// Stand-in for PictureSelector of PictureSelector 2.x (no registry serves it), written from the
// app's calls. Picking is done by the device's own picker (ACTION_GET_CONTENT) and previews by its
// own viewers (ACTION_VIEW).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Kept from create, to copy picked content items into the cache dir. */
    private static Context sAppContext;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        sAppContext = (activity != null ? activity : fragment.getContext()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The picker's result comes back to this fragment. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** The app opens images only, so the kind is not used. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public PictureSelector themeStyle(int themeStyle) {
        return this;
    }

    /** Opens the device's viewer on the item at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        view(Uri.fromFile(new File(media.getPath())), media.getPictureType());
    }

    /** Opens the device's video player on a file path or URL; with no path there is nothing to play. */
    public void externalPictureVideo(String path) {
        if (path != null) {
            view(toUri(path), "video/*");
        }
    }

    public void externalPictureAudio(String path) {
        view(toUri(path), "audio/*");
    }

    /**
     * The picked items of a picker result (its ClipData, else its data): a file: Uri gives its
     * path, any other is copied into the cache dir. A null intent gives none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        for (Uri uri : uris) {
            String type = resolver.getType(uri);
            String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            if (type == null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            }
            result.add(new LocalMedia(path, type == null ? "image/jpeg" : type));
        }
        return result;
    }

    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private void view(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        if (mFragment != null) {
            mFragment.startActivity(intent);
        } else {
            mActivity.startActivity(intent);
        }
    }

    /** A URL or Uri keeps its scheme; a plain path becomes a file: Uri. */
    private static Uri toUri(String path) {
        Uri uri = Uri.parse(path);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(path));
    }

    private static String copyToCache(Uri uri) {
        File copy = new File(sAppContext.getCacheDir(), "picked_" + System.nanoTime() + "_" + uri.getLastPathSegment());
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
        return copy.getAbsolutePath();
    }
}
