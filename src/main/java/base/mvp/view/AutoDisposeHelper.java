/*
 * Turns an activity's destruction into an AutoDispose scope: a CompletableSubject completes when
 * the application reports that exact activity destroyed, and streams converted with the returned
 * converter are disposed then.
 */
package base.mvp.view;

import android.app.Activity;

import com.bp.util.AppStateUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.subjects.CompletableSubject;

public class AutoDisposeHelper {
    // disposes when the activity is destroyed
    public static <T> AutoDisposeConverter<T> bind(Activity activity) {
        CompletableSubject destroyed = CompletableSubject.create();
        activity.getApplication().registerActivityLifecycleCallbacks(new AppStateUtil.LifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Unregistering here stops the application from holding this callback, and
                    // through it the activity, after destruction.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    destroyed.onComplete();
                }
            }
        });
        return AutoDispose.autoDisposable(destroyed);
    }
}
