/*
 * Lets the user pick warehouse goods from two tabs: a goods list fragment (tag "goods0") and a
 * search fragment (tag "goods1"), shown one at a time in the content container. An image cursor
 * under the tab labels slides between them. The public pickedGoods and selected lists are read on
 * confirm. The comma-joined IDs, the first pick's name and the whole list are then returned with
 * setResult. The views and cursor sizes must be set up before the fragments, and activity results
 * are passed on to whichever fragment is current.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.assetsWarehouse.AssetsWarehouseSelectGoodsListFragment;
import com.brirador.wygljava.fragment.assetsWarehouse.AssetsWarehouseSelectGoodsSearchFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @类名：AssetsWarehouseSelectGoodsMainActivity
 * @描述：选择资产物资
 */

public class AssetsWarehouseSelectGoodsMainActivity extends BaseActionBarActivity {
    public Long ID;
    private LinearLayout lnlTopBack;
    private TextView tv_comprehensive, tv_classification;
    private ImageView imvCursor;
    /**
     * bmWidth is 60dp and offSet is 20dp, so the cursor travels bmWidth + 2 * offSet = 100dp
     * between the two tabs.
     */
    private int bmWidth, offSet;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private List<Fragment> lstFragment;
    public int SelectType = 0;// 0选择物资 1是新增出库物资
    /**
     * This is null when the starting Intent has no "TYPE" extra, because getStringExtra returns
     * null.
     */
    public String TYPE = "";

    private RelativeLayout content;
    private Animation animation;
    /**
     * setfragment hides this fragment before showing another, and onActivityResult forwards
     * results to it.
     */
    private Fragment nowFragment;// 当前要显示的

    /**
     * All IDs go into RESULT_IDS. Only the first entry is used for the duplicate check,
     * RESULT_NAME and re-marking rows on tab switches.
     */
    public List<WarehouseGoodsE> pickedGoods = new ArrayList<WarehouseGoodsE>();
    private String stringIDs;

    /**
     * In SelectType 1, picks are compared against these entries by MaterialID so the same material
     * is not added to the bill twice.
     */
    public List<WarehouseBillDataWithMaterialE> selected = new ArrayList<WarehouseBillDataWithMaterialE>();// 已经选择过的列表

    public TextView tv_all;

    private LinearLayout llyt_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_select_goods_main);
        // initView must run first: initData uses content.getId(), and its setTopView call needs
        // the tab views and the sizes set in initCursor.
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = findViewById(R.id.lnlTopBack);
        llyt_ok = findViewById(R.id.llyt_ok);
        imvCursor = findViewById(R.id.imvCursor);
        content = findViewById(R.id.content);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        tv_classification = findViewById(R.id.tv_classification);
        tv_all = findViewById(R.id.tv_all);

        initCursor();
        tv_comprehensive.setText("常用物资");
    }

    private void initData() {
        SelectType = getIntent().getIntExtra("SelectType", 0);
        TYPE = getIntent().getStringExtra("TYPE");
        lstFragment = new ArrayList<Fragment>();
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores fragments under their
        // tags. Looking them up first reuses them instead of adding a second copy, and new
        // instances are made only when absent.
        AssetsWarehouseSelectGoodsListFragment goodsListFragment = (AssetsWarehouseSelectGoodsListFragment) fragmentManager.findFragmentByTag("goods0");
        AssetsWarehouseSelectGoodsSearchFragment searchFragment = (AssetsWarehouseSelectGoodsSearchFragment) fragmentManager.findFragmentByTag("goods1");
        if (goodsListFragment == null) {
            goodsListFragment = new AssetsWarehouseSelectGoodsListFragment();
        }
        if (searchFragment == null) {
            searchFragment = new AssetsWarehouseSelectGoodsSearchFragment();
        }

        lstFragment.add(goodsListFragment);
        lstFragment.add(searchFragment);

        fragmentTransaction = fragmentManager.beginTransaction();
        // Only the list fragment is added at start. The search fragment is added the first time
        // setfragment(1) runs.
        if (!goodsListFragment.isAdded()) {
            fragmentTransaction.add(content.getId(), lstFragment.get(0), "goods0");
        }
        fragmentTransaction.commit();
        nowFragment = lstFragment.get(0);
        // If the restored state left the search fragment showing, it stays current and the cursor
        // moves to the second tab.
        if (searchFragment.isAdded() && !searchFragment.isHidden()) {
            nowFragment = searchFragment;
            setTopView(1);
        }
    }

    /**
     * The cursor's base X is half the screen width minus 80dp. For example, a 1080px-wide screen
     * at density 3 gives 540 - 240 = 300px, with bmWidth 180px and offSet 60px.
     */
    private void initCursor() {
        bmWidth = Utils.dp2px(this, 60);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        offSet = Utils.dp2px(this, 20);
        imvCursor.setTranslationX(dm.widthPixels / 2 - Utils.dp2px(this, 80));
    }

    /**
     * Switches to fragment i. If it is already added but hidden, the current one is hidden and i
     * is shown. If it was never added, it is added under "goods" + i (the tag initData looks up)
     * and the current one is hidden. If it is already visible, an empty transaction is committed
     * and the tabs are left alone.
     */
    private void setfragment(int i) {
        Fragment fragment = lstFragment.get(i);
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            if (!fragment.isVisible()) {// 没显示出来并且加载成功了
                fragmentTransaction.hide(nowFragment);
                fragmentTransaction.show(fragment);
                setTopView(i);
            }
        } else {
            fragmentTransaction.add(content.getId(), fragment, "goods" + i);
            fragmentTransaction.hide(nowFragment);
            setTopView(i);
        }
        fragmentTransaction.commit();
        nowFragment = fragment;
    }

    /**
     * Makes tab i's label white and the other gray, then slides the cursor. Tab 0 animates from
     * +100dp back to 0, and tab 1 from 0 to +100dp. setFillAfter keeps the cursor at the end
     * position after the 150ms run.
     */
    private void setTopView(int i) {
        if (i == 0) {
            tv_comprehensive.setTextColor(getResources().getColor(R.color.white));
            tv_classification.setTextColor(getResources().getColor(R.color.quality_list_item_text));
            animation = new TranslateAnimation(bmWidth + offSet * 2, 0, 0, 0);
            animation.setDuration(150);
            animation.setFillAfter(true);
            imvCursor.startAnimation(animation);
        } else {
            tv_comprehensive.setTextColor(getResources().getColor(R.color.quality_list_item_text));
            tv_classification.setTextColor(getResources().getColor(R.color.white));
            animation = new TranslateAnimation(0, offSet * 2 + bmWidth, 0, 0);
            animation.setDuration(150);
            animation.setFillAfter(true);
            imvCursor.startAnimation(animation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Click listeners are set on every resume, each time replacing the previous listener on
        // the same view.
        llyt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until at least one item is chosen. The empty check also
                // guards the pickedGoods.get(0) calls below.
                if (pickedGoods.size() == 0) {
                    toastShow("请先选择", Toast.LENGTH_SHORT);
                    return;
                }

                List<Integer> integers = new ArrayList<Integer>();
                for (WarehouseGoodsE e : pickedGoods) {
                    integers.add(e.ID);
                }
                // For example, picks with IDs 3 and 8 give "3,8".
                stringIDs = StringUtils.join(integers.toArray(), ",");

                // The duplicate check runs only for the add-outbound mode, and only the first
                // picked item is compared with the selected entries.
                if (SelectType == 1) {//新增物资类型
                    for (int i = 0; i < selected.size(); i++) {
                        if (pickedGoods.get(0).ID == selected.get(i).MaterialID) {
                            toastShow("出库单中已存在该物料，不能重复选择", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("RESULT_IDS", stringIDs);
                intent.putExtra("RESULT_NAME", pickedGoods.get(0).MaterialName);
                // The list is passed as a Serializable extra, so WarehouseGoodsE entries must be
                // serializable for the Intent to carry them.
                intent.putExtra("RESULT_LIST", (Serializable) pickedGoods);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        tv_comprehensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After setfragment(0), nowFragment is the list fragment, which makes the casts
                // below valid.
                setfragment(0);

                // In add mode, only the row whose ID matches the first pick is marked selected,
                // and the adapter is refreshed with the marked data.
                if (SelectType == 1 && pickedGoods.size() > 0) {
                    for (int i = 0; i < ((AssetsWarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.size(); i++) {
                        if (((AssetsWarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).ID == pickedGoods.get(0).ID) {
                            ((AssetsWarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = true;
                        } else {
                            ((AssetsWarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = false;
                        }

                        ((AssetsWarehouseSelectGoodsListFragment) nowFragment).adapter.updateGoodslistActivity(((AssetsWarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs);
                    }
                }
            }
        });
        tv_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After setfragment(1), nowFragment is the search fragment; the same re-marking is
                // then applied to its rows.
                setfragment(1);

                if (SelectType == 1 && pickedGoods.size() > 0) {
                    for (int i = 0; i < ((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs.size(); i++) {
                        if (((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs.get(i).ID == pickedGoods.get(0).ID) {
                            ((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = true;
                        } else {
                            ((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = false;
                        }

                        ((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).adapter.updatewWrehouseGoodsEs(((AssetsWarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs);
                    }
                }
            }
        });

        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are sent to the fragment that is showing, not to every hosted fragment.
        nowFragment.onActivityResult(requestCode, resultCode, data);
    }
}
