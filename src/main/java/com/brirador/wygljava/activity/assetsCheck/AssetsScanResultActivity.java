/*
 * Shows one asset's information as two swipeable pages, a detail fragment and a process fragment,
 * under two tab labels and a sliding cursor image. The "ID" extra is stored in a public static
 * field rather than handed to the fragments. Tapping a label selects its page. Each page change
 * recolours the labels and animates the cursor from the old tab slot to the new one.
 */
package com.brirador.wygljava.activity.assetsCheck;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.fragment.AssetsScanResult.AssetsDetailFragment;
import com.brirador.wygljava.fragment.AssetsScanResult.AssetsProcessFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;

public class AssetsScanResultActivity extends BaseActionBarActivity {
    /**
     * Static, so it keeps the last opened asset's ID across instances. It is set from the intent
     * in initData, after the fragments are created, and is 0 when the extra is absent.
     */
    public static Long ID;
    private HomeTitleBar homeTitleBar;
    private TextView txvProcess, txvDetail;
    private ViewPager viewPager;
    private ImageView imvCursor;
    private ArrayList<Fragment> lstFragment;
    private ArrayList<TextView> lstTag;
    private AssetsDetailFragment detailragment;
    private AssetsProcessFragment processFragment;
    private Animation animation;
    /**
     * offSet is the margin on each side of the cursor within one tab slot; bmWidth is the cursor's
     * layout width.
     */
    private int offSet, bmWidth;
    /**
     * Page the cursor currently rests on, used as the start of the next animation.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assets_scan_result);
        initView();
        initData();
    }

    private void initView() {
        homeTitleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        homeTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        homeTitleBar.setCenterTitle("资产信息");
        txvDetail = (TextView) findViewById(R.id.txvDetail);
        txvProcess = (TextView) findViewById(R.id.txvProcess);
        imvCursor = (ImageView) findViewById(R.id.imvCursor);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        initViewPager();
        // Must follow initViewPager, because the slot count comes from lstFragment.
        initCursor(lstFragment.size());
    }

    private void initData() {
        ID = getIntent().getLongExtra("ID", 0);
    }

    /**
     * Splits the screen width into equal tab slots and centres the cursor in the first one. With a
     * width of 1080, a cursor of 100 and 2 pages, offSet is (1080 - 200) / 4 = 220 px.
     */
    private void initCursor(int size) {
        bmWidth = imvCursor.getLayoutParams().width;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        offSet = (w - bmWidth * size) / (size * 2);
        imvCursor.setTranslationX(offSet);
    }

    private void initViewPager() {
        // Label order matches page order: label i belongs to page i.
        lstTag = new ArrayList<TextView>();
        lstTag.add(txvDetail);
        lstTag.add(txvProcess);
        lstFragment = new ArrayList<Fragment>();
        detailragment = new AssetsDetailFragment();
        processFragment = new AssetsProcessFragment();
        lstFragment.add(detailragment);
        lstFragment.add(processFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), lstFragment));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        txvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        txvProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < lstTag.size(); i++) {
                    lstTag.get(i).setTextColor(getResources().getColor(i == position ? R.color.MainColor : R.color.text_common_common_color));
                }

                // One slot is 2 * offSet + bmWidth wide (540 px with the example above), so the
                // cursor moves from currentItem's slot to position's slot. These offsets are
                // applied on top of the translation set in initCursor.
                animation = new TranslateAnimation((2 * offSet + bmWidth) * currentItem, (2 * offSet + bmWidth) * position, 0, 0);
                currentItem = position;
                animation.setDuration(150);
                // A TranslateAnimation does not move the view itself, so fillAfter keeps the
                // cursor drawn at its end point.
                animation.setFillAfter(true);
                imvCursor.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the fragments prepared in initViewPager; getItem hands back the same instances each
     * time rather than creating new ones.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
