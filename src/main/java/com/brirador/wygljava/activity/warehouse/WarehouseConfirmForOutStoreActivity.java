/*
 * Lets the user set an outbound quantity for one stock item and optionally pick a cost-check item,
 * then requests the matching bill data and returns it to the caller. The item arrives as the GOODE
 * extra and setData shows it, while the +/- buttons step the typed amount between 0 and the stock
 * amount. The cost field opens the cost selection screen with request code 22, and its result is
 * kept in selCostConfirmDetailE. Confirm sends the material code and amount. A non-empty reply is
 * filled in from the item and the chosen cost item, returned as RESULT_LIST with RESULT_OK, and
 * the screen finishes.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseCostConfirmDetailE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 仓库出库确认页面
 */
public class WarehouseConfirmForOutStoreActivity extends BaseActivity implements View.OnClickListener{
  //================================================================================
  // Variables
  //================================================================================
  private TextView tv_name;
  private TextView tv_nameCode;
  private TextView tv_num_all;
  private TextView tv_cost;
  private TextView tv_del;
  /**
   * Editable outbound quantity; both addordelforAmount and the confirm handler parse it again, so
   * typed values are used.
   */
  private PreImeEditText tv_num_out;
  private TextView tv_add;
  private TextView tv_confirm;
  /**
   * Cost-check item from the selection screen; it is passed back there when the screen is reopened
   * and copied into each returned bill entry.
   */
  private WarehouseCostConfirmDetailE selCostConfirmDetailE = null;

  /**
   * Stock item from the caller; initview must set it before setData reads its fields.
   */
  private WarehouseGoodsE goodE;

  /**
   * Last parsed quantity; it is also the amount sent in the confirm request.
   */
  private float Amount = 0;

  private ReturnCodeE rc = new ReturnCodeE();

  private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
  //================================================================================
  // Override
  //================================================================================
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_warehouse_confirm_for_outstore);
    initview();
    // setData uses goodE and the views that initview assigns, so it has to run second.
    setData();
  }


  //================================================================================
  // Methods
  //================================================================================

  private void initview(){
    goodE = (WarehouseGoodsE) getIntent().getSerializableExtra("GOODE");
    tv_name = (TextView) findViewById(R.id.tv_name);
    tv_nameCode = (TextView) findViewById(R.id.tv_nameCode);
    tv_num_all = (TextView) findViewById(R.id.tv_num_all);
    tv_cost = (TextView) findViewById(R.id.tv_cost);
    tv_del = (TextView) findViewById(R.id.tv_del);
    tv_num_out = (PreImeEditText) findViewById(R.id.tv_num_out);
    tv_add = (TextView) findViewById(R.id.tv_add);
    tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    tv_num_all.setOnClickListener(this);
    tv_del.setOnClickListener(this);
    tv_add.setOnClickListener(this);
    tv_confirm.setOnClickListener(this);
    tv_cost.setOnClickListener(this);
  }
  private void setData(){
    tv_name.setText(goodE.MaterialName);
    tv_nameCode.setText(goodE.MaterialCode);
    // The stock amount and unit are joined with no separator between them.
    tv_num_all.setText(goodE.Amount + goodE.Unit);
  }
  /**
   * Steps the typed amount by op (+1 or -1), kept between 0 and the stock amount. Example: stock
   * 5, field 5, op +1 gives 6, which is above 5, so the amount stays 5 and a toast is shown. Field
   * 0.5, op -1 gives -0.5, so the amount becomes 0. Empty or non-numeric text counts as 0.
   */
  private void addordelforAmount(int op){
    try { Amount = Float.parseFloat(tv_num_out.getText().toString().trim()); } catch (NumberFormatException e) { Amount = 0; }
    if(Amount + op >= 0){
      if(Amount + op > goodE.Amount ){
        Amount = goodE.Amount;
        toastShow("出库数量不能大于库存", Toast.LENGTH_SHORT);
      }
      else{
        Amount += op;
      }
    }
    else{
      Amount = 0;
    }
    tv_num_out.setText(Amount + "");
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch that no child view consumes closes the screen without setting a result.
    finish();
    return true;
  }
  private void rungetData() {
    BaseRequestBean baseRequestBean = new BaseRequestBean();
    BWarehouseAbout bUpkeep = new BWarehouseAbout();
    baseRequestBean.t = bUpkeep;
    // The amount is sent as the text form of the float, so 3 is sent as 3.0.
    baseRequestBean.Data = bUpkeep.getOutStoreConfirmList(goodE.MaterialCode, Amount + "");
    mHttpTask.doRequest(baseRequestBean);
  }

  @Override
  public void onClick(View v) {
    int ID = v.getId();
    if (ID == R.id.tv_del) {
      addordelforAmount(-1);
    }
    else if(ID == R.id.tv_add){
      addordelforAmount(1);
    }
    else if (ID == R.id.tv_cost) {
      Intent intent1 = new Intent(WarehouseConfirmForOutStoreActivity.this, WarehouseConfirmCostForOutStoreActivity.class);
      if (null != selCostConfirmDetailE) {
        intent1.putExtra("CostConfirmDetailE", selCostConfirmDetailE);
      }
      // Request code 22 is matched in onActivityResult to take the selection back.
      startActivityForResult(intent1, 22);
    }
    else if (ID == R.id.tv_confirm) {
      // Parses the field again so a typed amount is used even if +/- was never pressed. Empty or
      // invalid text becomes 0 and is rejected below.
      try { Amount = Float.parseFloat(tv_num_out.getText().toString().trim()); } catch (NumberFormatException e) { Amount = 0; }
      if (Amount <= 0) {
        toastShow("请选择出库数量", Toast.LENGTH_SHORT);
        return;
      }
      rungetData();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Plays the slide-down exit animation once the back press has finished the screen.
    overridePendingTransition(R.anim.basic_push_bottom_out, 0);
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == 22 && resultCode == RESULT_OK){
      // Only a RESULT_OK reply to request 22 replaces the selection, so cancelling keeps the
      // earlier one. The label shows the code in parentheses followed by the name.
      selCostConfirmDetailE = (WarehouseCostConfirmDetailE) data.getSerializableExtra("CostConfirmDetailE");
      tv_cost.setText("(" + selCostConfirmDetailE.ItemCode + ")" + selCostConfirmDetailE.ItemName);
    }
  }

  @Override
  public void onHttpSuccess(BaseResponseData responseData, String requestTag) {
    super.onHttpSuccess(responseData, requestTag);
    // -999 is a failure carrying the server message, 0000 becomes success code 1, and any other
    // code with null records becomes failure -998.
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

    if (rc.Code <= 0){
      toastShow(rc.Summary, Toast.LENGTH_SHORT);
      dialogDismiss();
    }
    else {
      if (requestTag.equals("6000110")) {
        List recordArr = responseData.Record;
        if (recordArr != null && !recordArr.isEmpty()) {
          // Each returned entry takes the stock item's name, ID and code. Its Amount and Balance
          // are set from the server's available values, and the cost item fields are only set when
          // one was chosen.
          billDataWithMaterialEs = JSON.parseArray(recordArr.toString(), WarehouseBillDataWithMaterialE.class);
          for (int i = 0; i < billDataWithMaterialEs.size(); i++) {
            billDataWithMaterialEs.get(i).MaterialName = goodE.MaterialName;
            billDataWithMaterialEs.get(i).MaterialID = goodE.ID;
            billDataWithMaterialEs.get(i).MaterialCode = goodE.MaterialCode;
            billDataWithMaterialEs.get(i).Amount = billDataWithMaterialEs.get(i).AvailableAmount;
            billDataWithMaterialEs.get(i).Balance = billDataWithMaterialEs.get(i).AvailableBalance;
            if(null != selCostConfirmDetailE){
              billDataWithMaterialEs.get(i).CostCheckItemID = selCostConfirmDetailE.ID;
              billDataWithMaterialEs.get(i).CostCheckItemName = selCostConfirmDetailE.ItemName;
            }
          }

          Intent result = new Intent();
          // The list is cast so it can be stored as a single Serializable extra.
          result.putExtra("RESULT_LIST", (Serializable)(billDataWithMaterialEs));
          setResult(RESULT_OK, result);
          finish();
        }
        else {
          // An empty reply keeps the screen open, so the amount can be changed and confirmed
          // again.
          toastShow("返回数据为空", Toast.LENGTH_SHORT);
        }
      }
    }
  }

}
