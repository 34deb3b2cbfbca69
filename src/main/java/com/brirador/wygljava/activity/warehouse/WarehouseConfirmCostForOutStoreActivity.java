/*
 * Shows cost-check items grouped into classes and returns the one the user taps to the caller.
 * initview reads any earlier choice from the CostConfirmDetailE extra, sets up the outer adapter
 * and starts the list request. onHttpSuccess parses the records into warehouseCostConfirmEs, which
 * the outer adapter reads directly. Each outer row builds its own detail adapter for its class's
 * CostCheckList and checks items whose ID matches the earlier choice. Tapping a detail row puts
 * that item in the result under the same key, sets RESULT_OK and finishes.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseCostConfirmDetailE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseCostConfirmE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 仓库出库成本核算页面
 */
public class WarehouseConfirmCostForOutStoreActivity extends BaseActivity {
  //================================================================================
  // Variables
  //================================================================================
  private HomeTitleBar title;
  private ListView lv_data;

  /**
   * Status of the latest response: -999 and -998 mark failure and 1 marks success; any value at or
   * below 0 stops the list from being updated.
   */
  private ReturnCodeE rc = new ReturnCodeE();
  /**
   * Shared by both adapters: the outer one sizes its rows from it, and the detail click looks up
   * its class by index in it. A successful response replaces it rather than appending.
   */
  private List<WarehouseCostConfirmE> warehouseCostConfirmEs = new ArrayList<>();
  private WareHouseCostConfirmListAdapter adapter;

  /**
   * Item chosen earlier, passed in by the caller; detail rows with the same ID are drawn checked.
   * It is overwritten with the user's pick just before the result is returned.
   */
  private WarehouseCostConfirmDetailE selCostConfirmDetailE = null;
  //================================================================================
  // Override
  //================================================================================
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_warehouse_confirm_cost_for_outstore);
    initview();
  }



  //================================================================================
  // Methods
  //================================================================================

  private void initview(){
    // The extra is only present when the caller already has a selection, so without it no row
    // starts checked.
    if (getIntent().hasExtra("CostConfirmDetailE")) {
      selCostConfirmDetailE = (WarehouseCostConfirmDetailE) getIntent().getSerializableExtra("CostConfirmDetailE");
    }
    title = (HomeTitleBar) findViewById(R.id.title);
    lv_data = (ListView) findViewById(R.id.lv_data);
    title.setLeftBtnVisibleFH(View.VISIBLE);
    title.setCenterTitle("成本核算选择");

    adapter = new WareHouseCostConfirmListAdapter(this);
    lv_data.setAdapter(adapter);
    // The list stays empty until the response reaches onHttpSuccess.
    rungetData();
  }
  private void rungetData() {
    showLoadingMessage();
    BaseRequestBean baseRequestBean = new BaseRequestBean();
    BWarehouseAbout bUpkeep = new BWarehouseAbout();
    baseRequestBean.t = bUpkeep;
    baseRequestBean.Data = bUpkeep.getOutStoreCostConfirmList();
    mHttpTask.doRequest(baseRequestBean);
  }
  @Override
  public void onHttpSuccess(BaseResponseData responseData, String requestTag) {
    super.onHttpSuccess(responseData, requestTag);
    // Maps the network code onto rc: -999 is a failure carrying the server message, 0000 becomes
    // success code 1, and any other code with null records becomes -998 with a no-records message.
    if (responseData.NWRespCode.equals("-999")){
      rc.Code = -999;
      rc.Summary = responseData.NWErrMsg;
    }
    else if (responseData.NWRespCode.equals("0000")) {
      rc.Code = 1;
      rc.Summary = responseData.NWErrMsg;
    }
    else{
      if (responseData.records == null){
        rc.Code = -998;
        rc.Summary = "没有记录";
      }
    }

    // On failure the message is shown and the loading dialog closed, and the list is left as it
    // was.
    if (rc.Code <= 0){
      toastShow(rc.Summary, Toast.LENGTH_SHORT);
      dialogDismiss();
    }
    else {
      if (requestTag.equals("6000106")) {
        List recordArr = responseData.Record;
        if (recordArr != null && !recordArr.isEmpty()) {
          // fastjson parses the string form of the raw record list into typed entries. The whole
          // list object is swapped, which works because getCount reads the field on every call.
          warehouseCostConfirmEs = JSON.parseArray(recordArr.toString(), WarehouseCostConfirmE.class);
        }
        else {
          // An empty or missing record list clears the rows instead of keeping the old ones.
          warehouseCostConfirmEs.clear();
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Outer list adapter: one row per cost class, each holding a full-height nested list of that
   * class's items.
   */
  public class WareHouseCostConfirmListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;


    public WareHouseCostConfirmListAdapter(Context context) {
      inflater = LayoutInflater.from(context);
      this.context = context;
    }

    @Override
    public int getCount() {
      return warehouseCostConfirmEs.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns the index, not the entry; code in this file indexes the data lists itself.
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;
      ViewHolder holder;
      // Rows are recycled through the ViewHolder tag, so only a new row inflates the layout and
      // looks up its views.
      if (convertView == null) {// 如果缓存convertView为空，则需要创建View
        holder = new ViewHolder();
        rowView = inflater.inflate(R.layout.a_warehouse_cost_list_item, null);
        holder.text1 = (TextView) rowView.findViewById(R.id.text1);
        holder.flv_data = (FullSizeListView) rowView.findViewById(R.id.flv_data);

        rowView.setTag(holder);

      }
      else {// 通过View的tag属性拿到ViewHolder对象
        holder = (ViewHolder) convertView.getTag();
      }
      final WarehouseCostConfirmE confirmE = warehouseCostConfirmEs.get(position);
      holder.text1.setText(confirmE.ClassName);

      // A fresh detail adapter is built on every bind, so a recycled row never shows another
      // class's items. The row index is stored in it so the click can find its class.
      final WareHouseCostConfirmDetailListAdapter detailadapter = new WareHouseCostConfirmDetailListAdapter(context, confirmE.CostCheckList, position);
      holder.flv_data.setAdapter(detailadapter);
      holder.flv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The click's position is the item index inside the class, and the class index comes
          // from the adapter. Example: tapping the third item of the second class gives ItemPos 1
          // and position 2.
          int ItemPos = detailadapter.getPos();
          WarehouseCostConfirmE confirmE = warehouseCostConfirmEs.get(ItemPos);
          List<WarehouseCostConfirmDetailE> costConfirmDetailEs = confirmE.CostCheckList;
          selCostConfirmDetailE = costConfirmDetailEs.get(position);
          Intent intent = new Intent();
          // The chosen entry goes back under the key the caller used, so reopening this screen
          // with it checks that row.
          intent.putExtra("CostConfirmDetailE", selCostConfirmDetailE);
          setResult(RESULT_OK, intent);
          finish();
        }
      });
      return rowView;
    }
    private class ViewHolder {
      public TextView text1;
      public FullSizeListView flv_data;
    }

  }
  /**
   * Inner adapter for one class's items; pos is that class's index in warehouseCostConfirmEs.
   */
  public class WareHouseCostConfirmDetailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<WarehouseCostConfirmDetailE> warehouseCostConfirmDetailEs;
    private int pos;
    public int getPos(){
      return pos;
    }
    public WareHouseCostConfirmDetailListAdapter(Context context, List<WarehouseCostConfirmDetailE> warehouseCostConfirmDetailEs, int pos) {
      inflater = LayoutInflater.from(context);
      this.context = context;
      this.warehouseCostConfirmDetailEs = warehouseCostConfirmDetailEs;
      this.pos = pos;
    }


    @Override
    public int getCount() {
      return warehouseCostConfirmDetailEs.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View rowView;
      // Each row is inflated anew and convertView is ignored, so the holder is stored on the tag
      // but not read back here.
      ViewHolder holder = new ViewHolder();
      rowView = inflater.inflate(R.layout.a_warehouse_cost_detail_list_item, null);
      holder.iv_status = (ImageView) rowView.findViewById(R.id.iv_status);
      holder.tv_left1 = (TextView) rowView.findViewById(R.id.tv_left1);
      holder.tv_left2 = (TextView) rowView.findViewById(R.id.tv_left2);
      rowView.setTag(holder);
      WarehouseCostConfirmDetailE detailE = warehouseCostConfirmDetailEs.get(position);
      // Sets IsSel on the entry itself when its ID equals the earlier choice; the flag stays on
      // the object, and nothing in this file clears it.
      if (selCostConfirmDetailE != null && detailE.ID == selCostConfirmDetailE.ID){
        detailE.IsSel = true;
      }

      if(detailE.IsSel){
        holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
      }
      else{

        holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
      }
      holder.tv_left1.setText(detailE.ItemName);
      holder.tv_left2.setText(detailE.ItemCode);
      return rowView;
    }
    /**
     * Swaps in another item list for this class and redraws the rows.
     */
    public void updata(List<WarehouseCostConfirmDetailE> warehouseCostConfirmDetailEs){
      this.warehouseCostConfirmDetailEs = warehouseCostConfirmDetailEs;
      notifyDataSetChanged();
    }
    private class ViewHolder {
      public ImageView iv_status;
      public TextView tv_left1;
      public TextView tv_left2;
    }
  }
}
