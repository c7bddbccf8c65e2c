/*
 * A two-step purchase. alipay and weixin differ only in the PayMode they pass to pay. pay requests
 * an order on the io scheduler and receives the order id on the main thread. From there it starts
 * the SDK payment with the caller's activity. The SDK's result callback either broadcasts success
 * on EventBus or shows a toast.
 */
package com.lanrafen.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.cibntv.paysdk.CibnPaySdk;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.bean.Production;
import com.lanrafen.bean.type.PayMode;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.messageEvent.PaySuccessMessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Buys a Production: the server creates the order, then CibnPaySdk pays it with the chosen mode.
 * Only a paid answer posts PaySuccessMessageEvent; anything else is shown as a toast.
 */
public class PayPresenter {

    public void alipay(Activity activity, Production production) {
        pay(activity, production, PayMode.alipay);
    }

    public void weixin(Activity activity, Production production) {
        pay(activity, production, PayMode.weixin);
    }

    private void pay(Activity activity, Production production, PayMode payMode) {
        // The enum constant's name is the wire value sent to both createOrder and the SDK, so
        // renaming alipay or weixin changes what both receive.
        String payType = payMode.name();
        // A fresh service is created on each call. The SDK is reached only once createOrder emits
        // an order id.
        HttpServiceGenerator.createService(AppService.class)
                .createOrder(production.getProductionId(), payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<String>) orderId -> CibnPaySdk.getInstance().pay(activity, orderId, payType, (paid, message) -> {
                    if (paid) {
                        EventBus.getDefault().post(new PaySuccessMessageEvent());
                    } else {
                        // A null or empty SDK message falls back to the fixed text 支付未完成.
                        ToastUtils.showShort(TextUtils.isEmpty(message) ? "支付未完成" : message);
                    }
                }));
    }
}
