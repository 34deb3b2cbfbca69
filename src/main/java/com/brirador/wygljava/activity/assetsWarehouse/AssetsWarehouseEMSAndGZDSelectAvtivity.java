/*
 * An Android screen that lets the user pick either purchase-order rows (isSelectEMS 0) or EMS
 * person rows (isSelectEMS 1) from a searchable, paged pull-to-refresh list and hands the picks
 * back to the calling activity. Searches, date filters and pulls all reset or advance PageIndex
 * and then call rungetWarehouseList, whose reply lands in onHttpSuccess and fills
 * assetsWareEMSAndGZDDataEs, the one list that the adapter also reads. Taps toggle each row's
 * IsSselect flag, single or multiple per isSelectEMSMore. Confirming returns the checked rows as
 * the "BACKDATE" extra with RESULT_OK; in person mode they are also merged into a recent-picks
 * cache kept by LocalStoreSingleton.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWareEMSAndGZDDataE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择Ems人员/购置单
 */
public class AssetsWarehouseEMSAndGZDSelectAvtivity extends BaseActivity {
    /**
     * Backing list for both the adapter and the request results; first-page replies replace it and
     * later pages append to it.
     */
    private List<AssetsWareEMSAndGZDDataE> assetsWareEMSAndGZDDataEs = new ArrayList<>();
    /**
     * Recent person picks, loaded from LocalStoreSingleton in person mode and written back on
     * confirm.
     */
    private List<AssetsWareEMSAndGZDDataE> cache = new ArrayList<>();
    /**
     * Rebuilt on each confirm from the rows whose IsSselect is set, then returned to the caller.
     */
    private List<AssetsWareEMSAndGZDDataE> backlist = new ArrayList<>();
    private WarehouseSelectListAdapter adapter;
    private HomeTitleBar title;
    private LinearLayout lylt_date;
    private PullToRefreshListView lv_data;
    private SearchView query;
    private ImageButton clearSearch;
    private TextView tv_clear, tv_search, empty_txt, tv_startDate, tv_endDate;

    private int isSelectEMS = 0;                       //判断是选择EMS人员还是购置单:0购置单；1EMS人员
    private int isSelectEMSMore =0;                    //是否单选EMS 0：单选，1：多选
    private String QueryCondition = ""; // 查询条件
    private String startDate = null; // 开始日期
    private String endDate = null; // 结束日期
    /**
     * Shared by both date pickers; it starts at the already chosen date for the field being
     * edited, otherwise at whatever it last held.
     */
    private Calendar cal = Calendar.getInstance();
    private String dateFormat = "yyyy-MM-dd";
    private int PageIndex = 1; // 分页
    private boolean isLoadMore = false; // 当前请求是否为上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_select_emsandgzd);
        initView();
    }

    private void initView() {
        // Both extras default to 0, so a caller that sets neither gets single-select
        // purchase-order mode.
        isSelectEMS = getIntent().getIntExtra("isSelectEMS", 0);
        isSelectEMSMore = getIntent().getIntExtra("isSelectEMSMore", 0);
        title = findViewById(R.id.title);
        lylt_date = findViewById(R.id.lylt_date);
        lv_data = findViewById(R.id.lv_data);
        // BOTH enables pull-down (reload first page) and pull-up (next page).
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        title.setLeftBtnVisibleFH(View.VISIBLE);
        title.setRightBtnBCText("确定");
        title.setRightBtnVisibleBC(View.VISIBLE);
        title.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // Cleared first so that tapping confirm again after a refused attempt does not
                // duplicate rows.
                backlist.clear();
                for (AssetsWareEMSAndGZDDataE tmpd : assetsWareEMSAndGZDDataEs) {
                    if (tmpd.IsSselect) {
                        backlist.add(tmpd);
                    }
                }
                if (backlist.size() == 0) {
                    toastShow("请先选择", Toast.LENGTH_SHORT);
                } else {
                    // Make up Cache
                    if (isSelectEMS == 1) {
                        // The appended entries are the same objects as in backlist, so clearing
                        // IsSselect below also clears it on the returned rows.
                        cache.addAll(backlist);
                        // Drops from the front, keeping only the six most recent entries; this
                        // happens before duplicates are removed, so fewer than six may be stored.
                        while (cache.size() > 6) {
                            cache.remove(0);
                        }
                        for (int i = 0; i < cache.size(); i++) {
                            cache.get(i).IsSselect = false;
                        }
                        // Walks from the end and drops entry i when an earlier entry has the same
                        // ACCOUNT, with null and empty treated as equal, so the earliest copy
                        // survives. Example: stored [A,B,C] plus picks [B,D] gives [A,B,C,B,D]; at
                        // i=3, B matches j=1 and is removed, leaving [A,B,C,D].
                        for (int i = cache.size() - 1; i >= 0; i--) {
                            for (int j = 0; j < i; j++) {
                                String s1 = cache.get(i).ACCOUNT;
                                String s2 = cache.get(j).ACCOUNT;
                                if (TextUtils.isEmpty(s1)) {
                                    s1 = "";
                                }
                                if (TextUtils.isEmpty(s2)) {
                                    s2 = "";
                                }
                                if (s1.equals(s2)) {
                                    cache.remove(i);
                                    // Stops comparing once entry i is gone; the outer loop then
                                    // moves to the next lower index, which is unaffected by the
                                    // removal.
                                    break;
                                }
                            }
                        }
                        LogUtil.e(cache.toString());
                        LocalStoreSingleton.getInstance().storeEMS(cache);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("BACKDATE", (Serializable) backlist);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        query = findViewById(R.id.query);
        query.setCursorVisible(false);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearSearch = findViewById(R.id.search_clear);
        empty_txt = findViewById(R.id.empty_txt);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_clear = findViewById(R.id.tv_clear);
        tv_search = findViewById(R.id.tv_search);
        lv_data.setEmptyView(empty_txt);
        if (isSelectEMS == 0) {
            title.setCenterTitle("选择购置单");
            query.setHint("单据号、资产名称、资产编码");
            lylt_date.setVisibility(View.VISIBLE);
            // First-page index differs by mode: 0 for purchase orders, 1 for people; onHttpSuccess
            // checks these exact values to decide whether to replace the list.
            PageIndex = 0;
        } else {
            title.setCenterTitle("选择EMS人员");
            query.setHint("人员姓名、账号");
            lylt_date.setVisibility(View.GONE);
            PageIndex = 1;
        }
        if (isSelectEMS == 1) {
            // Person mode shows the cached recent picks at once and sends no request until the
            // user searches.
            cache = LocalStoreSingleton.getInstance().getEMS();
            assetsWareEMSAndGZDDataEs.addAll(cache);
        }
        adapter = new WarehouseSelectListAdapter(this);
        lv_data.setAdapter(adapter);
        if (isSelectEMS == 0) {
            rungetWarehouseList(true);
        }
    }

    /**
     * Builds the request from the current mode, query text, page and date strings and hands it to
     * mHttpTask; the reply arrives through the onHttp callbacks below. Pull-up passes false so no
     * loading dialog covers the list.
     */
    private void rungetWarehouseList(boolean isshowDialog) {
        if (isshowDialog) {
            showLoadingMessage();
        }
        BaseRequestBean<BAssetsWarehouseAbout> bean = new BaseRequestBean<>();
        BAssetsWarehouseAbout bt = new BAssetsWarehouseAbout();
        bean.t = bt;
        bean.Data = bt.getWareListEMSAndGZD(isSelectEMS, QueryCondition, PageIndex, startDate, endDate);
        mHttpTask.doRequest(bean);
    }

    /**
     * Resets only the dates and page; QueryCondition is kept, so the reload still uses the current
     * search text. It runs in either mode.
     */
    public void clearData(){
        tv_endDate.setText("结束日期");
        tv_startDate.setText("开始日期");
        endDate = null;
        startDate = null;
        if (isSelectEMS == 0) {
            PageIndex = 0;
        } else {
            PageIndex = 1;
        }
        rungetWarehouseList(true);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String requestCode) {
        super.onHttpSuccess(data, requestCode);
        // Any successful reply ends a load-more, so a later failure will not roll PageIndex back.
        isLoadMore = false;
        if (requestCode.equals("3050007")||requestCode.equals("3050008")) {
            List<?> list = data.Record;
            if (list != null && !list.isEmpty()) {
                // A reply for the first page (1 for people, 0 for purchase orders) replaces the
                // list; any other page is appended.
                if (PageIndex == 1 && isSelectEMS == 1) {
                    assetsWareEMSAndGZDDataEs.clear();
                }
                if (PageIndex == 0 && isSelectEMS == 0) {
                    assetsWareEMSAndGZDDataEs.clear();
                }
                // Records are turned back into JSON text and parsed into entity objects, so new
                // rows start with whatever IsSselect the parser gives them.
                List<AssetsWareEMSAndGZDDataE> es = JSON.parseArray(list.toString(), AssetsWareEMSAndGZDDataE.class);
                assetsWareEMSAndGZDDataEs.addAll(es);
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list so the empty view shows; an empty later page
                // leaves the loaded rows untouched.
                if (PageIndex == 1 && isSelectEMS == 1 || PageIndex == 0 && isSelectEMS == 0) {
                    assetsWareEMSAndGZDDataEs.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String requestCode) {
        super.onHttpFailure(data, requestCode);
        if (isLoadMore) {
            // Undoes the increment made by pull-up so the same page is requested again next time.
            PageIndex = PageIndex - 1;
        }
        isLoadMore = false;
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull indicator after 500 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are attached here rather than in initView, so they are set again on every
        // resume.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        // Unlike the keyboard search action, this button sends even an empty or one-character
        // query.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String que = query.getText().toString().trim();
                QueryCondition = que;
                if (isSelectEMS == 0) {
                    PageIndex = 0;
                } else {
                    PageIndex = 1;
                }
                rungetWarehouseList(true);
            }
        });
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate != null) {
                    cal.setTime(DataUtils.getDate(startDate));
                }

                DateTimerPicker dateTimerPicker = new DateTimerPicker();
                // The current end date, as epoch milliseconds, is passed as a bound for the start
                // date, or -1 when no end date is set.
                dateTimerPicker.pickDate(AssetsWarehouseEMSAndGZDSelectAvtivity.this, cal, -1, endDate == null ? -1 : DataUtils.getDate(endDate).getTime(), new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        tv_startDate.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                        // The display text uses dateFormat, while the value sent to the server is
                        // "/Date(<epoch millis>+0800)/", which DataUtils.getDate later parses back
                        // to seed cal and to set picker limits.
                        startDate = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                    }
                });
            }
        });
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (endDate != null) {
                    cal.setTime(DataUtils.getDate(endDate));
                }
                DateTimerPicker dateTimerPicker = new DateTimerPicker();
                // Mirror of the start picker: the chosen start date becomes the bound on the other
                // side, or -1 when unset.
                dateTimerPicker.pickDate(AssetsWarehouseEMSAndGZDSelectAvtivity.this, cal, startDate == null ? -1 : DataUtils.getDate(startDate).getTime(),-1, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        tv_endDate.setText(DataUtils.getDateStrFormat(calendar.getTime(),dateFormat));
                        endDate = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                    }
                });
            }
        });
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isSelectEMS == 0) {
                    PageIndex = 0;
                } else {
                    PageIndex = 1;
                }
                rungetWarehouseList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before sending; onHttpFailure rolls it back while isLoadMore is still
                // true.
                PageIndex = PageIndex + 1;
                isLoadMore = true;
                rungetWarehouseList(false);
            }
        });

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its header row at position 0, so data row i
                // arrives as position i+1.
                int pos = position - 1;
                for (int i = 0; i < assetsWareEMSAndGZDDataEs.size(); i++) {
                    if (assetsWareEMSAndGZDDataEs.get(i).IsSselect) {
                        // In single-select mode every other checked row is unchecked, so at most
                        // one stays set; multi-select leaves the others alone.
                        if (pos != i && isSelectEMSMore==0) {
                            assetsWareEMSAndGZDDataEs.get(i).IsSselect = false;
                        }
                    }
                }
                // Toggles the tapped row, so tapping the only checked row in single mode leaves
                // nothing selected.
                assetsWareEMSAndGZDDataEs.get(pos).IsSselect = !assetsWareEMSAndGZDDataEs.get(pos).IsSselect;
                adapter.notifyDataSetChanged();
            }
        });

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box has text.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input is refused with a toast; in person mode input shorter than two
                // characters is also refused before QueryCondition is used.
                String que = query.getText().toString().trim();
                if (que.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    QueryCondition = que;
                    if (isSelectEMS == 1 && QueryCondition.length() < 2) {
                        toastShow("姓名、账号长度不能小于2,请重新输入", Toast.LENGTH_SHORT);
                        return true;
                    }
                    if (isSelectEMS == 0) {
                        PageIndex = 0;
                    } else {
                        PageIndex = 1;
                    }
                    rungetWarehouseList(true);
                }
                // Returning true consumes every editor action, so the keyboard does not apply its
                // own default handling.
                return true;
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes clear the text and QueryCondition, but only purchase-order mode
                // reloads; person mode keeps its current rows until the next search.
                query.getText().clear();
                query.setCursorVisible(false);
                QueryCondition = "";
                if (isSelectEMS == 0) {
                    PageIndex = 0;
                    rungetWarehouseList(true);
                    hideSoftKeyboard();
                }
            }
        });
    }

    /**
     * Hides the keyboard only when the window is not set to start it hidden and some view has
     * focus to supply the window token.
     */
    protected void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getCurrentFocus()
                                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Reads assetsWareEMSAndGZDDataEs directly in getCount and getItem, so changes to that list
     * show after notifyDataSetChanged without being copied into the adapter.
     */
    public class WarehouseSelectListAdapter extends ArrayAdapter<AssetsWareEMSAndGZDDataE> {

        private LayoutInflater inflater;
        private Context context;

        public WarehouseSelectListAdapter(Context context) {
            super(context, 0, assetsWareEMSAndGZDDataEs);
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return assetsWareEMSAndGZDDataEs.size();
        }

        @Override
        public AssetsWareEMSAndGZDDataE getItem(int position) {
            return assetsWareEMSAndGZDDataEs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // A new row view and holder are inflated only when there is no recycled view;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.a_warehouse_list_item, null);
                holder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
                holder.tv_left1 = (TextView) view.findViewById(R.id.tv_left1);
                holder.tv_mid_1 = (TextView) view.findViewById(R.id.tv_mid_1);
                holder.tv_left2 = (TextView) view.findViewById(R.id.tv_left2);
                holder.tv_right2 = (TextView) view.findViewById(R.id.tv_right2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            if (isSelectEMS == 0) {
                holder.tv_left1.setText(assetsWareEMSAndGZDDataEs.get(position).BillNo);
                try {
                    // ApplyDate is read as "yyyy/MM/dd HH:mm:ss" and shown as "yyyy-MM-dd"; any
                    // parse or format error leaves the field blank.
                    holder.tv_mid_1.setText(DataUtils.getDateStrFormat(DataUtils.getDate(assetsWareEMSAndGZDDataEs.get(position).ApplyDate, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd"));
                } catch (Exception e) {
                    holder.tv_mid_1.setText("");
                }
                holder.tv_left2.setText(assetsWareEMSAndGZDDataEs.get(position).BuyTypeName);
                holder.tv_right2.setText(assetsWareEMSAndGZDDataEs.get(position).DeptName);
            } else {
                holder.tv_left1.setText(assetsWareEMSAndGZDDataEs.get(position).USERNAME);
                holder.tv_mid_1.setText("");
                holder.tv_left2.setText(assetsWareEMSAndGZDDataEs.get(position).DEPARTMENT);
                // Person rows let the department text wrap onto up to five lines.
                holder.tv_left2.setSingleLine(false);
                holder.tv_left2.setMaxLines(5);
                holder.tv_right2.setText("");
            }


            // The checkbox image is set on every bind, because a recycled view may still show the
            // previous row's state.
            if (assetsWareEMSAndGZDDataEs.get(position).IsSselect) {
                holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
            } else {
                holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
            }

            return view;
        }

        private class ViewHolder {
            public ImageView iv_status;
            public TextView tv_left1, tv_mid_1, tv_left2, tv_right2;
        }

    }
}
