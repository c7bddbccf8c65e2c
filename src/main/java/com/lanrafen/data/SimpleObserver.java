package com.lanrafen.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that needs only onNext. Errors are printed unless onError is overridden.
 */
public interface SimpleObserver<T> extends Observer<T> {

    @Override
    default void onSubscribe(Disposable d) {
    }

    @Override
    default void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    default void onComplete() {
    }
}
