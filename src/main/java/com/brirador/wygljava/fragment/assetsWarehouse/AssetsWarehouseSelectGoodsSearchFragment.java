package com.brirador.wygljava.fragment.assetsWarehouse;

import android.widget.TextView;

import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseSelectGoodsMainActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.fragment.Warehouse.WarehouseSelectGoodsSearchFragment;

import java.util.List;

/**
 * 分类 of the asset warehouse's material picker: the materials of the host's store (extra StoreHouseId) that hold the word searched for, asked of the server (3050017), under their categories.
 */
public class AssetsWarehouseSelectGoodsSearchFragment extends WarehouseSelectGoodsSearchFragment {

    /**
     * 0 when the host was opened without StoreHouseId.
     */
    private int getStoreHouseId() {
        return getActivity().getIntent().getIntExtra("StoreHouseId", 0);
    }

    @Override
    protected void load() {
        BaseRequestBean<BAssetsWarehouseAbout> request = new BaseRequestBean<>();
        request.t = new BAssetsWarehouseAbout();
        // Only page 0 is asked for, with the current word.
        request.Data = request.t.getGoodsListData(getStoreHouseId(), keyword, 0);
        mHttpTask.doRequest(request);
    }

    /** The word is searched for by the server. */
    @Override
    protected void onSearch() {
        // Each search asks again, and the answer still goes through show(), so the chosen category
        // and the local name/code test also apply to it.
        showLoadingMessage();
        load();
    }

    @Override
    protected String getListCode() {
        return "3050017";
    }

    /**
     * Casts to the asset host; the goods warehouse's casts would throw here.
     */
    @Override
    protected List<WarehouseGoodsE> getPicked() {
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
