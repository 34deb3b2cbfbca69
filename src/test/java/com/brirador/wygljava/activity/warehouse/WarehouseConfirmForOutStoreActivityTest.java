/*
 * Opens the out-store confirmation screen with one goods item passed under "GOODE". It checks that
 * the quantity field starts blank and that one press of the plus button turns it into "1.0".
 */
package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Confirming an outgoing amount: the plus button steps the quantity field, which starts empty. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseConfirmForOutStoreActivityTest {

    @Test
    public void plusOnTheEmptyQuantityFieldStartsFromZero() {
        WarehouseGoodsE goods = new WarehouseGoodsE();
        goods.MaterialName = "水泵密封圈";
        goods.MaterialCode = "WL-001";
        goods.Amount = 5;
        goods.Unit = "个";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarehouseConfirmForOutStoreActivity.class);
        intent.putExtra("GOODE", goods);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        WarehouseConfirmForOutStoreActivity screen = Robolectric.buildActivity(WarehouseConfirmForOutStoreActivity.class, intent).setup().get();

        TextView amount = screen.findViewById(R.id.tv_num_out);
        assertEquals("", amount.getText().toString());
        screen.findViewById(R.id.tv_add).performClick();
        // Traced: blank counts as 0 and plus adds 1. The result is shown in float form, hence
        // "1.0" rather than "1".
        assertEquals("1.0", amount.getText().toString());
    }
}
