/*
 * Creates, shows and tracks the app's dialogs. Each show method configures an AlertDialog through
 * its Builder, fills in its views and shows it. All of them except the order-type picker then
 * append the dialog to a shared list. Every dismiss listener calls closeDialog, so a dialog leaves
 * that list however it is closed. closeLastDialog, clearDialog and releaseDialogWithContext work
 * from the list's end towards its start, dismissing and removing entries. The singleton keeps the
 * list for the whole process, so listed dialogs stay referenced until they are dismissed or
 * released.
 */
package com.brirador.delegate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.KeyBoardUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.bean.WOBackAccessBean;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.dialog.listener.OnDialogActionListener;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.dialog.listener.OnDialogListListener;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static DialogManager mInstance;
    /**
     * Dialogs currently tracked, in the order they were shown, so the last element is the one
     * closeLastDialog closes; entries are strong references and leave only through closeDialog.
     */
    private List<AlertDialog> mDialogList = new ArrayList<>();

    private DialogManager() {
    }

    /**
     * Creates the instance on the first call and returns it on later calls.
     */
    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                mInstance = new DialogManager();
            }
        }
        return mInstance;
    }

    /**
     * loading弹窗
     */
    public AlertDialog showLoading(Context context, String message) {
        // A back press cancels the loading dialog, but a touch outside it does not.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_loading)
                .setText(R.id.tv_dialog_message, message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // By the time this runs the dialog is no longer showing, so closeDialog
                        // only removes it from mDialogList.
                        closeDialog(dialog);
                    }
                })
                .build();
        // Puts the loading drawable on the icon, which setImageAnim also animates because it is
        // that exact resource.
        setImageAnim(dialog.getView(R.id.iv_dialog_icon), R.drawable.icon_dialog_loading);
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * Shows resEnd in the view and starts dialog_loading_anim on it only when resEnd is the
     * loading drawable; any other drawable stays still.
     */
    private void setImageAnim(ImageView imageView, int resEnd) {
        imageView.setImageResource(resEnd);
        // 是否是加载进度
        if (resEnd == R.drawable.icon_dialog_loading) {
            Animation anim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.dialog_loading_anim);
            anim.start();
            imageView.startAnimation(anim);
        }
    }

    /**
     * 通用列表弹窗
     */
    public <T> AlertDialog showListDialog(Context context, final List<T> list, int layoutResId, final OnDialogListListener<T> onDialogListListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_list)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        ListView listView = (ListView) dialog.findViewById(R.id.list_view);
        // Each row is bound by the caller's listener, which also receives the dialog so a row can
        // dismiss it; with a null listener, rows keep their inflated content.
        SimpleListAdapter adapter = new SimpleListAdapter<T>(context, list, layoutResId) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder helper, final T item, int position) {
                if (onDialogListListener != null) {
                    onDialogListListener.convert(helper, item, position, dialog);
                }
            }
        };
        listView.setAdapter(adapter);
        // Sized after the adapter is set, because the height rule depends on the item count.
        updateDialogHeight(dialog, adapter);
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * With more than eight items the window is capped at 55% of screen height, e.g. a 1920 px
     * screen gives (int)(1920*0.55)=1056 px; with eight or fewer, the window wraps its content.
     */
    private void updateDialogHeight(Dialog dialog, BaseAdapter adapter) {
        WindowManager wm = dialog.getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        if (adapter.getCount() > 8) {
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.55f);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 确认弹窗（无标题）
     */
    public AlertDialog showConfirmNoTitleDialog(Context context, String message, OnDialogClickListener okListener) {
        // Delegates with the default cancel and confirm labels.
        return showConfirmNoTitleDialog(context, message, "取消", "确认", okListener);
    }

    /**
     * 确认弹窗（只有确定）
     */
    public AlertDialog showConfirmNoCancelAndTitleDialog(Context context, String message, OnDialogClickListener okListener) {
        // The empty cancel text makes the full overload hide the cancel button and its divider,
        // leaving only the confirm button.
        return showConfirmNoTitleDialog(context, message, "", "确认", okListener);
    }

    /**
     * 确认弹窗（无标题）
     */
    public AlertDialog showConfirmNoTitleDialog(Context context, String message,
                                                String cancelText, String okText, OnDialogClickListener okListener) {
        // Cancel only dismisses; confirm is handed to okListener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_confirm_no_title)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, okText)
                .setCorner(DensityUtil.dp2px(context, 10))
                .setWidthPercent(0.75f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_confirm, okListener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        // A null or empty cancelText hides both the cancel button and the R.id.line view next to
        // it.
        if (cancelText == null || cancelText.isEmpty()) {
            dialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            dialog.getView(R.id.line).setVisibility(View.GONE);
        }
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * Same layout as showConfirmNoTitleDialog, but neither a back press nor an outside touch
     * closes it, and cancel runs cancelListener instead of a built-in dismiss, so closing is left
     * to the two listeners.
     */
    public AlertDialog showConfirmNoTitleDialogNoCancel(Context context, String message,
                                                        String cancelText, String okText, 
                                                        OnDialogClickListener okListener,
                                                        OnDialogClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_confirm_no_title)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, okText)
                .setCorner(DensityUtil.dp2px(context, 10))
                .setWidthPercent(0.75f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_confirm, okListener)
                .setOnClickListener(R.id.tv_dialog_cancel, cancelListener)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        // Same rule as above: no cancel text hides the cancel button and its divider.
        if (cancelText == null || cancelText.isEmpty()) {
            dialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            dialog.getView(R.id.line).setVisibility(View.GONE);
        }
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * 版本更新弹窗
     *
     * @param context              上下文
     * @param versionName          版本名称
     * @param message              提示语言
     * @param cancelText           取消按钮文案
     * @param okText               确认按钮文案
     * @param confirmClickListener 确认按钮点击事件
     * @return 弹窗
     */
    public AlertDialog showUpdateVersionDialog(Context context, String versionName, String message, String cancelText, String okText, OnDialogClickListener confirmClickListener) {
        // A back press can cancel it but an outside touch cannot; cancel only dismisses, and
        // confirm goes to confirmClickListener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_update_version)
                .setText(R.id.tv_version_name, versionName)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, okText)
                .setCorner(10)
                .setWidthPercent(0.75f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_confirm, confirmClickListener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * 底部编辑弹窗
     */
    public AlertDialog showBottomEditDialog(Context context, String content, String hint, OnDialogClickListener okListener) {
        // The dialog is shown once its edit field is set up. It is still added to mDialogList.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_edit)
                .addDefaultAnimation()
                .setWidthPercent(0.787f)
                .setGravity(Gravity.BOTTOM)
                .setCorner(8)
                .addDefaultAnimation()
                .setText(R.id.et_dialog_content, content)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setBackgroundColor(Color.WHITE)
                .setDimAmount(0.5f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_dialog_confirm, okListener)
                .build();
        // The builder already put content into et_dialog_content; here the field gets its hint and
        // cursor position.
        EditText etContent = dialog.getView(R.id.et_dialog_content);
        // A null or empty hint keeps the hint from the layout.
        if (!TextUtils.isEmpty(hint)) etContent.setHint(hint);
        // Moves the cursor after the existing text, e.g. content "abc" gives selection 3.
        etContent.setSelection(etContent.getText().toString().length());
        dialog.show();
        mDialogList.add(dialog);
        // The keyboard is requested only after show, once the field is in a visible window.
        KeyBoardUtil.showKeyBoard(etContent);
        return dialog;
    }

    /**
     * 点验:房间样板间检查
     */
    public AlertDialog showCheckHouseModelCheckDialog(Context context, String menu1Text, String menu2Text, boolean canceledOnTouchOutside,
                                                      OnDialogClickListener okListener, OnDialogClickListener cancelListener) {
        // A two-item menu half the screen wide; the caller decides whether an outside touch closes
        // it, menu1 goes to okListener and menu2 to cancelListener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_check_house_model_check)
                .setText(R.id.tv_dialog_menu1, menu1Text)
                .setText(R.id.tv_dialog_menu2, menu2Text)
                .setCorner(10)
                .setWidthPercent(0.5f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setOnClickListener(R.id.tv_dialog_menu1, okListener)
                .setOnClickListener(R.id.tv_dialog_menu2, cancelListener)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    // region 工单
    // region 单个工单显示回访信息
    public AlertDialog showWOBackAccessInfo(Context context, String orderType, WOBackAccessBean backAccessBean) {
        // A detail sheet animated in from the bottom; both the close icon and the cancel view only
        // dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_order_back_access)
                .setCorner(DensityUtil.dp2px(context, 8))
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setWidthPercent(0.9f)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();

        // Rows are [label, value] pairs built below from backAccessBean and shown in a vertical
        // list.
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<String[]> items = new ArrayList<>();
        // Status 1 adds the satisfaction row and, for W orders, four yes/no rows; 2 and 3 add only
        // the status row; any other value leaves the list empty.
        switch (backAccessBean.FeedBackStatus) {
            case 1:
                items.add(new String[]{"回访状态", "成功回访"});

                // Satisfaction is a string code from "1" (lowest) to "5" (highest); any other code
                // shows an empty value.
                switch (backAccessBean.Satisfaction) {
                    case "1":
                        items.add(new String[]{"客户满意度", "很不满意"});
                        break;
                    case "2":
                        items.add(new String[]{"客户满意度", "不满意"});
                        break;
                    case "3":
                        items.add(new String[]{"客户满意度", "一般"});
                        break;
                    case "4":
                        items.add(new String[]{"客户满意度", "满意"});
                        break;
                    case "5":
                        items.add(new String[]{"客户满意度", "很满意"});
                        break;
                    default:
                        items.add(new String[]{"客户满意度", ""});
                        break;
                }

                // Compared after upper-casing, so "w" also matches.
                if (orderType.toUpperCase().equals("W")) {
                    // Each flag has three states: -1 shows blank, 0 shows "否", and any other value
                    // shows "是"; e.g. IsResponsedIn30m = 1 gives "是".
                    items.add(new String[]{"是否30分钟响应", backAccessBean.IsResponsedIn30m == -1 ? "" :
                            backAccessBean.IsResponsedIn30m == 0 ? "否" : "是"});
                    items.add(new String[]{"是否2小时上门", backAccessBean.IsVisitedIn2h == -1 ? "" :
                            backAccessBean.IsVisitedIn2h == 0 ? "否" : "是"});
                    items.add(new String[]{"是否按约定时间上门维修", backAccessBean.IsVisitedOnTime == -1 ?
                            "" : backAccessBean.IsVisitedOnTime == 0 ? "否" : "是"});

                    items.add(new String[]{"是否成品保护及完工清场", backAccessBean.IsCleaned == -1 ? "" :
                            backAccessBean.IsCleaned == 0 ? "否" : "是"});
                }

                break;
            case 2:
                items.add(new String[]{"回访状态", "不成功回访"});
                break;
            case 3:
                items.add(new String[]{"回访状态", "无需回访"});
                break;
        }



        recyclerView.setAdapter(new SimpleRecyclerAdapter<String[]>(context, items, R.layout.adapter_wo_dialog_back_access) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder helper, String[] item, int position) {
                // Index 0 is the label and index 1 the value.
                helper.setText(R.id.tv_key, item[0]);
                helper.setText(R.id.tv_value, item[1]);
            }
        });

        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }
    // endregion

    /// 单个工单显示确认信息
    public AlertDialog showWOConfirmDialog(Context context, String message, String okText,
                                           String cancelText, OnDialogClickListener okListener) {
        // A wider work-order confirm; cancel only dismisses, and a null or empty cancelText hides
        // the cancel button and divider, as in showConfirmNoTitleDialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_confirm)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, okText)
                .setCorner(DensityUtil.dp2px(context, 8))
                .setWidthPercent(0.9f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_confirm, okListener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        if (cancelText == null || cancelText.isEmpty()) {
            dialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            dialog.getView(R.id.line).setVisibility(View.GONE);
        }
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * 显示工单信息
     */
    public AlertDialog showWOMessageDialog(Context context, String message, String okText, OnDialogClickListener okListener) {
        // Shows a message with a single confirm action handed to okListener; the cancel view only
        // dismisses.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_message)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_confirm, okText)
                .setOnClickListener(R.id.tv_dialog_confirm, okListener)
                .setCorner(DensityUtil.dp2px(context, 8))
                .setWidthPercent(0.9f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }
    // endregion

    public AlertDialog showOrderTypeDialog(final Context context,
                                           List<WOStyleType> wpStyleTypeList,
                                           final DialogInterface.OnDismissListener onDismissListener,
                                           OnDialogActionListener<WOStyleType> onActionListener) {

        // A full-screen bottom sheet with a light dim; it is not added to mDialogList, so
        // closeLastDialog, clearDialog and releaseDialogWithContext do not reach it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_wo_select_order_type)
                .setAnimation(R.style.dialog_alpha_anim)
                .setFullScreen()
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(0.2f)
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Tracking cleanup runs before the caller's own dismiss listener.
                        closeDialog(dialog);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                })
                .build();
        RecyclerView recyclerView = dialog.getView(R.id.rv_order_type);
        // Four order types per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        final SimpleRecyclerAdapter<WOStyleType> simpleRecyclerAdapter = (new SimpleRecyclerAdapter<WOStyleType>(context, wpStyleTypeList, R.layout.adapter_wo_dialog_order_type) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder helper, WOStyleType item, int position) {
                // The icon comes from the style code and the label from the style name.
                helper.setImageRes(R.id.iv_order_type, WOStyleType.getStyleIconById(item.styleCode));
                helper.setText(R.id.tv_order_type, item.styleName);
            }
        });
        recyclerView.setAdapter(simpleRecyclerAdapter);
        simpleRecyclerAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final RecyclerView.ViewHolder holder, int position) {
                // Choosing an item closes the sheet, which also triggers the dismiss chain above,
                // then passes the chosen WOStyleType to onActionListener.
                dialog.dismiss();
                if (onActionListener != null)
                    onActionListener.onAction(wpStyleTypeList.get(position));
            }
        });

        // Screen height is read through the context's window manager to set how far the grid
        // slides in.
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Starts the grid one full screen height below its place and moves it to 0 over 300 ms;
        // fillAfter holds it at the end position.
        TranslateAnimation showAction = new TranslateAnimation(0, 0, outMetrics.heightPixels, 0);
        showAction.setInterpolator(new AccelerateDecelerateInterpolator());
        showAction.setDuration(300L);
        showAction.setFillAfter(true);
        // Attached to the view rather than started here, so it plays when the view is drawn as the
        // dialog appears.
        recyclerView.setAnimation(showAction);
        dialog.show();
        return dialog;
    }

    /**
     * 释放指定上下文的弹窗
     */
    public void releaseDialogWithContext(Context context) {
        // A null context closes nothing.
        if (context == null) return;
        // Walks backwards because closeDialog removes the entry at i, which would shift the later
        // indices in a forward loop.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            // Expects each dialog's context to be a ContextThemeWrapper and compares its base
            // context with the given one, so only dialogs built from that context are closed.
            Context dialogContext = ((ContextThemeWrapper) mDialogList.get(i)
                    .getContext()).getBaseContext();
            if (dialogContext.equals(context)) {
                closeDialog(mDialogList.get(i));
            }
        }
    }

    /**
     * 关闭指定弹窗
     */
    public boolean closeDialog(DialogInterface dialog) {
        // A null, or anything that is not an AlertDialog, is ignored and gives false.
        if (dialog == null || !(dialog instanceof AlertDialog)) return false;
        AlertDialog alertDialog = (AlertDialog) dialog;
        // When called from a dismiss listener the dialog is already hidden, so only the list
        // removal happens.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Returns true only if the dialog was still tracked; a second call for the same dialog,
        // such as the one from its own dismiss listener, returns false.
        return mDialogList.remove(alertDialog);
    }

    /**
     * 关闭最近一个弹窗
     */
    public boolean closeLastDialog() {
        // Closes the most recently added tracked dialog and returns false when none is tracked.
        if (!mDialogList.isEmpty()) {
            return closeDialog(mDialogList.get(mDialogList.size() - 1));
        }
        return false;
    }

    /**
     * 清空所有弹窗
     **/
    public void clearDialog() {
        // Goes backwards for the same reason as releaseDialogWithContext: each closeDialog shrinks
        // the list.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            closeDialog(mDialogList.get(i));
        }
    }
}
