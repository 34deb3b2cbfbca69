/*
 * Shows a payment QR code for the order passed as the "PayOrder" intent extra and returns to the
 * caller once payment is confirmed. The isJianHang extra selects one of two modes. In the first
 * mode, Dynamic_id is loaded as an image URL, and each tap on btnSuccess sends a check whose
 * "5104" response with Return_code "1" returns the order with RESULT_OK. In the second mode,
 * initData requests a QR URL using the merchant extras. A "5103CCB" response is turned into a
 * local bitmap and starts a poll every three seconds, and a "5104CCB" response with OrderStatus
 * "1" stops the poll and finishes with RESULT_OK. The field service is non-null only while that
 * poll exists, and back handling and onDestroy depend on that.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * C扫B缴费二维码页面
 */
public class ChargePayQrCodeActivity extends ChargeBaseActivity{
	private LinearLayout lnlBackGround;
	private LinearLayout lnlTopBack;
	private TextView txvTopTitle;
	private RelativeLayout rlQrCode;
	private TextView txvPayDescribe;
	private ImageView imvQrCode;
	private ImageView imvQrType;
	private TextView txvPayAmount;
	private TextView txvPayInfo;
	private Button btnSuccess;
	private ChargePayOrderSubmitE payOrder;
	private B_ChargePay bllOn;
	private ProgressBar pbLoading;
	/**
	 * Assigned only in the isJianHang branch of showQrCode, so a null value here also means the
	 * polling mode never started.
	 */
	private ScheduledExecutorService service;//延时定时器
	private boolean isJianHang;//是否建行支付
	/**
	 * These four extras are forwarded unchanged to scanQrCodePay.
	 */
	private String MerchantID;
	private String BranchID;
	private String PosID;
	private String Pub;
	
	
	@Override
	protected int getContentView() {
		return R.layout.a_charge_pay_qrcode;
	}


	@Override
	protected void initView() {
		lnlBackGround = (LinearLayout) findViewById(R.id.lnlBackGround);
		rlQrCode = (RelativeLayout) findViewById(R.id.rl_qrCode);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvPayDescribe = (TextView) findViewById(R.id.txvPayDescribe);
		imvQrCode = (ImageView) findViewById(R.id.imvQrCode);
		imvQrType = (ImageView) findViewById(R.id.imvQrType);
		txvPayAmount = (TextView) findViewById(R.id.txvPayAmount);
		txvPayInfo = (TextView) findViewById(R.id.txvPayInfo);
		btnSuccess = (Button) findViewById(R.id.btnSuccess);
		pbLoading=(ProgressBar) findViewById(R.id.pb_loading);
	}


	@Override
	protected void initData() {
		bllOn = new B_ChargePay();
		// The extra must be present, because PayType, Dynamic_id, PayAmount and Subject are all
		// read without a null check.
		payOrder = (ChargePayOrderSubmitE) getIntent().getSerializableExtra("PayOrder");
		isJianHang =getIntent().getBooleanExtra("isJianHang",false);
		MerchantID = getIntent().getStringExtra("MerchantID");
		BranchID =getIntent().getStringExtra("BranchID");
		PosID =getIntent().getStringExtra("PosID");
		Pub = getIntent().getStringExtra("Pub");
		// PayType 0 and 3 each choose their own background colour, title texts and logo. Any other
		// value keeps the layout defaults.
		if(payOrder.PayType==0){
			lnlBackGround.setBackgroundColor(Color.parseColor("#018BED"));
			txvTopTitle.setText("支付宝扫描支付");
			txvPayDescribe.setText("支付宝扫一扫，缴纳费用");
			imvQrType.setImageResource(R.drawable.owner_pay_type_zhifubao);
			imvQrType.setBackgroundResource(R.drawable.corner_bg);
		}else if(payOrder.PayType==3){
			lnlBackGround.setBackgroundColor(Color.parseColor("#44b549"));
			txvTopTitle.setText("微信扫描支付");
			txvPayDescribe.setText("微信扫一扫，缴纳费用");
			imvQrType.setImageResource(R.drawable.owner_pay_type_weixin);
			imvQrType.setBackgroundResource(R.drawable.corner_bg);
		}
		if(!isJianHang)
			showQrCode(payOrder.Dynamic_id);
		else{
			//重置宽和高
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) rlQrCode.getLayoutParams();
			params.width = Utils.dp2px(this, 180);
			params.height = Utils.dp2px(this, 180);
			rlQrCode.setLayoutParams(params);
			
			lnlBackGround.setBackgroundColor(Color.parseColor("#018BED"));
			txvTopTitle.setText("扫一扫");
			txvPayDescribe.setText("请耐心等待客户支付......");
			txvPayDescribe.setTextColor(Color.RED);
			txvPayInfo.setVisibility(View.GONE);
			imvQrType.setBackgroundResource(R.drawable.corner_bg);
			
			btnSuccess.setVisibility(View.INVISIBLE);
			
			pbLoading.setVisibility(View.VISIBLE);
			
			// Only the request is sent here. The QR image appears later, when a "5103CCB" response
			// reaches onHttpSuccess.
			runRunnableGetQrCodeUrl();
			
			
		}
		txvPayAmount.setText("¥"+Utils.getRound(payOrder.PayAmount,2));
		txvPayInfo.setText(payOrder.Subject);
	}


	@Override
	protected void initListener() {
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap sends a single check request, and this mode never polls on its own.
				runRunnableCheckOrderIsPaySuccess();
			}
		});
	}
	
	/**
	 * 显示二维码
	 *      */
	private void showQrCode(String qrUrl){
		if(isJianHang){
		    //建行生成二维码
          	int sizeDp=Utils.dp2px(this, 250);
  			// The URL is URL-decoded before it is encoded into a 250dp bitmap on the device.
  			Bitmap bitmapFromQrCodeStr = BitmapUtils.getBitmapFromQrCodeStr(URLDecoder.decode(qrUrl),sizeDp);
			imvQrCode.setImageBitmap(bitmapFromQrCodeStr);
      		//启动定时查询订单状态
      		service = Executors.newSingleThreadScheduledExecutor( );
      		service.scheduleAtFixedRate(new Runnable() {
      			@Override
      			public void run() {
      				runOnUiThread(new Runnable() {
						@Override
						public void run() {
							runRunnableQueryJianHangOrder();
						}
					});
      			}
      		}, 1L, 3L, TimeUnit.SECONDS);
		}
		else{
			// Caching is off in memory and on disk, so every display fetches the code again. One
			// placeholder covers an empty URI, loading and failure.
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(false)
            .showImageForEmptyUri(R.drawable.service_load_img)
            .showImageOnLoading(R.drawable.service_load_img)
            .showImageOnFail(R.drawable.service_load_img)
            .build();
		   //C扫B生成二维码
			ImageLoadingListener mImageLoadingListener = new ImageLoadingListener(){
	            @Override
	            public void onLoadingStarted(String imageUri, View view) {
	                //开始加载
	            }
	 
	            @Override
	            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	                //加载失败
	            }
	 
	            @Override
	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	            	// The type logo becomes visible only after the QR image has loaded, so it
	            	// never sits over the placeholder.
	            	imvQrType.setVisibility(View.VISIBLE);
	                //加载成功，可以显示出来
	            }
	 
	            @Override
	            public void onLoadingCancelled(String imageUri, View view) {
	                //加载取消
	            }
	        };		
		    mImageLoader.displayImage(qrUrl, imvQrCode, mDisplayImageOptions, mImageLoadingListener);
		}
	}
	
	/**
	 * 查询是否支付成功
	 *       */
	private void runRunnableCheckOrderIsPaySuccess() {
		showLoadingMessage();

		BaseRequestBean request = new BaseRequestBean();
		// The request carries bllOn as t and the payload built for the order number and precinct.
		// The reply comes back through onHttpSuccess with its request code.
		request.t = bllOn;
		request.Data = bllOn.checkOrderIsPaySuccess(payOrder.OrderNo, payOrder.PrecinctShortName);
		mHttpTask.doRequest(request);
	}
	/**
	 * 扫B支付
	 *     */
	private void runRunnableGetQrCodeUrl() {		 
		showLoadingMessage();
		
		BaseRequestBean request = new BaseRequestBean();
		request.t = bllOn;
		request.Data = bllOn.scanQrCodePay(MerchantID, PosID, BranchID, Pub, payOrder.OrderNo, payOrder.PayAmount+"", "", "");
		// The request payload is logged to the server, tagged with the order number, before it is
		// sent.
		LogCat.logOnServer(mActivity, "建行posC扫B支付,"+payOrder.OrderNo, request.Data);
		mHttpTask.doRequest(request);
	}
	
	/**
	 * 查询建行订单状态
	 *              */
	private void runRunnableQueryJianHangOrder() {		 
		// There is no loading message here, because this request repeats every three seconds.
		BaseRequestBean request = new BaseRequestBean();
		request.t = bllOn;
		request.Data = bllOn.queryOrderStatus(payOrder.OrderNo);
		mHttpTask.doRequest(request);
	}	

	@Override
	public void onHttpSuccess(BaseResponseData data, String requestCode) {
		super.onHttpSuccess(data, requestCode);

		// Only the first Record entry is read. With Return_code "1", the order goes back in a
		// bundle under "PayOrder". Otherwise a toast asks the user to wait. An empty or null
		// Record does nothing at all.
		if (requestCode.equals("5104")) {
			if (data.Record != null && !data.Record.isEmpty()) {
				JSONObject object = (JSONObject) data.Record.get(0);
				String Return_code = object.getString("Return_code");
				if (!TextUtils.isEmpty(Return_code) && Return_code.equals("1")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("PayOrder", payOrder);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
					return;
				}
				toastShow("尚未支付成功,请稍等...", Toast.LENGTH_SHORT);
			}

		}else if (requestCode.equals("5103CCB")) {
			if (data.Record != null && !data.Record.isEmpty()) {
				JSONObject object = (JSONObject) data.Record.get(0);
				// The record is mapped onto B_ChargePay to read QrUrl. If QrUrl is empty, no
				// bitmap is drawn and no polling starts.
				String QrUrl  = JSON.parseObject(object.toString(), B_ChargePay.class).QrUrl;
				if(!TextUtils.isEmpty(QrUrl)){
					showQrCode(QrUrl);
				}
				return;
			}
		}else if(requestCode.equals("5104CCB")){
			if (data.Record != null && !data.Record.isEmpty()) {
				JSONObject object = (JSONObject) data.Record.get(0);
				String orderUpdateStatus = object.getString("OrderStatus");
				// The scheduler is shut down before finishing so that no more queries are queued.
				// Any other status is ignored, and the next scheduled query tries again.
				if ("1".equals(orderUpdateStatus)) {
					service.shutdown();
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In polling mode the user must confirm before leaving. Confirming stops polling and
		// returns RESULT_CANCELED, and if the dialog is not confirmed, polling continues.
		if(service != null){//建行支付
			com.brirador.delegate.dialog.DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "该订单尚未支付，确认要退出吗", new OnDialogClickListener() {
				@Override
				public void onClick(AlertDialog dialog, View dialogView) {
					service.shutdown();
					setCanceled();
					finish();
				}
			});
		}else{
			// The result is set before super finishes the activity, so the caller receives
			// RESULT_CANCELED.
			setCanceled();
			super.onBackPressed();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This covers every other way the activity can be destroyed. Calling shutdown on an
		// executor that is already shut down has no effect.
		if(service!=null){
			service.shutdown();
		}
	}

	private void setCanceled() {
		setResult(Activity.RESULT_CANCELED);
	}
}
