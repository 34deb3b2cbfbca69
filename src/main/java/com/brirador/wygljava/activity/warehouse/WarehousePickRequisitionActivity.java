/*
 * Lists bills in a searchable, pull-to-refresh list and returns the tapped one to the caller.
 * onCreate, search and a pull down all load page 0, which replaces lstBill; a pull up loads the
 * next page, which is appended. Each load sends the current keyword and pageIndex through
 * BWarehouseAbout. onHttpSuccess merges the 6000325 answer, and onHttpFinish closes the dialog and
 * the pull animation.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.WareHouseListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseInOutStoreBillE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the bill that goods are returned against (extra Route, the title): the user's out-store
 * and in-store bills (6000325, both kinds, mine only), searched and paged; the pick goes back as
 * ID, BatchNo (the bill number) and billType ("1" out-store).
 */
public class WarehousePickRequisitionActivity extends BaseActionBarActivity {

    private static final int PAGE_SIZE = 20;

    private PullToRefreshListView lsvPickBill;
    private EditText edtPickBillSearch;
    private TextView txvPickBillEmpty;

    private final List<WarehouseInOutStoreBillE> lstBill = new ArrayList<>();
    private WareHouseListAdapter adapter;
    /**
     * Empty until the first search, so the first load sends no search text. It is kept between
     * pages, so paging stays within one search.
     */
    private String keyword = "";
    /**
     * Zero-based page sent with each load; 0 makes onHttpSuccess clear the list first.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_pick_requisition);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        String route = getIntent().getStringExtra("Route");
        titleBar.setCenterTitle(route == null ? "选择单据" : route);

        lsvPickBill = findViewById(R.id.lsvPickBill);
        edtPickBillSearch = findViewById(R.id.edtPickBillSearch);
        txvPickBillEmpty = findViewById(R.id.txvPickBillEmpty);
        adapter = new WareHouseListAdapter().SetWareHouseBillsListAdapter(this, lstBill, 7);
        lsvPickBill.setAdapter(adapter);
        // Both directions are enabled: a pull down reloads page 0 without the dialog, and a pull
        // up fetches the following page.
        lsvPickBill.setMode(PullToRefreshBase.Mode.BOTH);
        lsvPickBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                load(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                load(false);
            }
        });
        // The pull-to-refresh list counts its header row, so the data index is position - 1.
        lsvPickBill.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, and positions past the data are ignored as well.
            if (position < 1 || position > lstBill.size()) return;
            WarehouseInOutStoreBillE bill = lstBill.get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("ID", bill.ID);
            intent.putExtra("BatchNo", bill.BillNo);
            // A null BillType goes back as an empty string, so the caller never reads null.
            intent.putExtra("billType", bill.BillType == null ? "" : bill.BillType);
            setResult(RESULT_OK, intent);
            finish();
        });
        findViewById(R.id.txvPickBillSearch).setOnClickListener(v -> search());
        // The keyboard's search action runs the same search as the button and consumes the event;
        // other actions are passed on.
        edtPickBillSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        load(true);
    }

    private void search() {
        // A new search trims the text and starts again from page 0 with the loading dialog.
        keyword = edtPickBillSearch.getText().toString().trim();
        pageIndex = 0;
        load(true);
    }

    private void load(boolean isShowLoading) {
        if (isShowLoading) showLoadingMessage();
        BaseRequestBean<BWarehouseAbout> request = new BaseRequestBean<>();
        request.t = new BWarehouseAbout();
        // Only the keyword and the page change between loads; every other argument is fixed.
        request.Data = request.t.getOutStoreBillList("", 0, 0, 0, "", "", "", keyword, 0, 1, pageIndex, PAGE_SIZE, 0);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        if (!code.equals("6000325")) return;
        // Page 0 replaces the list and later pages append, so an empty later page adds nothing.
        if (pageIndex == 0) lstBill.clear();
        if (response.Record != null && !response.Record.isEmpty()) {
            // The records are serialized again and parsed into WarehouseInOutStoreBillE objects in
            // one pass.
            lstBill.addAll(JSON.parseArray(JSON.toJSONString(response.Record), WarehouseInOutStoreBillE.class));
        }
        // The whole list goes back to the adapter after every answer.
        adapter.updateBillslistActivity(lstBill);
        txvPickBillEmpty.setVisibility(lstBill.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
        // Both the loading dialog and the pull animation are closed, since either may be showing.
        lsvPickBill.onRefreshComplete();
    }
}
