/*
 * Builds RxJava observables for the life of an ActivityApply record on LeanCloud: an applicant
 * applies once per event and may withdraw unless passed, a leader passes applies in bulk or
 * reverts one, and both sides save evaluations. Each observable makes blocking backend calls on
 * the io scheduler and reports on the main thread. List queries emit one list, writes call
 * onComplete, and thrown exceptions reach onError. Status strings tie the methods together: "申请中"
 * on creation and on revert, "通过" after a pass, and the event statuses "申请结束" or "已结束" gate the
 * leader-evaluation check.
 */
package com.torleren.dream_stage.presenter;

import android.support.annotation.WorkerThread;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.caltavik.basic.base.BasePresenter;
import com.caltavik.basic.utils.common.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyPresenter extends BasePresenter {
    /**
     * Checks for an existing apply before creating one, inside the same subscription on the worker
     * thread. When one exists it shows a toast and returns without emitting onComplete or onError.
     * A new apply starts as "申请中" with both evaluation flags false.
     */
    public static Observable apply(AVUser applicant, ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                //先查询是否已经报名
                boolean isApply = checkApplyInWorkerThread(applicant, activityEvent);
                if (isApply) {
                    MyToast.show("已经报过名，不可重新报名");
                    return;
                }
                ActivityApply activityApply = new ActivityApply();
                activityApply.setActivity(activityEvent);
                activityApply.setApplicant(applicant);
                activityApply.setStatus("申请中");
                activityApply.setEvaluateLeader(false);
                activityApply.setEvaluateModel(false);
                activityApply.getObject().save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counts ActivityApply rows that match both the event and the applicant; any count above zero,
     * such as 1 or 2, means the user has already applied. It blocks, so call it only off the main
     * thread, as apply does.
     */
    @WorkerThread
    public static boolean checkApplyInWorkerThread(AVUser applicant, ActivityEvent activityEvent) throws AVException {
        AVQuery query = new AVQuery<>("ActivityApply");
        query.whereEqualTo("activity", activityEvent.getObject());
        query.whereEqualTo("applicant", applicant);
        int count = query.count();
        return count > 0;
    }

    public static Observable cancel(ActivityApply activityApply) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Withdrawal deletes the record unless its status is "通过". In that case it only
                // shows a toast and emits nothing. A null status also leads to deletion.
                String status = activityApply.getStatus();
                if ("通过".equals(status)) {
                    MyToast.show("已经通过审核，不可取消");
                } else {
                    activityApply.getObject().delete();
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lets a leader undo a pass by moving the apply back to "申请中" instead of deleting it.
     */
    public static Observable cancelWithLeader(ActivityApply activityApply) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                activityApply.setStatus("申请中");
                activityApply.getObject().save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists the event's applies with a status filter, fetching each applicant in the same request
     * through include.
     */
    public static Observable<List<ActivityApply>> queryActivityApplying(ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe<List<ActivityApply>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityApply>> emitter) throws Exception {
                AVQuery query = new AVQuery<>("ActivityApply");
                query.include("applicant");
                query.whereEqualTo("activity", activityEvent.getObject());
                query.whereEqualTo("stauts", "申请中");
                List<AVObject> avObjects = query.find();
                List<ActivityApply> activityApplies = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityApplies.add(new ActivityApply(avObject));
                }
                emitter.onNext(activityApplies);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists the signed-in user's own applies with their activities included, matching the pointer
     * through User's wrapped AVUser.
     */
    public static Observable<List<ActivityApply>> queryMyModelActivityApply() {
        return Observable.create(new ObservableOnSubscribe<List<ActivityApply>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityApply>> emitter) throws Exception {
                AVQuery query = new AVQuery<>("ActivityApply");
                query.whereEqualTo("applicant", User.getCurrentUser().getAVUser());
                query.include("activity");
                List<AVObject> avObjects = query.find();
                List<ActivityApply> activityApplies = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    ActivityApply activityApply = new ActivityApply(avObject);
                    activityApplies.add(activityApply);
                }
                emitter.onNext(activityApplies);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists every apply for the event regardless of status, with the applicant included.
     */
    public static Observable<List<ActivityApply>> queryEventActivityApply(ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe<List<ActivityApply>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityApply>> emitter) throws Exception {
                AVQuery query = new AVQuery<>("ActivityApply");
                query.whereEqualTo("activity", activityEvent.getObject());
                query.include("applicant");
                List<AVObject> avObjects = query.find();
                List<ActivityApply> activityApplies = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    ActivityApply activityApply = new ActivityApply(avObject);
                    activityApplies.add(activityApply);
                }
                emitter.onNext(activityApplies);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has the same shape as queryActivityApplying but filters on "通过" instead.
     */
    public static Observable<List<ActivityApply>> queryPassedActivityApply(ActivityEvent activityEvent) {
        return Observable.create(new ObservableOnSubscribe<List<ActivityApply>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityApply>> emitter) throws Exception {
                AVQuery query = new AVQuery<>("ActivityApply");
                query.include("applicant");
                query.whereEqualTo("activity", activityEvent.getObject());
                query.whereEqualTo("stauts", "通过");
                List<AVObject> avObjects = query.find();
                List<ActivityApply> activityApplies = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    activityApplies.add(new ActivityApply(avObject));
                }
                emitter.onNext(activityApplies);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets every apply to "通过" locally, then writes them all in one saveAll batch instead of one
     * request per apply; an empty list still calls saveAll with nothing in it.
     */
    public static Observable pass(List<ActivityApply> activityApplies) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                List<AVObject> avObjects = new ArrayList<>();
                for (ActivityApply activityApply : activityApplies) {
                    activityApply.setStatus("通过");
                    avObjects.add(activityApply.getObject());
                }
                AVObject.saveAll(avObjects);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Saves the apply as the caller has already edited it, and the event check must run after this
     * save so that the new evaluation flag is counted.
     */
    public static Observable evaluateModel(ActivityApply activityApply) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                activityApply.getObject().save();
                checkActivityEvnetEvaluateInWorderThread(activityApply);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves the leader evaluation only; unlike evaluateModel, it triggers no event check.
     */
    public static Observable evaluateLeader(ActivityApply activityApply) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                activityApply.getObject().save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs only for events whose status is "申请结束" or "已结束". It counts this event's applies whose
     * isEvaluateModel is still false, and when none remain it sets the event's leader-evaluate
     * flag and saves the event; for example, three applies that are all evaluated give a count of
     * 0. The event comes from the apply's getActivityEvent, so its status is whatever was loaded
     * with the apply.
     */
    @WorkerThread
    private static void checkActivityEvnetEvaluateInWorderThread(ActivityApply activityApply) throws AVException {
        AVQuery query = new AVQuery<>("ActivityApply");
        ActivityEvent activityEvent = activityApply.getActivityEvent();
        if ("申请结束".equals(activityEvent.getStatus())
                || "已结束".equals(activityEvent.getStatus())) {
            query.whereEqualTo("activity", activityEvent.getObject());
            query.whereEqualTo("isEvaluateModel", false);
            // The server does the counting, so only the number comes back, not the records.
            int count = query.count();
            if (count <= 0) {
                activityEvent.setLeaderEvaluate(true);
                activityEvent.getObject().save();
            }
        }
    }

    /**
     * Lists the current user's applies not yet evaluated toward the leader, loading the activity
     * and its leader in one request through the dotted include path.
     */
    public static Observable<List<ActivityApply>> queryModelWaitEvaluateActivityApply() {
        return Observable.create(new ObservableOnSubscribe<List<ActivityApply>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActivityApply>> emitter) throws Exception {
                AVQuery query = new AVQuery<>("ActivityApply");
                query.whereEqualTo("isEvaluateLeader", false);
                query.whereEqualTo("applicant", AVUser.getCurrentUser());
                query.include("activity");
                query.include("activity.leader");
                List<AVObject> avObjects = query.find();
                List<ActivityApply> activityApplies = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    ActivityApply activityApply = new ActivityApply(avObject);
                    activityApplies.add(activityApply);
                }
                emitter.onNext(activityApplies);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
