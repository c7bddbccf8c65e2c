// Stand-in for the CIBN pay SDK (billing): no money moves; every payment is answered unpaid unless a test calls setAnswerPaid(true).
package cn.cibntv.paysdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.cibntv.paysdk.listener.HttpListener;

public final class CibnPaySdk {

    public interface SdkMessageListener {
        void onMessage(String msg);
    }

    public interface PayListener {
        void onPayResult(boolean paid, String message);
    }

    private static final CibnPaySdk INSTANCE = new CibnPaySdk();
    private static volatile boolean answerPaid;
    private volatile String uid;
    private volatile String token;

    public static CibnPaySdk getInstance() {
        return INSTANCE;
    }

    /** Tests only. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void setUidAndToken(String uid, String token, HttpListener listener) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            listener.onFail("uid或token为空");
        } else {
            this.uid = uid;
            this.token = token;
            listener.onSuccess("{\"uid\":\"" + uid + "\"}");
        }
    }

    /** Tests only. */
    public String getUid() {
        return uid;
    }

    /** Tests only. */
    public String getToken() {
        return token;
    }

    public void unRegisterSdkMessageListener(SdkMessageListener listener) {
    }

    public void pay(Activity activity, String orderId, String payType, PayListener listener) {
        listener.onPayResult(answerPaid, answerPaid ? "支付成功" : "未支付");
    }
}
