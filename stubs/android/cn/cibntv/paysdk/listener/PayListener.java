// Stand-in for the CIBN pay SDK's PayListener: the outcome of a payment.
package cn.cibntv.paysdk.listener;

public interface PayListener {
    void onPayResult(boolean paid, String message);
}
