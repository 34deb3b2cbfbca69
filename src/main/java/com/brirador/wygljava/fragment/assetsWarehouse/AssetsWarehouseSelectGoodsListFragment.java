/*
 * Reuses the goods-warehouse list fragment's paging and picking, but asks for the materials of the
 * store given in the host's StoreHouseId extra. Picks are kept in
 * AssetsWarehouseSelectGoodsMainActivity. Only the request, its response code and the three host
 * getters differ from the parent.
 */
package com.brirador.wygljava.fragment.assetsWarehouse;

import android.widget.TextView;

import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseSelectGoodsMainActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.fragment.Warehouse.WarehouseSelectGoodsListFragment;

import java.util.List;

/**
 * 常用物资 of the asset warehouse's material picker: the materials of the store the host was opened for (extra StoreHouseId, 3050017), paged, picked like the goods warehouse's.
 */
public class AssetsWarehouseSelectGoodsListFragment extends WarehouseSelectGoodsListFragment {

    /**
     * Reads the host's intent on every call and gives 0 when the extra is missing.
     */
    private int getStoreHouseId() {
        return getActivity().getIntent().getIntExtra("StoreHouseId", 0);
    }

    @Override
    protected void load() {
        BaseRequestBean<BAssetsWarehouseAbout> request = new BaseRequestBean<>();
        request.t = new BAssetsWarehouseAbout();
        // No page size is sent; pageIndex still grows on pull-up and is reset on pull-down by the
        // parent's listeners.
        request.Data = request.t.getGoodsListData(getStoreHouseId(), "", pageIndex);
        mHttpTask.doRequest(request);
    }

    @Override
    protected String getListCode() {
        return "3050017";
    }

    @Override
    protected List<WarehouseGoodsE> getPicked() {
        // The host must be an AssetsWarehouseSelectGoodsMainActivity for these casts.
        return ((AssetsWarehouseSelectGoodsMainActivity) getActivity()).pickedGoods;
    }

    @Override
    protected TextView getPickedCount() {
        return ((AssetsWarehouseSelectGoodsMainActivity) getActivity()).tv_all;
    }

    @Override
    protected boolean isSinglePick() {
        return ((AssetsWarehouseSelectGoodsMainActivity) getActivity()).SelectType == 1;
    }
}
