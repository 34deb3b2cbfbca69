/*
 * Lets the user pick one or more assets from a paged, searchable list and hands the picks back to
 * the caller as an activity result. initView builds the list and starts the first request.
 * rungetWarehouseList sends the query held in QueryCondition and PageIndex, and onHttpSuccess
 * writes the returned page into assetsWarehouseMaterialEs, which the inner adapter reads directly.
 * The search, clear, pull-down and pull-up handlers registered in onResume all change those two
 * fields before requesting again, and onHttpFailure rolls PageIndex back when a later page fails.
 * Taps flip each item's isSelect flag, and the confirm button returns the selected items under
 * RESULT_LIST.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetsWarehouseAssetsSelectAvtivity extends BaseActivity
{
    private HomeTitleBar title;
    private LinearLayout lylt_date;
    private PullToRefreshListView lv_data;
    private SearchView query;
    private ImageButton clearSearch;
    private TextView empty_txt;
    private TextView tv_search;
    
    private WarehouseSelectListAdapter adapter;
    
    // 查询参数
    private String QueryCondition = "";
    /**
     * Zero-based page number sent with each request; at 0 the response replaces the list, and at
     * any higher value it is appended.
     */
    private int PageIndex = 0;
    
    /**
     * Backing list shared with the adapter, which reads this field directly in getCount, getItem
     * and getView, so every change here must be followed by notifyDataSetChanged.
     */
    private List<AssetsWarehouseMaterialE> assetsWarehouseMaterialEs = new ArrayList<>();
    /**
     * Rebuilt on each confirm from the items whose isSelect is true; it is an ArrayList, so the
     * Serializable cast used for the result extra holds.
     */
    private List<AssetsWarehouseMaterialE> backlist = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_select_emsandgzd);
        initView();
    }
    
    private void initView()
    {
        title = (HomeTitleBar) findViewById(R.id.title);
        lylt_date = (LinearLayout) findViewById(R.id.lylt_date);
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        // BOTH enables pull-down to reload page 0 and pull-up to fetch the next page, as handled
        // by the listener set in onResume.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        
        title.setLeftBtnVisibleFH(View.VISIBLE);
        title.setRightBtnBCText("确定");
        title.setRightBtnVisibleBC(View.VISIBLE);
        title.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC()
        {
            @Override
            public void onAction()
            {
                // Cleared first so that pressing confirm twice does not collect the same items
                // twice.
                backlist.clear();
                
                for (AssetsWarehouseMaterialE imageCategory : assetsWarehouseMaterialEs)
                {
                    if (imageCategory.isSelect)
                    {
                        backlist.add(imageCategory);
                    }
                }
                
                // With nothing ticked, the screen stays open and no result is set.
                if (backlist.size() == 0)
                {
                    toastShow("请先选择", Toast.LENGTH_SHORT);
                    return;
                }
                
                Intent mIntent = new Intent();
                mIntent.putExtra("RESULT_LIST", (Serializable) backlist);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                
            }
        });
        
        query = (SearchView) findViewById(R.id.query);
        query.setCursorVisible(false);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        tv_search = (TextView) findViewById(R.id.tv_search);
        lv_data.setEmptyView(empty_txt);
        title.setCenterTitle("选择资产");
        query.setHint("资产名称、资产编码");
        
        // The date row of the shared layout is hidden on this screen.
        lylt_date.setVisibility(View.GONE);
        PageIndex = 0;
        adapter = new WarehouseSelectListAdapter(AssetsWarehouseAssetsSelectAvtivity.this);
        lv_data.setAdapter(adapter);
        
        // The first load shows the loading indicator and asks for page 0 with an empty query
        // condition.
        rungetWarehouseList(true);
    }
    
    
    /**
     * Builds the request from the current QueryCondition and PageIndex and sends it through the
     * inherited HTTP task; the reply comes back later in onHttpSuccess or onHttpFailure, followed
     * by onHttpFinish. The loading message is shown only when isShowHUD is true, which callers
     * pass for searches and refreshes but not for pull-up paging.
     */
    private void rungetWarehouseList(boolean isShowHUD)
    {
        if (isShowHUD)
        {
            showLoadingMessage();
        }
        
        BaseRequestBean bean = new BaseRequestBean<>();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        bean.t = bAssetsWarehouseAbout;
        bean.Data = bAssetsWarehouseAbout.getAssetsListData(QueryCondition, PageIndex);
        
        mHttpTask.doRequest(bean);
    }
    
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String serviceCode)
    {
        super.onHttpSuccess(responseData, serviceCode);
        
        // Only responses tagged 3050004 touch the list; other service codes go only to the base
        // handler.
        if (serviceCode.equals("3050004"))
        {
            List objList = responseData.Record;
            if (objList != null && !objList.isEmpty())
            {
                List<AssetsWarehouseMaterialE> materialEList = JSON.parseArray(objList.toString(), AssetsWarehouseMaterialE.class);
                // Page 0 replaces the old rows and later pages append. For example, after a search
                // the first page clears the results of the previous query, and the next pull-up
                // adds page 1 below them.
                if (PageIndex == 0)
                {
                    assetsWarehouseMaterialEs.clear();
                }
                assetsWarehouseMaterialEs.addAll(materialEList);
                
                adapter.notifyDataSetChanged();
            } else
            {
                // 加载更多时没有新数据，保留已加载的列表
                if (PageIndex == 0)
                {
                    assetsWarehouseMaterialEs.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Runs when a request fails; stepping PageIndex back keeps it on the last page that actually
     * loaded, e.g. a failed pull-up from page 2 to 3 returns it to 2, while page 0 stays 0.
     */
    @Override
    public void onHttpFailure(BaseResponseData responseData, String serviceCode)
    {
        super.onHttpFailure(responseData, serviceCode);
        // A failed next-page request is retried by the next pull-up.
        if (PageIndex > 0)
        {
            PageIndex--;
        }
    }
    
    @Override
    public void onHttpFinish()
    {
        super.onHttpFinish();
        // The pull-to-refresh indicator is closed half a second later on the main handler rather
        // than at once.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                lv_data.onRefreshComplete();
            }
        }, 500);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Unlike the keyboard search action below, this button accepts an empty keyword, which
        // reloads page 0 with no filter.
        tv_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String keyword = query.getText().toString().trim();
                QueryCondition = keyword;
                PageIndex = 0;
                rungetWarehouseList(true);
            }
        });
        
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                PageIndex = 0;
                rungetWarehouseList(true);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-up advances the page before requesting, without the loading message;
                // onHttpFailure undoes the increment if the request fails.
                PageIndex++;
                rungetWarehouseList(false);
            }
        });
        
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The refreshing list counts its header row in position, so the first data row
                // arrives as 1 and maps to index 0.
                int index = position - 1;
                assetsWarehouseMaterialEs.get(index).isSelect = !assetsWarehouseMaterialEs.get(index).isSelect;
                adapter.notifyDataSetChanged();
            }
        });
        query.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear button is visible only while the field holds text.
                if (s.length() > 0) clearSearch.setVisibility(View.VISIBLE);
                else clearSearch.setVisibility(View.INVISIBLE);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            
            }
        });
        
        query.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                
                String keyword = query.getText().toString().trim();
                // An empty keyword from the keyboard is rejected with a toast, yet the event is
                // still consumed by returning true.
                if (keyword.isEmpty())
                {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                    return true;
                }
                
                QueryCondition = keyword;
                PageIndex = 0;
                rungetWarehouseList(true);
                return true;
            }
        });
        
        //清除查询
        clearSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing resets the filter and the page, reloads the full list and closes the
                // keyboard.
                query.getText().clear();
                query.setCursorVisible(false);
                QueryCondition = "";
                PageIndex = 0;
                rungetWarehouseList(true);
                hideSoftKeyboard();
            }
        });
        
    }
    
    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard()
    {
        // Hides the keyboard only when the window's soft-input state is not already hidden and
        // some view has focus, because the focused view supplies the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * Array adapter constructed over assetsWarehouseMaterialEs, but getCount, getItem and getView
     * read that field directly, so the activity's list is the single source of rows.
     */
    public class WarehouseSelectListAdapter extends ArrayAdapter<AssetsWarehouseMaterialE>
    {
        private LayoutInflater inflater;
        private Context context;
        
        public WarehouseSelectListAdapter(Context context)
        {
            
            super(context, 0, assetsWarehouseMaterialEs);
            inflater = LayoutInflater.from(context);
            this.context = context;
        }
        
        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }
        
        @Override
        public int getCount()
        {
            return assetsWarehouseMaterialEs.size();
        }
        
        @Override
        public AssetsWarehouseMaterialE getItem(int position)
        {
            return assetsWarehouseMaterialEs.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        /**
         * Reuses recycled rows through a ViewHolder stored in the view tag. It fills the name, the
         * code and a checkbox image chosen by the item's isSelect flag on every call, so reused
         * rows never keep a stale check state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.a_assetswarehouse_assets_select_list_item, null);
                
                viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                viewHolder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
                viewHolder.tv_mid_1 = (TextView) convertView.findViewById(R.id.tv_mid_1);
                
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_left1.setText(assetsWarehouseMaterialEs.get(position).MaterialName);
            viewHolder.tv_mid_1.setText(assetsWarehouseMaterialEs.get(position).MaterialCode);
            if (assetsWarehouseMaterialEs.get(position).isSelect)
            {
                
                viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
            } else
                viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
            
            return convertView;
        }
        
        private class ViewHolder
        {
            
            public ImageView iv_status;
            public TextView tv_left1;
            public TextView tv_mid_1;
            
        }
        
    }
}
