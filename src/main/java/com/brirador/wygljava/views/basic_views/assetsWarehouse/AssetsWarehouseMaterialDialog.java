/*
 * Shows a centered dialog for entering the counted quantity of one material line, which +/-
 * buttons can step by one. On confirm it checks the text, writes it into the shared data object,
 * and compares it with AccountAmount + UseAmount. If the two match, it saves through the hosting
 * AssetsWarehouseCheckActivity's runSaveCount. If they differ, it opens
 * AssetsWarehouseProfitDialog for a shortage or surplus reason. The activity passed in must be an
 * AssetsWarehouseCheckActivity for the cast on save to work. MaterialType 1 and 4 accept decimals,
 * and every other type accepts whole numbers only.
 */
package com.brirador.wygljava.views.basic_views.assetsWarehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.regex.Pattern;

public class AssetsWarehouseMaterialDialog extends AlertDialog {
    private AssetsWarehousePlanDetailwithMaterial data;
    private String PlanDetailID;
    private Activity activity;

    public AssetsWarehouseMaterialDialog(Activity activity, AssetsWarehousePlanDetailwithMaterial data, String PlanDetailID) {
        super(activity, AlertDialog.THEME_TRADITIONAL);
        this.activity = activity;
        this.data = data;
        this.PlanDetailID = PlanDetailID;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Assigned in init, so it is null until onCreate has run; the button handlers and
     * addordelforAmount both read it.
     */
    private PreImeEditText tv_actual_amount;

    private void init() {
        View view = View.inflate(activity,R.layout.basic_dialog_assets_warehouse_material, null);
        this.setContentView(view);
        Window window = getWindow(); // 得到对话框
        window.setGravity(Gravity.CENTER); // 设置对话框的位置,居中
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with the edit field inside
        // this AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wl = window.getAttributes(); // 获取窗口信息

        // On a screen 1080 px wide the dialog becomes 972 px wide.
        wl.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9); // 设置对话框的宽度为屏幕的0.9
        window.setAttributes(wl); // 属性设置生效


        // 获取控件实例
        TextView del1 = (TextView) view.findViewById(R.id.del1);
        tv_actual_amount = (PreImeEditText) view.findViewById(R.id.tv_actual_amount);
        TextView add1 = (TextView) view.findViewById(R.id.add1);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_account_amount = (TextView) view.findViewById(R.id.tv_account_amount);

        // 控件赋值
        if ("5".equals(data.InventoryState)) {
            // The book total is cut to an int before the unit name is appended, so AccountAmount
            // 3.5 and UseAmount 1.2 give 4.7, shown as "4".
            tv_account_amount.setText((int) (data.AccountAmount + data.UseAmount) + data.MinUnitName);
            // In inventory state "5" the field is prefilled with the book amount AccountAmount
            // rather than a counted amount. Decimals show only for types 1 and 4 when there is a
            // fractional part, so 2.5 shows "2.5" and 3.0 shows "3".
            tv_actual_amount.setText((data.MaterialType == 1 || data.MaterialType == 4) && data.AccountAmount % 1 != 0 ? "" + data.AccountAmount : "" + (int) data.AccountAmount);
        } else {
            // In any other state the previously recorded ActualAmount is prefilled, using the same
            // decimal rule.
            tv_actual_amount.setText((data.MaterialType == 1 || data.MaterialType == 4) && data.ActualAmount % 1 != 0 ? "" + data.ActualAmount : "" + (int) data.ActualAmount);
            tv_account_amount.setText((int) (data.AccountAmount + data.UseAmount) + data.MinUnitName);
        }

        // 事件处理
        del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforAmount(view, -1);
            }
        });

        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforAmount(view, 1);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty or only whitespace gets a toast, and the dialog stays open.
                if (!"".equals(tv_actual_amount.getText().toString().trim())) {
                    // 类型1、4可录入小数，其余只能为整数
                    if (!(data.MaterialType == 1 || data.MaterialType == 4)) {
                        // 是否整数
                        if (!AssetsWarehouseMaterialDialog.isInteger(tv_actual_amount.getText().toString().trim())) {
                            Toast.makeText(activity, "实盘数量只能为整数", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            try {
                                // isInteger lets a lone "+" or "-" through, and a value beyond int
                                // range also throws here; both reach this catch and get the same
                                // toast.
                                data.ActualAmount = Integer.valueOf(tv_actual_amount.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                Toast.makeText(activity, "实盘数量只能为整数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 实物盘总 == 实物库存 + 账面使用
                            if (data.ActualAmount == data.AccountAmount + data.UseAmount) {
                                // Counted equals book total: for example ActualAmount 5 against
                                // AccountAmount 4 plus UseAmount 1. The reason is cleared and the
                                // line is saved directly, with no reason dialog.
                                data.DiffReason = "";// 实盘总数等于账面库存时差异原因为空
                                // 保存盘点数据
                                ((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
                            } else if (data.ActualAmount < data.AccountAmount + data.UseAmount) {
                                // 弹出录入盘亏窗口
                                Boolean isOverShow = false;
                                // Shortage, for example 3 against 4 + 1. The reason dialog opens
                                // in reason-only mode, with isMaterial true.
                                new AssetsWarehouseProfitDialog(activity, data, PlanDetailID + "", isOverShow, true).show();
                            } else if (data.ActualAmount > data.AccountAmount + data.UseAmount) {
                                // 弹出录入盘盈窗口
                                Boolean isOverShow = true;
                                // Surplus, for example 6 against 4 + 1. The reason dialog also
                                // asks for a unit price.
                                new AssetsWarehouseProfitDialog(activity, data, PlanDetailID + "", isOverShow, true).show();
                            }
                            // This dialog closes on every branch that passed validation. Any
                            // reason dialog was built on the activity, so it stays on screen.
                            dismiss();
                        }
                    } else {
                        // 是否为数字
                        if (!AssetsWarehouseMaterialDialog.isNumeric(tv_actual_amount.getText().toString().trim())) {
                            Toast.makeText(activity, "实盘数量只能为数字", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // isNumeric needs digits on both sides of a decimal point, so "2." and
                            // ".5" are refused before this parse; the equality test below compares
                            // the float exactly.
                            data.ActualAmount = Float.valueOf(tv_actual_amount.getText().toString().trim());
                            // 实物盘总 == 实物库存 + 账面使用
                            if (data.ActualAmount == data.AccountAmount + data.UseAmount) {
                                data.DiffReason = "";// 实盘总数等于账面库存时差异原因为空
                                // 保存盘点数据
                                ((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
                            } else if (data.ActualAmount < data.AccountAmount + data.UseAmount) {
                                // 弹出录入盘亏窗口
                                Boolean isOverShow = false;
                                new AssetsWarehouseProfitDialog(activity, data, PlanDetailID + "", isOverShow, true).show();
                            } else if (data.ActualAmount > data.AccountAmount + data.UseAmount) {
                                // 弹出录入盘盈窗口
                                Boolean isOverShow = true;
                                new AssetsWarehouseProfitDialog(activity, data, PlanDetailID + "", isOverShow, true).show();
                            }
                            // As in the integer branch, the dialog closes after saving or after
                            // opening the reason dialog.
                            dismiss();
                        }
                    }

                } else {
                    Toast.makeText(activity, "实盘数量不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    // 加减实盘
    private void addordelforAmount(View view, int AddOrDel) {
        // The +/- buttons work on whole numbers only; an empty field, a decimal such as "2.5", or a
        // value beyond int range is left as it is.
        int actual_amount;
        try {
            actual_amount = Integer.valueOf(tv_actual_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Positive values step by one: 3 with -1 gives 2, and 1 with -1 gives 0, which the next
        // check then keeps at 0.
        if (actual_amount > 0) {
            actual_amount += AddOrDel;
        }
        // At zero, plus gives 1 and minus stays 0. A negative value that was typed is neither
        // stepped nor clamped; it is only written back.
        if (actual_amount == 0) {
            if (AddOrDel > 0) {
                actual_amount += AddOrDel;
            } else {
                actual_amount = 0;
            }
        }
        // The stepped value goes into the shared data object at once, before confirm is pressed.
        data.ActualAmount = actual_amount;
        tv_actual_amount.setText("" + (int) data.ActualAmount);
    }

    /**
     * The digit part uses *, so "", "+" and "-" also match; a lone sign passes this check and is
     * then refused when Integer.valueOf fails on it.
     */
    public static boolean isInteger(String str){
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isNumeric(String str){
        // Accepts an optional sign, then digits, then an optional fraction with at least one
        // digit, so "-1.25" matches and "1." does not.
        Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }
}
