/*
 * Shows a work order's processing steps as a vertical timeline list with date, operator, step,
 * remark and photo thumbnails per row. notifyData copies the incoming steps into mProcessList, the
 * list the adapter was built on, and refreshes it, so initView must run first to create both. A
 * step whose name contains "回访" gets a clickable "回访详情" label that loads the return-visit record
 * once, caches it in mBackAccessBean and shows it in a dialog. Other remarks that contain the
 * step's ContactPhone turn that number into a link that dials it. A top row without DealDate is
 * drawn as the pending step in orange.
 */
package com.brirador.wygljava.order.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.AppUtil;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.WOBackAccessBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.GridPhotoWall;
import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.delegate.widget.NoDoubleClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.order.WOCommonModel;
import com.brirador.wygljava.order.adapter.WOOrderListAdapter;
import com.brirador.wygljava.order.bean.WOFileBean;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The base fragment's type argument matches the List<WOProgressBean> that notifyData receives.
 */
public class WOProcessProgressFragment extends BaseFragment<List<WOProgressBean>> implements WOProcessProgressContract.View {
    @InjectPresenter
    private WOProcessProgressPresenter mPresenter;

    /**
     * Package-private so WOProcessProgressFragment_ViewBinding can assign it from R.id.list_view.
     */
    ListViewOnScrollView listView;

    /**
     * Public and set from outside; showBackAccessInfo reads BusinessID and StyleCatalog from it,
     * so it must be non-null before a return-visit link is tapped.
     */
    public WorkOrderBean mOrderBean;

    /**
     * Same list object the adapter was built with; notifyData mutates it in place instead of
     * replacing it so the adapter keeps seeing the current data.
     */
    private List<WOProgressBean> mProcessList;
    private SimpleListAdapter<WOProgressBean> mAdapter;
    //回访单信息
    private WOBackAccessBean mBackAccessBean;

    @Override
    protected int getLayoutId() { return R.layout.fragment_wo_process_progress; }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        // initAdapter creates mProcessList and mAdapter, so notifyData called before this point
        // would dereference null.
        initAdapter();
    }

    private void initAdapter() {
        mProcessList = new ArrayList<>();
        // Created once and shared by every row; they only reformat a Date already parsed from
        // DealDate into month-day and hour:minute.
        final SimpleDateFormat sdfDay = new SimpleDateFormat("MM-dd");
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

        listView.setAdapter(mAdapter = new SimpleListAdapter<WOProgressBean>(mContext, mProcessList, R.layout.adapter_wo_process_progress) {
            @Override
            public void convert(ViewHolder holder, final WOProgressBean data, int i) {
                // Cleared first because rows are reused; if DealDate is null or not in the
                // expected pattern, the parse below throws, the exception is swallowed and the row
                // stays blank instead of showing an earlier row's date.
                holder.setText(R.id.tv_date, "");
                holder.setText(R.id.tv_time, "");

                try {
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final Date date = format.parse(data.DealDate);
                    holder.setText(R.id.tv_date, sdfDay.format(date));
                    holder.setText(R.id.tv_time, sdfTime.format(date));
                } catch (Exception ignored) {
                }

                // An empty or null UserName leaves the field blank; otherwise the name is shown in
                // square brackets.
                if (TextUtils.isEmpty(data.UserName)) {
                    holder.setText(R.id.tv_op_user_name, "");
                } else {
                    holder.setText(R.id.tv_op_user_name, "[" + data.UserName + "]");
                }
                holder.setText(R.id.tv_op_step, data.StepName);

                final TextView tvRemark = (TextView) holder.getView(R.id.tv_op_remark);
                //回访
                tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                // StepName must be non-null here, since contains is called on it directly.
                if (data.StepName.contains("回访")) {
                    final String txt = data.Advice + " 回访详情";
                    // The appended text is a space plus four characters, so length - 4 starts the
                    // span after the space; for Advice "OK", txt has length 7 and the link covers
                    // indexes 3 to 7.
                    int startIndex = txt.length() - 4;
                    int endIndex = txt.length();
                    tvRemark.setText(getSpannableStr(txt, startIndex, endIndex, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            showBackAccessInfo();
                        }
                    }));
                } else if (!TextUtils.isEmpty(data.ContactPhone) && !TextUtils.isEmpty(data.Advice) && data.Advice.indexOf(data.ContactPhone) >= 0) {
                        int startIndex = data.Advice.indexOf(data.ContactPhone);
                        // For Advice "call 123 now" and ContactPhone "123", indexOf gives 5 and
                        // the span covers 5 to 8.
                        int endIndex = startIndex + data.ContactPhone.length();
                        final String txt = data.Advice;
                        tvRemark.setText(getSpannableStr(txt, startIndex, endIndex, new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                AppUtil.callPhone(getActivity(), data.ContactPhone);
                            }
                        }));
                } else {
                    // A null Advice would otherwise reach setText as null; it is shown as an empty
                    // string.
                    tvRemark.setText(TextUtils.isEmpty(data.Advice) ? "" : data.Advice);
                }

                //线条
                holder.setVisible(R.id.view_line_bottom, i == mDataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                holder.setVisible(R.id.view_line_top, i == 0 ? View.INVISIBLE : View.VISIBLE);
                // Both lines and the node are reset to the default colour on every bind so a
                // reused row does not keep the orange from a pending row.
                holder.setBackgroundColor(R.id.view_line_bottom, UIUtil.getColor(R.color.color_424862));
                holder.setBackgroundColor(R.id.view_line_top, UIUtil.getColor(R.color.color_424862));

                //节点
                TextView tvNode = (TextView) holder.getView(R.id.tv_node);
                tvNode.setBackgroundColor(UIUtil.getColor(R.color.color_424862));

                //待处理
                if (TextUtils.isEmpty(data.DealDate) && i == 0) {
                    tvNode.setBackgroundColor(UIUtil.getColor(R.color.color_FF6600));
                    holder.setBackgroundColor(R.id.view_line_bottom, UIUtil.getColor(R.color.color_FF6600));
                } else if (i == 1 && TextUtils.isEmpty(mDataList.get(0).DealDate)) {
                    holder.setBackgroundColor(R.id.view_line_top, UIUtil.getColor(R.color.color_FF6600));
                }

                //附件
                final GridPhotoWall gpw = (GridPhotoWall) holder.getView(R.id.gpw_op_file);
                // Thumbnails are 60dp square, converted to pixels for the current density.
                gpw.setItemSize(DensityUtil.dp2px(mContext, 60), DensityUtil.dp2px(mContext, 60));
                // A fresh list is built for every bind, and an empty one is still passed when
                // PhotoList is null or empty.
                List<String> fileUrlList = new ArrayList<>();
                if (data.PhotoList != null && !data.PhotoList.isEmpty()) {
                    for (WOFileBean wofileBean : data.PhotoList) {
                        // Each photo's URL is built by WOOrderListAdapter.getFileUrl.
                        String fileUrl = WOOrderListAdapter.getFileUrl(wofileBean);
                        fileUrlList.add(fileUrl);
                    }
                }
                gpw.notifyData(fileUrlList);


            }
        });
    }

    /**
     * Wraps t so that the characters from s up to, but not including, e are clickable and
     * coloured; s and e must lie within t with s <= e, or setSpan throws.
     */
    private SpannableString getSpannableStr(String t, int s, int e, final NoDoubleClickListener listener) {
        SpannableString str = new SpannableString(t);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener leaves the span coloured but inert; otherwise the tap is
                // forwarded to the listener's onClick.
                if (listener != null) {
                    listener.onClick(widget);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link styling is skipped and only this fixed
                // colour is applied.
                ds.setColor(Color.parseColor("#FF008EFC"));
            }
        }, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }


    /**
     * data must be non-null, since toString is called on it before anything else.
     */
    @Override
    public void notifyData(final List<WOProgressBean> data) {
        LogUtil.d(data.toString());
        mProcessList.clear();
        mProcessList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    //回访详情
    private void showBackAccessInfo() {

        // Wraps two sources in one Observable: the cached record is emitted at once, or it is
        // fetched and emitted from the HTTP callback; onComplete is never signalled.
        Observable.create(new ObservableOnSubscribe<WOBackAccessBean>() {
            @Override
            public void subscribe(final ObservableEmitter<WOBackAccessBean> emitter) throws Exception {
                // showLoading stays up until a callback below runs with a live activity.
                if (mBackAccessBean == null) {
                    showLoading();
                    new WOCommonModel().loadBackAccessInfo(mOrderBean.BusinessID, new HttpObserver<List<WOBackAccessBean>>() {
                        @Override
                        public void onSuccess(List<WOBackAccessBean> woBackAccessBeans) {
                            // If the activity is gone or finishing, the result is dropped: the
                            // loading indicator is not closed and nothing is emitted, so no dialog
                            // or toast appears.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                closeLoading();
                                if (woBackAccessBeans != null && !woBackAccessBeans.isEmpty()) {
                                    // Only the first record of the returned list is used and
                                    // cached.
                                    mBackAccessBean = woBackAccessBeans.get(0);
                                    emitter.onNext(mBackAccessBean);
                                } else {
                                    // A null or empty response is reported through onError,
                                    // producing the failure toast with "list is Empty".
                                    emitter.onError(new Throwable("list is Empty"));
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg, Throwable e) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                closeLoading();
                                emitter.onError(e);
                            }
                        }
                    });
                } else {
                    emitter.onNext(mBackAccessBean);
                }
            }
        }).subscribe(new Observer<WOBackAccessBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WOBackAccessBean data) {
                // The dialog reads the field rather than the emitted value; both refer to the same
                // object on either path.
                DialogManager.getInstance().showWOBackAccessInfo(mContext, mOrderBean.StyleCatalog, mBackAccessBean);
            }

            @Override
            public void onError(Throwable e) {
                // The message is appended by string concatenation, so an exception without a
                // message shows "null".
                ToastUtil.show("获取回访数据失败 " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
