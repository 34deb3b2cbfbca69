/*
 * Collects the reason for a count difference and, in surplus mode, a unit price, then stores them
 * in the shared data object and saves through the hosting AssetsWarehouseCheckActivity's
 * runSaveCount. isOverShow chooses between surplus mode, where the reason and the price are both
 * required, and shortage mode, where only the reason is needed. isMaterial shows the book and
 * actual amount rows and hides the count row. The dialog closes only after a save; a failed check
 * keeps it open with a toast.
 */
package com.brirador.wygljava.views.basic_views.assetsWarehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;

import java.util.regex.Pattern;

public class AssetsWarehouseProfitDialog extends AlertDialog {
    private AssetsWarehousePlanDetailwithMaterial data;
    private String PlanDetailID;
    private Activity activity;
    /**
     * Both flags are unboxed in if tests, so they must be non-null.
     */
    private Boolean isOverShow;
    private Boolean isMaterial;

    public AssetsWarehouseProfitDialog(Activity activity, AssetsWarehousePlanDetailwithMaterial data, String PlanDetailID
            , Boolean isOverShow, Boolean isMaterial) {
        super(activity, AlertDialog.THEME_TRADITIONAL);
        this.activity = activity;
        this.data = data;
        this.PlanDetailID = PlanDetailID;
        this.isOverShow = isOverShow;
        this.isMaterial = isMaterial;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = View.inflate(activity,R.layout.basic_dialog_assets_warehouse_profit, null);
        this.setContentView(view);
        Window window = getWindow(); // 得到对话框
        window.setGravity(Gravity.CENTER); // 设置对话框的位置,居中
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wl = window.getAttributes(); // 获取窗口信息

        wl.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9); // 设置对话框的宽度为屏幕的0.9
        window.setAttributes(wl); // 属性设置生效

        // 获取控件实例
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        final EditText et_diff_reason = (EditText) view.findViewById(R.id.et_diff_reason);
        final EditText et_over_price = (EditText) view.findViewById(R.id.et_over_price);
        LinearLayout lnl_over_count = (LinearLayout) view.findViewById(R.id.lnl_over_count);
        LinearLayout lnl_over_price = (LinearLayout) view.findViewById(R.id.lnl_over_price);
        LinearLayout lnl_account_amount = (LinearLayout) view.findViewById(R.id.lnl_account_amount);
        LinearLayout lnl_actual_amount = (LinearLayout) view.findViewById(R.id.lnl_actual_amount);
        TextView tv_account_amount = (TextView) view.findViewById(R.id.tv_account_amount);
        TextView tv_actual_amount = (TextView) view.findViewById(R.id.tv_actual_amount);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        // The float is printed as it stands, so 3.0 shows "3.0" before the unit name.
        tv_actual_amount.setText(data.ActualAmount + data.MinUnitName);
        // Java evaluates left to right, so the two amounts are added as numbers before the unit
        // name is appended: 4.0 and 1.0 give "5.0" plus the unit.
        tv_account_amount.setText(data.AccountAmount + data.UseAmount + data.MinUnitName);
        // 控件赋值
        if (data.ActualAmount < data.AccountAmount + data.UseAmount) {
            // The title comes from comparing the amounts, not from isOverShow; the equal case
            // falls back to the shortage title.
            tv_title.setText("盘亏差异原因");
        } else if (data.ActualAmount > data.AccountAmount +data. UseAmount) {
            tv_title.setText("盘盈差异原因");
        } else {
            // 实盘数量等于账面数量
            tv_title.setText("盘亏差异原因");
        }

        // 回填差异原因，已有单价时回填单价
        et_diff_reason.setText(data.DiffReason);
        // A unit price of 0 counts as not set, and the price field is left empty.
        if (data.InventorySurplusUnitPrice != 0) {
            et_over_price.setText(data.InventorySurplusUnitPrice + "");
        }
        // Outside surplus mode both the count row and the price row are hidden, and the price is
        // never read.
        if (!isOverShow) { // 是否为盘亏，盘亏差异只有原因，没有单价，也不展示
            lnl_over_count.setVisibility(View.GONE);
            lnl_over_price.setVisibility(View.GONE);
        }
        // For materials the count row is hidden in either mode, while the price row follows
        // isOverShow.
        if (isMaterial) {
            lnl_account_amount.setVisibility(View.VISIBLE);
            lnl_actual_amount.setVisibility(View.VISIBLE);
            lnl_over_count.setVisibility(View.GONE);
        }
        // 事件处理
        //保存
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOverShow) {
                    // Surplus mode needs both the reason and the price to be non-blank.
                    if (et_diff_reason.getText().toString().trim().isEmpty()
                            || et_over_price.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "必填项不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reason is stored before the price is checked, so an invalid price
                        // still leaves the new reason in data while the dialog stays open.
                        data.DiffReason = et_diff_reason.getText().toString().trim();
                        if (isNumeric(et_over_price.getText().toString().trim())) {
                            // The price is parsed only after isNumeric has accepted the text, so
                            // this parse gets a well-formed number.
                            data.InventorySurplusUnitPrice = Float.parseFloat(et_over_price.getText().toString().trim());
                            // 保存盘点数据
                            ((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
                            // The dialog is closed only after the save call has been made.
                            dismiss();
                        } else {
                            Toast.makeText(activity, "单价只能为数字", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Shortage mode checks only the reason field.
                    if (et_diff_reason.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "必填项不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        data.DiffReason = et_diff_reason.getText().toString().trim();
                        // 保存盘点数据
                        ((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
                        dismiss();
                    }
                }
            }
        });
    }

    public static boolean isNumeric(String str){
        // Uses the same pattern as the material dialog: an optional sign, then digits, then an
        // optional fraction with at least one digit.
        Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }
}
