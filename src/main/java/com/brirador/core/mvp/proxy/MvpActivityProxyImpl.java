/*
 * Fills the annotated presenter fields of a view by reflection in bindPresenter, keeping every
 * presenter it created in a list. unbindPresenter detaches that list, so the calls pair up over
 * the view's life: bind once when the view is created, unbind when it ends.
 */
package com.brirador.core.mvp.proxy;

import com.brirador.core.mvp.IMvpPresenter;
import com.brirador.core.mvp.IMvpView;
import com.brirador.core.mvp.annotation.InjectPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates each {@link InjectPresenter} field of a view (its own class and the view's superclasses
 * of the app), attaches it to the view, and detaches them all on unbind.
 */
public class MvpActivityProxyImpl {
    private final List<IMvpPresenter> mPresenters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void bindPresenter(IMvpView view) {
        // Stops at the first class whose name starts with android, so framework superclasses are
        // never scanned; the null check ends the walk above Object.
        for (Class<?> clazz = view.getClass(); clazz != null && !clazz.getName().startsWith("android"); clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectPresenter.class)) {
                    continue;
                }
                try {
                    // The field's declared type must be a concrete presenter class with a no-arg
                    // constructor. An interface or abstract type fails here and is rethrown as
                    // IllegalStateException.
                    IMvpPresenter presenter = (IMvpPresenter) field.getType().newInstance();
                    // The presenter is attached before the field is set, so its model already
                    // exists once the view can see it.
                    presenter.attach(view);
                    field.setAccessible(true);
                    field.set(view, presenter);
                    mPresenters.add(presenter);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }

    public void unbindPresenter() {
        for (IMvpPresenter presenter : mPresenters) {
            presenter.detach();
        }
        // Clearing lets a later bindPresenter start fresh and keeps presenters from being detached
        // twice.
        mPresenters.clear();
    }
}
