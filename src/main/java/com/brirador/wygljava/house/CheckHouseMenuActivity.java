/*
 * Loads the server's menu through SDKModel and keeps only the entries directly under 7770 whose
 * last letter is a known stage code. The kept entries are shown by name in a list with an empty
 * hint, and a tap hands the entry's MenuID to PinKongSDK.launch. A failed load closes the spinner
 * and shows the error.
 */
package com.brirador.wygljava.house;

import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.sdk.PinKongSDK;
import com.brirador.wygljava.sdk.SDKModel;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 验房管理: the check-house menu (7770). Lists the stages the server's menu holds under it, which
 * the module's menu folds into this one item: 7770A/B/C check the stages 细部检查, 预交付 and
 * 正式交付, 7770D/E/F spot-check them. The chosen one is opened by PinKongSDK.launch.
 */
public class CheckHouseMenuActivity extends BaseActivity {
    /**
     * Parent menu id; kept entries are this plus exactly one letter.
     */
    private static final String MENU_ID = "7770";
    /**
     * The letters allowed after MENU_ID.
     */
    private static final String STAGE_CODES = "ABCDEF";

    CommonTitleView titleView;
    ListView listView;
    TextView tvEmpty;

    private final List<MenuBean> mMenuList = new ArrayList<>();
    private SimpleListAdapter<MenuBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_menu;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        listView = findViewById(R.id.list_view);
        tvEmpty = findViewById(R.id.tv_empty);

        titleView.setTitle("验房管理");
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(mAdapter = new SimpleListAdapter<MenuBean>(mContext, mMenuList, R.layout.adapter_dialog_list) {
            @Override
            public void convert(ViewHolder holder, MenuBean item, int position) {
                holder.setText(R.id.tv_name, item.MenuName);
            }
        });
        // Opens the chosen stage by its MenuID, using the same list the adapter draws.
        listView.setOnItemClickListener((parent, view, position, id) -> PinKongSDK.launch(mContext, mMenuList.get(position).MenuID));
    }

    @Override
    protected void initData() {
        showLoading();
        new SDKModel().loadMenu(new HttpObserver<List<MenuWrapperBean>>() {
            @Override
            public void onSuccess(List<MenuWrapperBean> list) {
                closeLoading();
                mMenuList.clear();
                // Only the first wrapper's Menus are read; an empty answer leaves the list empty
                // and shows tvEmpty.
                if (!list.isEmpty() && list.get(0).Menus != null) {
                    for (MenuBean menu : list.get(0).Menus) {
                        // For example, 7770A has length 5, starts with 7770 and ends with a letter
                        // from STAGE_CODES, so it is kept. 7770 is too short, 7770G has an unknown
                        // letter, and 77701 fails the letter check, so all three are dropped.
                        if (menu.MenuID != null && menu.MenuID.length() == MENU_ID.length() + 1 && menu.MenuID.startsWith(MENU_ID)
                                && STAGE_CODES.indexOf(menu.MenuID.charAt(MENU_ID.length())) >= 0) {
                            mMenuList.add(menu);
                        }
                    }
                }
                // The adapter shares mMenuList, so a redraw is needed after the refill.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                // Closes the spinner first so the error isn't hidden behind it.
                closeLoading();
                showErrorMsg(code, e.getMessage());
            }
        });
    }
}
