// Stand-in for PictureMimeType of PictureSelector 2.x, written from the app's calls.
package com.luck.picture.lib.config;

/**
 * Media kinds as ints: 1 image, 2 video, 3 audio.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Media kind for images. */
    public static int ofImage() {
        return 1;
    }

    /** Media kind for videos. */
    public static int ofVideo() {
        return 2;
    }

    /** Media kind for audio. */
    public static int ofAudio() {
        return 3;
    }

    /** Media kind of a MIME type: 2 for "video...", 3 for "audio...", otherwise 1. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return ofVideo();
            }
            if (pictureType.startsWith("audio")) {
                return ofAudio();
            }
        }
        return ofImage();
    }
}
