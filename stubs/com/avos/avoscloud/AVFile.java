/*
 * Stand-in for the LeanCloud SDK class AVFile: an in-process replacement, no network.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * A local file that save() "uploads" by copying it into the app's own storage
 * (files/avfiles/); its URL is then a file:// URI of that copy.
 */
public class AVFile implements Serializable {

    private static final String DIR_NAME = "avfiles";

    private final String mName;
    private final String mLocalPath;
    private String mUrl;

    AVFile(String name, String localPath, String url) {
        mName = name;
        mLocalPath = localPath;
        mUrl = url;
    }

    /**
     * A file to be uploaded from a local path.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath)
            throws FileNotFoundException {
        if (absoluteLocalPath == null || !new File(absoluteLocalPath).isFile()) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
        return new AVFile(name, absoluteLocalPath, null);
    }

    /**
     * Copies the file into files/avfiles/ under a unique name ending with this file's name.
     * Does nothing if already saved.
     */
    public synchronized void save() throws AVException {
        if (mUrl != null) {
            return;
        }
        Context context = AVOSCloud.getContext();
        if (context == null) {
            throw new AVException("AVOSCloud.initialize was not called");
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new AVException("Cannot create " + dir);
        }
        String name = mName == null ? "" : new File(mName).getName();
        File target = new File(dir, UUID.randomUUID().toString().replace("-", "") + "_" + name);
        try {
            copy(new File(mLocalPath), target);
        } catch (IOException e) {
            throw new AVException("Cannot save file: " + e.getMessage());
        }
        mUrl = Uri.fromFile(target).toString();
    }

    /**
     * The file:// URL of the saved copy, or null before save().
     */
    public synchronized String getUrl() {
        return mUrl;
    }

    /**
     * A separate AVFile with the same name, path and URL.
     */
    synchronized AVFile copy() {
        return new AVFile(mName, mLocalPath, mUrl);
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
