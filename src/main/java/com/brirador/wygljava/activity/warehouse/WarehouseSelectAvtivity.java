/*
 * Shows a server-loaded list of warehouses, lets the user search it by name or code and pick one,
 * then confirm the choice. Two intent extras decide which request is sent (ordinary or asset
 * warehouses). They also decide whether the choice is saved to LocalStoreSingleton or returned as
 * result extras. onHttpSuccess fills warehouseDataEs, which the inner adapter displays, and copies
 * it into copyWarehouseDataEs, the full list that WarehouseFilter searches to narrow the visible
 * list and later restore it. Both lists hold the same item objects, so an IsSselect flag set
 * through one is seen in the other.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseDataE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WarehouseSelectAvtivity extends BaseActivity{

	private HomeTitleBar title;
	private ListView lv_data;
	private SearchView query;
	private ImageButton clearSearch;
	private WarehouseSelectListAdapter adapter;
	/**
	 * Visible list: the adapter reads this field through getCount and getItem. It is replaced when
	 * data loads and refilled by each filter pass.
	 */
	private List<WarehouseDataE> warehouseDataEs = new ArrayList<WarehouseDataE>();
	/**
	 * Full loaded list kept as the filter's source. It holds the same WarehouseDataE objects as
	 * the visible list.
	 */
	private List<WarehouseDataE> copyWarehouseDataEs = new ArrayList<WarehouseDataE>();
	private int IsAssets = 0;//0为普通仓库列表，其他为资产仓库列表
	private int IsJustGet = 0;//0为保存选中仓库到本地，其他为返回选中仓库
	/**
	 * Set once the confirm button finds a selected item; while it is false, confirm only shows the
	 * choose-a-warehouse toast.
	 */
	private boolean flag = false;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_warehouse_select);
        initView();
        
    }
	
	private void initView(){
		// Both extras default to 0 when absent, which gives the ordinary list saved locally.
		IsAssets = getIntent().getIntExtra("IsAssets", 0);
		IsJustGet = getIntent().getIntExtra("IsJustGet", 0);
		title = (HomeTitleBar) findViewById(R.id.title);
		lv_data = (ListView) findViewById(R.id.lv_data);
		title.setLeftBtnVisibleFH(View.VISIBLE);
		title.setCenterTitle("选择仓库");
		title.setRightBtnBCText("确定");
		title.setRightBtnVisibleBC(View.VISIBLE);
		// Confirm walks only the visible list, so a selection hidden by the current search is not
		// found. For a selected item it either saves its ID and name locally (leaving the result
		// intent empty) or copies five fields into the intent, then returns RESULT_OK and
		// finishes.
		title.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			
			@Override
			public void onAction() {
				for(WarehouseDataE warehouseDataE : warehouseDataEs){
					if(warehouseDataE.IsSselect){
						flag = true;
						Intent intent = new Intent();
						if(IsJustGet == 0){
							LocalStoreSingleton.getInstance().storeWarehouseID(warehouseDataE.ID);
							LocalStoreSingleton.getInstance().storeWarehouseName(warehouseDataE.StoreHouseName);
						}else{
							intent.putExtra("ID", warehouseDataE.ID);
							intent.putExtra("StoreHouseTypeId", warehouseDataE.StoreHouseTypeId);
							intent.putExtra("StoreHouseName", warehouseDataE.StoreHouseName);
							intent.putExtra("SHManageUserID", warehouseDataE.SHManageUserID);
							intent.putExtra("SHManageUserName", warehouseDataE.SHManageUserName);
						}
						setResult(RESULT_OK, intent);
						finish();
					}else{
						continue;
					}
				}
				
				if(!flag){
					ToastUtil.show("请选择仓库");
				}
			}
		});
		query = (SearchView) findViewById(R.id.query);
		// The cursor stays hidden until the field is tapped; the click listener in onResume turns
		// it on.
		query.setCursorVisible(false);
		query.setHint("仓库名称/仓库编号");
		query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		// The adapter is created before the request is sent, because onHttpSuccess calls
		// notifyDataSetChanged on it.
		adapter = new WarehouseSelectListAdapter(WarehouseSelectAvtivity.this);
		lv_data.setAdapter(adapter);
		// IsAssets picks which builder supplies the request payload; onHttpSuccess handles either
		// reply.
		if(IsAssets == 0){
			rungetWarehouseList();
		}else{
			rungetWarehouseList1();
		}
	}
	
	private void rungetWarehouseList() {
		dialogDismiss();
        // 加载 正在加载数据....
        showLoadingMessage();
        //getWareList
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // t holds the builder and Data holds the payload built by getWareList; the whole bean goes
        // to mHttpTask.
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = bWarehouseAbout;
        baseRequestBean.Data = bWarehouseAbout.getWareList();
        mHttpTask.doRequest(baseRequestBean);

	}
	
	/**
	 * Same flow as rungetWarehouseList, but with the asset-warehouse builder.
	 */
	private void rungetWarehouseList1() {
		dialogDismiss();
        // 加载 正在加载数据....
        showLoadingMessage();
        //getWareList
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        baseRequestBean.t = bAssetsWarehouseAbout;
        baseRequestBean.Data = bAssetsWarehouseAbout.getWareList();
        mHttpTask.doRequest(baseRequestBean);

	}

	@Override
    public void onHttpSuccess(BaseResponseData result, String msgCode) {
        super.onHttpSuccess(result, msgCode);
        // Only these two message codes are read as warehouse lists. A null or empty Record leaves
        // the current list and rows unchanged.
        if(msgCode.equals("6000101") || msgCode.equals("3050001")){
			List records = result.Record;
			if(records == null || records.isEmpty()){
			}else{
				warehouseDataEs.clear();
				copyWarehouseDataEs.clear();
				// parseArray returns a new list, so the field now points at it. The display still
				// follows because the adapter reads the field rather than the list it was
				// constructed with.
				warehouseDataEs = JSON.parseArray(records.toString(), WarehouseDataE.class);
				// The backup receives the same objects, so the selection flags set below show in
				// both lists.
				copyWarehouseDataEs.addAll(warehouseDataEs);
				for(int i = 0;i<warehouseDataEs.size();i++){
					// Pre-selects the record whose ID matches the stored one, e.g. a stored ID of
					// 7 ticks the record with ID 7.
					if(warehouseDataEs.get(i).ID == LocalStoreSingleton.getInstance().getWarehouseID()){
						warehouseDataEs.get(i).IsSselect = true;
					}
				}
				// With notiyfyByFilter false, this call also rebuilds the backup from the visible
				// list.
				adapter.notifyDataSetChanged();
			}
		
       }
    }

    @Override
    public void onHttpFailure(BaseResponseData result, String msgCode) {
        super.onHttpFailure(result, msgCode);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// These listeners use views that exist here because initView runs in onCreate, before
		// onResume.
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 单选：取消其他已选中的仓库
				for(int i = 0;i<warehouseDataEs.size();i++){
					if(warehouseDataEs.get(i).IsSselect){
						if(position != i){
							warehouseDataEs.get(i).IsSselect = false;
						}
					}
				}
				// Also clears flags on items the current search hides, so a hidden item cannot
				// stay selected alongside the clicked one. The reference comparison works because
				// both lists share the same objects.
				for(WarehouseDataE hidden : copyWarehouseDataEs){
					if(hidden != warehouseDataEs.get(position)){
						hidden.IsSselect = false;
					}
				}
				// Toggling lets a second tap on the selected row clear the choice, leaving nothing
				// selected.
				warehouseDataEs.get(position).IsSselect = !warehouseDataEs.get(position).IsSselect;
				adapter.notifyDataSetChanged();
			}
		});

		
		query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				query.setCursorVisible(true);
			}
		});

		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is trimmed first, e.g. "  ab " becomes "ab". An empty string makes
				// WarehouseFilter restore the full list.
				adapter.getFilter().filter(s.toString().trim());
				if (s.length() > 0) {// 清空EditText时隐藏按钮
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 清空输入框内容
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which restores the
				// full list and hides this button.
				query.getText().clear();
				query.setCursorVisible(false);
				hideSoftKeyboard();
			}
		});

	}
	
	protected void hideSoftKeyboard() {
		// Skips the call when the window's soft input mode is the hidden state. It also skips it
		// when nothing has focus, since the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
					((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	
	
	/**
	 * Rows come from the activity's warehouseDataEs field rather than ArrayAdapter's own storage,
	 * so changing that field is what changes the rows.
	 */
	public class WarehouseSelectListAdapter extends ArrayAdapter<WarehouseDataE>{
		
		private LayoutInflater inflater;
		private Context context;
		
		/**
		 * Set by publishResults so that the following notifyDataSetChanged does not overwrite the
		 * full backup with the filtered subset.
		 */
		private boolean notiyfyByFilter;
		
		private Filter filter;
		
		 public WarehouseSelectListAdapter(Context context) {
		        // Resource id 0 is passed because getView inflates its own row layout.
		        super(context, 0, warehouseDataEs);
		        inflater = LayoutInflater.from(context);
		        this.context = context;
		    }
		
		 @Override
	        public Filter getFilter() {
	            if (filter == null) {
	                // The filter is created once and reused. It only null-checks the list passed
	                // in and reads the activity's lists instead.
	                filter = new WarehouseFilter(warehouseDataEs);
	            }
	            return filter;
	        }

		@Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Copying back only when no filter triggered the call keeps the backup complete, since
            // after a filter pass the visible list may be a subset.
            if (!notiyfyByFilter) {
                copyWarehouseDataEs.clear();
                copyWarehouseDataEs.addAll(warehouseDataEs);
                notiyfyByFilter = false;
            }

        }
        
		@Override
		public int getCount() {
			return warehouseDataEs.size();
		}

		@Override
		public WarehouseDataE getItem(int position) {
			return warehouseDataEs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each recycled row is inflated once, and its child views are cached in a ViewHolder
			// stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.a_warehouse_list_item,
						null);
				holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
				holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
				holder.tv_mid_1 = (TextView) convertView.findViewById(R.id.tv_mid_1);
				holder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);
				holder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_left1.setText(warehouseDataEs.get(position).StoreHouseName);
			holder.tv_mid_1.setText(warehouseDataEs.get(position).StoreHouseCode);
			// The second line shows department and manager for ordinary warehouses, and manager
			// and contact for asset warehouses.
			if(IsAssets == 0){
				holder.tv_left2.setText(warehouseDataEs.get(position).departmentname);
				holder.tv_right2.setText(warehouseDataEs.get(position).managerusername);
			}else{
				holder.tv_left2.setText(warehouseDataEs.get(position).SHManageUserName);
				holder.tv_right2.setText(warehouseDataEs.get(position).Contacts);
			}
			
			
	
			if(warehouseDataEs.get(position).IsSselect){
				holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
			}else{
				holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			public ImageView iv_status;
			public TextView tv_left1;
			public TextView tv_mid_1;
			public TextView tv_left2;
			public TextView tv_right2;
		}
		
		private class WarehouseFilter extends Filter{
			
			List<WarehouseDataE> mWarehouseDataEs = null;
			

			public WarehouseFilter( List<WarehouseDataE> mWarehouseDataEs) {
				super();
				this.mWarehouseDataEs = mWarehouseDataEs;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Android's Filter runs this off the main thread. It only reads the backup list
				// and builds a new result list.
				FilterResults results = new FilterResults();
				if (mWarehouseDataEs == null) {
					mWarehouseDataEs = new ArrayList<WarehouseDataE>();
				}
				
				// An empty query returns the backup list itself, so publishResults copies every
				// item back into the visible list.
				if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list

                    results.values = copyWarehouseDataEs;
                    results.count = copyWarehouseDataEs.size();
                    
                }else{
                	// The query, names and codes are all lower-cased, so matching ignores case.
                	constraint = constraint.toString().trim().toLowerCase();
                    int count = copyWarehouseDataEs.size();
                    final ArrayList<WarehouseDataE> nlist = new ArrayList<WarehouseDataE>();
                    for (int i = 0; i < count; i++) {

                    	WarehouseDataE warehouseDataE = copyWarehouseDataEs.get(i);
                    	final String wareName = warehouseDataE.StoreHouseName.toLowerCase();
                    	// Concatenating with an empty string turns the code into text whatever its
                    	// type. For example, the query "ab" matches the name "Main AB Store" or
                    	// the code "AB01".
                    	final String wareCode = (warehouseDataE.StoreHouseCode + "").toLowerCase();
						
						if(wareName.contains(constraint) || wareCode.contains(constraint)){
							nlist.add(warehouseDataE);
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();

                }
				
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The same visible list object is refilled in place rather than replaced.
				warehouseDataEs.clear();
				if(results.values != null)
				warehouseDataEs.addAll((List<WarehouseDataE>)results.values);
				// A non-empty result is shown through notifyDataSetChanged with the flag set. An
				// empty one invalidates the list view instead.
				if(results.count > 0){
					notiyfyByFilter = true;
					notifyDataSetChanged();
				}else{
					notifyDataSetInvalidated();
				}
			}
			
		}
		
		
	}
}
