/*
 * Shows one warehouse outbound bill (header fields, material lines and up to three attached
 * photos) and lets the user submit it for approval or withdraw it, depending on its status.
 * onCreate binds the views, then initData reads the intent extras, sets up the title-bar action
 * button and the list adapter, and requests the bill by ID. onHttpSuccess sorts each response by
 * request code: the bill branch fills the header and material fields and calls setData, which in
 * turn asks for attachments when FileID is positive. The attachment branch fills mFileIds, which
 * showPhoto and the photo click listeners registered in onResume both read.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoGoodsListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseToDoBillDataE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ImageEditActivity;

import java.util.ArrayList;
import java.util.List;

public class AssetsWarehouseUseToDoDetailActivity extends BaseActivityUpload {

    /**
     * Header and detail text views; setData fills them from billDataWithoutMaterialE after each
     * bill response.
     */
    private TextView tv_title,tv_BillNo,tv_InOutStockDate,tvNewCreateDate,tv_CompanyName,tv_HouseTypeName,tv_HouseName,tv_BusTypeName,tv_StoreHouseName,
            tv_TotalMoney,tv_StockManager,tv_ApplyUserName,tv_RepairNo,tv_more;
    private LinearLayout lylt_more;
    private ImageView ivFile1,ivFile2,ivFile3;
    private ScrollView scroll_view;
    private FullSizeListView lv_data;

    /**
     * Only its Summary is used, to hold the server error message before it is toasted.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    public final int GetMaterials = 99;
    public final String TYPE = "TYPE";
    public final String BillID = "BillID";

    private HomeTitleBar hometitle;
    private AssetsWareHouseUseToDoGoodsListAdapter adapter;
    /**
     * Material lines for the list; the bill response replaces the whole list and setData passes
     * the new list to the adapter.
     */
    private List<AssetsWarehouseMaterialE> billDataWithMaterialEs = new ArrayList<>();
    /**
     * Bill header; it starts non-null, and each bill response replaces it, with a fresh empty
     * object when BillJson is empty or yields no rows.
     */
    private AssetsWarehouseInUseToDoAddE billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();

    /**
     * Bill ID from the intent; defaults to 0 when the extra is absent, and that 0 is still sent in
     * the detail request.
     */
    private long ID=0;
    /**
     * Approval status from the intent: 0 or 3 shows a submit button, 2 shows a withdraw button,
     * and any other value shows no right button.
     */
    private int CheckStatus =0;
    /**
     * Passed unchanged to runBPMByType for both submit and withdraw; null when the extra is
     * missing.
     */
    private String BPMIncident;
    /**
     * Attachment IDs in server order; index 0, 1 and 2 map to ivFile1, ivFile2 and ivFile3.
     */
    private List<Long> mFileIds = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usetodo_detail);

        initView();
        initData();
    }

    private void initView(){
        hometitle = (HomeTitleBar) this.findViewById(R.id.hometitle);
        lv_data = (FullSizeListView)this.findViewById(R.id.lv_data);
        lylt_more = (LinearLayout)this.findViewById(R.id.lylt_more);
        scroll_view = (ScrollView)this.findViewById(R.id.scroll_view);

        ivFile1 = (ImageView)this.findViewById(R.id.iv_file);
        ivFile2 = (ImageView)this.findViewById(R.id.iv_file2);
        ivFile3 = (ImageView)this.findViewById(R.id.iv_file3);

        tv_title = (TextView)this.findViewById(R.id.tv_title);
        tv_BillNo = (TextView)this.findViewById(R.id.tv_BillNo);
        tv_InOutStockDate = (TextView)this.findViewById(R.id.tv_InOutStockDate);
        tvNewCreateDate = (TextView)this.findViewById(R.id.tv_new_create_date);
        tv_CompanyName = (TextView)this.findViewById(R.id.tv_CompanyName);
        tv_HouseTypeName = (TextView)this.findViewById(R.id.tv_HouseTypeName);
        tv_HouseName = (TextView)this.findViewById(R.id.tv_HouseName);
        tv_BusTypeName = (TextView)this.findViewById(R.id.tv_BusTypeName);
        tv_StoreHouseName = (TextView)this.findViewById(R.id.tv_StoreHouseName);
        tv_TotalMoney = (TextView)this.findViewById(R.id.tv_TotalMoney);
        tv_StockManager = (TextView)this.findViewById(R.id.tv_StockManager);
        tv_ApplyUserName = (TextView)this.findViewById(R.id.tv_ApplyUserName);
        tv_RepairNo = (TextView)this.findViewById(R.id.tv_RepairNo);
        tv_more = (TextView)this.findViewById(R.id.tv_more);
    }

    private void initData(){
        // The extras are read once here, so a later change to the launching intent does not reach
        // the button logic.
        ID = getIntent().getLongExtra("ID",0);
        CheckStatus = getIntent().getIntExtra("CheckStatus",0);
        BPMIncident = getIntent().getStringExtra("BPMIncident");

        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("出库详情");
        hometitle.requestFocus();
        if (CheckStatus == 0 || CheckStatus == 3){
            hometitle.setRightBtnVisibleBC(View.VISIBLE);
            hometitle.setRightBtnBCText("提交");
        }
        if (CheckStatus == 2){
            hometitle.setRightBtnVisibleBC(View.VISIBLE);
            hometitle.setRightBtnBCText("撤回");
        }

        // The listener checks CheckStatus again at click time and picks the BPM type to match: for
        // example, status 3 sends runBPMByType(1, ID, BPMIncident) and status 2 sends type 2.
        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // The loading indicator appears before either request; for a status with no button
                // this branch is never reached, because no button is visible.
                showLoadingMessage();
                if(CheckStatus==0 || CheckStatus == 3) {
                    BaseRequestBean rb = new BaseRequestBean();
                    BAssetsWarehouseAbout b = new BAssetsWarehouseAbout();
                    rb.t = b;
                    rb.Data = b.runBPMByType(1, ID,BPMIncident);
                    mHttpTask.doRequest(rb);
                }
                if(CheckStatus==2){
                    BaseRequestBean rb = new BaseRequestBean();
                    BAssetsWarehouseAbout b = new BAssetsWarehouseAbout();
                    rb.t = b;
                    rb.Data = b.runBPMByType(2, ID,BPMIncident);
                    mHttpTask.doRequest(rb);
                }
            }
        });
        /*设置数据源*/
        adapter = new AssetsWareHouseUseToDoGoodsListAdapter(this,billDataWithMaterialEs,1);
        lv_data.setAdapter(adapter);

        // The bill is fetched only here, so it loads once per activity creation and not on resume.
        runGetInsStoreDataByID(ID);

    }

    //设置数据
    private void setData(){
        tv_title.setText(billDataWithoutMaterialE.Title);
        tv_BillNo.setText(billDataWithoutMaterialE.BillNo);
        // Dates go through DataUtils for short display formatting.
        tv_InOutStockDate.setText(DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.InOutStockDate));
        // An empty SubmitDate shows as blank instead of being passed to the formatter.
        tvNewCreateDate.setText(TextUtils.isEmpty(billDataWithoutMaterialE.SubmitDate) ? "" : DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.SubmitDate));
        tv_CompanyName.setText(billDataWithoutMaterialE.CompanyName);
        // HouseType "0" shows 本部; any other value, such as "1", shows 项目.
        tv_HouseTypeName.setText(billDataWithoutMaterialE.HouseType.equals("0") ? "本部" : "项目");
        tv_HouseName.setText(billDataWithoutMaterialE.HouseName);
        tv_BusTypeName.setText(billDataWithoutMaterialE.BusTypeName);
        tv_StoreHouseName.setText(billDataWithoutMaterialE.StoreHouseName);
        // Joining with "" makes setText take the CharSequence overload, so the number appears as
        // text.
        tv_TotalMoney.setText(billDataWithoutMaterialE.TotalBalance+"");
        tv_StockManager.setText(billDataWithoutMaterialE.StockManager);
        tv_ApplyUserName.setText(billDataWithoutMaterialE.ApplyUserName);
        tv_RepairNo.setText(billDataWithoutMaterialE.RepairNo);
        // Attachments are requested only after the header is set, because the request needs the
        // header's FileID.
        runGetFileId();
        // The adapter must get the new list reference; without this call it would keep showing the
        // old list object.
        adapter.updateGoodslistActivity(billDataWithMaterialEs);
        // Scrolls back to the top so a filled-in bill is shown from its first field.
        scroll_view.fullScroll(ScrollView.FOCUS_UP);
    }

    //获取附件图片
    private void runGetFileId() {
        // A FileID of zero or less means no attachments; no request is sent, and the photo views
        // keep their layout defaults.
        if (billDataWithoutMaterialE.FileID <= 0) return;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_Task b = new B_Task();
        baseRequestBean.t = b;
        baseRequestBean.Data = b.getStepImage(billDataWithoutMaterialE.FileID);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These listeners are registered again on every resume; each time they replace the
        // previous ones on the same views.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lylt_more.getVisibility()==View.VISIBLE){
                    lylt_more.setVisibility(View.GONE);
                    tv_more.setText("显示更多信息");
                }
                else{
                    lylt_more.setVisibility(View.VISIBLE);
                    tv_more.setText("隐藏更多信息");
                }
                //稍后滚动到顶部
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                    }
                }, 200);
            }
        });

        ivFile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the attachments load, or with no attachments, do nothing.
                if(mFileIds.isEmpty()) return;
                Intent intent = new Intent(AssetsWarehouseUseToDoDetailActivity.this, ImageEditActivity.class);
                intent.putExtra("Title", " 照片");
                // The first attachment ID is turned into an image URL by MenuUtils; the viewer
                // opens read-only, with picking and capture off.
                intent.putExtra("ImgUrl", MenuUtils.GetImageUrlByID(mFileIds.get(0)));
                intent.putExtra("IsCanEdit", false);
                intent.putExtra("IsCrop", true);
                intent.putExtra("Pick", false);
                intent.putExtra("Capture", false);
                startActivity(intent);
            }
        });
        
        ivFile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second slot opens only when at least two attachment IDs exist.
                if(mFileIds.size()<2) return;
                Intent intent = new Intent(AssetsWarehouseUseToDoDetailActivity.this, ImageEditActivity.class);
                intent.putExtra("Title", " 照片");
                intent.putExtra("ImgUrl", MenuUtils.GetImageUrlByID(mFileIds.get(1)));
                intent.putExtra("IsCanEdit", false);
                intent.putExtra("IsCrop", true);
                intent.putExtra("Pick", false);
                intent.putExtra("Capture", false);
                startActivity(intent);
            }
        });
        
        ivFile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third slot opens only when at least three attachment IDs exist.
                if(mFileIds.size()<3) return;
                Intent intent = new Intent(AssetsWarehouseUseToDoDetailActivity.this, ImageEditActivity.class);
                intent.putExtra("Title", " 照片");
                intent.putExtra("ImgUrl", MenuUtils.GetImageUrlByID(mFileIds.get(2)));
                intent.putExtra("IsCanEdit", false);
                intent.putExtra("IsCrop", true);
                intent.putExtra("Pick", false);
                intent.putExtra("Capture", false);
                startActivity(intent);
            }
        });
    }

    /**
     * 根据ID获取出库单详情
     ***/
    private void runGetInsStoreDataByID(long id){
        // Shows the loading indicator before the bill detail request goes out.
        showLoadingMessage();
        BaseRequestBean rb = new BaseRequestBean();
        BAssetsWarehouseAbout b = new BAssetsWarehouseAbout();
        rb.t = b;
        rb.Data = b.getAssetsUseToByID(id);
        mHttpTask.doRequest(rb);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // "0000" is treated as success; any other code takes the error path, whatever the request
        // was.
        if (!responseData.NWRespCode.equals("0000")) {
            rc.Summary = responseData.NWErrMsg;
            //页面初始化的时候，获取图片出错不要吐司
            if (!requestCode.equals("9902")) {
                toastShow(rc.Summary, Toast.LENGTH_SHORT);
            }
            // The loading indicator is dismissed on every error response.
            dialogDismiss();
        } else {
            if (requestCode.equals("3050130")) {
                List json = responseData.Record;
                // A null or empty Record leaves the screen unfilled and does not call setData.
                if (json != null && !json.isEmpty()) {
                    // Only the first record is used; each record carries the header and the lines
                    // as nested JSON strings.
                    AssetsWarehouseUseToDoBillDataE item = JSON.parseObject(json.get(0).toString(), AssetsWarehouseUseToDoBillDataE.class);
                    // An empty or absent BillJson or an empty array all fall back to a fresh
                    // header object, so setData never sees a null header.
                    if(!TextUtils.isEmpty(item.BillJson)){
                        List<AssetsWarehouseInUseToDoAddE> billData = JSONObject.parseArray(item.BillJson, AssetsWarehouseInUseToDoAddE.class);
                        if(billData.size()>0){
                            billDataWithoutMaterialE = billData.get(0);
                        }else {
                            billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();
                        }
                    }else {
                        billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();
                    }
                    // Material lines come from DetailJson and replace the previous list outright.
                    billDataWithMaterialEs = JSON.parseArray(item.DetailJson, AssetsWarehouseMaterialE.class);
                    setData();
                }
            }
            if(requestCode.equals("3050132")){
                // On a withdraw success the screen returns RESULT_OK and closes, so the caller can
                // refresh.
                toastShow("撤回流程成功", Toast.LENGTH_SHORT);
                setResult(Activity.RESULT_OK);
                finish();
            }
            if(requestCode.equals("3050131")){
                // On a submit success the screen also returns RESULT_OK and closes.
                toastShow("发起审核成功", Toast.LENGTH_SHORT);
                setResult(Activity.RESULT_OK);
                finish();
            }
            if(requestCode.equals("3050133")){
                // This code sets RESULT_OK but leaves the screen open.
                setResult(Activity.RESULT_OK);
            }
            if (requestCode.equals("9902")) {
                List json = responseData.Record;
                // The list is cleared first, so a repeated response rebuilds it instead of adding
                // duplicate IDs.
                mFileIds.clear();
                for (int i = 0; i < json.size(); i++) {
                    // Each record is cast to JSONObject and only its ID is kept.
                    JSONObject obj = (JSONObject) json.get(i);
                    SystemFileE file = JSON.parseObject(obj.toJSONString(), SystemFileE.class);
                    mFileIds.add(file.ID);
                }
                showPhoto();
            }
        }
    }
    /**
     * Shows up to three attachments: with five IDs, for example, indices 0 to 2 fill the three
     * slots and indices 3 and 4 get no view. Slots without an ID keep their layout visibility.
     * Each image skips the memory cache and shows the same placeholder while loading and on error.
     */
    private void showPhoto(){
        for(int i=0;i<mFileIds.size();i++){
            ImageView imageView = null;
            if(i==0){
                imageView =ivFile1;
            }else if(i==1){
                imageView =ivFile2;
            }else if(i==2){
                imageView =ivFile3;
            }
            // 只有三个图片位
            if (imageView == null) continue;
            imageView.setVisibility(View.VISIBLE);
            LogUtil.d("url = " +MenuUtils.GetImageUrlByID(mFileIds.get(i)));
            // The image URL is built from the ID again here, the same way the click listeners
            // build it.
            ImageLoader.with(this).load(MenuUtils.GetImageUrlByID(mFileIds.get(i)))
                    .skipMemoryCache().placeholder(R.drawable.service_load_img)
                    .onError(R.drawable.service_load_img).into(imageView).request();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

    }

}
