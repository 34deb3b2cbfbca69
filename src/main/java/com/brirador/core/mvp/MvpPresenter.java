/*
 * Subclasses reach the view and model through getView and getModel, which return null before
 * attach and after detach. A second attach replaces both the view and the model with a newly built
 * model.
 */
package com.brirador.core.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter base: attach keeps the view and creates the model from the presenter's M type argument
 * (which needs a no-arg constructor); detach drops both.
 */
public abstract class MvpPresenter<V extends IMvpView, M extends IMvpModel> implements IMvpPresenter<V, M> {
    private V mView;
    private M mModel;

    @Override
    public void attach(V view) {
        mView = view;
        mModel = createModel();
    }

    @Override
    public void detach() {
        mView = null;
        mModel = null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    @SuppressWarnings("unchecked")
    private M createModel() {
        // Walks from the concrete class up to MvpPresenter, so M is found even when a deeper
        // subclass fixes it. A superclass that still passes M on as a type variable is skipped,
        // and the first concrete second argument wins.
        for (Class<?> clazz = getClass(); clazz != MvpPresenter.class; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (arguments.length == 2 && arguments[1] instanceof Class) {
                    try {
                        return (M) ((Class<?>) arguments[1]).newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create the model of " + getClass().getName(), e);
                    }
                }
            }
        }
        // Reached when no superclass fixes M to a concrete class, as with a raw subclass, so the
        // model stays null.
        return null;
    }
}
