/*
 * Shows a paged, pull-to-refresh list of news announcements, filtered by a category picked from a
 * horizontal strip or a drop-down grid, and lets the user mark everything read. Each request goes
 * through mHttpTask.doRequest, and every reply comes back to onHttpSuccess, which branches on the
 * request code: "2505" fills the category list, "2504" replaces or extends the shown rows, and
 * "2543" reloads after mark-all-read. Callers set pageIndex, Keyword and loadMoreFlag before
 * runRunnable, and the reply handler reads loadMoreFlag to decide between appending and replacing.
 * onHttpFinish closes the loading dialog and the refresh indicator 500 ms after each request ends.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.MatterHListADapter;
import com.brirador.wygljava.adapter.MatterListuQeryAdapter;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNews;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsQueryList;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsReadAll;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.HomeTitleWhiteBar;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：事务-新闻公告
 */
public class MatterNews extends BaseActivity implements View.OnClickListener, MatterHListADapter.OnListListener {

    /**
     * Outcome of the latest reply: Code becomes -999 or 1 from NWRespCode, and both fields keep
     * their previous values when a reply's code is neither "-999" nor "0000".
     */
    private ReturnCodeE rc = new ReturnCodeE();

    private RecyclerView horizontialListView;
    private PullToRefreshListView lsvNews;
    private HomeTitleWhiteBar matter_news_title_lay;
    private TextView empty, readall, unreadtv;
    private LinearLayout lylt_fliter;

    private MatterListuQeryAdapter listAdapter;
    private MatterHListADapter adpter;

    /**
     * True while the pending list query is a next-page load; onHttpSuccess appends when it is set
     * and replaces otherwise, then clears it.
     */
    private boolean loadMoreFlag = false;
    /**
     * Rows shown by lsvNews and handed to listAdapter; the item-click handler reads it at position
     * - 1.
     */
    private List<BMatterNewsQueryList> tempList = new ArrayList<>();

    /**
     * Unread count taken from the launching intent's "unread" extra, defaulting to 0, and
     * decremented as unread rows are opened.
     */
    private Integer unread;
    /**
     * Sent with every list query; the click handler treats 0 as unread-only, where opened rows are
     * removed, and 1 as all, where opened rows are flagged read.
     */
    private Integer QueryFlag = 1;
    /**
     * KindId of the chosen category; null until one is picked, and "" for the "全部" entry.
     */
    private String Keyword = null;

    private Solve7PopupWindow popupWindow;
    /**
     * Categories from the "2505" reply with a "全部" entry at index 0; GridType and onListAction
     * both index into it.
     */
    private List<BMatterNews> list = new ArrayList<>();
    /**
     * 1-based page number: reset to 1 for every replacing query, incremented for load-more, and
     * stepped back when an extra page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Distinct CreateUserName values of every loaded row, passed to listAdapter with tempList;
     * nothing in the shown code clears it, so names from earlier categories remain.
     */
    private List<String> listdemo = new ArrayList<>();

    private RelativeLayout bottom_RL;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the chosen category, shared by the strip and the popup grid so the grid highlights
     * the same entry.
     */
    private int selectPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_matter_news);

        initView();
    }


    /**
     * Reads the intent extras, binds the views, builds both adapters and then calls runable() to
     * issue the first requests.
     */
    void initView() {

        unread = getIntent().getIntExtra("unread", 0);

        //通知点击过后清空计数
        if (getIntent().hasExtra("BusinessKind")) {
            int index = getIntent().getIntExtra("BusinessKind", 0);
            // The BusinessKind extra indexes the push counters, so opening the screen from a
            // notification resets that kind's count to 0.
            BriradorNotify.MsgPushCount[index] = 0;
        }

        matter_news_title_lay = (HomeTitleWhiteBar) findViewById(R.id.matter_news_title_lay);
        matter_news_title_lay.setLeftBtnVisibleFH(0);
        matter_news_title_lay.setCenterTitle("新闻公告");

        horizontialListView = (RecyclerView) findViewById(R.id.horizontialListView);
        bottom_RL = (RelativeLayout) findViewById(R.id.bottom_RL);
        lylt_fliter = (LinearLayout) findViewById(R.id.lylt_fliter);

        empty = (TextView) findViewById(R.id.empty);
        unreadtv = (TextView) findViewById(R.id.unreadtv);

        matter_news_title_lay.setRightBtnVisible(0);
        matter_news_title_lay.setRightBtnText("全部已读");
        bottom_RL.setVisibility(View.GONE);
        readall = (TextView) findViewById(R.id.readall);
        readall.setOnClickListener(this);

        List<BMatterNews> list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        horizontialListView.setLayoutManager(linearLayoutManager);
        adpter = new MatterHListADapter(this, list, this);
        horizontialListView.setAdapter(adpter);

        // listAdapter wraps tempList, so later edits to tempList appear only after
        // listAdapter.update is called.
        listAdapter = new MatterListuQeryAdapter(this, tempList);
        lsvNews = (PullToRefreshListView) findViewById(R.id.lsvNews);
        lsvNews.setAdapter(listAdapter);

        runable();
    }

    /**
     * Builds a new drop-down each time it opens, anchored below the tapped filter view, with a
     * GridType grid over the same category list; the touch interceptor returns false, so touches
     * go on to normal handling.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(MatterNews.this).inflate(
                R.layout.basic_pop_menu_matternews, null);

        FullSizeGridView grid_type = contentView.findViewById(R.id.grid_type);

        grid_type.setAdapter(new GridType());

        popupWindow = new Solve7PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        popupWindow.showAsDropDown(view);
    }

    /**
     * Tapping a strip entry records and highlights it, sets Keyword to that category's KindId and
     * reloads page 1 with a dialog; tapping position 0 sets Keyword to "" for "全部".
     */
    @Override
    public void onListAction(BMatterNews title, int pos) {
        selectPos = pos;
        adpter.setSelectedPosition(pos);
        Keyword = list.get(pos).KindId;
        pageIndex = 1;
        loadMoreFlag = false;
        runRunnable(true);
    }

    /**
     * Grid adapter for the popup: it inflates a new item view on each call instead of reusing one,
     * and styles the entry at selectPos as selected.
     */
    public class GridType extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(MatterNews.this);
            view = inflater.inflate(R.layout.a_matter_news_grid_item,
                    null);

            holder.text1 = (TextView) view.findViewById(R.id.text1);
            holder.text1.setText(list.get(position).KindName);
            holder.text1.setTag(list.get(position));
            holder.text1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mirrors onListAction, and also dismisses the popup and scrolls the strip so
                    // the chosen category is visible.
                    selectPos = position;
                    popupWindow.dismiss();
                    horizontialListView.smoothScrollToPosition(selectPos);
                    adpter.setSelectedPosition(position);
                    Keyword = list.get(position).KindId;
                    pageIndex = 1;
                    loadMoreFlag = false;
                    runRunnable(true);
                }
            });

            if (selectPos == position) {
                holder.text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_btn_bg2));
                holder.text1.setTextColor(getResources().getColor(R.color.MainColor));
            } else {
                holder.text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_btn_bg1));
                holder.text1.setTextColor(getResources().getColor(R.color.text_common_common_color));
            }

            return view;
        }

        public class ViewHolder {
            public TextView text1;
        }

    }

    /**
     * Initial load: the category request followed by the first list page; the single dialog opened
     * here covers both, since runRunnable(false) opens none.
     */
    void runable() {
        showLoadingMessage();
        BaseRequestBean<BMatterNews> base = new BaseRequestBean<>();
        BMatterNews bean = new BMatterNews();
        base.t = bean;
        base.Data = bean.getReqData();
        mHttpTask.doRequest(base);
        runRunnable(false);
    }

    /**
     * Mark-all-read request; its "2543" reply reloads page 1 and hides the bottom bar.
     */
    void runReadall() {
        showLoadingMessage("全部已读中...", false, true);
        BaseRequestBean<BMatterNewsReadAll> base = new BaseRequestBean<>();
        BMatterNewsReadAll bean = new BMatterNewsReadAll();
        base.t = bean;
        base.Data = bean.getReqData();
        mHttpTask.doRequest(base);
    }

    /**
     * Sends the list query built from the current pageIndex, page size, Keyword and QueryFlag, so
     * callers must set pageIndex and loadMoreFlag first.
     */
    private void runRunnable(boolean loadDialog) {
        if (loadDialog) showLoadingMessage();
        BaseRequestBean<BMatterNewsQueryList> base = new BaseRequestBean<>();
        BMatterNewsQueryList bean = new BMatterNewsQueryList();
        base.t = bean;
        base.Data = bean.getReqData(pageIndex, LocalStoreSingleton.Fetch_PageSize, Keyword, QueryFlag);
        mHttpTask.doRequest(base);
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Listeners are attached on every resume, each time replacing the previous ones.
        matter_news_title_lay.setCommonTopbarRightBtnListener(new HomeTitleWhiteBar.CommonTopbarRightBtnListener() {

            @Override
            public void onAction() {
                runReadall();
            }
        });

        lylt_fliter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });

        lsvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalStoreSingleton.getInstance();
                // 读取
                BMatterNewsQueryList detail = tempList.get(position - 1);

                // Detail URL is menu 15's WebURL with "&ID=" and the row ID appended.
                MenuE menuE = MenuUtils.GetOAMenuUrl(15);
                menuE.WebURL += "&ID=" + detail.ID;
                Intent intent = MenuUtils.GetWebviewIntent(MatterNews.this, menuE);
                intent.putExtra("SharePicFileID", detail.PicFileID);
                intent.putExtra("ShareTitle", detail.Title);
                intent.putExtra("ShareSummary", detail.Summary);
                if (GlobalApplication.getInstance().isPackageYaZhuShou(MatterNews.this)) {
                    intent.putExtra("isNeedShare", true);
                    try {
                        // Share link: the part of WebURL before the first "session", then
                        // "EncryptID=" and the URL-encoded AES encryption of the row ID under the
                        // server key.
                        intent.putExtra("ShareURL", menuE.WebURL.substring(0, menuE.WebURL.indexOf("session")) + "EncryptID=" + URLEncoder.encode(AESHelper.encrypt("" + detail.ID, LocalStoreSingleton.getServerKey()), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);

                // 更新未读消息数量
                if (detail.IsRead == 0) {
                    // In unread-only mode the opened row leaves the list, and the empty view
                    // replaces the list once no rows remain.
                    if (QueryFlag == 0) {// 未读（将已读的移除）
                        tempList.remove(position - 1);
                        if (tempList.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            lsvNews.setVisibility(View.GONE);
                        }

                        // Refills when the list runs short: with 9 rows left and unread at 15,
                        // page 2 is requested and appended; otherwise the list is only redrawn.
                        if (tempList.size() < 10 && unread > 10) {// 不足时加载
                            pageIndex += 1;
                            loadMoreFlag = true;
                            runRunnable(false);
                        } else {
                            listAdapter.update(tempList, listdemo);
                        }
                    }

                    // In all mode the row stays and is redrawn as read.
                    if (QueryFlag == 1) {// 全部（改成已读状态）
                        tempList.get(position - 1).IsRead = 1;
                        listAdapter.update(tempList, listdemo);
                    }

                    // 未读新闻
                    if (unread - 1 > 0) {
                        // With unread at 3 the label shows 2; at 1 the bar is hidden instead and
                        // the counter is left at 1.
                        unread--;
                        unreadtv.setText(String.valueOf(unread));
                    } else {
                        bottom_RL.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 刷新加载
        lsvNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears loadMoreFlag, so a refresh always replaces the list.
                pageIndex = 1;
                loadMoreFlag = false;
                runRunnable(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page and appends it to the existing rows.
                pageIndex += 1;
                loadMoreFlag = true;
                runRunnable(false);
            }
        });
    }

    @Override
    public void logout(boolean isTimeout) {
        super.logout(isTimeout);
    }

    @Override
    public void onHttpSuccess(BaseResponseData resData, String requestCode) {
        super.onHttpSuccess(resData, requestCode);

        // "-999" marks an error whose message is toasted; "0000" marks success and lets the
        // request-specific handling run.
        if (resData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = resData.NWErrMsg;
        } else if (resData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = resData.NWErrMsg;
        }
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
        } else {
            // "2543" is the mark-all-read response. The list is reloaded from page 1 so the read
            // states are fresh.
            if (requestCode.equals("2543")) {
                pageIndex = 1;
                loadMoreFlag = false;
                runRunnable(true);
                // Everything is read now, so the unread bar is hidden.
                bottom_RL.setVisibility(View.GONE);
            }
            if (requestCode.equals("2505")) {// 新闻公告分类
                // Adds "全部" with an empty KindId at index 0, so every server category sits one
                // position later in the strip and grid.
                this.list = resData.records;
                BMatterNews bean = new BMatterNews();
                bean.KindName = "全部";
                bean.KindId = "";
                this.list.add(0, bean);

                adpter.update(list);
                adpter.setSelectedPosition(0);
            }
            if (requestCode.equals("2504")) {
                List<BMatterNewsQueryList> loadList = resData.records;
                // An empty page during load-more keeps the current rows and undoes the increment:
                // if page 3 is empty, pageIndex goes back to 2, so the next pull-up asks for page
                // 3 again.
                if (loadList.size() == 0 && loadMoreFlag) {
                    toastShow("已经没有更多了", Toast.LENGTH_SHORT);
                    pageIndex -= 1;
                    loadMoreFlag = false;
                    return;
                }
                // A load-more adds to the rows already shown; any other query replaces them.
                if (loadMoreFlag) {
                    tempList.addAll(loadList);
                } else {
                    tempList.clear();
                    tempList.addAll(loadList);
                }

                if (tempList.size() == 0) {// 空数据表
                    empty.setVisibility(View.VISIBLE);
                    lsvNews.setVisibility(View.GONE);
                } else {

                    lsvNews.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    // Only names from the newly loaded page are checked, since earlier pages
                    // already contributed theirs.
                    for (int i = 0; i < loadList.size(); i++) {
                        String name = loadList.get(i).CreateUserName;
                        if (!listdemo.contains(name)) {
                            listdemo.add(loadList.get(i).CreateUserName);
                        }
                    }

                    listAdapter.update(tempList, listdemo);

                    // After a load-more only the flag is cleared; after a replacement the adapter
                    // is set on the list again.
                    if (loadMoreFlag) {
                        loadMoreFlag = false;
                    } else {
                        lsvNews.setAdapter(listAdapter);
                    }
                }
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData resData, String requestCode) {
        super.onHttpFailure(resData, requestCode);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();

        // Runs after every request, whether it succeeded or failed, closing the dialog and ending
        // any pull-to-refresh animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lsvNews.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bottom bar's button sends the same mark-all-read request as the title bar's right
        // button.
        if (id == R.id.readall) {
            runReadall();
        }
    }

}
