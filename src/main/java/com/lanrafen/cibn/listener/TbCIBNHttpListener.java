package com.lanrafen.cibn.listener;

import android.util.Log;

import cn.cibntv.paysdk.listener.HttpListener;

/**
 * The app's answer listener for CibnPaySdk.setUidAndToken. The result only goes to the log.
 */
public class TbCIBNHttpListener implements HttpListener {

    private static final String TAG = "TbCIBNHttpListener";

    @Override
    public void onSuccess(String result) {
        Log.d(TAG, "onSuccess: " + result);
    }

    @Override
    public void onFail(String result) {
        Log.w(TAG, "onFail: " + result);
    }
}
