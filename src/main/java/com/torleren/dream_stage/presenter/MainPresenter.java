/*
 * Loads banner image URLs from every "Banner" record, fetching them off the main thread and
 * delivering them on it as one list.
 */
package com.torleren.dream_stage.presenter;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.torleren.dream_stage.model.leancloud_object.BannerModel;
import com.caltavik.basic.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter {
    public static Observable<List<String>> requestBanner() {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                AVQuery avQuery = new AVQuery<>("Banner");
                List<AVObject> avObjects = avQuery.find();
                List<String> banners = new ArrayList<>();
                for (AVObject avObject : avObjects) {
                    // Adds one URL per record from its img file, in the order the query returned
                    // them, so an empty Banner class gives an empty list; the list is emitted
                    // once, without onComplete.
                    banners.add(new BannerModel(avObject).getImg().getUrl());
                }
                emitter.onNext(banners);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
