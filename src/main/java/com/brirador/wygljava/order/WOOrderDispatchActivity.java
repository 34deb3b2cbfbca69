/*
 * Collects what is needed to dispatch a work order to a handler and submits it through
 * WOOrderDispatchPresenter. initView reads the order from the launching Intent and pre-fills
 * category and functional region when the order's own category applies. Taps on the region,
 * category and handler fields open picker activities whose answers return through
 * onActivityResult, and the completion-time field opens a date-time wheel. Picked IDs are held in
 * fields, checkParam validates them on submit, and onDispatchSuccess reports RESULT_OK to the
 * caller and closes this screen.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.view.View;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.FunRegionBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.SelectFunRegionActivity;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.Date;

/**
 * 分派
 */
public class WOOrderDispatchActivity extends BaseActivity implements WOOrderDispatchContract.View {
  /**
   * Request codes passed to startActivityForResult; onActivityResult matches on them to tell which
   * picker answered.
   */
  private static final int RESULT_SELECT_SERVICE_TYPE_SUCCESS = 1001;
  private static final int RESULT_SELECT_DEAL_USER_SUCCESS = 1002;
  private static final int RESULT_SELECT_FUN_REGION_SUCCESS = 1003;

  CommonTitleView titleView;
  XTextView tvFunRegion;
  XTextView tvOrderCategory;
  XTextView tvDealUser;
  XTextView tvClaimCompleteTime;
  CountEditText etDispatchOrderReason;

  @InjectPresenter
  private WOOrderDispatchPresenter mPresenter;

  private WorkOrderBean mOrderBean;
  private FunRegionBean mRegionBean;
  /**
   * 0 means no category chosen; checkParam refuses to submit while it is 0, and picking a new
   * region resets it to 0.
   */
  private long mServiceTypeID;
  /**
   * 0 means no handler chosen; only a TaskUserSelect result sets it.
   */
  private int mDealUserId;
  private String mClaimCompleteTime;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wo_order_dispatch;
  }

  @Override
  protected void initView() {
    // The caller must put a WorkOrderBean under extra_order_detail; every later method reads
    // mOrderBean without a null check.
    mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");
    // The region field shows only when SubName is 2 and StyleCatalog is "W"; otherwise it stays
    // hidden and mRegionBean can come only from the prefill below.
    tvFunRegion.setVisibility(mOrderBean.SubName == 2 && mOrderBean.StyleCatalog.equals("W")? View.VISIBLE: View.GONE);
    // Prefill happens when the order's category belongs to the same SubName, or when the order has
    // no category (ID 0); otherwise the user must pick anew.
    if (mOrderBean.ServiceTypeSubName == mOrderBean.SubName || mOrderBean.ServiceTypeID == 0) {
      // ServiceTypeName is a path joined by "->"; only its last segment is shown, e.g. "A->B->C"
      // displays "C".
      String[] tempName = mOrderBean.ServiceTypeName.split("->");
      if (tempName.length > 0) {
        tvOrderCategory.setText(tempName[tempName.length - 1]);
      }
      tvOrderCategory.setText(tempName[tempName.length - 1]);
      // Seeding the ID and region from the order lets a prefilled non-zero category pass
      // checkParam without reopening the category picker.
      mServiceTypeID = mOrderBean.ServiceTypeID;
      mRegionBean = new FunRegionBean();
      mRegionBean.init(mOrderBean.ServiceFunctionID, mOrderBean.ServiceFunctionName);
      tvFunRegion.setText(mOrderBean.ServiceFunctionName);
    }
  }

  @Override
  protected void initData() {

  }

  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.tv_fun_region) {
      startActivityForResult(new Intent(mContext, SelectFunRegionActivity.class), RESULT_SELECT_FUN_REGION_SUCCESS);
    } else if (id == R.id.tv_order_category) {
      if (mOrderBean.StyleCatalog.equals("W")) {
        // For "W" orders under SubName 2 the category picker needs a region first, so the tap is
        // refused with a toast naming the region field's label.
        if (mOrderBean.SubName == 2 && mRegionBean == null) {
          ToastUtil.show("请选择" + tvFunRegion.getTagText());
          return;
        }
      }
      Intent intent = new Intent(mContext, ServiceGetType.class);
      intent.putExtra("StyleID", mOrderBean.StyleCatalog);
      intent.putExtra("extra_plate", mOrderBean.SubName);
      // The category picker is filtered by the picked region's ID, or by the order's own
      // ServiceFunctionID while no region object exists.
      intent.putExtra("extra_fun_region", mRegionBean == null? mOrderBean.ServiceFunctionID: mRegionBean.ID);
      startActivityForResult(intent, RESULT_SELECT_SERVICE_TYPE_SUCCESS);
    } else if (id == R.id.tv_deal_user) {
      Intent transferIntent = new Intent(mContext, TaskUserSelect.class);
      transferIntent.putExtra("isUserSelect", true);
      startActivityForResult(transferIntent, RESULT_SELECT_DEAL_USER_SUCCESS);
    } else if (id == R.id.tv_claim_complete_time) {
      // An empty time string and the current time as minimum start the wheel near now and bar
      // earlier times; 0 is passed as the maximum.
      selectDateTime("", new Date().getTime(), 0, new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
          String timeTemp = DataUtils.getDateStrFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm");
          tvClaimCompleteTime.setText(timeTemp);
          // The label keeps the minute-precision text, while mClaimCompleteTime holds DataUtils'
          // conversion of that same text.
          mClaimCompleteTime = DataUtils.getDateTimeStr(timeTemp);
        }
      });
    } else if (id == R.id.tv_submit) {
      checkParam();
    }
  }

  private void checkParam() {
    // Each check stops at the first failure with a toast, so the user sees one problem at a time;
    // the handler is checked only once a category exists.
    if (mOrderBean.IsRootServiceType == 1 && mServiceTypeID == 0) {
      ToastUtil.show("请选择末级报事分类");
      return;
    }
    if (mServiceTypeID == 0) {
      ToastUtil.show("请选择末级报事分类");
      return;
    }
    if (mOrderBean.SubName != mOrderBean.ServiceTypeSubName && mServiceTypeID == 0) {
      ToastUtil.show("当前板块和报事分类所属板块不一致，请重新选择报事分类!");
      return;
    }
    if (mDealUserId == 0) {
      ToastUtil.show("请选择处理人");
      return;
    }
    showLoading();
    // The region ID is sent as 0 when none was picked or prefilled, and the completion time is the
    // trimmed label text, empty if no time was chosen.
    mPresenter.dispatchOrder(mOrderBean.BusinessID, mServiceTypeID == 0? mOrderBean.ServiceTypeID: mServiceTypeID,
        etDispatchOrderReason.getText().toString().trim(),
        mDealUserId, mOrderBean.CurrentStep,
        tvClaimCompleteTime.getText().toString().trim(), mRegionBean == null? 0: mRegionBean.ID
    );
  }

  private void selectDateTime(String time, long minTime, long maxTime, OnDateSetListener listener) {
    Date selectTime;
    if (time == null) {
      selectTime = new Date();
    } else {
      Date timeTemp = DataUtils.getDate(time);
      if (timeTemp.getYear() == 8099) {
        selectTime = new Date();
      } else {
        selectTime = DataUtils.getDate(time);
      }
    }
    // The minimum is moved back by 1000 * 60 ms, one minute, giving the picker a minute of slack
    // before minTime.
    DateTimerWheelPicker.showDateTimePicker(this, "请选择",
        selectTime.getTime(),
        minTime - 1000 * 60, maxTime, listener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker (any result other than RESULT_OK) leaves every selection untouched; on
    // RESULT_OK, data is read without a null check.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case RESULT_SELECT_SERVICE_TYPE_SUCCESS:
          mServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
          tvOrderCategory.setText(data.getStringExtra("ServiceTypeName"));
          break;
        case RESULT_SELECT_DEAL_USER_SUCCESS:
          mDealUserId = data.getIntExtra("UserID", 0);
          tvDealUser.setText(data.getStringExtra("UserName"));
          break;
        case RESULT_SELECT_FUN_REGION_SUCCESS:
          mRegionBean = (FunRegionBean) data.getSerializableExtra("extra_result");
          tvFunRegion.setText(mRegionBean.FunctionName);
          // 如果用户选择了功能区域，那么原来选择的报事分类不弹框提醒清空
          mServiceTypeID = 0;
          tvOrderCategory.setText("");
          break;
      }
    }
  }

  @Override
  public void onDispatchSuccess() {
    ToastUtil.show("分派成功");
    // RESULT_OK tells the opening screen the dispatch went through; the screen is then closed
    // through AppManager.
    setResult(RESULT_OK);
    AppManager.getInstance().detachLastActivity();
  }
}
