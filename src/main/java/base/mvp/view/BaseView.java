/*
 * What a view offers the observers that report to it: result, message, completion and API-error
 * callbacks, its Context, and an AutoDispose converter for its subscriptions.
 */
package base.mvp.view;

import android.content.Context;

import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    <T> AutoDisposeConverter<T> bindAutoDispose();

    void onResult(Object obj);

    void onMessage(String message);

    void onComplete();

    void onApiError(ApiException apiException);

    Context getContext();
}
