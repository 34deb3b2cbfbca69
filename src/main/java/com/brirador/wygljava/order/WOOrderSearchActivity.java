/*
 * A work-order search screen: the typed order code and the chosen query type, timeout level,
 * source and style filters are sent to the presenter, and one page of results at a time is shown
 * in the list. All of these searches go through loadOrderList, which reads the shared selection
 * fields and the page counter mPageNumV8. Every trigger (Enter key, history tap, filter tap,
 * cancel, refresh, returning from an order) sets the counter to 0 first, except load-more. A
 * history panel slides in over rlContent and a filter popup opens below the search bar. Both show
 * the same selection, so each filter tap refreshes their adapters. The presenter replies through
 * the onLoad…/onClear…/onHttpFinish callbacks.
 */
package com.brirador.wygljava.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.KeyBoardUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.recycler.ItemViewDelegate;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.WOLevelType;
import com.brirador.delegate.bean.WOQueryType;
import com.brirador.delegate.bean.WOSourceType;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.globle.AppManager;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.widget.CustomPopWindow;
import com.brirador.wygljava.order.adapter.WOOrderListAdapter;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View side of WOOrderSearchContract; it holds all search state and the presenter only receives
 * that state as arguments.
 */
public class WOOrderSearchActivity extends BaseActivity implements WOOrderSearchContract.View {

    EditText etTitleSearch;
    TextView tvFilter;
    RelativeLayout rlSearchBar;
    LinearLayout llTitle;
    XRecyclerView recyclerView;
    RecyclerView recyclerViewFilter;
    View viewLine;
    TextView tvCount;
    RelativeLayout rlContent;

    @InjectPresenter
    private WOOrderSearchPresenter mPresenter;
    /**
     * Built again on each showSearchPop and null until the first one; loadOrderList dismisses it
     * if it is showing.
     */
    private CustomPopWindow mPopWindow;

    //pop
    private MultiRecyclerAdapter<String> mPopAdapter;
    //recyclerview
    private SimpleRecyclerAdapter<WorkOrderBean> mAdapter;
    /**
     * The backing list of mAdapter; it is changed in place so the adapter keeps the same
     * reference.
     */
    private List<WorkOrderBean> mOrderList;
    //filter
    private MultiRecyclerAdapter<String> mSearchAdapter;
    /**
     * History entries; the adapter built in setHistory holds this same list, so it is refilled in
     * place rather than replaced.
     */
    private List<String> mSearchList;
    //filter
    private WOQueryType mQueryType = WOQueryType.total;
    /**
     * Null means no style filter, and loadOrderList then passes null for it.
     */
    private WOStyleType mStyleType;
    /**
     * Section headers for the history panel; the first three positions get filter grids and the
     * last one always gets the history list, matching the two delegates in initSearch.
     */
    private List<String> mSearchFilterList = new ArrayList<String>() {{
        add("范围");
        add("超时级别");
        add("报事来源");
        add("历史记录");
    }};
    /**
     * The order matters: showSearchPop's switch maps positions 0–3 to style, level, source and
     * query.
     */
    private List<String> mPopList = new ArrayList<String>() {{
        add("流程分类");
        add("超时级别");
        add("报事来源");
        add("范围");
    }};
    private List<WOStyleType> mServiceStyleList = new ArrayList<WOStyleType>() {{
        addAll(Arrays.asList(WOStyleType.values()));
    }};

    /**
     * total is deliberately left out; it is the unselected state that a second tap on a selected
     * item returns to.
     */
    private List<WOQueryType> mServiceQueryList = new ArrayList<WOQueryType>() {{
        add(WOQueryType.myHandled);
        add(WOQueryType.myLauncher);
        add(WOQueryType.unresolved);
        add(WOQueryType.upgrade);
    }};
    /**
     * Null means no level filter, and loadOrderList then sends an empty string for it.
     */
    private WOLevelType mLevelType;
    private List<WOLevelType> mServiceLevelList = new ArrayList<WOLevelType>() {{
        addAll(Arrays.asList(WOLevelType.values()));
    }};
    /**
     * Null means no source filter, and loadOrderList then sends an empty string for it.
     */
    private WOSourceType mSourceType;
    private List<WOSourceType> mServiceSourceList = new ArrayList<WOSourceType>() {{
        addAll(Arrays.asList(WOSourceType.values()));
    }};

    @Override
    protected void initView() {
        initSearch();
        initAdapter();
    }


    /**
     * Sets up the result list and its pull-to-refresh and load-more callbacks.
     */
    private void initAdapter() {
        mOrderList = new ArrayList<>();
        initXRecyclerView(recyclerView, 1, 2);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 0; load-more keeps the counter, which
                // onLoadOrderListSuccess advances only after a full page.
                mPageNumV8 = 0;
                loadOrderList();
            }

            @Override
            public void onLoadMore() {
                loadOrderList();
            }
        });

        recyclerView.setAdapter(mAdapter = new WOOrderListAdapter(mContext, mOrderList, this));
        mAdapter.setEmptyText("没有找到工单");
    }

    /**
     * Loads history at start-up so the panel has entries the first time a touch opens it.
     */
    @Override
    protected void initData() {
        loadHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_search;
    }

    /**
     * Back closes the screen; the search bar opens the filter popup; cancel clears the typed code
     * and searches again from page 0, keeping the selected filters.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fl_page_back) {
            AppManager.getInstance().detachLastActivity();
        } else if (id == R.id.rl_search_bar) {
            showSearchPop();
        } else if (id == R.id.tv_cancel) {
            etTitleSearch.setText("");
            mPageNumV8 = 0;
            loadOrderList();
        }
    }

    /**
     * Closes the history panel, keyboard and popup before loading, so results are not hidden
     * behind them. Empty inputs are normalised: a blank or whitespace-only code becomes null after
     * trim, an unselected style becomes null, and an unselected level or source becomes "". For
     * example, typing "  " with nothing selected sends null, null, total's typeId, "", "".
     */
    private void loadOrderList() {
        hideHistory();
        KeyBoardUtil.hideInput(this);
        if (mPopWindow != null && mPopWindow.getPopupWindow() != null && mPopWindow.getPopupWindow().isShowing()) {
            mPopWindow.dissmiss();
        }
        showLoading();
        String orderCode = etTitleSearch.getText().toString().trim();
        mPresenter.loadOrderList(LocalStoreSingleton.getInstance().getPrecinctID(),
                mStyleType == null ? null : mStyleType.styleCode,
                TextUtils.isEmpty(orderCode) ? null : orderCode,
                mQueryType.typeId, 0,
                mLevelType == null ? "" : mLevelType.level,
                mSourceType == null ? "" : mSourceType.sourceId,
                mPageNumV8, mPageSize);
    }

    @Override
    public void onLoadOrderListSuccess(List<WorkOrderBean> data, int count) {
        // The count is placed into the HTML by replacing the word "count", so a count of 12 shows
        // 12 in the highlighted font span.
        tvCount.setText(Html.fromHtml("共<font color='#FF6600'> count </font>条报事".replace("count", count + "")));
        // Page 0 means a new search, so old results are dropped; later pages are appended.
        if (mPageNumV8 == 0) {
            mOrderList.clear();
        }
        mOrderList.addAll(data);
        mAdapter.notifyDataSetChanged();
        // The page advances only on a full page. With mPageSize 10, a reply of 10 rows moves to
        // the next page and sets the tag to false. A reply of 7 keeps the page and sets the tag to
        // true.
        if (data.size() == mPageSize)
            mPageNumV8++;
        // tag -101 marks that there is no more data to load
        recyclerView.setTag(-101, data.size() >= mPageSize ? false : true);
    }

    /**
     * Runs after every request, whether it succeeds or not, so the refresh or load-more indicator
     * is always stopped.
     */
    @Override
    public void onHttpFinish() {
        refreshComplete(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order opened from the list and closed with RESULT_OK reloads the list from page 0
        // so changes made on the opened screen appear.
        if (requestCode == WOOrderListAdapter.RESULT_OPERATE_ORDER_SUCCESS && resultCode == RESULT_OK) {
            mPageNumV8 = 0;
            loadOrderList();
        }
    }

    /**
     * Builds the history panel adapter and the search box's key and touch listeners.
     */
    private void initSearch() {
        mSearchList = new ArrayList<>();
        // The two delegates split the rows by position: with four headers, positions 0–2 use the
        // first delegate and position 3 uses the second. Both inflate the same wrapper layout.
        mSearchAdapter = new MultiRecyclerAdapter<>(mContext, mSearchFilterList)
                .addItemViewDelegate(new ItemViewDelegate<String>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.adapter_wo_order_search_history_wrapper;
                    }

                    @Override
                    public boolean isForViewType(String item, int position) {
                        return position < mSearchFilterList.size() - 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, String s, int position) {
                        holder.setText(R.id.tv_type, s);
                        RecyclerView recyclerView = holder.getView(R.id.recycler_view_search);
                        // Follows the header order: query, level, source.
                        switch (position) {
                            case 0:
                                setServiceQuery(recyclerView);
                                break;
                            case 1:
                                setServiceLevel(recyclerView);
                                break;
                            case 2:
                                setServiceSource(recyclerView);
                                break;
                        }
                    }
                })
                .addItemViewDelegate(new ItemViewDelegate<String>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.adapter_wo_order_search_history_wrapper;
                    }

                    @Override
                    public boolean isForViewType(String item, int position) {
                        return position == mSearchFilterList.size() - 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, String s, int position) {
                        holder.setText(R.id.tv_type, s);
                        RecyclerView recyclerView = holder.getView(R.id.recycler_view_search);
                        setHistory(recyclerView);
                    }
                });
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewFilter.setAdapter(mSearchAdapter);

        etTitleSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, because a key press delivers both a down and an up event
                // and would otherwise search twice.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_UP) {
                    mPageNumV8 = 0;
                    loadOrderList();
                    // Records the trimmed text after the search is started.
                    mPresenter.updateHistory(etTitleSearch.getText().toString().trim());
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        // Any touch on the search box opens the history panel; showHistory ignores the call if the
        // panel is already on top.
        etTitleSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showHistory();
                // Returning false keeps normal focus and cursor handling.
                return false;
            }
        });
    }

    /**
     * Fills the history section with a list backed by mSearchList, one row per past query.
     */
    private void setHistory(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<String>(mContext, mSearchList, R.layout.adapter_wo_order_search_history) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Tapping an entry puts it in the box, moves the cursor to the end, searches from
                // page 0 and records the entry again.
                holder.setText(R.id.tv_history, s).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPageNumV8 = 0;
                        etTitleSearch.setText(s);
                        etTitleSearch.setSelection(s.length());
                        loadOrderList();
                        mPresenter.updateHistory(s);
                    }
                });
                TextView tvClear = (TextView) holder.getView(R.id.tv_clear);
                // Hidden first because rows are recycled; only the last row shows the clear
                // action.
                tvClear.setVisibility(View.GONE);
                if (position == mDataList.size() - 1) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            // The list is emptied in onClearHistorySuccess, not here.
                            mPresenter.clearHistory();
                        }
                    });
                }
            }
        });
    }


    /**
     * The panel counts as shown when recyclerViewFilter is the last (topmost) child of rlContent.
     * When it is not, the panel is added on top. It then slides up from one screen height below to
     * its place over 300 ms.
     */
    private void showHistory() {
        if (rlContent.getChildAt(rlContent.getChildCount() - 1) == recyclerViewFilter) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        TranslateAnimation animation = new TranslateAnimation(0f, 0f, metrics.heightPixels, 0f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        // fillAfter keeps the view at the end position of the animation.
        animation.setFillAfter(true);
        // Added before the animation starts, so the view is attached when it animates.
        rlContent.addView(recyclerViewFilter, rlContent.getChildCount());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        recyclerViewFilter.startAnimation(animation);
    }

    /**
     * The reverse slide: the panel is removed only in onAnimationEnd, so the slide-out stays
     * visible. History is then reloaded so the next opening shows any entries added in the
     * meantime.
     */
    private void hideHistory() {
        if (rlContent.getChildAt(rlContent.getChildCount() - 1) != recyclerViewFilter) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, metrics.heightPixels);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlContent.removeView(recyclerViewFilter);
                loadHistory();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recyclerViewFilter.startAnimation(animation);
    }


    /**
     * Asks the presenter for history; the reply arrives in onLoadHistorySuccess.
     */
    private void loadHistory() {
        showLoading();
        mPresenter.loadHistory();
    }

    @Override
    public void onLoadHistorySuccess(List<String> list) {
        // Refilling in place keeps the history adapter's reference valid. Notifying mSearchAdapter
        // rebinds the history row, whose convert calls setHistory and builds a new adapter over
        // the refreshed list.
        mSearchList.clear();
        mSearchList.addAll(list);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClearHistorySuccess() {
        mSearchList.clear();
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any open popup with a new one as tall as the screen. The popup lists four filter
     * sections and turns the filter arrow to its selected icon, and the dismiss listener turns it
     * back. A tap on the popup's content view closes it, and the popup opens below rlSearchBar.
     */
    private void showSearchPop() {
        if (mPopWindow != null && mPopWindow.getPopupWindow() != null && mPopWindow.getPopupWindow().isShowing())
            mPopWindow.dissmiss();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Inflating with the decor view as parent but not attached gives the view LayoutParams, so
        // getLayoutParams below is not null and the height can be set.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_wo_pop_order_search, (ViewGroup) getWindow().getDecorView(), false);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = metrics.heightPixels;
        contentView.setLayoutParams(layoutParams);
        RecyclerView recyclerViewWrapper = contentView.findViewById(R.id.recycler_view_wrapper);
        recyclerViewWrapper.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewWrapper.setAdapter(mPopAdapter = new SimpleRecyclerAdapter<String>(mContext, mPopList, R.layout.adapter_wo_order_search_filter_wrapper) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_type, s);
                RecyclerView recyclerView = holder.getView(R.id.recycler_view_detail);
                switch (position) {
                    case 0:
                        setServiceStyle(recyclerView);
                        break;
                    case 1:
                        setServiceLevel(recyclerView);
                        break;
                    case 2:
                        setServiceSource(recyclerView);
                        break;
                    case 3:
                        setServiceQuery(recyclerView);
                        break;
                }
            }
        });
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(metrics.widthPixels, recyclerView.getHeight())
                .setOutsideTouchable(true)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.85f) // 控制亮度
                .setAnimationStyle(R.style.pop_from_bottom_anim)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.drop_down_unselected_icon);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvFilter.setCompoundDrawables(null, null, drawable, null);
                    }
                })
                .create();
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.drop_down_selected_icon2);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvFilter.setCompoundDrawables(null, null, drawable, null);

        mPopWindow.getPopupWindow().getContentView().setOnClickListener(v -> mPopWindow.dissmiss());
        mPopWindow.showAsDropDown(rlSearchBar);
    }

    /**
     * Source options in four columns. A tap on the selected option clears it, and a tap on another
     * selects it. Both adapters are then refreshed so the highlight matches in the panel and the
     * popup, and the search starts again from page 0.
     */
    private void setServiceSource(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<WOSourceType>(mContext, mServiceSourceList, R.layout.adapter_wo_order_search_filter_detail) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(ViewHolder holder, WOSourceType s, int position) {
                // Every row is reset to gray first because rows are recycled; only the selected
                // one is then coloured orange.
                holder.setText(R.id.tv_menu, s.sourceName).setTextColor(UIUtil.getColor(R.color.gray_3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSourceType != null && mSourceType == s) {
                            mSourceType = null;
                        } else {
                            mSourceType = s;
                        }
                        mSearchAdapter.notifyDataSetChanged();
                        // Null until the popup has been opened once.
                        if (mPopAdapter != null)
                            mPopAdapter.notifyDataSetChanged();
                        mPageNumV8 = 0;
                        loadOrderList();
                    }
                });
                if (mSourceType != null && mSourceType == s) {
                    holder.setTextColor(R.id.tv_menu, UIUtil.getColor(R.color.color_FF6600));
                }
            }
        });
    }

    /**
     * Level options in three columns, with the same toggle, refresh and reload steps as the source
     * grid.
     */
    private void setServiceLevel(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<WOLevelType>(mContext, mServiceLevelList, R.layout.adapter_wo_order_search_filter_detail) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(ViewHolder holder, WOLevelType s, int position) {
                holder.setText(R.id.tv_menu, s.levelName).setTextColor(UIUtil.getColor(R.color.gray_3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLevelType != null && mLevelType == s) {
                            mLevelType = null;
                        } else {
                            mLevelType = s;
                        }
                        mSearchAdapter.notifyDataSetChanged();
                        if (mPopAdapter != null)
                            mPopAdapter.notifyDataSetChanged();
                        mPageNumV8 = 0;
                        loadOrderList();
                    }
                });
                if (mLevelType != null && mLevelType == s) {
                    holder.setTextColor(R.id.tv_menu, UIUtil.getColor(R.color.color_FF6600));
                }
            }
        });
    }

    /**
     * Query options in three columns. Unlike the other filters, deselecting returns to total
     * rather than null, because loadOrderList reads mQueryType.typeId without a null check.
     */
    private void setServiceQuery(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<WOQueryType>(mContext, mServiceQueryList, R.layout.adapter_wo_order_search_filter_detail) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(ViewHolder holder, WOQueryType s, int position) {
                holder.setText(R.id.tv_menu, s.typeName).setTextColor(UIUtil.getColor(R.color.gray_3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mQueryType != null && mQueryType == s) {
                            mQueryType = WOQueryType.total;
                        } else {
                            mQueryType = s;
                        }
                        mSearchAdapter.notifyDataSetChanged();
                        if (mPopAdapter != null)
                            mPopAdapter.notifyDataSetChanged();
                        mPageNumV8 = 0;
                        loadOrderList();
                    }
                });
                if (mQueryType != null && mQueryType == s) {
                    holder.setTextColor(R.id.tv_menu, UIUtil.getColor(R.color.color_FF6600));
                }
            }
        });
    }

    /**
     * Style options in four columns. Style appears only in the popup, so only mPopAdapter is
     * refreshed. That adapter is already set here because this method is called only from its own
     * convert.
     */
    private void setServiceStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<WOStyleType>(mContext, mServiceStyleList, R.layout.adapter_wo_order_search_filter_detail) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(ViewHolder holder, WOStyleType s, int position) {
                holder.setText(R.id.tv_menu, s.styleName).setTextColor(UIUtil.getColor(R.color.gray_3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStyleType != null && mStyleType == s) {
                            mStyleType = null;
                        } else {
                            mStyleType = s;
                        }
                        mPopAdapter.notifyDataSetChanged();
                        mPageNumV8 = 0;
                        loadOrderList();
                    }
                });
                if (mStyleType != null && mStyleType == s) {
                    holder.setTextColor(R.id.tv_menu, UIUtil.getColor(R.color.color_FF6600));
                }
            }
        });
    }
}
