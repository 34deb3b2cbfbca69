package com.brirador.core.http.observer;

import com.brirador.core.http.result.HttpResult;

import io.reactivex.ObservableOperator;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    private RxHelper() {
    }

    /**
     * Requests on the io thread, answers on the main thread. A successful HttpResult hands on its
     * data (null too, which HttpObserver turns into an empty instance); a failed one ends in an
     * ApiException with the server's code and message.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> transformer() {
        // observeOn comes before lift, so ResultOperator and the ApiException both run on the main
        // thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultOperator<T>());
    }

    private static class ResultOperator<T> implements ObservableOperator<T, HttpResult<T>> {
        @Override
        public Observer<? super HttpResult<T>> apply(Observer<? super T> downstream) {
            return new Observer<HttpResult<T>>() {
                private Disposable mDisposable;
                // Set by the first end. Later signals are dropped, since an Observer gets nothing
                // after onError or onComplete.
                private boolean mDone;

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                    // not the upstream itself: a fusing downstream (flatMap) would take it for a queue of results
                    downstream.onSubscribe(Disposables.fromAction(d::dispose));
                }

                @Override
                public void onNext(HttpResult<T> result) {
                    if (mDone) {
                        return;
                    }
                    if (result.isSuccess()) {
                        // A success passes its data on and the stream goes on; it ends only when
                        // the upstream ends.
                        downstream.onNext(result.getData());
                    } else {
                        mDone = true;
                        // Disposing first stops the upstream before the error goes down.
                        mDisposable.dispose();
                        downstream.onError(new ApiException(result.getCode(), result.getMsg()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!mDone) {
                        mDone = true;
                        downstream.onError(e);
                    }
                }

                @Override
                public void onComplete() {
                    if (!mDone) {
                        mDone = true;
                        downstream.onComplete();
                    }
                }
            };
        }
    }
}
