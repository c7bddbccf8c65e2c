// Stand-in for the RxPermissions library: request() emits once whether all the permissions are granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Asks for the missing permissions through a headless fragment and emits when the answer comes. */
    public Observable<Boolean> request(String... permissions) {
        if (granted(activity, permissions)) {
            return Observable.just(true);
        }
        Asker asker = new Asker();
        asker.asked = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(asker, null).commitNowAllowingStateLoss();
        asker.requestPermissions(permissions, 1);
        // Robolectric records the request but shows no dialog, so no answer would ever come.
        return "robolectric".equals(Build.FINGERPRINT) ? Observable.just(false) : asker.answer;
    }

    static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class Asker extends Fragment {
        final ReplaySubject<Boolean> answer = ReplaySubject.create();
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answer.onNext(granted(getContext(), asked));
            answer.onComplete();
        }
    }
}
