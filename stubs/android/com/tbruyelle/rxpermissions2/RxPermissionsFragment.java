// Stand-in for the RxPermissions library's headless fragment: asks for permissions on behalf of
// RxPermissions and hands each answer (all granted or not) to the waiting request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public class RxPermissionsFragment extends Fragment {

    /** Request codes must fit in the low 16 bits for fragment permission requests. */
    private static final int FIRST_REQUEST_CODE = 0x100;

    private final SparseArray<Subject<Boolean>> pending = new SparseArray<>();
    private final SparseArray<String[]> pendingPermissions = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /** Asks for the permissions; the result emits once when the answer arrives. */
    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff00 ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        Subject<Boolean> subject = ReplaySubject.create();
        pending.put(requestCode, subject);
        pendingPermissions.put(requestCode, permissions);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Subject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        String[] requested = pendingPermissions.get(requestCode);
        pending.remove(requestCode);
        pendingPermissions.remove(requestCode);
        // An empty answer means the request was interrupted (e.g. another request was showing):
        // then the permissions' current state is the answer.
        boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted && getContext() != null) {
            granted = RxPermissions.allGranted(getContext(), requested);
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
