/*
 * Drives the warehouse count screen against a StandInServer loaded from DATA. One test has the
 * server refuse the close-out, then saves a single item and checks that it is sent as an item
 * save, not a close-out. The other tests open the item count dialog directly: a fractional count
 * for a type 1 material is sent as is, a lone minus sign for a type 2 material is refused, and the
 * plus button does nothing on an empty count. Each screen comes from openCount with the same plan
 * extras.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseMaterialDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Closing out a warehouse count (3050123, Action 2) that the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseCheckActivityTest {
    /**
     * For 3050123 there are two answers: the test expects a call with Action 2 to get code -1 and
     * the message 盘点单已被锁定, and the item save to be answered with ID 501 and ActualAmount 3.
     * 3050124 gives the counts, 2 of 2.
     */
    private static final String DATA = "{\"key\": \"AssetsCheckKey01\", \"nw\": {"
            + "\"3050124\": {\"answer\": [{\"InventoryAssetNum\": 2, \"AllAssetNum\": 2, \"InventoryMaterielNum\": 0,"
            + " \"AllMaterielNum\": 0, \"InventoryNum\": 2, \"AllNum\": 2}]},"
            + "\"3050122\": {\"answer\": []},"
            + "\"3050123\": [{\"when\": {\"Action\": \"2\"}, \"code\": \"-1\", \"message\": \"盘点单已被锁定\"},"
            + " {\"answer\": [{\"ID\": 501, \"ActualAmount\": 3}]}]}}";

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
    public void refusedCloseOutKeepsTheScreenAndLaterSavesStayItemSaves() {
        AssetsWarehouseCheckActivity screen = openCount();
        TabLayout tabs = screen.findViewById(R.id.tlTab);
        // The first tab's title carries the pair from the 3050124 answer; (2/2) means the counts
        // have loaded before the close-out is tried.
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).contains("(2/2)"));

        screen.findViewById(R.id.lnlSave).performClick();
        // Close-out takes two confirmations, each followed by a short idle so the next dialog or
        // the request can follow.
        confirmLatestDialog();
        confirmLatestDialog();
        // The refusal message comes from the server's answer, not from the app's own text.
        waitFor(() -> "盘点单已被锁定".equals(AppHost.latestToast()));

        assertFalse(screen.isFinishing());
        // The first 3050123 request is the close-out, marked by Action 2.
        assertEquals("2", server.received("3050123").get(0).param("Action"));

        AssetsWarehousePlanDetailwithMaterial item = new AssetsWarehousePlanDetailwithMaterial();
        item.ID = 501;
        item.ActualAmount = 3;
        // A save of one item after the refused close-out, with the same plan ID 31 as in the
        // screen's extras.
        screen.runSaveCount(item, "31");
        waitFor(() -> server.received("3050123").size() == 2);
        // This save must be sent with Action 1; a leftover Action 2 from the refused close-out
        // would make it a close-out again.
        assertEquals("1", server.received("3050123").get(1).param("Action"));
        // A second 3050124 request shows the counts are reloaded after the item save, and the
        // screen stays open.
        waitFor(() -> server.received("3050124").size() == 2);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unchangedFractionalCountOfADecimalMaterialIsSavedWhole() {
        // Type 1 material with book and actual amount both 2.5, so the confirm goes ahead with the
        // count unchanged.
        AssetsWarehousePlanDetailwithMaterial item = material(1);
        item.AccountAmount = 2.5f;
        item.ActualAmount = 2.5f;
        AssetsWarehouseMaterialDialog dialog = showDialog(item);

        dialog.findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> server.received("3050123").size() == 1);
        // The detail JSON must hold 2.5, not a rounded 2 or 3.
        assertTrue(server.received("3050123").get(0).param("DetailJson").contains("\"ActualAmount\":2.5"));
    }

    @Test
    public void aLoneSignForAWholeNumberMaterialIsRefused() {
        AssetsWarehouseMaterialDialog dialog = showDialog(material(2));
        // A lone minus sign is neither empty nor a whole number for a type 2 material.
        actualAmount(dialog).setText("-");

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals("实盘数量只能为整数", AppHost.latestToast());
        // The refused dialog stays open so the count can be corrected.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void plusOnAnEmptyCountLeavesTheDialogOpen() {
        AssetsWarehouseMaterialDialog dialog = showDialog(material(2));
        actualAmount(dialog).setText("");

        dialog.findViewById(R.id.add1).performClick();

        // Plus on an empty field must leave it empty, not turn it into a number or close the
        // dialog.
        assertEquals("", actualAmount(dialog).getText().toString());
        assertTrue(dialog.isShowing());
    }

    /**
     * Opens a fresh count screen for plan detail 31; the dialog and runSaveCount use the same ID
     * as the string "31".
     */
    private AssetsWarehouseCheckActivity openCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseCheckActivity.class)
                .putExtra("PlanDetailID", 31L).putExtra("PlanName", "一季度盘点")
                .putExtra("StoreHouseName", "一号库").putExtra("SchemeStatus", "已开盘");
        return AppHost.open(AssetsWarehouseCheckActivity.class, intent);
    }

    /** The count dialog of the item, shown over the opened count. */
    private AssetsWarehouseMaterialDialog showDialog(AssetsWarehousePlanDetailwithMaterial item) {
        AssetsWarehouseMaterialDialog dialog = new AssetsWarehouseMaterialDialog(openCount(), item, "31");
        dialog.show();
        return dialog;
    }

    private static EditText actualAmount(AssetsWarehouseMaterialDialog dialog) {
        return dialog.findViewById(R.id.tv_actual_amount);
    }

    /**
     * Builds item 501 with book and actual amounts both 3, unit 米 and inventory state "4"; only
     * the material type varies between tests.
     */
    private static AssetsWarehousePlanDetailwithMaterial material(int materialType) {
        AssetsWarehousePlanDetailwithMaterial item = new AssetsWarehousePlanDetailwithMaterial();
        item.ID = 501;
        item.MaterialType = materialType;
        item.InventoryState = "4";
        item.AccountAmount = 3;
        item.ActualAmount = 3;
        item.MinUnitName = "米";
        return item;
    }

    private static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the click's follow-up run: the next dialog, or the request that the last
        // confirmation sends.
        AppHost.idle(java.time.Duration.ofMillis(100));
    }
}
