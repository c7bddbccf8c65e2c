// Stand-in for the CIBN pay SDK's CibnPaySdk (billing): keeps the account uid and token, keeps SDK
// message listeners, and answers payments. No money moves: every payment is answered UNPAID unless
// a test has called setAnswerPaid(true).
package cn.cibntv.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.cibntv.paysdk.listener.HttpListener;
import cn.cibntv.paysdk.listener.PayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CibnPaySdk {

    /** Message to listeners and PayListener when a payment is not made. */
    public static final String MESSAGE_UNPAID = "未支付";
    /** Message to listeners and PayListener when a payment is made (tests only, see setAnswerPaid). */
    public static final String MESSAGE_PAID = "支付成功";

    public interface SdkMessageListener {
        void onMessage(String msg);
    }

    private static final CibnPaySdk INSTANCE = new CibnPaySdk();
    private static volatile boolean answerPaid;

    private final List<SdkMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String uid;
    private volatile String token;

    private CibnPaySdk() {
    }

    public static CibnPaySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Makes pay() answer paid (true) or unpaid (false, the default). Only a test may call this: the
     * app never does, so outside tests every payment is answered unpaid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Stores the account's uid and token. The listener hears onFail when either is empty (nothing
     * is stored then) and onSuccess otherwise. Callbacks run on the main thread: at once when
     * called there, else posted to it.
     */
    public void setUidAndToken(String uid, String token, final HttpListener listener) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            onMain(() -> {
                if (listener != null) {
                    listener.onFail(TextUtils.isEmpty(uid) ? "uid为空" : "token为空");
                }
            });
            return;
        }
        this.uid = uid;
        this.token = token;
        onMain(() -> {
            if (listener != null) {
                listener.onSuccess("{\"uid\":\"" + uid + "\"}");
            }
        });
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void registerSdkMessageListener(SdkMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void unRegisterSdkMessageListener(SdkMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Pays for the order: answers listener.onPayResult(false, "未支付") unless a test called
     * setAnswerPaid(true), then (true, "支付成功"). Registered message listeners get the same
     * message. Callbacks run on the main thread: at once when called there, else posted to it.
     */
    public void pay(Activity activity, String orderId, String payType, final PayListener listener) {
        final boolean paid = answerPaid && !TextUtils.isEmpty(orderId);
        final String message = paid ? MESSAGE_PAID : MESSAGE_UNPAID;
        onMain(() -> {
            if (listener != null) {
                listener.onPayResult(paid, message);
            }
            for (SdkMessageListener messageListener : messageListeners) {
                messageListener.onMessage(message);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
