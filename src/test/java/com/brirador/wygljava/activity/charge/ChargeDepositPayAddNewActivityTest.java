/*
 * Checks that saving a deposit whose amount is a lone decimal point is refused. The server answers
 * 5010 with one charge item, ID 8, which matches the deposit passed to the screen in edit mode.
 * After the screen has asked for the items, the balance field is set to "." and save is clicked.
 * The screen must show 请输入押金金额 and stay open.
 */
package com.brirador.wygljava.activity.charge;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Editing a deposit of a customer's house (charge items from 5010) and saving it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDepositPayAddNewActivityTest {
    /**
     * The charge item's ChargeID 8 matches the edited deposit's ChargeID, so the screen finds the
     * item it is editing.
     */
    private static final String DATA = "{\"key\": \"ChargeDepositKey\", \"nw\": {"
            + "\"5010\": {\"answer\": [{\"ChargeID\": 8, \"ChargeName\": \"装修押金\", \"ChargeSum\": 0}]}}}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser(DATA);
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void aLoneDecimalPointAsAmountIsRefusedWithTheAmountMessage() {
        // The deposit being edited has ChargeID 8 and a balance of 500, which the test overwrites
        // with "." before saving.
        ChargeQueryDepositPayAddE deposit = new ChargeQueryDepositPayAddE();
        deposit.ChargeID = 8;
        deposit.ChargeName = "装修押金";
        deposit.Balance = 500;
        // isEditMode true opens the screen on the existing deposit rather than a blank one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeDepositPayAddNewActivity.class)
                .putExtra("ChargeQueryE", new ChargeQueryE(5, "李华", 12, "东湖花园->1栋->101"))
                .putExtra("ChargeQueryDepositPayAddE", deposit)
                .putExtra("isEditMode", true);
        ChargeDepositPayAddNewActivity screen = AppHost.open(ChargeDepositPayAddNewActivity.class, intent);
        // Waits for the single 5010 request so that the save runs on a screen whose items have
        // loaded.
        waitFor(() -> server.received("5010").size() == 1);

        ((EditText) screen.findViewById(R.id.et_charge_balance)).setText(".");
        // The lone "." is entered just before this click; it is neither empty nor a number.
        screen.findViewById(R.id.btn_save).performClick();

        assertEquals("请输入押金金额", AppHost.latestToast());
        // The refused save keeps the screen open.
        assertFalse(screen.isFinishing());
    }
}
