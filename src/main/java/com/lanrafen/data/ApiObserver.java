package com.lanrafen.data;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.http.ApiResult;

/**
 * Hands a successful answer's data to onSuccess; otherwise shows the server's message, or a
 * network error.
 */
public interface ApiObserver<T> extends SimpleObserver<ApiResult<T>> {

    void onSuccess(T data);

    @Override
    default void onNext(ApiResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    default void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showShort("网络错误，请稍后重试");
    }
}
