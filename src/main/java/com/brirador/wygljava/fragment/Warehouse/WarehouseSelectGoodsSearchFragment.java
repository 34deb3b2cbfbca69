/*
 * Loads all of the host store's materials in one request and derives distinct categories from
 * their AncestorName. It shows one list of category rows followed by the materials that pass the
 * chosen category and search word. allGoods keeps the full answer, and show() rebuilds
 * warehouseGoodsEs from it whenever the category, the word or the data changes, so filtering here
 * needs no new request. Taps on material rows go through the inherited pick(), keeping picks in
 * the host as in the first tab. Subclasses may replace load and onSearch to filter on the server
 * instead.
 */
package com.brirador.wygljava.fragment.Warehouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.WareHouseGoodsListSearchAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.MaterialTypeE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类, the second tab of the material picker: the materials of the user's store (6000107) under
 * their categories; a category or a word in the name or code narrows the materials shown, and a
 * tap on one picks or drops it like the first tab.
 */
public class WarehouseSelectGoodsSearchFragment extends WarehouseSelectGoodsListFragment {

    /** Enough for all the materials of a store in one page. */
    private static final int ALL = 500;

    /**
     * Hides the parent's adapter, which stays null in this class; every redraw here goes through
     * this one.
     */
    public WareHouseGoodsListSearchAdapter adapter;

    /**
     * The whole last answer, never filtered; show() draws from it.
     */
    protected final List<WarehouseGoodsE> allGoods = new ArrayList<>();
    protected final List<MaterialTypeE> categories = new ArrayList<>();
    private EditText edtSelectGoodsSearch;
    private TextView txvSelectGoodsSearchEmpty;
    /**
     * null means no category filter.
     */
    private String category = null;
    /**
     * "" means no word filter; protected so a subclass can send the word with its request.
     */
    protected String keyword = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_goods_search, container, false);
        edtSelectGoodsSearch = view.findViewById(R.id.edtSelectGoodsSearch);
        txvSelectGoodsSearchEmpty = view.findViewById(R.id.txvSelectGoodsSearchEmpty);
        ListView lsvSearch = view.findViewById(R.id.lsvSelectGoodsSearch);
        // The list holds categories.size() category rows first, then the material rows.
        adapter = new WareHouseGoodsListSearchAdapter(getActivity(), categories, warehouseGoodsEs);
        lsvSearch.setAdapter(adapter);
        lsvSearch.setOnItemClickListener((parent, v, position, id) -> {
            // Example with categories [X, Y]: position 1 chooses Y, and tapping it again sets
            // category back to null. Position 3 picks material row 1.
            if (position < categories.size()) {
                String name = categories.get(position).ClassName;
                category = name.equals(category) ? null : name;
                show();
            } else {
                pick(warehouseGoodsEs, warehouseGoodsEs.get(position - categories.size()));
                adapter.updatewWrehouseGoodsEs(warehouseGoodsEs);
            }
        });
        // The search button and the keyboard's search action both lead to search().
        view.findViewById(R.id.txvSelectGoodsSearch).setOnClickListener(v -> search());
        edtSelectGoodsSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        showLoadingMessage();
        load();
        return view;
    }

    private void search() {
        // Trimmed, so a word of only spaces turns the word filter off.
        keyword = edtSelectGoodsSearch.getText().toString().trim();
        onSearch();
    }

    /** A new word narrows the materials already loaded. */
    protected void onSearch() {
        show();
    }

    @Override
    protected void load() {
        BaseRequestBean<BWarehouseAbout> request = new BaseRequestBean<>();
        request.t = new BWarehouseAbout();
        // Always asks for page 0 with ALL rows and ignores pageIndex, because filtering works on
        // the full set held in memory.
        request.Data = request.t.getGoodsListPickData(LocalStoreSingleton.getInstance().getWarehouseID(), 0, "", 0, ALL);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        // Does not call the parent's handler, so the first tab's paged merge never runs; each
        // answer here replaces everything.
        if (!code.equals(getListCode())) return;
        allGoods.clear();
        if (response.Record != null && !response.Record.isEmpty()) {
            allGoods.addAll(JSON.parseArray(JSON.toJSONString(response.Record), WarehouseGoodsE.class));
        }
        // Ticks loaded rows that the host already has picked.
        markPicked(allGoods);
        categories.clear();
        // Builds categories in order of first appearance and skips rows with no AncestorName. For
        // example, AncestorName values X, Y, X and empty give categories X, Y. Each row scans the
        // categories found so far, so the work grows with rows times categories.
        for (WarehouseGoodsE goods : allGoods) {
            if (goods.AncestorName == null || goods.AncestorName.isEmpty()) continue;
            boolean known = false;
            for (MaterialTypeE type : categories) known |= type.ClassName.equals(goods.AncestorName);
            if (!known) {
                MaterialTypeE type = new MaterialTypeE();
                type.ClassName = goods.AncestorName;
                // Code starts blank; show() uses it for the tick.
                type.Code = "";
                categories.add(type);
            }
        }
        // A chosen category that is missing from the new answer is dropped; otherwise the list
        // would filter down to nothing.
        boolean listed = false;
        for (MaterialTypeE type : categories) listed |= type.ClassName.equals(category);
        if (!listed) category = null;
        show();
    }

    /** Shows the loaded materials of the chosen category that hold the word. */
    protected void show() {
        warehouseGoodsEs.clear();
        for (WarehouseGoodsE goods : allGoods) {
            // The category must equal AncestorName exactly.
            if (category != null && !category.equals(goods.AncestorName)) continue;
            // The word is matched as a case-sensitive substring of the name or the code, and a
            // match in either keeps the row.
            if (!keyword.isEmpty() && !contains(goods.MaterialName, keyword) && !contains(goods.MaterialCode, keyword)) continue;
            warehouseGoodsEs.add(goods);
        }
        for (MaterialTypeE type : categories) {
            // The chosen category's row carries a tick in Code and the others are blank.
            type.Code = type.ClassName.equals(category) ? "✓" : "";
        }
        adapter.updateMaterialTypeEs(categories);
        adapter.updatewWrehouseGoodsEs(warehouseGoodsEs);
        // The empty hint follows the adapter's total row count.
        txvSelectGoodsSearchEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Null text never matches.
     */
    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    @Override
    public void onHttpFinish() {
        // Only dismisses the dialog, because the parent's pull-to-refresh list is never inflated
        // here: lsvSelectGoods stays null, so the parent's onRefreshComplete call must not run.
        dialogDismiss();
    }
}
