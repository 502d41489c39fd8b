/*
 * A read-only wrapper over a LeanCloud Banner object that exposes its image file; it can only be
 * built around an existing AVObject.
 */
package com.torleren.dream_stage.model.leancloud_object;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

public class BannerModel extends LeacloudObject {
    public static final String AV_NAME = "Banner";
    private static final String IMG = "img";

    public BannerModel(AVObject bannerObject) {
        super(bannerObject);
    }

    public AVFile getImg() {
        return mObject.getAVFile(IMG);
    }
}
