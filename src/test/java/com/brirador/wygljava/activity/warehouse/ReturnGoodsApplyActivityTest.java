/*
 * Opens ReturnGoodsApplyActivity with only a title extra against a test server answering operation
 * 6000450, then checks which PageIndex, ReturnBillNo and IsCheck values each later request
 * carries. Every test counts requests through server.received: opening sends the first, a search
 * or a drawer change adds the next, and a pull-up or a returned result adds one more.
 */
package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The goods returns list (6000450, paged from 1) as the warehouse main screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsApplyActivityTest {
    /**
     * The first entry answers only a request with PageIndex "1" and returns two bills; the second
     * has no condition and returns an empty list, which the later pages get.
     */
    private static final String DATA = "{\"key\": \"ReturnGoodsKey02\", \"nw\": {\"6000450\": ["
            + "{\"when\": {\"PageIndex\": \"1\"}, \"answer\": [{\"ID\": 31, \"ReturnBillNo\": \"TH-031\", \"IsCheck\": 0, \"BillType\": 0, \"DetailCount\": 1},"
            + " {\"ID\": 32, \"ReturnBillNo\": \"TH-032\", \"IsCheck\": 1, \"BillType\": 1, \"DetailCount\": 2}]},"
            + "{\"answer\": []}]}}";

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
    public void openedFromTheWarehouseScreenListsTheBills() {
        ReturnGoodsApplyActivity screen = open();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        // Header and footer views are subtracted so only bill rows count; 2 means the first page
        // has arrived.
        AppHost.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);

        assertTrue(AppHost.texts(screen).contains("TH-032"));
    }

    @Test
    public void theNextPageKeepsTheSearchedBillNumber() {
        ReturnGoodsApplyActivity screen = open();
        PullToRefreshListView list = screen.findViewById(R.id.list_view);
        ListView rows = list.getRefreshableView();
        AppHost.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("TH-03");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search sends the second request; waiting for it makes the pull-up below the third
        // one.
        AppHost.waitFor(() -> server.received("6000450").size() == 2);

        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> server.received("6000450").size() == 3);

        // Index 2 is the third request: it must ask for page 2 and still carry the searched text.
        assertEquals("2", server.received("6000450").get(2).param("PageIndex"));
        assertEquals("TH-03", server.received("6000450").get(2).param("ReturnBillNo"));
    }

    @Test
    public void aNewBillReloadsFromTheFirstPage() {
        ReturnGoodsApplyActivity screen = open();
        PullToRefreshListView list = screen.findViewById(R.id.list_view);
        ListView rows = list.getRefreshableView();
        AppHost.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> server.received("6000450").size() == 2);

        // Request code 102 with RESULT_OK, as after a bill is added; after the pull-up has moved
        // to page 2, this reload must start again from page 1.
        screen.onActivityResult(102, Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> server.received("6000450").size() == 3);

        assertEquals("1", server.received("6000450").get(2).param("PageIndex"));
    }

    @Test
    public void aStateCheckedAndUncheckedAgainInTheDrawerIsNotAsked() {
        ReturnGoodsApplyActivity screen = open();
        AppHost.waitFor(() -> server.received("6000450").size() == 1);

        // Two taps tick and then untick the state box before btn_ok applies the drawer.
        screen.findViewById(R.id.cb_verify).performClick();
        screen.findViewById(R.id.cb_verify).performClick();
        screen.findViewById(R.id.btn_ok).performClick();
        AppHost.waitFor(() -> server.received("6000450").size() == 2);

        // An unticked state goes out as an empty IsCheck rather than as the value it had while
        // ticked.
        assertEquals("", server.received("6000450").get(1).param("IsCheck"));
    }

    /** The screen as WarehouseMainActivity opens it, with the first page asked for. */
    private static ReturnGoodsApplyActivity open() {
        // The title extra is the only input the screen gets, and opening it sends the first
        // request.
        return AppHost.open(ReturnGoodsApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsApplyActivity.class).putExtra("title", "退货申请"));
    }
}
