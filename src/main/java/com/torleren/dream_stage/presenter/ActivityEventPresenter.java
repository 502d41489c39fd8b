/*
 * Builds cold RxJava observables that read and write "Activity" records on the LeanCloud backend:
 * publishing a new event, listing events by status, by current leader, by recommendation or by
 * pending leader evaluation, and closing applications. Each observable runs its blocking LeanCloud
 * calls on the io scheduler and delivers results on the Android main thread, and nothing happens
 * until something subscribes. The query methods emit one list and do not call onComplete, while
 * the write methods only call onComplete. An exception thrown by a blocking call reaches the
 * subscriber's onError.
 */
package com.torleren.dream_stage.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.Recommend;
import com.luck.picture.lib.entity.LocalMedia;
import com.caltavik.basic.base.BasePresenter;
import com.caltavik.basic.utils.common.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityEventPresenter extends BasePresenter {
    /**
     * Uploads all images first and only then saves the event, so a failed upload leaves no event
     * behind. The same reward fills both the minimum and the maximum, and the leader-evaluation
     * flag starts false.
     */
    public static Observable publish(String companyName, String title, String address, List<LocalMedia> contentImgList, String contentText, int num, double reward, String phone) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                List<String> imgUrls = upLoadPhotos(contentImgList);
                ActivityEvent activityEvent = new ActivityEvent();
                activityEvent.setLeaderEvaluate(false);
                activityEvent.setPhotos(imgUrls);
                activityEvent.setCompanyName(companyName);
                activityEvent.setTitle(title);
                activityEvent.setAddress(address);
                activityEvent.setComment(contentText);
                activityEvent.setStaffNum(num);
                activityEvent.setRewardMax(reward);
                activityEvent.setRewardMin(reward);
                activityEvent.setPhone(phone);
                activityEvent.save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves each picked image in list order with a blocking call, so the returned URLs line up
     * with contentImgList. Every file gets the name "LeanCloud.png" and is told apart only by its
     * local path. After each save a toast shows the running count, so the second of three shows
     * 2/3. An empty list returns an empty list with no toast, and the first failed save stops the
     * loop by throwing.
     */
    @NonNull
    @WorkerThread
    private static List<String> upLoadPhotos(List<LocalMedia> contentImgList) throws FileNotFoundException, AVException {
        List<String> imgUrls = new ArrayList<>();
        int size = contentImgList.size();
        int completeNum = 0;
        for (LocalMedia media : contentImgList) {
            AVFile avFile = AVFile.withAbsoluteLocalPath("LeanCloud.png", media.getPath());
            avFile.save();
            completeNum++;
            MyToast.show("图片上传成功" + completeNum + "/" + size);
            imgUrls.add(avFile.getUrl());
        }
        return imgUrls;
    }
    public static Observable<List<ActivityEvent>> queryActivityEvent() {
        return Observable.create(new ObservableOnSubscribe<List<ActivityEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityEvent>> emitter) throws Exception {
                // Matches events whose status is either "通过" or "申请结束" by OR-ing two
                // single-condition queries on the same class.
                AVQuery queryPassed=new AVQuery<>("Activity");
                queryPassed.whereEqualTo("status","通过");
                AVQuery queryApplyComplete=new AVQuery<>("Activity");
                queryApplyComplete.whereEqualTo("status","申请结束");
                List<AVQuery<AVObject>> queries= Arrays.asList(queryPassed,queryApplyComplete);
                AVQuery query= AVQuery.or(queries);
                List<AVObject> avObjects=query.find();
                List<ActivityEvent> activityEvents=new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityEvents.add(new ActivityEvent(avObject));
                }
                // onNext delivers the whole list at once, and it is empty when no record matches.
                emitter.onNext(activityEvents);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<ActivityEvent>> queryMyActivityEvent() {
        return Observable.create(new ObservableOnSubscribe<List<ActivityEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityEvent>> emitter) throws Exception {
                AVQuery query=new AVQuery<>("Activity");
                // Restricts the results to events whose leader pointer equals the signed-in user.
                query.whereEqualTo("leader",AVUser.getCurrentUser());
                List<AVObject> avObjects=query.find();
                List<ActivityEvent> activityEvents=new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityEvents.add(new ActivityEvent(avObject));
                }
                emitter.onNext(activityEvents);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<ActivityEvent>> queryRecommendActivityEvent(ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe<List<ActivityEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityEvent>> emitter) throws Exception {
                AVQuery query=new AVQuery<>("Recommend");
                // include fetches each referenced activity in the same request, so
                // getRecommendActivity returns an ActivityEvent whose fields are already loaded.
                query.include("recommendActivity");
                List<AVObject> avObjects=query.find();
                List<ActivityEvent> activityEvents=new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityEvents.add(new Recommend(avObject).getRecommendActivity());
                }
                emitter.onNext(activityEvents);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable complete(ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Moves the event to "申请结束", a status queryActivityEvent also lists;
                // ApplyPresenter's evaluation check acts only on events in this status or "已结束".
                activityEvent.setStatus("申请结束");
                activityEvent.save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<ActivityEvent>> queryLeaderWaitEvaluateActivity() {
        return Observable.create(new ObservableOnSubscribe<List<ActivityEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityEvent>> emitter) throws Exception {
                AVQuery query=new AVQuery<>("Activity");
                // Lists the current user's led events whose isLeaderEvaluate is still false;
                // ApplyPresenter calls setLeaderEvaluate(true) once a closed event has no apply
                // left awaiting model evaluation.
                query.whereEqualTo("isLeaderEvaluate",false);
                query.whereEqualTo("leader", AVUser.getCurrentUser());
                List<AVObject> avObjects=query.find();
                List<ActivityEvent> activityEvents=new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityEvents.add(new ActivityEvent(avObject));
                }
                emitter.onNext(activityEvents);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
