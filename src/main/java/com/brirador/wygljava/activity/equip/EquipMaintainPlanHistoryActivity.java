/*
 * Shows the current user's equipment maintenance plan history as a list, filtered by an optional
 * date range from a right-hand slide-out filter panel. loadDate shows a loading indicator and asks
 * the presenter for the history, passing the stored user id and the range bounds. The presenter
 * replies through onGetEquipMaintainHistorySuccess, which refills mList and refreshes the adapter.
 * Tapping a row opens EquipMaintainPlanDetail with that plan in read-only mode. Confirming the
 * filter closes the drawer and reloads with the current mBeginDate and mEndDate.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EquipMaintainPlanHistoryActivity extends BaseActivity implements EquipMaintainPlanHistoryContract.View {
    @InjectPresenter
    private EquipMaintainPlanHistoryPresenter mPresenter;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.filter_slider_view)
    FilterSliderView filterSliderView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Shared by the adapter and the item click handler, so a row position indexes this list
     * directly.
     */
    private List<MaintainPlanE> mList;
    private SimpleListAdapter<MaintainPlanE> mAdapter;

    /**
     * An empty string means no bound; loadDate sends null to the presenter in that case.
     */
    public String mBeginDate = "", mEndDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_maintain_plan_history;
    }

    @Override
    protected void initView() {
        // The filter drawer can only be opened from this right-hand title image, because
        // initFilter locks it closed against swipe gestures.
        titleView.setTitle("历史纪录")
                .setRightImage(R.drawable.icon_filter)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                });

        initFilter();
        initAdapter();
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(mAdapter = new SimpleListAdapter<MaintainPlanE>(mContext, mList, R.layout.basic_list_item_equip_maintain) {
            @Override
            public void convert(ViewHolder holder, MaintainPlanE baseItemE, int position) {
                if (baseItemE != null) {
                    // A plan whose begin date is now or already past is shown in red, otherwise in
                    // gray; for example, a plan that began yesterday is red.
                    if (DataUtils.getDate(baseItemE.BeginDate).getTime() <= new Date().getTime()) {
                        holder.setTextColor(R.id.txvBeginDate, UIUtil.getColor(R.color.red));
                    } else {
                        holder.setTextColor(R.id.txvBeginDate, UIUtil.getColor(R.color.gray_9));
                    }
                    // The index column is one-based, so the first row shows 1.
                    holder.setText(R.id.txvIdx, position + 1);
                    holder.setText(R.id.txvEquipName, baseItemE.EquipName);
                    holder.setText(R.id.txvEquipCode, baseItemE.EquipCode);
                    holder.setText(R.id.txvAncestorName, baseItemE.AncestorName);
                    holder.setText(R.id.txvClassCycName, baseItemE.TypeName);
                    holder.setText(R.id.txvBeginDate, DataUtils.getDateTimeFormatShort(baseItemE.BeginDate));
                    holder.setText(R.id.txvChargeUserName, baseItemE.ChargeUserName);
                    holder.setText(R.id.txvLocation, baseItemE.Location);
                    holder.setText(R.id.tv_plan_name, baseItemE.PlanName);
                    // Status "1" shows the new-plan label; any other status is labelled by
                    // FinishStatus, green for "1" and gray for anything else.
                    if ("1".equals(baseItemE.Status)) {
                        holder.setText(R.id.txvStatus, "新建");
                    } else {
                        if ("1".equals(baseItemE.FinishStatus)) {
                            holder.setText(R.id.txvStatus, "正常完成").setBackgroundColor(UIUtil.getColor(R.color.limegreen));
                        } else {
                            holder.setText(R.id.txvStatus, "异常完成").setBackgroundColor(UIUtil.getColor(R.color.gray));
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, EquipMaintainPlanDetail.class);
                // A false IsCanCheck is passed so the detail screen is opened for history viewing.
                intent.putExtra("IsCanCheck", false);
                Bundle bundle = new Bundle();
                // The position i is used as the index into mList, which matches the adapter rows
                // because the list view has no header.
                bundle.putSerializable("EXTRA_MAINTAIN_PLAN", (Serializable) mList.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initFilter() {
        // Locking the drawer closed stops swipe gestures from opening it, but openDrawer and
        // closeDrawer calls still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Integer division runs first, so a 1080-pixel screen gives 1080 / 4 * 3 = 810 pixels.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);
        filterSliderView.showEquipMaintainFragment(this);

        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> hxPopLeftList) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // confirmFilter runs before loadDate, so whatever it applies is already in place
                // when loadDate reads mBeginDate and mEndDate.
                filterSliderView.getEquipMaintainFilterFragment().confirmFilter();
                loadDate();
            }
        });
    }

    @Override
    protected void initData() {
        loadDate();
    }

    private void loadDate() {
        // The presenter closes this indicator on both success and failure.
        showLoading();
        mPresenter.loadEquipMaintainHistory(LocalStoreSingleton.getInstance().getUserId(), TextUtils.isEmpty(mBeginDate) ? null : mBeginDate,
                TextUtils.isEmpty(mEndDate) ? null : mEndDate);
    }

    @Override
    public void onGetEquipMaintainHistorySuccess(List<MaintainPlanE> list) {
        // mList is cleared and refilled in place rather than replaced, because the adapter was
        // built with this same list object; on failure this method is not called and the old rows
        // stay.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
