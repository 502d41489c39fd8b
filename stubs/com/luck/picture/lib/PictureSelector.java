// Stand-in for PictureSelector of PictureSelector 2.x, written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point bound to an activity or support fragment. Picking is delegated to the device's own
 * picker (ACTION_GET_CONTENT) and previews to the device's viewers (ACTION_VIEW).
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    /** Folder under the cache dir that holds copies of picked content: items. */
    private static final String CACHE_FOLDER = "picture_selector";
    /** Fallback extension to MIME type table, used when MimeTypeMap does not know the extension. */
    private static final Map<String, String> KNOWN_TYPES = new HashMap<>();

    static {
        KNOWN_TYPES.put("jpg", "image/jpeg");
        KNOWN_TYPES.put("jpeg", "image/jpeg");
        KNOWN_TYPES.put("png", "image/png");
        KNOWN_TYPES.put("gif", "image/gif");
        KNOWN_TYPES.put("webp", "image/webp");
        KNOWN_TYPES.put("bmp", "image/bmp");
        KNOWN_TYPES.put("heic", "image/heic");
        KNOWN_TYPES.put("heif", "image/heif");
        KNOWN_TYPES.put("mp4", "video/mp4");
        KNOWN_TYPES.put("3gp", "video/3gpp");
        KNOWN_TYPES.put("webm", "video/webm");
        KNOWN_TYPES.put("mkv", "video/x-matroska");
        KNOWN_TYPES.put("avi", "video/x-msvideo");
        KNOWN_TYPES.put("mov", "video/quicktime");
        KNOWN_TYPES.put("mp3", "audio/mpeg");
        KNOWN_TYPES.put("m4a", "audio/mp4");
        KNOWN_TYPES.put("aac", "audio/aac");
        KNOWN_TYPES.put("wav", "audio/x-wav");
        KNOWN_TYPES.put("ogg", "audio/ogg");
        KNOWN_TYPES.put("amr", "audio/amr");
    }

    /** Application context kept from the last create call, used by obtainMultipleResult. */
    private static Context sAppContext;

    private final Activity mActivity;
    private final Fragment mFragment;
    private int mThemeStyle;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /** Selector whose pickers and viewers are started from this activity. */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** Selector whose picker is started from this fragment, so the result comes back to it. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** Starts a selection of the given media kind (PictureMimeType.ofImage() etc.). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** Keeps the preview theme and returns this selector for openExternalPreview. */
    public PictureSelector themeStyle(int themeStyle) {
        mThemeStyle = themeStyle;
        return this;
    }

    /** Opens the device's viewer on the item at position, typed with its picture type. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        if (media == null || media.getPath() == null) {
            return;
        }
        String type = media.getPictureType() != null ? media.getPictureType() : "image/*";
        startViewer(media.getPath(), type);
    }

    /** Opens the device's video player on a file path or URL. */
    public void externalPictureVideo(String path) {
        if (path != null) {
            startViewer(path, "video/*");
        }
    }

    /** Opens the device's audio player on a file path or URL. */
    public void externalPictureAudio(String path) {
        if (path != null) {
            startViewer(path, "audio/*");
        }
    }

    /**
     * Turns a picker result into media items: every ClipData item, else getData(). file: Uris
     * give their path; other Uris (content:) are copied into the cache dir and the copy is used.
     * Items that cannot be read are left out; a null intent gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = appContext();
        for (Uri uri : uris) {
            LocalMedia media = toLocalMedia(context, uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    /** Starts an intent for a result from the fragment if there is one, else the activity. */
    void startForResult(Intent intent, int requestCode) {
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity handles " + intent, e);
        }
    }

    private void startViewer(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(toUri(path), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (mFragment != null) {
                mFragment.startActivity(intent);
            } else {
                mActivity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity handles " + intent, e);
        }
    }

    /** A Uri for a URL or Uri string (has a scheme) or a plain file path. */
    private static Uri toUri(String path) {
        Uri parsed = Uri.parse(path);
        if (parsed.getScheme() != null) {
            return parsed;
        }
        return Uri.fromFile(new File(path));
    }

    /** The kept application context, else the running application (looked up reflectively). */
    private static Context appContext() {
        if (sAppContext != null) {
            return sAppContext;
        }
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                sAppContext = (Context) application;
            }
        } catch (Exception e) {
            Log.w(TAG, "No application context", e);
        }
        return sAppContext;
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            return new LocalMedia(path, guessType(path));
        }
        if (context == null) {
            Log.w(TAG, "No context to read " + uri);
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String resolverType = null;
        try {
            resolverType = resolver.getType(uri);
        } catch (RuntimeException e) {
            // No provider answers for the type; it is guessed from the name instead.
        }
        File copy = copyToCache(context, uri, displayName(resolver, uri), resolverType);
        if (copy == null) {
            return null;
        }
        String type = resolverType != null ? resolverType : guessType(copy.getPath());
        return new LocalMedia(copy.getAbsolutePath(), type);
    }

    /** The provider's display name of the item, else the Uri's last path segment. */
    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // No provider answers the query; the Uri itself names the file.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    /** Copies the item into a new file under cacheDir/picture_selector; null if unreadable. */
    private static File copyToCache(Context context, Uri uri, String name, String mimeType) {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
            return null;
        }
        String base = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty() || base.startsWith(".")) {
            base = "picked" + base;
        }
        if (extensionOf(base).isEmpty() && mimeType != null) {
            String extension = extensionForType(mimeType);
            if (extension != null) {
                base = base + "." + extension;
            }
        }
        File target = uniqueFile(dir, base);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot copy " + uri, e);
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** dir/name, or dir/stem_N.ext for the first N that is not taken yet. */
    private static File uniqueFile(File dir, String name) {
        File file = new File(dir, name);
        String extension = extensionOf(name);
        String stem = extension.isEmpty()
                ? name : name.substring(0, name.length() - extension.length() - 1);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, stem + "_" + n + (extension.isEmpty() ? "" : "." + extension));
        }
        return file;
    }

    /** MIME type from the file extension, else "image/jpeg". */
    private static String guessType(String path) {
        String extension = extensionOf(path).toLowerCase(Locale.ROOT);
        if (!extension.isEmpty()) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type == null) {
                type = KNOWN_TYPES.get(extension);
            }
            if (type != null) {
                return type;
            }
        }
        return "image/jpeg";
    }

    private static String extensionForType(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null) {
            return extension;
        }
        for (Map.Entry<String, String> entry : KNOWN_TYPES.entrySet()) {
            if (entry.getValue().equals(mimeType)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Text after the last dot of the file name, or "" if none. */
    private static String extensionOf(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash + 1 && dot < path.length() - 1 ? path.substring(dot + 1) : "";
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing left to do with a stream that fails to close.
            }
        }
    }
}
