/*
 * Builds a list of image addresses from the intent, preferring the comma-separated full urls and
 * otherwise turning each id into an address through MenuUtils, then shows them in a ViewPager
 * whose adapter reads that list. The title shows current/total, refreshed on each page change and
 * after a deletion. The same list is used by the adapter, the delete action and onDestroy, which
 * hands what is left to the static callback and clears it.
 */
package com.brirador.wygljava.views.basic_views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.application.MenuUtils;
import com.bumptech.glide.Glide;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos on the server: extra "ImgUrls" holds file ids, "ImgCompleteUrls" full
 * urls (comma separated), "Position" the first one shown. With "IsCanEdit" the shown photo can
 * be deleted; the weex caller's callback gets the urls that are left when the screen closes.
 */
public class ImageActivity extends BaseActivity {

    /**
     * Static so a caller can set it before this screen starts; cleared after one call so it does
     * not outlive the screen.
     */
    private static JSCallback sCallback;
    private final List<String> urls = new ArrayList<>();
    private ViewPager viewPager;

    public static void setJSCallback(JSCallback callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_image);
        String ids = getIntent().getStringExtra("ImgUrls");
        String completeUrls = getIntent().getStringExtra("ImgCompleteUrls");
        // Full urls win when both extras are given; with neither the list stays empty and the
        // pager shows no pages.
        if (completeUrls != null && !completeUrls.isEmpty()) {
            for (String url : completeUrls.split(",")) {
                urls.add(url);
            }
        } else if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                // Each id must parse as a long after trimming: "12, 34" gives the addresses for 12
                // and 34.
                urls.add(MenuUtils.GetImageUrlByID(Long.parseLong(id.trim())));
            }
        }
        mTitleBar = (HomeTitleBar) findViewById(R.id.image_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        if (getIntent().getBooleanExtra("IsCanEdit", false)) {
            mTitleBar.setRightBtnTextXZ("删除");
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            // The listener reads viewPager, which is assigned further down; it only runs on a tap,
            // after onCreate has finished.
            mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
                @Override
                public void onAction() {
                    if (!urls.isEmpty()) {
                        // Removes the shown page's entry; the pager then rebuilds its pages
                        // because getItemPosition answers POSITION_NONE.
                        urls.remove(viewPager.getCurrentItem());
                        viewPager.getAdapter().notifyDataSetChanged();
                        showTitle();
                    }
                }
            });
        }
        viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes every page count as gone on notifyDataSetChanged, so pages are recreated
                // from the changed list and a deleted photo does not stay on screen.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageActivity.this);
                // Each page is a new ImageView that Glide fills from the address at that position.
                Glide.with(ImageActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // The pager clamps a position outside the list; the title is then set directly, since
        // staying on page 0 raises no page change.
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
        showTitle();
    }

    private void showTitle() {
        // One-based index over count, e.g. "2/5" on the second of five; empty once no photos are
        // left.
        mTitleBar.setCenterTitle(urls.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + urls.size());
    }

    @Override
    protected void onDestroy() {
        // Passes the list as it stands after any deletions, at most once.
        if (sCallback != null) {
            sCallback.invoke(urls);
            sCallback = null;
        }
        super.onDestroy();
    }
}
