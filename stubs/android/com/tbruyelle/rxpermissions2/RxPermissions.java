// Stand-in for the RxPermissions library's RxPermissions: request(String...) gives an Observable
// that emits once whether all the permissions are granted, asking the user for the missing ones
// through a headless support Fragment and emitting when the answer arrives.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Whether this permission is granted now. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once, then completes: true when every permission is granted. When some are missing
     * they are requested and the answer is emitted when it arrives. Subscribing off the main thread
     * moves the work to it (fragment transactions need the main thread).
     */
    public Observable<Boolean> request(final String... permissions) {
        Observable<Boolean> observable = Observable.defer(() -> {
            final List<String> missing = new ArrayList<>();
            if (permissions != null) {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            if (activity.isFinishing()) {
                return Observable.just(false);
            }
            RxPermissionsFragment fragment = getFragment();
            Observable<Boolean> answer = fragment.request(missing.toArray(new String[0]));
            if (noPermissionUi()) {
                // The request is still recorded by the runtime, but no dialog will ever answer it:
                // report the state as it is now instead of waiting forever.
                return Observable.just(allGranted(activity, permissions));
            }
            return answer;
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return observable;
        }
        return observable.subscribeOn(AndroidSchedulers.mainThread());
    }

    /** The Robolectric test runtime records permission requests but shows no dialog to answer them. */
    private static boolean noPermissionUi() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    static boolean allGranted(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
