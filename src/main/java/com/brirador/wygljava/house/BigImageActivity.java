/*
 * Shows a swipeable, zoomable gallery of images whose URLs arrive in the launching intent, opening
 * at a chosen index with a "current/total" counter. initView first looks up the views and reads
 * the intent extras, then initViewPager builds an adapter that creates one PhotoView per page and
 * loads its URL through ImageLoader with disk caching. The counter is set once for the starting
 * page and then updated by the page-change listener on each selection.
 */
package com.brirador.wygljava.house;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.widget.PhotoViewPager;

import java.util.List;

public class BigImageActivity extends BaseActivity {

    /**
     * Intent key for the serializable List of image URLs. Callers must supply it, because getCount
     * and both counter updates call size() on it.
     */
    public static final String EXTRA_URL_LIST = "extra_url_list";
    public static final String EXTRA_CURR_PAGE = "extra_curr_page";//当前索引页
    /**
     * Intent key for a boolean that hides the title bar (GONE) when true. An absent extra reads as
     * false, so the title stays visible.
     */
    public static final String EXTRA_HINT_TITLE = "extra_hint_title";

    CommonTitleView titleView;
    PhotoViewPager viewPager;
    TextView tvPage;

    private int mCurrPage;
    private List<String> mUrlList;

    @Override
    protected void initView() {
        titleView = (CommonTitleView) findViewById(R.id.title_view);
        viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        tvPage = (TextView) findViewById(R.id.tv_page);
        titleView.setTitle("查看大图");
        if (getIntent().getBooleanExtra(EXTRA_HINT_TITLE, false)) {
            titleView.setVisibility(View.GONE);
        }
        // Defaults to the first page (0) when the extra is absent.
        mCurrPage = getIntent().getIntExtra(EXTRA_CURR_PAGE, 0);
        mUrlList = (List<String>) getIntent().getSerializableExtra(EXTRA_URL_LIST);

        // Must run after mUrlList is read, since the adapter and the counter both depend on it.
        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built each time a page is instantiated. Pages the pager drops
                // are taken out of the container again by destroyItem.
                PhotoView img = new PhotoView(mContext);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageLoader.with((Context) mContext)
                        .url(mUrlList.get(position))
                        .diskCache().into(img).request();

                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so an
                // identity comparison is enough.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the counter shows position + 1; for example, the
                // third of five images reads 3/5.
                tvPage.setText((position +1) + "/" + mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When the start page is 0 the current item does not change, so no onPageSelected fires.
        // The direct setText on the next line covers that case.
        viewPager.setCurrentItem(mCurrPage);
        tvPage.setText((mCurrPage+1) + "/" + mUrlList.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }
}
