/*
 * Shows the host store's materials as a paged pull-to-refresh list and lets the user tick them
 * into the host activity's pickedGoods. onCreateView sets up the list and calls load() for page 0.
 * Pull-down resets pageIndex to 0 and pull-up advances it. Each response whose code matches
 * getListCode() replaces or extends warehouseGoodsEs, which the adapter shares. Picks live in the
 * host and are reached only through getPicked, getPickedCount and isSinglePick, so a subclass
 * serves another host or request by overriding those plus load and getListCode.
 */
package com.brirador.wygljava.fragment.Warehouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.warehouse.WarehouseSelectGoodsMainActivity;
import com.brirador.wygljava.adapter.WareHouseListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用物资, the first tab of the material picker: the materials of the user's store (6000107),
 * paged; a tap picks or drops one in the host's pickedGoods (only one at a time when the host picks for
 * an out-store bill).
 */
public class WarehouseSelectGoodsListFragment extends BaseFragment {

    /**
     * Rows asked for per request, sent together with pageIndex as the page number.
     */
    protected static final int PAGE_SIZE = 20;

    /**
     * Rows on screen, in load order; the adapter is handed this same list and must be told to
     * redraw after each change.
     */
    public List<WarehouseGoodsE> warehouseGoodsEs = new ArrayList<>();
    public WareHouseListAdapter adapter;

    protected PullToRefreshListView lsvSelectGoods;
    private TextView txvSelectGoodsEmpty;
    /**
     * Zero-based page for the next request: page 0 replaces the list and any later page appends to
     * it.
     */
    protected int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_goods_list, container, false);
        lsvSelectGoods = view.findViewById(R.id.lsvSelectGoods);
        txvSelectGoodsEmpty = view.findViewById(R.id.txvSelectGoodsEmpty);
        // The adapter gets warehouseGoodsEs itself rather than a copy of its contents, so edits to
        // the list appear after an update call.
        adapter = new WareHouseListAdapter().SetWareHouseGoodsListAdapter(getActivity(), warehouseGoodsEs, 3);
        lsvSelectGoods.setAdapter(adapter);
        // BOTH turns on pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        lsvSelectGoods.setMode(PullToRefreshBase.Mode.BOTH);
        lsvSelectGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                load();
            }
        });
        // The pull-to-refresh list counts its header row, so the data index is position - 1.
        lsvSelectGoods.setOnItemClickListener((parent, v, position, id) -> {
            // With 20 rows, positions 1 to 20 map to rows 0 to 19; position 0 and anything past
            // the last row do nothing.
            if (position >= 1 && position <= warehouseGoodsEs.size()) {
                pick(warehouseGoodsEs, warehouseGoodsEs.get(position - 1));
                adapter.updateGoodslistActivity(warehouseGoodsEs);
            }
        });
        showLoadingMessage();
        load();
        return view;
    }

    /** Asks for page pageIndex of the materials; the answer comes back under getListCode(). */
    protected void load() {
        BaseRequestBean<BWarehouseAbout> request = new BaseRequestBean<>();
        request.t = new BWarehouseAbout();
        // Sends the warehouse id from LocalStoreSingleton with pageIndex and PAGE_SIZE, so
        // pageIndex must be set before the call; subclasses replace the whole request.
        request.Data = request.t.getGoodsListPickData(LocalStoreSingleton.getInstance().getWarehouseID(), 0, "", pageIndex, PAGE_SIZE);
        mHttpTask.doRequest(request);
    }

    /**
     * The one response code onHttpSuccess accepts; each subclass returns the code of its own
     * request.
     */
    protected String getListCode() {
        return "6000107";
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Other responses still reach the base handler above but leave the list alone.
        if (!code.equals(getListCode())) return;
        // The clear runs even when the page comes back empty, so a refresh with no records empties
        // the list and shows the empty hint.
        if (pageIndex == 0) warehouseGoodsEs.clear();
        if (response.Record != null && !response.Record.isEmpty()) {
            // Records are turned back into JSON and parsed again to get typed WarehouseGoodsE
            // objects from the generic records.
            List<WarehouseGoodsE> page = JSON.parseArray(JSON.toJSONString(response.Record), WarehouseGoodsE.class);
            // Ticks rows already in the host's picks, so a reload or a later page keeps earlier
            // choices visible.
            markPicked(page);
            warehouseGoodsEs.addAll(page);
        }
        adapter.updateGoodslistActivity(warehouseGoodsEs);
        txvSelectGoodsEmpty.setVisibility(warehouseGoodsEs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- the host's picks

    /** The host's picked materials. */
    protected List<WarehouseGoodsE> getPicked() {
        // The host must be a WarehouseSelectGoodsMainActivity, or the cast throws; the asset
        // subclasses override these three getters for their own host.
        return ((WarehouseSelectGoodsMainActivity) getActivity()).pickedGoods;
    }

    /** The host's count of picked materials. */
    protected TextView getPickedCount() {
        return ((WarehouseSelectGoodsMainActivity) getActivity()).tv_all;
    }

    /** Whether the host picks one material only (for an out-store bill). */
    protected boolean isSinglePick() {
        // SelectType 1 makes pick() keep at most one material.
        return ((WarehouseSelectGoodsMainActivity) getActivity()).SelectType == 1;
    }

    /**
     * Sets isSelect from membership in the host's picks, matched by ID, so freshly parsed copies
     * of a picked material still show as picked.
     */
    protected void markPicked(List<WarehouseGoodsE> goods) {
        for (WarehouseGoodsE item : goods) {
            item.isSelect = indexOf(getPicked(), item) >= 0;
        }
    }

    /** Picks item, or drops it when it was picked; shown is the list it was tapped in. */
    protected void pick(List<WarehouseGoodsE> shown, WarehouseGoodsE item) {
        // Example in single pick with picked [A]: tapping B clears picked, unticks every shown
        // row, leaves picked [B] and shows a count of 1. Tapping B again removes it and shows 0.
        // In multi pick, tapping B just appends it.
        List<WarehouseGoodsE> picked = getPicked();
        int index = indexOf(picked, item);
        if (index >= 0) {
            picked.remove(index);
            item.isSelect = false;
        } else {
            if (isSinglePick()) {
                picked.clear();
                // Only the rows of shown are unticked; the host's list is emptied outright.
                for (WarehouseGoodsE other : shown) other.isSelect = false;
            }
            item.isSelect = true;
            picked.add(item);
        }
        getPickedCount().setText(String.valueOf(picked.size()));
    }

    /**
     * Linear scan by ID that returns the first match or -1, so two entries with one ID count as
     * the same material.
     */
    private static int indexOf(List<WarehouseGoodsE> list, WarehouseGoodsE item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ID == item.ID) return i;
        }
        return -1;
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Stops the pull indicator started by a pull-down or pull-up once the request is over.
        lsvSelectGoods.onRefreshComplete();
    }
}
