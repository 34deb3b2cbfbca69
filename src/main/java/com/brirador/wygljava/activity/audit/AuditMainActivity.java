/*
 * Lists the user's audit items under three tabs, with a search box and paging. reload resets to
 * page 0 and sends both the count request (6601) and the first list page (6602); pull-up
 * increments pageIndex and asks for the next page without the HUD. For 6601, onHttpSuccess writes
 * the counts into the tab titles. For 6602, it replaces the rows on page 0 and appends on later
 * pages. menuKind, keyword and pageIndex are shared state, read when each request is built, so a
 * tab change or a search takes effect through reload.
 */
package com.brirador.wygljava.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.AuditListAdapter;
import com.brirador.wygljava.agent.data.bean.audit.B_Audit;
import com.brirador.wygljava.agent.data.entity.audit.AuditListE;
import com.brirador.wygljava.agent.data.entity.audit.AuditListReqE;
import com.brirador.wygljava.agent.data.entity.audit.AuditMainE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 审计 (menu 7752): the user's audit items by menu, 待办, 已办 and 我的 (MenuKind 1 to 3, with the
 * counts of 6601), searched by document number or problem and paged 20 at a time (6602); an item
 * opens its detail, and an action there reloads the list.
 */
public class AuditMainActivity extends BaseActionBarActivity {

    /**
     * Sent as PageSize with every list request.
     */
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_DETAIL = 1;
    /**
     * Tab index i is MenuKind i + 1; the names are also the base of the titles when counts arrive.
     */
    private static final String[] MENU_NAMES = {"待办", "已办", "我的"};

    private TabLayout tlAuditMenu;
    private EditText edtAuditSearch;
    private PullToRefreshListView lsvAudit;
    private TextView txvAuditEmpty;

    /**
     * Builds both requests and is set as the target of the count request.
     */
    private final B_Audit bllOn = new B_Audit();
    private final List<AuditListE> lstAudit = new ArrayList<>();
    private AuditListAdapter adapter;
    /**
     * Starts at 1 to match the first tab, which is selected when it is added.
     */
    private int menuKind = 1;
    /**
     * Zero-based; 0 marks a reply that replaces the list instead of extending it.
     */
    private int pageIndex = 0;
    /**
     * Empty until a search is submitted.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_audit_main);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("审计");

        tlAuditMenu = findViewById(R.id.tlAuditMenu);
        edtAuditSearch = findViewById(R.id.edtAuditSearch);
        lsvAudit = findViewById(R.id.lsvAudit);
        txvAuditEmpty = findViewById(R.id.txvAuditEmpty);

        // Tabs are added before the listener exists, so selecting the first one triggers no
        // reload; the reload at the end of onCreate loads the data.
        for (String name : MENU_NAMES) {
            tlAuditMenu.addTab(tlAuditMenu.newTab().setText(name));
        }
        tlAuditMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0, 1, 2 becomes MenuKind 1, 2, 3, and the list restarts from page 0.
                menuKind = tab.getPosition() + 1;
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        adapter = new AuditListAdapter(this, lstAudit, false);
        adapter.setOnActionListener(new AuditListAdapter.OnActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AuditMainActivity.this, AuditDetailActivity.class);
                intent.putExtra("ID", lstAudit.get(position).ID);
                startActivityForResult(intent, REQUEST_DETAIL);
            }

            @Override
            public void onSelect(List<AuditListE> selectedList) {
            }
        });
        lsvAudit.setAdapter(adapter);
        // BOTH allows both gestures: pull-down reloads from page 0, and pull-up loads the next
        // page.
        lsvAudit.setMode(PullToRefreshBase.Mode.BOTH);
        lsvAudit.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the request carries the next index;
                // onHttpFailure steps it back if the request fails.
                pageIndex++;
                runGetAuditList(false);
            }
        });

        edtAuditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword changes only on the search action, so typing alone does not reload.
                keyword = edtAuditSearch.getText().toString().trim();
                reload();
                // Returning true consumes the search action.
                return true;
            }
            return false;
        });

        reload();
    }

    private void reload() {
        pageIndex = 0;
        runGetAuditMain();
        runGetAuditList(true);
    }

    private void runGetAuditMain() {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getAuditMain(LocalStoreSingleton.getInstance().getUserId());
        mHttpTask.doRequest(requestBean);
    }

    private void runGetAuditList(boolean isShowLoading) {
        if (isShowLoading) showLoadingMessage();
        AuditListReqE req = new AuditListReqE();
        req.UserID = LocalStoreSingleton.getInstance().getUserId();
        req.MenuKind = menuKind;
        req.Keyword = keyword;
        req.PageIndex = pageIndex;
        req.PageSize = PAGE_SIZE;
        // getAuditList builds the whole request bean from req, unlike the count request built
        // inline above.
        mHttpTask.doRequest(bllOn.getAuditList(req));
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        List lst = response.Record;
        if (code.equals("6601")) {
            // A null Record leaves the current tab titles as they are.
            if (lst == null) return;
            List<AuditMainE> menus = JSON.parseArray(lst.toString(), AuditMainE.class);
            // Bounded by both sizes, so with two menu entries only the first two tabs get counts,
            // and extra entries are ignored; the entries are taken in tab order.
            for (int i = 0; i < menus.size() && i < tlAuditMenu.getTabCount(); i++) {
                // Titles are rebuilt from MENU_NAMES each time, for example "待办(5)", so counts
                // never pile up.
                tlAuditMenu.getTabAt(i).setText(MENU_NAMES[i] + "(" + menus.get(i).RecordCount + ")");
            }
        } else if (code.equals("6602")) {
            // pageIndex 0 at reply time means a reload, so old rows are dropped; any later page
            // appends.
            if (pageIndex == 0) lstAudit.clear();
            if (lst != null && !lst.isEmpty()) {
                lstAudit.addAll(JSON.parseArray(lst.toString(), AuditListE.class));
            }
            adapter.notifyDataSetChanged();
            // The empty text is toggled here by hand after every list reply.
            txvAuditEmpty.setVisibility(lstAudit.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String code) {
        super.onHttpFailure(response, code);
        // A failed next-page request is retried by the next pull-up.
        if (code.equals("6602") && pageIndex > 0) pageIndex--;
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
        // Ends the pull animation after every request, whether it succeeded or failed.
        lsvAudit.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen, which is set when an action was taken, reloads; a
        // plain back press does not.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            reload();
        }
    }
}
