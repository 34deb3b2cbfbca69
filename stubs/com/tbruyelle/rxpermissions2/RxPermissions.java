// Stand-in for RxPermissions2: asks the Activity for permissions (ActivityCompat.requestPermissions through the activity's result registry) and emits one Permission per name once the answer comes back.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Activity activity;

    /**
     * Takes any Activity, where RxPermissions takes a FragmentActivity or a Fragment; only a
     * ComponentActivity is ever prompted, and any other gets its current grants without asking.
     */
    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) missing.add(name);
            }
            if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
                for (String name : permissions) emitter.onNext(answer(name, isGranted(name)));
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "rxpermissions#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        for (String name : permissions) {
                            Boolean granted = result.get(name);
                            emitter.onNext(answer(name, granted != null ? granted : isGranted(name)));
                        }
                        emitter.onComplete();
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        });
    }

    private Permission answer(String name, boolean granted) {
        return new Permission(name, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
    }
}
