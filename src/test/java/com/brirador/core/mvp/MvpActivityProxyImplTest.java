/*
 * Builds WOOrderInvalidActivity through the Robolectric lifecycle and reads its mPresenter field
 * by reflection. After setup, the presenter must hold this very activity as its view and a
 * WOCommonModel as its model. After pause, stop and destroy, both must be cleared, so the
 * presenter keeps no reference to the finished screen.
 */
package com.brirador.core.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brirador.wygljava.order.WOCommonModel;
import com.brirador.wygljava.order.WOOrderInvalidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** An MVP screen's @InjectPresenter field: created and attached with its model on create, released on destroy. */
@RunWith(RobolectricTestRunner.class)
public class MvpActivityProxyImplTest {

    @Test
    public void screenGetsItsPresenterAndReleasesItOnDestroy() throws Exception {
        ActivityController<WOOrderInvalidActivity> controller = Robolectric.buildActivity(WOOrderInvalidActivity.class).setup();
        WOOrderInvalidActivity activity = controller.get();
        Field field = WOOrderInvalidActivity.class.getDeclaredField("mPresenter");
        // setAccessible lets the read work whatever the field's access modifier, but renaming the
        // field breaks the lookup.
        field.setAccessible(true);
        MvpPresenter<?, ?> presenter = (MvpPresenter<?, ?>) field.get(activity);

        assertSame(activity, presenter.getView());
        assertTrue(presenter.getModel() instanceof WOCommonModel);

        // Pause and stop run before destroy, in the order the lifecycle requires.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
        assertNull(presenter.getModel());
    }
}
