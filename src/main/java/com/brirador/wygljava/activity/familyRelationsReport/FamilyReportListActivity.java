/*
 * Shows a paged list of reports that merges rows from a local store with rows from a server query,
 * and offers sort and filter controls that feed that query. runGetListData builds a request from
 * the applied filter fields, the sort order and pageIndex. The reply arrives in onHttpSuccess or
 * onHttpFailure, and both hand rows to bindData, which rebuilds the list on page 1 (local rows
 * first) and appends on later pages. The filter popup edits staging copies of each filter field
 * (the names ending in 0), which search commits and any other dismissal reverts. Picking a user or
 * department opens another activity, and onActivityResult reopens the popup with that pick staged.
 */
package com.brirador.wygljava.activity.familyRelationsReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.FamilyReportListAdapter;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout_Sql;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyReportListInfoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.HxPopWindowList2View;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FamilyReportListActivity extends BaseActionBarActivity {

    //列表排序
    private CustomToggleButton ctb_sort;
    //排序/筛选按钮栏
    private LinearLayout ToggleButtonLinearlayout;
    //筛选
    private CustomToggleButton ctb_select;
    //筛选弹出View
    private Solve7PopupWindow popupWindow;

    // 空数据提示
    private TextView empty_txt;

    // 申报列表
    private PullToRefreshListView lv_data;
    /**
     * Local store of reports kept on the device; bindData reads its rows on every page-1 load.
     */
    private FamilyReportAbout_Sql bllOff;

    /**
     * The adapter wraps infoEs itself, so the list is changed in place and then
     * notifyDataSetChanged is called.
     */
    private FamilyReportListAdapter adapter;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell apart a
     * department pick (11), a user pick (12) and the report editor (13).
     */
    private final int DepartmentSelect = 11;
    //人员选择界面
    private final int SELECTUSER = 12;
    /**
     * RESULT_OK under this code reloads from page 1, both after creating a report from the title
     * bar and after editing a locally stored one.
     */
    private final int ADD = 13;
    private HomeTitleBar title_lay;

    /**
     * 1-based page sent with each request; refresh, sort, search and editor results set it back to
     * 1, and each pull-up raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Rows in display order: on page 1 the local rows and then the server rows, with later pages
     * appended after them.
     */
    private List<FamilyReportListInfoE> infoEs = new ArrayList<>();
    /**
     * Shared across responses, so a code other than -999 or 0000 with non-null records keeps
     * whatever Code an earlier response set.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    private int Type = 0;
    //排序 -1:默认 0：升序 1：降序
    private int CreatTimeOrder = -1;
    private List<HxPopLeftE> lstOrderBy;
    private HxPopWindowList2View popWindowOrderBy;

    //筛选项
    private String CreateDateTime;
    /**
     * Applied filters used in requests; -1 and null are the cleared values that the popup's delete
     * buttons stage.
     */
    private int CreateUserID = -1;
    private Long DepartmentID = -1L;
    private String CreateUserName;
    private String DepartmentName;
    //用于popup
    private String CreateDateTime0;
    /**
     * Staging copies edited inside the popup; search copies them into the applied fields, and
     * other dismissals copy the applied values back over them.
     */
    private int CreateUserID0 = -1;
    private Long DepartmentID0 = -1L;
    private String CreateUserName0;
    private String DepartmentName0;
    /**
     * Set just before a pick result dismisses the popup, so onDismiss keeps the staged pick
     * instead of reverting it; onDismiss then clears it.
     */
    private boolean isPickResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_familyreport_in_list);

        // initView runs first because initData's initOrderBy writes to ctb_sort, which initView
        // looks up; initView also sends the first page request.
        initView();
        initData();
    }

    private void initView() {
        title_lay = (HomeTitleBar) findViewById(R.id.title_lay);
        title_lay.setCenterTitle("任职投资申报");
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        title_lay.setRightBtnVisibleXZ(View.VISIBLE);

        title_lay.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                Intent detailIt = new Intent(FamilyReportListActivity.this, FamilyReportDetailActivity.class);
                // TYPE 1 opens the editor for a new or locally stored report; taps on server rows
                // pass 2 instead.
                detailIt.putExtra("TYPE", 1);
                startActivityForResult(detailIt, ADD);
            }
        });

        ctb_sort = (CustomToggleButton) findViewById(R.id.ctb_sort);
        ctb_select = (CustomToggleButton) findViewById(R.id.ctb_select);
        ToggleButtonLinearlayout = (LinearLayout) findViewById(R.id.ToggleButtonLinearlayout);
        empty_txt = ((TextView) findViewById(R.id.empty_txt));
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        lv_data.setEmptyView(empty_txt);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page;
        // both are handled by the listener set in onResume.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new FamilyReportListAdapter(this, infoEs);
        lv_data.setAdapter(adapter);
        // The first load shows the loading dialog and uses the defaults: page 1, order -1 and no
        // filters.
        runGetListData(true);
    }

    private void initData() {
        bllOff = new FamilyReportAbout_Sql(this);

        ctb_select.setText("筛选");

        //按下拉列表view初始化
        initOrderBy();
        // Built after initOrderBy because it needs lstOrderBy; its callback applies the chosen
        // order.
        popWindowOrderBy = new HxPopWindowList2View(0, this, lstOrderBy, new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> orderByList, String itemName, int index, int LeftItemId, int x) {
                //取消排序按钮选中状态
                ctb_sort.setChecked(false);

                // A negative index means the list closed without a choice, so only the button is
                // unchecked and nothing reloads.
                if (index >= 0) {
                    //排序方式选择
                    selectOrderBy(LeftItemId, itemName);
                    // Sort changes reload from page 1.
                    pageIndex = 1;
                    runGetListData(true);
                }
            }
        });
    }

    /**
     * 选择的排序方式
     */
    private void selectOrderBy(int leftItemId, String name) {
        // LeftItemId goes straight into the request: -1 default, 0 ascending, 1 descending, as set
        // up in initOrderBy.
        CreatTimeOrder = leftItemId;
        ctb_sort.setText(name);
    }

    /**
     * 初始化排序方式
     */
    private void initOrderBy() {
        //排序方式下拉  默认-1 倒序1升序0
        lstOrderBy = new ArrayList<HxPopLeftE>();
        HxPopLeftE obj = new HxPopLeftE();
        // Item ids are the order codes sent to the server; only this first item starts selected,
        // which matches CreatTimeOrder's initial -1.
        obj.LeftItemId = -1;
        obj.name = "默认";
        obj.isSelect = true;
        lstOrderBy.add(obj);
        //排序方式0为升序
        HxPopLeftE obj2 = new HxPopLeftE();
        obj2.LeftItemId = 0;
        obj2.name = "顺序";
        lstOrderBy.add(obj2);

        //排序方式1为降序
        HxPopLeftE obj3 = new HxPopLeftE();
        obj3.LeftItemId = 1;
        obj3.name = "倒序";
        lstOrderBy.add(obj3);

        ctb_sort.setText("默认");
    }

    private void runGetListData(boolean isNeedDialog) {
        // Pull-up passes false, so loading more pages shows no dialog; onHttpFinish clears the
        // pull indicator instead.
        if (isNeedDialog) {
            showLoadingMessage();
        }

        BaseRequestBean bean = new BaseRequestBean();
        FamilyReportAbout about = new FamilyReportAbout();
        bean.t = about;
        // Only the applied filters are sent, never the popup's staging copies; for example, with
        // user and department cleared the call gets -1 and -1.
        bean.Data = about.getDataList((long) CreateUserID, DepartmentID, CreateDateTime, CreatTimeOrder, pageIndex);
        mHttpTask.doRequest(bean);
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow(View anchor) {
        // The popup is rebuilt on every call, so its texts are prefilled from the staging fields
        // and its listeners bind to fresh views.
        View root = LayoutInflater.from(this).inflate(R.layout.basic_pop_menu_familyreport, null);
        TextView tv_reportDate = ((TextView) root.findViewById(R.id.tv_reportDate));
        TextView tv_reportUserName = ((TextView) root.findViewById(R.id.tv_reportUserName));
        TextView tv_reportDepartment = ((TextView) root.findViewById(R.id.tv_reportDepartment));
        TextView tv_reportDate_del = ((TextView) root.findViewById(R.id.tv_reportDate_del));
        TextView tv_reportUserName_del = ((TextView) root.findViewById(R.id.tv_reportUserName_del));
        TextView tv_reportDepartment_del = ((TextView) root.findViewById(R.id.tv_reportDepartment_del));
        // 搜索
        TextView tv_search = ((TextView) root.findViewById(R.id.tv_search));
        // 遮罩
        View maskView = root.findViewById(R.id.view);
        // Drawable alpha runs from 0 to 255, so 100 leaves the mask partly see-through over the
        // list.
        maskView.getBackground().setAlpha(100);

        if (CreateUserName0 != null) {
            tv_reportUserName.setText(CreateUserName0);
        }

        if (CreateDateTime0 != null) {
            tv_reportDate.setText(CreateDateTime0);
        }

        if (DepartmentName0 != null) {
            tv_reportDepartment.setText(DepartmentName0);
        }

        tv_reportDate_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets only the staged value; the applied filter changes only if search
                // is tapped.
                tv_reportDate.setText("请选择");
                CreateDateTime0 = null;
            }
        });

        tv_reportUserName_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_reportUserName.setText("请选择");
                CreateUserName0 = null;
                CreateUserID0 = -1;
            }
        });

        tv_reportDepartment_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_reportDepartment.setText("请选择");
                DepartmentName0 = null;
                DepartmentID0 = -1L;
            }
        });

        tv_reportDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取当前时间
                Calendar c = Calendar.getInstance();
                DateTimerPicker datePicker = new DateTimerPicker();
                datePicker.pickDate(FamilyReportListActivity.this, c, -1L, -1L, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        // The date is stored as yyyy-MM-dd text and is sent as-is once search
                        // commits it.
                        String txtDate = DataUtils.getDateStrFormat(calendar.getTime(), "yyyy-MM-dd");
                        CreateDateTime0 = txtDate;
                        if (CreateDateTime0 != null) {
                            tv_reportDate.setText(CreateDateTime0);
                        }
                    }
                });
            }
        });

        // 点提交人
        tv_reportUserName.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The pick returns in onActivityResult under SELECTUSER, which dismisses this
                // popup and builds a new one with the chosen user staged.
                Intent it = new Intent(FamilyReportListActivity.this, TaskUserSelect.class);
                it.putExtra("isUserSelect", true);
                startActivityForResult(it, SELECTUSER);
            }
        });

        // 点提交部门
        tv_reportDepartment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent it = new Intent(FamilyReportListActivity.this, DepartmentSelectActivity.class);
                // The pick returns under DepartmentSelect and is staged the same way as a user
                // pick.
                it.putExtra("IsAllowNoChoice", false);
                startActivityForResult(it, DepartmentSelect);
            }
        });

        // 点击搜索
        tv_search.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ctb_select.setChecked(false);

                // All five staged values are committed together, so user id and name, and
                // department id and name, stay paired.
                CreateDateTime = CreateDateTime0;
                CreateUserName = CreateUserName0;
                CreateUserID = CreateUserID0;
                DepartmentName = DepartmentName0;
                DepartmentID = DepartmentID0;

                // onDismiss runs with isPickResult false and copies the applied values back, which
                // now equal the staged ones.
                popupWindow.dismiss();
                pageIndex = 1;
                runGetListData(true);
            }
        });

        // 点击空白处，关闭
        maskView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping outside the form discards staged edits by restoring the applied values
                // before closing.
                CreateDateTime0 = CreateDateTime;
                CreateUserName0 = CreateUserName;
                CreateUserID0 = CreateUserID;
                DepartmentName0 = DepartmentName;
                DepartmentID0 = DepartmentID;

                ctb_select.setChecked(false);
                popupWindow.dismiss();
            }
        });

        // 初始化一个PopupWindow
        popupWindow = new Solve7PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Covers every dismissal path: staged edits are reverted unless a pick result is
                // pending.
                if (!isPickResult) {
                    CreateDateTime0 = CreateDateTime;
                    CreateUserName0 = CreateUserName;
                    CreateUserID0 = CreateUserID;
                    DepartmentName0 = DepartmentName;
                    DepartmentID0 = DepartmentID;
                }
                isPickResult = false;
                ctb_select.setChecked(false);

            }
        });

        // 显示popupWindow
        popupWindow.showAsDropDownNew(anchor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 按照排序方式
        ctb_sort.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean isCheck) {
                if (isCheck) {
                    // The order list opens only when the button becomes checked; onMainAction
                    // unchecks it again.
                    popWindowOrderBy.createWindow().showAsDropDownNew(ToggleButtonLinearlayout);
                    popWindowOrderBy.setShowClearView(false);
                }
            }
        });

        // 筛选
        ctb_select.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean b) {
                if (b) {
                    // The filter popup opens only on the checked transition; search, the mask and
                    // onDismiss all uncheck the button.
                    showPopupWindow(ToggleButtonLinearlayout);
                }
            }
        });

        // 列表下拉刷新
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1, which bindData turns into a full replacement that
                // includes the local rows.
                pageIndex = 1;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is raised before the request, and bindData appends for any page above
                // 1.
                pageIndex++;
                runGetListData(false);
            }
        });

        // 选中Item
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the list reports positions with one leading header before
                // the first row of infoEs.
                boolean isLocalForm = infoEs.get(position - 1).getIsLocalStore();
                Intent detailIt = new Intent(FamilyReportListActivity.this, FamilyReportDetailActivity.class);
                // Local rows open as editable (TYPE 1) and for a result so that saving reloads;
                // server rows open as TYPE 2 with no result expected.
                detailIt.putExtra("TYPE", isLocalForm ? 1 : 2);
                detailIt.putExtra("ID", infoEs.get(position - 1).ID);
                detailIt.putExtra("GUID", infoEs.get(position - 1).GUID);
                if (isLocalForm) {
                    startActivityForResult(detailIt, ADD);
                } else {
                    startActivity(detailIt);
                }
            }
        });

    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // 关闭下拉刷新
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 500 ms after every request, whether it succeeded or failed, to stop the
                // pull-to-refresh indicator.
                lv_data.onRefreshComplete();
            }
        }, 500L);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String api) {
        super.onHttpSuccess(response, api);

        // Maps the response code into rc: "-999" gives -999, "0000" gives 1, and other codes give
        // -998 only when records is null.
        if (response.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = response.NWErrMsg;
        } else if (response.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = response.NWErrMsg;
        } else {
            if (response.records == null) {
                rc.Code = -998;
                rc.Summary = "没有记录";
            }
        }

        // A code of zero or below shows Summary as a toast and skips bindData, so the list stays
        // as it was.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }

        //任职投资列表查询
        if (api.equals("OA_getFamilyRelationByPage")) {

            // record.toString must yield JSON array text for fastjson to parse into rows; null or
            // empty gives an empty list, so page 1 shows only local rows.
            List record = response.Record;
            List<FamilyReportListInfoE> list = new ArrayList<>();
            if (record == null || record.isEmpty()) {
                list.clear();
            } else {
                list = JSON.parseArray(record.toString(), FamilyReportListInfoE.class);
            }
            bindData(list);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String api) {
        super.onHttpFailure(response, api);

        if ("OA_getFamilyRelationByPage".equals(api)) {
            // A failed list query still passes through bindData with no rows, so page 1 falls back
            // to local rows and later pages stay unchanged.
            bindData(new ArrayList<FamilyReportListInfoE>());
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(List<FamilyReportListInfoE> e) {

        // Page 1 replaces the whole list with local rows first and then the server page; for
        // example, 2 local rows and 10 server rows give 12, and page 2 appends after them.
        if (pageIndex == 1) {
            //加载第一页时，添加离线数据
            infoEs.clear();
            infoEs.addAll(bllOff.readList());
        }

        infoEs.addAll(e);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DepartmentSelect && resultCode == RESULT_OK) {
            isPickResult = true;
            // isPickResult is set before dismiss so onDismiss keeps the staged values; the popup
            // is then rebuilt showing the new pick.
            popupWindow.dismiss();
            // The id comes back as a string and is parsed to Long, so a missing or non-numeric
            // extra throws here.
            DepartmentID0 = Long.valueOf(data.getStringExtra("DepartmentID"));
            DepartmentName0 = data.getStringExtra("DepartmentName");
            showPopupWindow(ToggleButtonLinearlayout);
        }

        if (requestCode == SELECTUSER && resultCode == RESULT_OK) {
            isPickResult = true;
            popupWindow.dismiss();
            // A missing UserID extra becomes 0, not the -1 that the cleared state uses.
            CreateUserID0 = data.getIntExtra("UserID", 0);
            CreateUserName0 = data.getStringExtra("UserName");
            showPopupWindow(ToggleButtonLinearlayout);
        }

        if (requestCode == ADD && resultCode == RESULT_OK) {
            // A saved report reloads from page 1, which refreshes both the local and the server
            // rows.
            pageIndex = 1;
            runGetListData(true);
        }
    }

}
