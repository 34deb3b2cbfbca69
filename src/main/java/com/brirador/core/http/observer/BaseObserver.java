package com.brirador.core.http.observer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that reports the start and the end of a request to its ICallback methods.
 */
public abstract class BaseObserver<T> implements Observer<T>, ICallback<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // A stream ends in exactly one of onError and onComplete, so onFinish runs once for each
        // onStart.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * The type arguments that clazz gives its superclass, e.g. [List&lt;X&gt;] for
     * {@code new HttpObserver<List<X>>(){}}; [Object] when the superclass is not parameterized.
     */
    protected Type[] getSuperClassGenricTypeArray(Class<?> clazz) {
        // Only the direct superclass is read. An anonymous subclass keeps its type argument there;
        // a plain instance does not.
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }
        return new Type[]{Object.class};
    }
}
