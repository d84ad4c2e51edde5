/* Small working replacement for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 line), which no registry serves. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks the activity for runtime permissions and emits one Boolean: true when every permission
 * is granted, false otherwise.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            final List<String> missing = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            PermissionsFragment fragment = attachFragment();
            PublishSubject<Boolean> result = PublishSubject.create();
            fragment.ask(missing.toArray(new String[0]), result);
            return result;
        });
    }

    private PermissionsFragment attachFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Headless fragment that receives the result of Activity permission requests.
     */
    public static class PermissionsFragment extends Fragment {

        private final List<PublishSubject<Boolean>> pending = new ArrayList<>();

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            pending.add(result);
            requestPermissions(permissions, 42 + pending.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            int index = requestCode - 43;
            if (index < 0 || index >= pending.size() || pending.get(index) == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> result = pending.get(index);
            pending.set(index, null);
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
