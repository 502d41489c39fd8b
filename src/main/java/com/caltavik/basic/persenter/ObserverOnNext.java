package com.caltavik.basic.persenter;

import com.caltavik.basic.utils.common.MyToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only needs onNext. An error is shown to the user as a toast.
 */
public abstract class ObserverOnNext<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        MyToast.show(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
