/*
 * Lets the user pick one or several parameter values from a list and returns the choice to the
 * caller through the launch intent. The rows come from a serialized list passed in the extras or,
 * failing that, from a local cache looked up by ParamTypeID. Only when the cache yields nothing
 * does runRunnable send an HTTP request picked by appCode; onHttpSuccess then branches on NoCode,
 * turns each kind of record into B_ParamType rows, appends them to menuListItems (the adapter's
 * backing list) and marks rows already chosen per oldDetail. In single-select mode a tap returns
 * at once; in multi-select mode taps toggle rows into the parallel ParamValue and ParamValueName
 * lists, and the title bar's right button returns them joined. Pull-to-refresh reruns the lookup,
 * and the indicator is ended 500 ms later by completeRefreshLater or onHttpFinish.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ListTitleSelAdapter;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.data.bean.remind.B_Precinct;
import com.brirador.wygljava.agent.data.bean.saleAndControl.BHouse;
import com.brirador.wygljava.agent.data.bean.saleAndControl.BHouseArea;
import com.brirador.wygljava.agent.data.bean.saleAndControl.BHousePattern;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.BusinessFlagTypeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ParamTypeSelActivity extends BaseActivity {
    private String TAG = "ParamTypeSelActivity";
    private PullToRefreshListView param_type_selector_list;
    /**
     * Exit animation resource applied in finish; 0 keeps the default transition.
     */
    private int exitAnim = 0;
    private Intent intent;
    private ListTitleSelAdapter menuListAdapter;
    private List<B_ParamType> menuListItems;
    private List<B_ParamType> mParamTypeList;
    private String title = "";
    /**
     * Previously chosen display text, used to pre-mark rows: one name in single-select mode,
     * comma-separated names in multi-select mode.
     */
    private String oldDetail = "";
    private boolean isRadio = true;//是否为单选  是true  否false
    /**
     * Key for the local cache lookup and for most requests; an empty string passed in stops
     * runRunnable from loading anything.
     */
    private String ParamTypeID = "0";
    /**
     * Picks which request runRunnable sends; onHttpSuccess compares NoCode against the same values
     * to choose how to parse the reply.
     */
    private String appCode = "14";
    /**
     * Parallel lists for multi-select mode: index i in ParamValue and in ParamValueName describe
     * the same chosen row, so every add and remove below touches both.
     */
    private List<String> ParamValue;
    private List<String> ParamValueName;
    private int Type = 1;
    /**
     * Extra key for a ready-made List of B_ParamType; when present it is shown as given, and
     * neither initData nor a pull-to-refresh looks anything up.
     */
    public static final String EXTRA_PARAM_TYPE_DATA = "extra_param_type_data";

    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_param_type_whit_refresh);
        intent = getIntent();
        mParamTypeList = null;
        if (intent.hasExtra(EXTRA_PARAM_TYPE_DATA)) {
            // The unchecked cast relies on the caller putting a serializable List of B_ParamType
            // under this key.
            mParamTypeList = (List<B_ParamType>) intent.getSerializableExtra(EXTRA_PARAM_TYPE_DATA);
        }
        boolean isExit = intent.hasExtra("exitAnim");
        if (isExit) {
            exitAnim = intent.getIntExtra("exitAnim", 0);
        }
        boolean istitle = intent.hasExtra("title");
        if (istitle) {
            title = intent.getStringExtra("title");
        }
        boolean isdetail = intent.hasExtra("oldDetail");
        if (isdetail) {
            oldDetail = intent.getStringExtra("oldDetail");
        }
        boolean isradio = intent.hasExtra("isRadio");
        if (isradio) {
            // False switches to multi-select, which also makes onResume show the confirm button
            // and use the toggling click listener.
            isRadio = intent.getBooleanExtra("isRadio", true);
        }
        boolean ispar = intent.hasExtra("ParamTypeID");
        if (ispar) {
            ParamTypeID = intent.getStringExtra("ParamTypeID");
        }
        boolean isapp = intent.hasExtra("appCode");
        if (isapp) {
            appCode = intent.getStringExtra("appCode");
        }

        Log.d(TAG, "ParamTypeSelActivity中重要参数ParamTypeID===" + ParamTypeID + "&appCode===" + appCode);

        // initView must run first, because runRunnable fills menuListItems and notifies the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The adapter keeps this list, so later code changes it in place with clear, addAll and
        // add instead of assigning a new list.
        menuListItems = new ArrayList<>();
        if (mParamTypeList != null) {
            menuListItems.addAll(mParamTypeList);
        }
        ParamValue = new ArrayList<>();
        ParamValueName = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.param_type_selelctor_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);

        param_type_selector_list = (PullToRefreshListView) findViewById(R.id.param_type_selector_list);
        param_type_selector_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A list supplied through the extras has nothing to reload, so the gesture only
                // ends the refresh indicator.
                if (mParamTypeList != null) {
                    completeRefreshLater();
                    return;
                }
                // False suppresses the loading message for a pull-to-refresh, unlike the first
                // load from initData.
                runRunnable(false);
            }
        });

        WeakReference<ParamTypeSelActivity> wrContext = new WeakReference<>(
                this);
        menuListAdapter = new ListTitleSelAdapter(wrContext.get(), menuListItems,
                null);
        param_type_selector_list.setAdapter(menuListAdapter);
    }

    private void initData() {
        // Loads only when no list was passed in; initView has already copied a passed list into
        // menuListItems.
        if (mParamTypeList == null) {
            runRunnable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The item listener is set again on every resume and replaces the previous one; isRadio is
        // fixed after onCreate, so each resume installs the same behaviour.
        if (isRadio) {
            param_type_selector_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the pull-to-refresh header occupies position 0
                    int clickPostion = position - 1;
                    intent.putExtra("ParamValue", "" + menuListItems.get(clickPostion).ParamValue);
                    // For appCode "6" the returned name is ParamFlagName, the field onHttpSuccess
                    // fills for that code and also matches against oldDetail.
                    if (appCode.equals("6")) {
                        intent.putExtra("ParamValueName", "" + menuListItems.get(clickPostion).ParamFlagName);
                    } else {
                        intent.putExtra("ParamValueName", "" + menuListItems.get(clickPostion).ParamValueName);
                    }
                    // The reply reuses the launch intent, so the caller also gets back every extra
                    // it sent.
                    setResult(1000, intent);
                    finish();
                }
            });
        } else {
            param_type_selector_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int clickPostion = position - 1;

                    // Membership is decided by ParamValue: tapping a chosen row clears its mark
                    // and removes its entry from both lists at the same index; otherwise the row
                    // is marked and appended to both, which keeps the order of selection.
                    if (ParamValue.contains(menuListItems.get(clickPostion).ParamValue)) {
                        menuListItems.get(clickPostion).isSelect = false;
                        String current = menuListItems.get(clickPostion).ParamValue;
                        for (int i = 0; i < ParamValue.size(); i++) {
                            if (current.equals(ParamValue.get(i))) {
                                ParamValue.remove(i);
                                ParamValueName.remove(i);
                            }
                        }
                    } else {
                        menuListItems.get(clickPostion).isSelect = true;
                        ParamValue.add(menuListItems.get(clickPostion).ParamValue);
                        ParamValueName.add(menuListItems.get(clickPostion).ParamValueName);
                    }
                    // Redraws the list so it shows the toggled isSelect flag.
                    menuListAdapter.notifyDataSetChanged();
                }
            });

        }
        // Only multi-select mode shows the right title-bar button, which confirms the accumulated
        // choice.
        if (!isRadio) {
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
            mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
                @Override
                public void onAction() {
                    String pv = "";
                    String pvn = "";
                    // Example: chosen values 3 and 7 named A and B give pv "3,7" and pvn "A,B"; an
                    // empty accumulator marks the first item, so no leading comma is added.
                    for (int i = 0; i < ParamValue.size(); i++) {
                        if (pv.length() == 0) {
                            pv = ParamValue.get(i);
                        } else {
                            pv = pv + "," + ParamValue.get(i);
                        }
                        if (pvn.length() == 0) {
                            pvn = ParamValueName.get(i);
                        } else {
                            pvn = pvn + "," + ParamValueName.get(i);
                        }
                    }
                    // ParamValue is sent wrapped in commas, ",3,7," for the example above, while
                    // ParamValueName is not; with nothing chosen the values become ",," and the
                    // names an empty string.
                    intent.putExtra("ParamValue", "," + pv + ",");
                    intent.putExtra("ParamValueName", "" + pvn);
                    setResult(1000, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Fills menuListItems from the local cache. When that yields no rows it optionally shows the
     * loading message and sends the request for appCode, leaving the rows to onHttpSuccess;
     * otherwise it marks rows from oldDetail or the current selection and ends the refresh
     * indicator. isShowMessage is true for the first load and false for pull-to-refresh.
     */
    private void runRunnable(boolean isShowMessage) {
        // With no type id there is nothing to look up or request, and the list is left unchanged.
        if (ParamTypeID.length() == 0) {
            Log.d(TAG, "runRunnable 数据字典id为0");
            return;
        }
        if (ParamTypeID.length() > 0) {
            // Clearing first makes a refresh replace the rows instead of adding them twice.
            menuListItems.clear();
            menuListItems.addAll(LocalStoreSingleton.getInstance().getParamTypeFromNative(ParamTypeID, null, false));
        } else {
            menuListItems.clear();
            menuListItems.addAll(B_ParamType.getNativeParamTypeList(ParamTypeID));
        }
        // Only an empty cache result goes to the network; an appCode not listed below sends no
        // request.
        if (menuListItems.size() == 0) {
            if (isShowMessage) {
                showLoadingMessage();
            }

            // Codes "14", "SYS_getSystemParamValueByTypeIdNoCache" and "9904" use B_ParamType
            // requests whose replies onHttpSuccess stores in the cache; the other codes use other
            // beans whose records are converted row by row.
            if (appCode.equals("14")) {
                BaseRequestBean bean = new BaseRequestBean();
                B_ParamType b_ParamType = new B_ParamType();
                bean.t = b_ParamType;
                bean.Data = b_ParamType.getReqData(ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("SYS_getSystemParamValueByTypeIdNoCache")) {
                BaseRequestBean bean = new BaseRequestBean();
                B_ParamType b_ParamType = new B_ParamType();

                bean.t = b_ParamType;
                bean.Data = b_ParamType.getReqDataV9(appCode, ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("9904")) {
                BaseRequestBean bean = new BaseRequestBean();
                B_ParamType b_ParamType = new B_ParamType();

                bean.t = b_ParamType;
                bean.Data = b_ParamType.getReqDataV8(appCode, ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("4007")) {
                BaseRequestBean bean = new BaseRequestBean();
                B_Precinct b_Precinct = new B_Precinct();
                bean.t = b_Precinct;
                // The precinct request takes a fixed argument and does not use ParamTypeID.
                bean.Data = b_Precinct.getPrecinctReqData("1");
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("12045")) {
                BaseRequestBean bean = new BaseRequestBean();
                BHousePattern b_Precinct = new BHousePattern();
                bean.t = b_Precinct;
                bean.Data = b_Precinct.getReqData(ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("12046")) {
                BaseRequestBean bean = new BaseRequestBean();
                BHouseArea b_Precinct = new BHouseArea();
                bean.t = b_Precinct;
                bean.Data = b_Precinct.getReqData(ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("6")) {
                BaseRequestBean bean = new BaseRequestBean();
                BHouse b_Precinct = new BHouse();
                bean.t = b_Precinct;
                bean.Data = b_Precinct.getReqData(ParamTypeID, 2);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("6000100")) {
                BaseRequestBean bean = new BaseRequestBean();
                BWarehouseAbout b_ParamType = new BWarehouseAbout();
                bean.t = b_ParamType;
                bean.Data = b_ParamType.getBusinessType(ParamTypeID);
                mHttpTask.doRequest(bean);
            } else if (appCode.equals("6000105")) {
                BaseRequestBean bean = new BaseRequestBean();
                BWarehouseAbout b_ParamType = new BWarehouseAbout();
                bean.t = b_ParamType;
                bean.Data = b_ParamType.getTypeForWhat();
                mHttpTask.doRequest(bean);
            }
        } else {
            // The rows came from the cache, so the selection is restored here instead of in
            // onHttpSuccess.
            if (isRadio) {
                // Single select marks only the first row whose name equals oldDetail exactly.
                if (oldDetail.length() > 0) {
                    for (int i = 0; i < menuListItems.size(); i++) {
                        if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                            menuListItems.get(i).isSelect = true;
                            break;
                        }
                    }
                }
            } else {
                // An empty ParamValue means no selection has been built yet, so it is seeded from
                // oldDetail; otherwise the existing selection is reapplied to the reloaded rows,
                // so a refresh keeps the user's picks.
                if (ParamValue.size() == 0) {
                    // Example: oldDetail "A,C" marks the rows named A and C and adds their values
                    // and names to both lists. An empty oldDetail splits into one empty string,
                    // which matches only a row with an empty name.
                    String[] olds = oldDetail.split(",");
                    for (int i = 0; i < menuListItems.size(); i++) {
                        String current = menuListItems.get(i).ParamValueName;
                        for (int k = 0; k < olds.length; k++) {
                            if (current.equals(olds[k])) {
                                menuListItems.get(i).isSelect = true;
                                ParamValue.add(menuListItems.get(i).ParamValue);
                                ParamValueName.add(menuListItems.get(i).ParamValueName);
                            }
                        }
                    }
                } else {
                    // Matching here is by ParamValue, since the selection lists already hold
                    // values.
                    for (int i = 0; i < menuListItems.size(); i++) {
                        String current = menuListItems.get(i).ParamValue;
                        for (int k = 0; k < ParamValue.size(); k++) {
                            if (current.equals(ParamValue.get(k))) {
                                menuListItems.get(i).isSelect = true;
                            }
                        }
                    }
                }

            }

            if (param_type_selector_list != null) {
                completeRefreshLater();
            }
        }
        menuListAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the pull-to-refresh indicator 500 ms later on the inherited handler instead of at once.
     */
    private void completeRefreshLater() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                param_type_selector_list.onRefreshComplete();
            }
        }, 500);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String NoCode) {
        super.onHttpSuccess(responseData, NoCode);
        Log.d(TAG, "responseData=" + responseData);
        // A reply with code "-1" and the server's empty-data message adds nothing and returns
        // before the adapter is notified.
        if (responseData.NWRespCode.equals("-1")
                && responseData.NWErrMsg.equals("数据为空")) {
            return;
        }

        // These replies are stored in the local cache and read back through the same
        // getParamTypeFromNative call runRunnable uses, so only entries for this ParamTypeID are
        // shown. Appending is enough, because runRunnable sends a request only after its cache
        // lookup left menuListItems empty.
        if (NoCode.equals("14") || NoCode.equals("SYS_getSystemParamValueByTypeIdNoCache") || NoCode.equals("9904")) {
            List<B_ParamType> paramtypelist = responseData.records;
            LocalStoreSingleton.getInstance().storeParamTypeToNative(
                    paramtypelist);
            menuListItems.addAll(LocalStoreSingleton.getInstance()
                    .getParamTypeFromNative(ParamTypeID, null, false));
            // No entries for this type id, so the adapter is not notified.
            if (menuListItems.size() == 0) {
                return;
            }

            if (isRadio) {
                if (oldDetail.length() > 0) {
                    for (int i = 0; i < menuListItems.size(); i++) {
                        if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                            menuListItems.get(i).isSelect = true;
                            break;
                        }
                    }
                }
            } else {
                if (ParamValue.size() == 0) {
                    String[] olds = oldDetail.split(",");
                    for (int i = 0; i < menuListItems.size(); i++) {
                        String current = menuListItems.get(i).ParamValueName;
                        for (int k = 0; k < olds.length; k++) {
                            if (current.equals(olds[k])) {
                                menuListItems.get(i).isSelect = true;
                                ParamValue.add(menuListItems.get(i).ParamValue);
                                ParamValueName.add(menuListItems.get(i).ParamValueName);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < menuListItems.size(); i++) {
                        String current = menuListItems.get(i).ParamValueName;
                        for (int k = 0; k < ParamValue.size(); k++) {
                            if (current.equals(ParamValue.get(k))) {
                                menuListItems.get(i).isSelect = true;
                            }
                        }
                    }
                }
            }
        } else if (NoCode.equals("4007")) {
            // Precinct records become rows with HouseID as value and HouseName as name; in this
            // and the next two branches only the single-row match against oldDetail is applied,
            // whatever isRadio is.
            List<B_Precinct> paramtypelist = responseData.records;
            for (int i = 0; i < paramtypelist.size(); i++) {
                B_Precinct b_Precinct = paramtypelist.get(i);
                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_Precinct.HouseID;
                b_ParamType.ParamValueName = "" + b_Precinct.HouseName;
                menuListItems.add(b_ParamType);
            }
            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {
                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }
            }
        } else if (NoCode.equals("12045")) {
            // House patterns map PatternID to the value and PatternName to the name.
            List<BHousePattern> paramtypelist = responseData.records;
            for (int i = 0; i < paramtypelist.size(); i++) {
                BHousePattern b_Precinct = paramtypelist.get(i);
                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_Precinct.PatternID;
                b_ParamType.ParamValueName = "" + b_Precinct.PatternName;
                menuListItems.add(b_ParamType);
            }
            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {
                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }
            }
        } else if (NoCode.equals("12046")) {
            // House areas map ID to the value and Name to the name.
            List<BHouseArea> paramtypelist = responseData.records;
            for (int i = 0; i < paramtypelist.size(); i++) {
                BHouseArea b_Precinct = paramtypelist.get(i);
                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_Precinct.ID;
                b_ParamType.ParamValueName = "" + b_Precinct.Name;
                menuListItems.add(b_ParamType);
            }
            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {
                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }
            }
        } else if (NoCode.equals("6")) {
            List<BHouse> paramtypelist = responseData.records;
            for (int i = 0; i < paramtypelist.size(); i++) {
                BHouse b_Precinct = paramtypelist.get(i);
                B_ParamType b_ParamType = new B_ParamType();
                //ParamValue 为 HouseID, ParamValueName 为 HouseName, ParamFlagName 为 AncestorName
                b_ParamType.ParamValue = "" + b_Precinct.HouseID;
                b_ParamType.ParamValueName = "" + b_Precinct.HouseName;
                b_ParamType.ParamFlagName = "" + b_Precinct.AncestorName;
                menuListItems.add(b_ParamType);
            }
            // For this code oldDetail is compared with ParamFlagName, the same field the
            // single-select tap returns for appCode "6".
            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {
                    if (oldDetail.equals(menuListItems.get(i).ParamFlagName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }
            }
        }
        // A separate if, outside the chain above: these two codes read responseData.Record instead
        // of records, turn it into a string with toString and parse that string as a JSON array of
        // BusinessFlagTypeE.
        if (NoCode.equals("6000100") || NoCode.equals("6000105")) {
            List array = responseData.Record;
            if (array != null && !array.isEmpty()) {
                List<BusinessFlagTypeE> paramtypelist = JSON.parseArray(array.toString(), BusinessFlagTypeE.class);
                for (int i = 0; i < paramtypelist.size(); i++) {
                    BusinessFlagTypeE businessFlagTypeE = paramtypelist.get(i);
                    B_ParamType b_ParamType = new B_ParamType();
                    b_ParamType.ParamValue = "" + businessFlagTypeE.ParamValueID;
                    b_ParamType.ParamValueName = "" + businessFlagTypeE.ParamValueName;
                    // The name is copied into ParamFlagName too, so the oldDetail match below,
                    // which uses ParamFlagName, compares against the display name.
                    b_ParamType.ParamFlagName = "" + businessFlagTypeE.ParamValueName;
                    menuListItems.add(b_ParamType);
                }
                if (oldDetail.length() > 0) {
                    for (int i = 0; i < menuListItems.size(); i++) {
                        if (oldDetail.equals(menuListItems.get(i).ParamFlagName)) {
                            menuListItems.get(i).isSelect = true;
                            break;
                        }
                    }
                }
            }
        }

        // A single redraw for every branch that did not return early.
        menuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();

        if (param_type_selector_list != null) {
            // Ends the refresh indicator 500 ms after each request finishes, in the same way as
            // completeRefreshLater.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    param_type_selector_list.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnim != 0) {
            // Called after super.finish so the given exit animation replaces the default
            // transition; 0 as the enter animation means none.
            overridePendingTransition(0, exitAnim);
        }
    }

}
