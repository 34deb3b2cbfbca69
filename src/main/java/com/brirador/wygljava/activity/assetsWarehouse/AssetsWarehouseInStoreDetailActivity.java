/*
 * Shows one warehouse inbound bill and lets its creator submit it for approval, and lets the user
 * delete it. The bill ID comes from the launching Intent. A request goes out through mHttpTask,
 * and onHttpSuccess parses the reply into a header entity and a line-item list. setData then fills
 * the views and picks which sections and buttons are visible from the check status and business
 * type. Replies are told apart by request code: "3050016" loads the bill, "3050018" finishes after
 * a delete, and "3050019" reloads after a submission.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.AssetsWareHouseGoodsInStoreDetailAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseBillDataE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseBillDataWithoutMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产管理---入库申请详情
 * 
 */
public class AssetsWarehouseInStoreDetailActivity extends BaseActivityUpload
{
	
	private HomeTitleBar hometitle;
	/**
	 * lylt_isgz_false and the two lylt_isgz_true sections are shown in turn by setData, depending
	 * on whether the bill is a purchase inbound.
	 */
	private LinearLayout lylt_more, lylt_isgz_false, lylt_isgz_true,
			lylt_isgz_true1;
	private ScrollView scroll_view;
	private FullSizeListView lv_data;
	private TextView tv_billID, tv_instore_status, tv_instore_date,
			tv_house_name, tv_DeptReceiveName, tv_BuyerName, tv_FinancialName,
			tv_CompanyName, tv_HouseType, tv_BusType, tv_warehouse, tv_more,
			tv_ysData, tv_Invoicessdw, tv_Invoice, tv_gzdh;
	private Button btn_fqsh;
	
	public final int GetMaterials = 99;
	public final String TYPE = "TYPE";
	
	public final String BillID = "BillID";
	
	/**
	 * Bill ID read from the "ID" extra; it keys the load, delete and submit requests and the web
	 * form URL.
	 */
	private long ID;// 单据ID

	private AssetsWareHouseGoodsInStoreDetailAdapter adapter;

	/**
	 * Reused for every reply; a reply that matches none of the three branches in onHttpSuccess
	 * keeps the code set by the previous reply.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	
	/**
	 * These empty instances give the adapter and the delete action something to read before the
	 * first load returns. onHttpSuccess replaces both objects rather than filling them.
	 */
	private List<AssetsWarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
	private AssetsWarehouseBillDataWithoutMaterialE billDataWithoutMaterialE = new AssetsWarehouseBillDataWithoutMaterialE();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_assetswarehouse_in_detail);
		// initView must run first, because initData uses the title bar and list view it looks up.
		initView();
		initData();
	}
	
	private void initView() 
	{
		hometitle = (HomeTitleBar) findViewById(R.id.hometitle);
		lv_data = (FullSizeListView) findViewById(R.id.lv_data);
		lylt_more = (LinearLayout) findViewById(R.id.lylt_more);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		lylt_isgz_true = (LinearLayout) findViewById(R.id.lylt_isgz_true);
		lylt_isgz_false = (LinearLayout) findViewById(R.id.lylt_isgz_false);
		lylt_isgz_true1 = (LinearLayout) findViewById(R.id.lylt_isgz_true1);
		tv_house_name = (TextView) findViewById(R.id.tv_house_name);
		tv_DeptReceiveName = (TextView) findViewById(R.id.tv_DeptReceiveName);
		tv_BuyerName = (TextView) findViewById(R.id.tv_BuyerName);
		tv_FinancialName = (TextView) findViewById(R.id.tv_FinancialName);
		tv_CompanyName = (TextView) findViewById(R.id.tv_CompanyName);
		tv_HouseType = (TextView) findViewById(R.id.tv_HouseType);
		tv_BusType = (TextView) findViewById(R.id.tv_BusType);
		tv_warehouse = (TextView) findViewById(R.id.tv_warehouse);
		tv_gzdh = (TextView) findViewById(R.id.tv_gzdh);
		tv_Invoice = (TextView) findViewById(R.id.tv_Invoice);
		tv_Invoicessdw = (TextView) findViewById(R.id.tv_Invoicessdw);
		tv_ysData = (TextView) findViewById(R.id.tv_ysData);
		tv_more = (TextView) findViewById(R.id.tv_more);
		btn_fqsh = (Button) findViewById(R.id.btn_fqsh);
		tv_instore_date = (TextView) findViewById(R.id.tv_instore_date);
		tv_billID = (TextView) findViewById(R.id.tv_billID);
		tv_instore_status = (TextView) findViewById(R.id.tv_instore_status);
	}
	
	private void initData() 
	{
		// Falls back to 0 when the extra is absent, and that 0 is then sent in every request.
		ID = getIntent().getLongExtra("ID", 0);
		hometitle.setLeftBtnVisibleFH(View.VISIBLE);
		hometitle.setCenterTitle("入库详情");
		hometitle.requestFocus();
		// Only the label is set here; setData makes the delete button visible, and only for status
		// 0 or 3.
		hometitle.setRightBtnBCText("删除");
		hometitle
		.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

			@Override
			public void onAction() {
				showLoadingMessage();
				BaseRequestBean params = new BaseRequestBean();
				BAssetsWarehouseAbout b = new BAssetsWarehouseAbout();
				params.t = b;
				// Deletes by bill ID plus the business type of the header loaded most recently.
				params.Data = b.delInsStoreDataByID(ID, billDataWithoutMaterialE.BusType);
				mHttpTask.doRequest(params);
			}
		});
		
		// The adapter starts with the empty list; after each load, setData passes it the new list
		// through update.
		adapter = new AssetsWareHouseGoodsInStoreDetailAdapter(
				AssetsWarehouseInStoreDetailActivity.this,
				billDataWithMaterialEs);
		
		lv_data.setAdapter(adapter);
		runGetInsStoreDataByID(ID);
	}
	
	private void setData() 
	{
		tv_billID.setText(billDataWithoutMaterialE.BillNo);
		tv_instore_date.setText(DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.InOutStockDate));

		// Kept as the label for any CheckStatus outside 0 to 4.
		String status = "未审核";
		switch (billDataWithoutMaterialE.CheckStatus) {
		// Pending (0) and returned (3) bills show delete, and show the submit button only to the
		// bill's creator. Other statuses leave both buttons as they already were.
		case 0:
			hometitle.setRightBtnVisibleBC(View.VISIBLE);
			if(billDataWithoutMaterialE.CreateUserID == LocalStoreSingleton.getInstance().getUserId())
			{
				btn_fqsh.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_fqsh.setVisibility(View.GONE);
			}
			status = "未审核";
			break;
		case 1:
			status = "已审核";
			break;
		case 2:
			status = "审核中";
			break;
		case 3:
			if(billDataWithoutMaterialE.CreateUserID == LocalStoreSingleton.getInstance().getUserId())
			{
				btn_fqsh.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_fqsh.setVisibility(View.GONE);
			}
			hometitle.setRightBtnVisibleBC(View.VISIBLE);
			status = "已退回";
			break;
		case 4:
			status = "已拒绝";
			break;
		}

		tv_instore_status.setText(status);
		tv_house_name.setText(billDataWithoutMaterialE.HouseName);
		tv_DeptReceiveName.setText(billDataWithoutMaterialE.DeptReceiveName);
		tv_BuyerName.setText(billDataWithoutMaterialE.BuyerName);
		tv_FinancialName.setText(billDataWithoutMaterialE.FinancialName);
		tv_CompanyName.setText(billDataWithoutMaterialE.CompanyName);
		// HouseType 1 shows "项目", and every other value shows "本部".
		tv_HouseType.setText(billDataWithoutMaterialE.HouseType == 1 ? "项目" : "本部");
		
		String businessType = "";
		
		// A null BusType leaves the business-type label empty.
		if(billDataWithoutMaterialE.BusType != null){
			switch (billDataWithoutMaterialE.BusType) 
			{
				// 购置入库
				case "9001":
					businessType = "购置入库";
					// Only type "9001" forces the purchase flag to 1; other types keep whatever
					// isGZRK value came from the parsed header.
					billDataWithoutMaterialE.isGZRK = 1;
					break;
				// 赠品场景
				case "9101":
					businessType = "赠品礼品入库";
					break;
				// 盘盈场景
				case "9102":
					businessType = "盘盈入库";
					break;
				case "9103":
					businessType = "自有资产入库";
					break;
				case "9104":
					businessType = "跨系统调拨入库";
					break;
				}
		}

	
		tv_BusType.setText(businessType);
		tv_warehouse.setText(billDataWithoutMaterialE.StoreHouseName);
		tv_gzdh.setText(billDataWithoutMaterialE.FromBillNo);
		
		// A flag of 0 shows the non-purchase section. Any other value shows the purchase sections
		// with invoice number, reception date and invoice type (0 → "物业", else "地产").
		if(billDataWithoutMaterialE.isGZRK == 0)
		{
			lylt_isgz_false.setVisibility(View.VISIBLE);
			lylt_isgz_true.setVisibility(View.GONE);
			lylt_isgz_true1.setVisibility(View.GONE);
		}
		else 
		{
			lylt_isgz_false.setVisibility(View.GONE);
			lylt_isgz_true.setVisibility(View.VISIBLE);
			lylt_isgz_true1.setVisibility(View.VISIBLE);
			tv_Invoice.setText(billDataWithoutMaterialE.Invoice);
			tv_ysData.setText(DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.ReceptionTime));
			tv_Invoicessdw.setText(billDataWithoutMaterialE.InvoiceType == 0 ? "物业" : "地产");
		}

		// The adapter gets both the new list and the flag, so rows can show purchase-specific
		// data.
		adapter.update(billDataWithMaterialEs, billDataWithoutMaterialE.isGZRK);
		// Returns to the top after refilling, since the list height may have changed.
		scroll_view.fullScroll(ScrollView.FOCUS_UP);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Listeners are set on every resume, each time replacing the previous ones on the same
		// views.
		btn_fqsh.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view)
			{
				// Purchase bills ("9001") are submitted through the app API; every other type
				// opens the server's approval web form instead.
				if(billDataWithoutMaterialE.BusType.equals("9001"))
				{
					//发起审批
					showLoadingMessage();
					BaseRequestBean params = new BaseRequestBean();
					BAssetsWarehouseAbout b = new BAssetsWarehouseAbout();
					params.t = b;
					// 0 means a first submission. For a returned bill (status 3), BPMIncident is
					// parsed so the request carries the existing incident. For example, "123"
					// becomes 123, and a value that cannot be parsed leaves 0.
					int incidentNo = 0 ;
					if(billDataWithoutMaterialE.CheckStatus == 3)
					{
						try {
							incidentNo = Integer.valueOf(billDataWithoutMaterialE.BPMIncident);
						} catch (Exception e) {}
					}
					params.Data = b.updateInsStoreDataByID(AssetsWarehouseInStoreDetailActivity.this.ID, billDataWithoutMaterialE.BusType, incidentNo);
					mHttpTask.doRequest(params);
				}
				else
				{
					// The form URL is the server root plus the form page with this bill's ID;
					// MenuUtils.getParam's result is then appended to it.
					String url = LocalStoreSingleton.getInstance().getServer_ROOT() + "BPMSite/Forms/Post.aspx?pn=资产非购置入库流程&BillID="+ID;
					url += MenuUtils.getParam(url);
					Intent intent = new Intent(AssetsWarehouseInStoreDetailActivity.this,
							WebViewActivity.class);
					intent.putExtra("matterUrl", url);
					intent.putExtra("matterTitle", "非购置入库流程");
					startActivity(intent);
				}
			}
		});
		tv_more.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view)
			{
				// Flips the extra-info section and its toggle label between the shown and hidden
				// states.
				if(lylt_more.getVisibility() == View.VISIBLE)
				{
					lylt_more.setVisibility(View.GONE);
					tv_more.setText("显示更多信息");
				}
				else 
				{
					lylt_more.setVisibility(View.VISIBLE);
					tv_more.setText("隐藏更多信息");
				}
				// Waiting 200 ms lets the layout update for the changed visibility before
				// scrolling to the top.
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() 
					{
						scroll_view.fullScroll(ScrollView.FOCUS_UP);
					}
				}, 200);
			}
		});
	}
	
	/**
	 * Only sends the request; the reply is handled in onHttpSuccess under request code "3050016".
	 */
	private void runGetInsStoreDataByID(long ID) 
	{
		showLoadingMessage();
		BaseRequestBean object = new BaseRequestBean();
		BAssetsWarehouseAbout request = new BAssetsWarehouseAbout();
		object.t = request;
		object.Data = request.getInsStoreDataByID(ID);
		mHttpTask.doRequest(object);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestCode) 
	{
		super.onHttpSuccess(responseData, requestCode);
		// "-999" maps to code -999 with the server message, and "0000" maps to code 1. A reply
		// with null records maps to -998 with "没有记录".
		if(responseData.NWRespCode.equals("-999"))
		{
			rc.Code = -999;
			rc.Summary = responseData.NWErrMsg;
		}
		else if (responseData.NWRespCode.equals("0000"))
		{
			rc.Code = 1;
			rc.Summary = responseData.NWErrMsg;
		}
		else if(responseData.records == null)
		{
			rc.Code = -998;
			rc.Summary = "没有记录";
		}

		// A code of zero or less shows the message and closes the loading dialog; otherwise the
		// reply is handled by its request code.
		if (rc.Code <= 0)
		{
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			dialogDismiss();
		}
		else
		{

			if (requestCode.equals("3050016")) 
			{
				List<Object> records = responseData.Record;
				// An empty record list returns without touching the views.
				if(null == records || records.isEmpty())
					return ;
				
				// Only the first record is parsed; BillJson holds the header and DetailJson the
				// line items.
				AssetsWarehouseBillDataE assetsWarehouseBillDataE = JSON.parseObject(records.get(0).toString(), AssetsWarehouseBillDataE.class);
				if(assetsWarehouseBillDataE.BillJson.size() > 0)
				{
					billDataWithoutMaterialE = assetsWarehouseBillDataE.BillJson.get(0);
				}
				else
				{
					// A missing header is replaced by a blank entity, so setData still runs and
					// shows default values.
					billDataWithoutMaterialE = new  AssetsWarehouseBillDataWithoutMaterialE();
				}
				billDataWithMaterialEs = assetsWarehouseBillDataE.DetailJson;
				setData();
			}
			if (requestCode.equals("3050018")) 
			{
				toastShow("删除成功", Toast.LENGTH_SHORT);
				// RESULT_OK lets the calling screen know the bill was removed before this one
				// closes.
				setResult(RESULT_OK);
				finish();
			}
			if (requestCode.equals("3050019")) 
			{
				toastShow("发起审核成功", Toast.LENGTH_SHORT);
				// Reloads so the status label and button visibility reflect the submitted bill.
				runGetInsStoreDataByID(ID);
			}
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only delegates to the base class; this screen handles no results of its own.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
