// Stand-in for the CIBN pay SDK's HttpListener: the outcome of an SDK account call.
package cn.cibntv.paysdk.listener;

public interface HttpListener {
    void onSuccess(String result);

    void onFail(String message);
}
