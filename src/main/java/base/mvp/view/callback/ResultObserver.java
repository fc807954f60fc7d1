/*
 * Adapts an RxJava Observer to a BaseView: each item goes to the subclass's onSuccess, an error
 * reaches the view's onApiError, and completion goes to the view's onComplete.
 */
package base.mvp.view.callback;

import base.mvp.view.BaseView;

import com.lwp.mvp.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {
    private final BaseView view;

    public ResultObserver(BaseView view) {
        this.view = view;
    }

    public BaseView getView() {
        return this.view;
    }

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any other Throwable is wrapped with its toString text, so the view always receives an
        // ApiException.
        this.view.onApiError(e instanceof ApiException ? (ApiException) e : new ApiException(String.valueOf(e)));
    }

    @Override
    public void onComplete() {
        this.view.onComplete();
    }
}
