/*
 * Uploads local image or video files to AVFile storage, records the resulting URLs on the current
 * user, and reads or prunes those URL lists. The photo methods pick one of four lists by the
 * photoType string, change the list the User getter returns, pass it back through the matching
 * setter, and then save the underlying AVUser. The upload and delete methods make blocking save
 * calls, so they are marked for worker threads and must be kept off the main thread.
 */
package com.torleren.dream_stage.presenter;

import android.support.annotation.WorkerThread;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.caltavik.basic.base.BasePresenter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UserPhotoPresenter extends BasePresenter {


    /**
     * The user save runs only after file.save() returns, so a failed upload throws before the user
     * record is touched. The remote name is fixed, so the returned URL is what identifies the
     * stored file.
     */
    @WorkerThread
    public static String uploadVideoInWorkerThread(String path) throws AVException, FileNotFoundException {

        AVFile file = AVFile.withAbsoluteLocalPath("LeanCloud.mp4", path);
        file.save();

        AVUser avUser = AVUser.getCurrentUser();
        User user = new User(avUser);
        String url = file.getUrl();
        user.setVideo(url);
        user.getAVUser().save();

        return url;


    }

    /**
     * 上传图片和存放图片地址
     *
     * @param paths     需要上传的图片地址
     * @param photoType 照片类型
     * @return 上传好的图片在leancloud上的地址
     */
    @WorkerThread
    public static List<String> uploadImgInWorkerThread(List<String> paths, String photoType) throws FileNotFoundException, AVException {
        // URLs are collected in the same order as paths. With an empty paths list nothing is
        // uploaded, but the user is still saved.
        List<String> resultPaths = new ArrayList<>();

        //1、上传图片
        for (String path : paths) {

            // Files are saved one at a time. If one save throws, the earlier files stay uploaded
            // while the user's lists keep their old contents.
            AVFile file = AVFile.withAbsoluteLocalPath("LeanCloud.jpg", path);
            file.save();
            resultPaths.add(file.getUrl());

        }

        User user = User.getCurrentUser();

        //2、保存地址
        switch (photoType) {
            case "photoWithoutMakeup"://素颜照

                List<String> photoWithoutMakeup = user.getPhotoWithoutMakeup();
                // addAll appends, so the same file uploaded twice gives two entries. For example,
                // [a] plus uploads u1 and u2 becomes [a, u1, u2].
                photoWithoutMakeup.addAll(resultPaths);

                user.setPhotoWithoutMakeup(photoWithoutMakeup);


                break;
            case "photoWithMakeup"://化妆照

                List<String> photoWithMakeup = user.getPhotoWithMakeup();
                photoWithMakeup.addAll(resultPaths);

                user.setPhotoWithMakeup(photoWithMakeup);

                break;
            case "photoFull"://全身照
                List<String> photoFull = user.getPhotoFull();
                photoFull.addAll(resultPaths);

                user.setPhotoFull(photoFull);

                break;
            case "photoMocha":
                List<String> photoMocha = user.getPhotoMocha();
                photoMocha.addAll(resultPaths);

                user.setPhotoMocha(photoMocha);

                break;
        }
        user.getAVUser().save();
        return resultPaths;
    }


    @WorkerThread
    public static void deleteImgInWorkerThread(List<String> paths, String photoType) throws AVException {

        User user = User.getCurrentUser();
        // removeAll drops every occurrence of each given URL, so [a, b, a] minus [a] leaves [b].
        // URLs not in the list are ignored, and no stored file is deleted here.
        switch (photoType) {
            case "photoWithoutMakeup"://素颜照

                List<String> photoWithoutMakeup = user.getPhotoWithoutMakeup();
                photoWithoutMakeup.removeAll(paths);

                user.setPhotoWithoutMakeup(photoWithoutMakeup);

                break;
            case "photoWithMakeup"://化妆照

                List<String> photoWithMakeup = user.getPhotoWithMakeup();
                photoWithMakeup.removeAll(paths);

                user.setPhotoWithMakeup(photoWithMakeup);

                break;
            case "photoFull"://全身照

                List<String> photoFull = user.getPhotoFull();
                photoFull.removeAll(paths);

                user.setPhotoFull(photoFull);

                break;
            case "photoMocha":

                List<String> photoMocha = user.getPhotoMocha();
                photoMocha.removeAll(paths);

                user.setPhotoMocha(photoMocha);

                break;
        }

        user.getAVUser().save();


    }

    /**
     * Returns null when photoType matches none of the four names. Unlike the other methods, it
     * makes no save call.
     */
    public static List<String> getImg(String photoType) {

        User user = User.getCurrentUser();
        List<String> result = null;
        switch (photoType) {
            case "photoWithoutMakeup"://素颜照

                result = user.getPhotoWithoutMakeup();

                break;
            case "photoWithMakeup"://化妆照

                result = user.getPhotoWithMakeup();

                break;
            case "photoFull"://全身照

                result = user.getPhotoFull();

                break;
            case "photoMocha":

                result = user.getPhotoMocha();

                break;
        }

        return result;

    }


}
