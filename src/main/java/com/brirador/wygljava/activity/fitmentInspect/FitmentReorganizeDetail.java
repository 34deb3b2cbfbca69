/*
 * Shows one rectification item, received as a serialized entity in the launching intent, in two
 * swipeable tabs: follow-up and rectification, and inspection details. initView builds the pager
 * with two fragments and places a cursor image under the first tab. initData then reads the
 * entity, which getFitmentInspectReorganize exposes. Tab taps and page changes are wired in
 * onResume: selecting a page recolors the tab labels and slides the cursor to the new tab.
 * Activity results are passed on to the follow-up fragment.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeE;
import com.brirador.wygljava.fragment.FitmentInspect.FitmentInspectInfoFragment;
import com.brirador.wygljava.fragment.FitmentInspect.FitmentReorganizeFollowFragment;

import java.util.ArrayList;

/**
 * 检查发现的整改项详情页  内部 由 随访和整改 fragment和 检查表详情 fragment 两部分组成
 */

public class FitmentReorganizeDetail extends BaseActionBarActivity {
	private FitmentReorganizeFollowFragment followFragment;
	private FitmentInspectInfoFragment infoFragment;
	/**
	 * Null until initData runs, which happens after the fragments are created in initView.
	 */
	private FitmentInspectReorganizeE fitmentInspectReorganize;

	private LinearLayout lnlTopBack;
	private TextView txvTabReorganizeFollow;
	private TextView txvTabInspectInfo;

	private ArrayList<TextView> lstTag;
	private ArrayList<Fragment> lstFragment;
	private ViewPager viewPager;
	private ImageView imvCursor;
	private Animation animation;
	/**
	 * Index of the page the cursor sits under; starts at 0 and is updated on each page selection.
	 */
	private int currentItem; // 当前页
	private int bmWidth;// 动画图片宽度
	/**
	 * Gap on each side of the cursor within one tab slot, which centres the cursor under its tab.
	 */
	private int offSet; // 图片移动的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_fitmentinspect_reorganize_list_detail);

		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvTabReorganizeFollow = (TextView) findViewById(R.id.txvTabReorganizeFollow);
		txvTabInspectInfo = (TextView) findViewById(R.id.txvTabInspectInfo);
		imvCursor = (ImageView) findViewById(R.id.imvCursor);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		initViewPager();
		// Relies on initViewPager having filled lstFragment; the fragment count decides how many
		// cursor slots there are.
		initCursor(lstFragment.size());
	}

	private void initData() {
		// The key must match the one FitmentReorganizeList puts in the bundle.
		fitmentInspectReorganize = (FitmentInspectReorganizeE) getIntent().getSerializableExtra("FitmentInspectReorganize");
	}

	private void initCursor(int size) {
		bmWidth = BitmapFactory.decodeResource(getResources(),R.drawable.cursor).getWidth();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// Centres the cursor in the first of size equal slots. For example, a 1080 px screen, a
		// 100 px cursor and 2 tabs give (1080 - 200) / 4 = 220 px.
		offSet = (screenW - bmWidth * size) / (size * 2);
		// Static starting offset; page animations move the cursor relative to this position.
		imvCursor.setTranslationX(offSet);
	}

	private void initViewPager() {
		lstTag = new ArrayList<TextView>();
		lstTag.add(txvTabReorganizeFollow);
		lstTag.add(txvTabInspectInfo);

		lstFragment = new ArrayList<Fragment>();
		followFragment = new FitmentReorganizeFollowFragment();
		infoFragment = new FitmentInspectInfoFragment();

		lstFragment.add(followFragment);
		lstFragment.add(infoFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), lstFragment));
		viewPager.setCurrentItem(0);
	}

	public FitmentInspectReorganizeE getFitmentInspectReorganize(){
		return fitmentInspectReorganize;
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are set on every resume, each time replacing the previous ones.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txvTabReorganizeFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		
		txvTabInspectInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Resets every label to black, then turns only the selected one orange.
				for (int i = 0; i < lstTag.size(); i++) {
					lstTag.get(i).setTextColor(
							Color.parseColor("#000000"));
					if (i == position) {
						lstTag.get(i).setTextColor(
								Color.parseColor("#F4700B"));
					}
				}

				// One tab slot. With the numbers above, 220 * 2 + 100 = 540 px, half the screen,
				// so moving from page 0 to 1 animates from 0 to 540.
				int slotWidth = offSet * 2 + bmWidth;
				animation = new TranslateAnimation(slotWidth * currentItem, slotWidth
						* position, 0f, 0f);
				// Updated before the animation starts, so the next selection starts from this
				// slot.
				currentItem = position;
				animation.setDuration(150);
				// fillAfter keeps the cursor at the new slot once the animation ends.
				animation.setFillAfter(true);
				imvCursor.startAnimation(animation);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the follow-up fragment, whatever the request code.
		followFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 装置Fragment
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {

			return list.size();// 返回的是里面有多少个项
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment instances, so the pager always shows the same two
			// objects.
			return list.get(position);
		}
	}
}
