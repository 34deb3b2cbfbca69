/*
 * Shows a swipeable set of full-screen guide images with a row of dots that marks the current
 * page. It then moves on to login or, when opened with the 2aboutus_flag extra, to
 * UserAboutActivity. The three flavor setters run before the adapter and initDots, so the image
 * array and scale type they pick decide the page and dot counts; setMingDeView runs last and wins
 * when several match. The jump area, the last YaZhuShou image and, for the MD package, a drag at
 * the last page all end in the next button's performClick.
 */
package com.brirador.wygljava.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.UserAboutActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

public class GuideActivity extends Activity {
	private final String TAG = GuideActivity.class.getSimpleName();

	private ViewPager pager;
	private Button mBtnNext;
	// 选项卡
	private ImageView[] dotViews;
	// 背景图片
	private int[] mArrayDrawable = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };
	private ImageView.ScaleType imvScaleType = ImageView.ScaleType.FIT_XY;
	/**
	 * Fades the next button in over 3000 ms, a duration set in onCreate, each time the last page
	 * is selected.
	 */
	private AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
	// 从个人中心进入的标志,ture=个人中心，false=从其它启动页进来
	public boolean is_back = false;

	private RelativeLayout rl_jump_next;
	/**
	 * isLastPage is updated only for the MD package. canJumpPage is a one-way latch, so a drag on
	 * the last page fires the exit click only once.
	 */
	private boolean isLastPage = false;
	private boolean isDragPage = false;
	private boolean canJumpPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		pager = findViewById(R.id.pager);
		mBtnNext = findViewById(R.id.a_btn_next);
		rl_jump_next = findViewById(R.id.rl_jump_next);

		setYaZhuShouView();

		setChargeEasyView();

		setMingDeView();

		pager.setAdapter(new GuideAdapter(this));
		alphaAnimation.setDuration(3000);

		is_back = getIntent().getBooleanExtra("2aboutus_flag", false);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int posistion) {

				// Dot i is highlighted when page i is selected; the arrays match in length because
				// dotViews is sized from mArrayDrawable.
				for (int i = 0; i < dotViews.length; i++) {
					if (posistion == i) {
						dotViews[i].setBackgroundResource(R.drawable.splash_dot_focused);
					} else {
						dotViews[i].setBackgroundResource(R.drawable.splash_dot_normal);
					}
				}
				if (posistion == mArrayDrawable.length - 1) { // 判断是否是最后一页
					// For the MD package the button stays hidden on the last page, and the exit
					// happens by dragging there instead.
					if (!GlobalApplication.getInstance().isPackageMD(GuideActivity.this)) {
						mBtnNext.setVisibility(View.VISIBLE);
						mBtnNext.startAnimation(alphaAnimation);
						mBtnNext.setClickable(true);
					}
				} else {
					alphaAnimation.cancel();
					mBtnNext.setClickable(false);
					mBtnNext.setVisibility(View.INVISIBLE);
				}

				if (GlobalApplication.getInstance().isPackageMD(GuideActivity.this)) {
					isLastPage = (posistion == mArrayDrawable.length - 1);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (isLastPage) {
					// A drag that settles at zero pixel offset on the last page means the user
					// tried to swipe past it, and this fires the next button.
					if (isDragPage && positionOffsetPixels == 0 && canJumpPage) {
						canJumpPage = false;
						mBtnNext.performClick();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				isDragPage = (state == ViewPager.SCROLL_STATE_DRAGGING);
			}
		});

		// 设置按钮属性
		mBtnNext.setClickable(false);
		mBtnNext.setVisibility(View.GONE);
		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the first-launch path, the guide version read after LoadProperties is passed
				// to storeInstallInfo, or 0 when the property is absent. Login then opens with a
				// custom exit animation and this screen finishes.
				if (!is_back) {
					LocalStoreSingleton.LoadProperties(GuideActivity.this);
					Intent intent = new Intent();
					String property = LocalStoreSingleton.getProperties("SYSTEM_SHOW_GUIDE_VERSION");
					int guide_version = (property != null) ? Integer.valueOf(property) : 0;
					LocalStoreSingleton.getInstance().storeInstallInfo(guide_version);
					intent.setClass(GuideActivity.this, LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.basic_none, R.anim.basic_guide_dismiss);
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(GuideActivity.this, UserAboutActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

		rl_jump_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtnNext.performClick();
			}
		});
		initDots();
	}

	private void setYaZhuShouView() {
		if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
			mArrayDrawable = new int[] { R.drawable.yazhushou_guide_1, R.drawable.yazhushou_guide_2, R.drawable.yazhushou_guide_3 };
			imvScaleType = ImageView.ScaleType.CENTER_CROP;
			mBtnNext.setText("开始管理");
		}
	}

	/**
	 * Pages get a click listener only in the YaZhuShou flavor, and only the last page's listener
	 * passes the click on to the next button.
	 */
	private void setYaZhuShouListener(View v, final boolean isCanClick) {
		if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isCanClick) {
						mBtnNext.performClick();
					}
				}
			});
		}
	}

	private void setChargeEasyView() {
		if (GlobalApplication.getInstance().isPackageChargeEasy(this)) {
			mArrayDrawable = new int[] { R.drawable.charge_easy_guide_1, R.drawable.charge_easy_guide_2 };
			imvScaleType = ImageView.ScaleType.CENTER_CROP;
			mBtnNext.setText("立即体验");
			mBtnNext.setTextColor(getResources().getColor(R.color.MainColor));
			mBtnNext.setBackgroundResource(R.drawable.ownerquery_tab_bg);
		}
	}

	private void setMingDeView() {
		if (GlobalApplication.getInstance().isPackageMD(GuideActivity.this)) {
			mArrayDrawable = new int[] { R.drawable.mingde_guide_1, R.drawable.mingde_guide_2, R.drawable.mingde_guide_3 };
			imvScaleType = ImageView.ScaleType.CENTER_CROP;
			mBtnNext.setVisibility(View.GONE);
			rl_jump_next.setVisibility(View.VISIBLE);
		}
	}

	// 选项卡
	private void initDots() {
		LinearLayout dotLayout = findViewById(R.id.dot_layout);// 指定布局
		// Dot size is converted from 5 dp, while the horizontal margins of 20 are raw pixels. One
		// LayoutParams object is shared by all dots.
		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(Utils.dp2px(this, 5.0f), Utils.dp2px(this, 5.0f));// 大小
		margin.setMargins(20, 0, 20, 0);// 间隔
		dotViews = new ImageView[mArrayDrawable.length];

		for (int i = 0; i < mArrayDrawable.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(margin);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.splash_dot_focused);
			} else {
				imageView.setBackgroundResource(R.drawable.splash_dot_normal);
			}
			dotViews[i] = imageView;
			dotLayout.addView(imageView);// 添加
			dotLayout.invalidate();
		}

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first; when it was entered from the about screen, that
		// screen is then started again.
		super.onBackPressed();
		if (is_back) {
			startActivity(new Intent(GuideActivity.this, UserAboutActivity.class));
		}
	}

	public class GuideAdapter extends PagerAdapter {
		private Context context;

		public GuideAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mArrayDrawable.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView imageView = new ImageView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			imageView.setScaleType(imvScaleType);
			imageView.setMaxHeight(1000);
			imageView.setMaxWidth(1000);

			String imageURL = "drawable://" + mArrayDrawable[position];
			DisplayImageOptions imgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(imageURL, imageView, imgOptions);
			((ViewPager) container).addView(imageView);
			setYaZhuShouListener(imageView, (position == (mArrayDrawable.length - 1)));
			return imageView;
		}

		/**
		 * Decodes a raw resource into an RGB_565 bitmap with the purgeable and input-shareable
		 * options set.
		 */
		public Bitmap readBitmap(int resId) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(is, null, opt);
		}
	}
}
