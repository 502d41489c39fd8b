package com.caltavik.basic.persenter;

import com.caltavik.basic.utils.common.MyToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only needs onComplete. Values are ignored, and an error is shown to the user as a
 * toast.
 */
public abstract class ObserverOnComplete implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable e) {
        MyToast.show(e.getMessage());
    }
}
