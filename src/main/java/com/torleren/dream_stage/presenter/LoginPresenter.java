/*
 * Wraps the two blocking steps of phone login, sending an SMS code and then signing up or logging
 * in with it, as observables that run on the io scheduler and are observed on the main thread.
 * requestCode must complete before login can succeed with the received code.
 */
package com.torleren.dream_stage.presenter;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.caltavik.basic.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter {
    public static Observable requestCode(String phone) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                AVOSCloud.requestSMSCode(phone);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<AVUser> login(String phone, String code) {
        return Observable.create(new ObservableOnSubscribe<AVUser>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Emits the resulting user once and does not call onComplete; a wrong code throws
                // into onError.
                AVUser avUser = AVUser.signUpOrLoginByMobilePhone(phone, code);
                emitter.onNext(avUser);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
