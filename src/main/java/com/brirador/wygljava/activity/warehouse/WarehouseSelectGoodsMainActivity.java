/*
 * Hosts a goods picker with two tabs, a list fragment and a search fragment, swapped inside the
 * content layout while a cursor image slides under the active tab label. This class only reads the
 * public pickedGoods list and never fills it. The confirm button joins the picked IDs into a comma
 * string. In outbound mode (type 1) it rejects a pick already on the bill, then posts the IDs to
 * the server and returns IDs, first name and list as the activity result. Tab clicks re-mark the
 * shown fragment's goods so only the first picked item is selected, and activity results are
 * passed to the current fragment.
 */
package com.brirador.wygljava.activity.warehouse;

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
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.Warehouse.WarehouseSelectGoodsListFragment;
import com.brirador.wygljava.fragment.Warehouse.WarehouseSelectGoodsSearchFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WarehouseSelectGoodsMainActivity extends BaseActionBarActivity {
	public Long ID;
	private LinearLayout lnlTopBack;
	private LinearLayout llyt_ok;
	private RelativeLayout content;
	private ImageView imvCursor;
	/**
	 * Cursor geometry in pixels set by initCursor: offSet is 20dp and bmWidth 60dp, so one tab
	 * step of the cursor is offSet*2+bmWidth, that is 100dp.
	 */
	private int offSet, bmWidth;
	private Animation animation;
	public TextView tv_all;
	private TextView tv_classification;
	private TextView tv_comprehensive;
	/**
	 * 页面可操作Fragment集合
	 */
	private List<Fragment> lstFragment;
	/**
	 * The fragment currently shown; setfragment hides it before showing another, and
	 * onActivityResult forwards results to it.
	 */
	private Fragment nowFragment;
	private FragmentManager fragmentManager;
	/**
	 * Replaced by a fresh transaction on every switch, since a committed transaction cannot be
	 * committed again.
	 */
	private FragmentTransaction fragmentTransaction;
	/** 1: 出库单选取 */
	public int SelectType = 0 ;

	/**
	 * Read on confirm and on tab clicks; only element 0 is used for the duplicate check, the
	 * returned name and the reselection.
	 */
	public List<WarehouseGoodsE> pickedGoods = new ArrayList<>();
	/**
	 * Items already on the outbound bill, from the "Selected" extra; stays an empty list when the
	 * extra is absent.
	 */
	public List<WarehouseBillDataWithMaterialE> selected = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_warehouse_select_goods_main);
		// initView must run first, because initData adds the first fragment into the content view
		// that initView looks up.
		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout)findViewById(R.id.lnlTopBack);
		llyt_ok = (LinearLayout)findViewById(R.id.llyt_ok);
		imvCursor = (ImageView)findViewById(R.id.imvCursor);
		content = (RelativeLayout)findViewById(R.id.content);
		tv_comprehensive = (TextView)findViewById(R.id.tv_comprehensive);
		tv_classification = (TextView)findViewById(R.id.tv_classification);
		tv_all = (TextView)findViewById(R.id.tv_all);

		/*
		 * 初始化引导线 
		 */
		initCursor();
		
		
	}
	@SuppressWarnings("unchecked")
	private void initData() {
		// Defaults to 0 when no "type" extra is sent, which turns off both the duplicate check and
		// the reselection on tab clicks.
		SelectType = getIntent().getIntExtra("type", 0);
		if (getIntent().hasExtra("Selected"))
			selected = (List<WarehouseBillDataWithMaterialE>) getIntent().getSerializableExtra("Selected");
		lstFragment = new ArrayList<>();
		WarehouseSelectGoodsListFragment fragmentComprehensive = new WarehouseSelectGoodsListFragment();
		WarehouseSelectGoodsSearchFragment fragmentClassification = new WarehouseSelectGoodsSearchFragment();
		lstFragment.add(fragmentComprehensive);
		lstFragment.add(fragmentClassification);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Only the list fragment is attached here; the search fragment is added the first time tab
		// 1 is chosen.
		fragmentTransaction.add(content.getId(), lstFragment.get(0));
		fragmentTransaction.commit();
		nowFragment = lstFragment.get(0);
	}

	/**
	 * 初始化引导线
	 */
	private void initCursor() {
		bmWidth = Utils.dp2px(this, 60);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		
		offSet = Utils.dp2px(this, 20);
		
		// Places the cursor at half the screen width minus 80dp, e.g. 1080px wide at density 3
		// gives 540 - 240 = 300px.
		imvCursor.setTranslationX(screenW/2 - Utils.dp2px(this, 80));
	}
	/**
	 * Shows the fragment at position (0 list, 1 search), adding it on first use; choosing the tab
	 * already shown leaves the views as they are and reassigns nowFragment to itself.
	 */
	private void setfragment(int position) {
		Fragment newfragment = null;
		newfragment = lstFragment.get(position);
		fragmentTransaction = fragmentManager.beginTransaction();
		if (newfragment.isAdded()) {
			if (!newfragment.isVisible()) {
				fragmentTransaction.hide(nowFragment);
				fragmentTransaction.show(newfragment);
				setTopView(position);
			}
		} else {
			fragmentTransaction.add(content.getId(), newfragment);
			fragmentTransaction.hide(nowFragment);
			setTopView(position);
		}
		fragmentTransaction.commit();
		nowFragment = newfragment;

	}

	private void setTopView(int position) {
		if (position == 0) {
			// Tab选项设置
			tv_comprehensive.setTextColor(getResources().getColor(R.color.white));
			tv_classification.setTextColor(getResources().getColor(R.color.quality_list_item_text));
			// 游标样式
			animation = new TranslateAnimation(offSet * 2 + bmWidth, 0, 0, 0);
			animation.setDuration(150);
			animation.setFillAfter(true);
			imvCursor.startAnimation(animation);
		} else {
			// Tab选项设置
			tv_comprehensive.setTextColor(getResources().getColor(R.color.quality_list_item_text));
			tv_classification.setTextColor(getResources().getColor(R.color.white));
			// 游标样式
			animation = new TranslateAnimation(0, offSet * 2 + bmWidth, 0, 0);
			animation.setDuration(150);
			animation.setFillAfter(true);
			imvCursor.startAnimation(animation);
		}

	}
	/**
	 * Comma-joined IDs built in the confirm handler; runSetCommonData reads this field, so it must
	 * be set before that call.
	 */
	private String stringIDs;
	private void runSetCommonData(){
		BaseRequestBean<BWarehouseAbout> inData = new BaseRequestBean<>();
		
		BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
		inData.t = bWarehouseAbout;
		inData.Data = bWarehouseAbout.SetGoodsCommonUseData(stringIDs);
		// The activity finishes right after this request is sent, without waiting for a response.
		mHttpTask.doRequest(inData);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set in onResume, so each resume replaces them with fresh ones.
		llyt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pickedGoods.size() == 0) {
					toastShow("请先选择", Toast.LENGTH_SHORT);
					return;
				}
				List<Integer> idList = new ArrayList<>();
				for (WarehouseGoodsE goods : pickedGoods){
					idList.add(goods.ID);
				}
				// e.g. picked IDs 3, 7 and 12 become "3,7,12".
				stringIDs = StringUtils.join(idList.toArray(),",");
				// Outbound mode compares only the first picked item's ID with each MaterialID
				// already on the bill, and a match stops here with no result set.
				if (SelectType == 1){
					for ( int i = 0; i < selected.size(); i++){
						if (pickedGoods.get(0).ID == selected.get(i).MaterialID) {
							toastShow("出库单中已存在该物料，不能重复选择", Toast.LENGTH_SHORT);
							return;
						}
					}
				}
				runSetCommonData();
				Intent intent = new Intent();
				intent.putExtra("RESULT_IDS",stringIDs);
				// Name of the first picked item only, even when several goods are picked.
				intent.putExtra("RESULT_NAME",pickedGoods.get(0).MaterialName);
				intent.putExtra("RESULT_LIST", (Serializable) pickedGoods);
				setResult(RESULT_OK,intent);
				finish();
			}
		});

		tv_comprehensive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the switch nowFragment is the list fragment, which the casts below rely
				// on.
				setfragment(0);
				if (SelectType == 1 && pickedGoods.size() > 0) {

					// Marks as selected only the item whose ID equals the first picked one; the
					// adapter is refreshed once per item in the loop.
					for (int i = 0; i < ((WarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.size(); i++) {
						if (((WarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).ID == pickedGoods.get(0).ID) {
							((WarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = true;
						} else {
							((WarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs.get(i).isSelect = false;
						}
						((WarehouseSelectGoodsListFragment) nowFragment).adapter.updateGoodslistActivity(((WarehouseSelectGoodsListFragment) nowFragment).warehouseGoodsEs);
					}

				}
			}
		});
		tv_classification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the switch nowFragment is the search fragment; the loop below marks its
				// goods the same way as the list tab.
				setfragment(1);
				if (SelectType == 1 && pickedGoods.size() > 0) {

					for (int i = 0; i < ((WarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs
							.size(); i++) {
						if (((WarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs
								.get(i).ID == pickedGoods.get(0).ID) {
							((WarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs
									.get(i).isSelect = true;
						} else {
							((WarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs
									.get(i).isSelect = false;
						}
						((WarehouseSelectGoodsSearchFragment) nowFragment).adapter
								.updatewWrehouseGoodsEs(((WarehouseSelectGoodsSearchFragment) nowFragment).warehouseGoodsEs);

					}

				}
			}
		});

		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the fragment shown now, which need not be the one that started the
		// request.
		nowFragment.onActivityResult(requestCode,resultCode,data);
	}

}
