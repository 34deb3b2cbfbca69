/*
 * Builds the stock-count adapter over two materials with different remarks and binds row 0 into a
 * new view. It then rebinds that same view to row 1, as a scrolling list would, and checks that
 * neither material's Remark changed.
 */
package com.brirador.wygljava.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The stock-count list of the assets warehouse: one row per material, with a remark field. */
@RunWith(RobolectricTestRunner.class)
public class AddCountAdapterTest {

    @Test
    public void recycledRowKeepsEachRemarkOnItsOwnMaterial() {
        AssetsWarehousePlanDetailwithMaterial chair = material("椅子缺腿"), desk = material("桌面划痕");
        // The value setAddCountAdapter returns is used as the adapter, so that call hands back the
        // configured instance.
        AddCountAdapter adapter = new AddCountAdapter().setAddCountAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(chair, desk)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // the row view of the chair is reused for the desk when the list scrolls
        View row = adapter.getView(0, null, parent);
        // Passing row 0's view as convertView makes the adapter rebind it instead of inflating a
        // new one; the two asserts below guard this path.
        adapter.getView(1, row, parent);

        assertEquals("椅子缺腿", chair.Remark);
        assertEquals("桌面划痕", desk.Remark);
    }

    /**
     * Every material gets the same name, unit and amounts of 2, so the remark is the only thing
     * that tells the two rows apart.
     */
    private static AssetsWarehousePlanDetailwithMaterial material(String remark) {
        AssetsWarehousePlanDetailwithMaterial m = new AssetsWarehousePlanDetailwithMaterial();
        m.MaterialName = "办公家具";
        m.MinUnitName = "件";
        m.AccountAmount = 2;
        m.ActualAmount = 2;
        m.Remark = remark;
        return m;
    }
}
