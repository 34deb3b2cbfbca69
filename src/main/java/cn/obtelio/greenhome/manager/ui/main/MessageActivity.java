/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, where index is the
 * page number shared by both listeners and by initMessage. A first page replaces messageList and
 * later pages append to it; the adapter holds the same list and is told to redraw shortly after.
 * The adapter's empty view switches between a no-messages state and a network-error state
 * depending on the last result. Tapping a row passes the id found in its payload JSON to the SDK's
 * notification handler.
 */
package cn.obtelio.greenhome.manager.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity;
import cn.obtelio.greenhome.manager.ui.widget.VerticalItemDecoration;
import cn.obtelio.greenhome.manager.util.ScreenUtil;
import cn.obtelio.greenhomelib.gen.GHMessage;
import cn.obtelio.greenhomelib.gen.GHSaasListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirador.wygljava.sdk.PinKongSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obtelio.gwhpm.pro.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageActivity extends BaseTopActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycle_message)
    RecyclerView recycleMessage;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    private List<GHMessage> messageList;
    private MessageAdapter messageAdapter;
    /**
     * One-based page number; 1 marks a refresh, any higher value a load-more.
     */
    private int index = 1;
    /**
     * Main-looper handler used to delay adapter notifications.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView textTips;
    private TextView textTips2;
    private ImageView imageEmpty;
    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
    }

    @Override
    public int getContentResId() {
        return cn.obtelio.greenhome.manager.R.layout.activity_message;
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTextTitleBlack(cn.obtelio.greenhome.manager.R.string.message_center);
        initRecycle();
    }

    private void initRecycle() {
        messageList = new ArrayList<>();
        // The adapter keeps this same list, which initMessage changes in place.
        messageAdapter = new MessageAdapter(messageList);
        //设置item点击事件
        messageAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleMessage.setLayoutManager(layoutManager);
        recycleMessage.addItemDecoration(new VerticalItemDecoration(ScreenUtil.dip2px(this, 10)));
        View emptyView = LayoutInflater.from(this)
                .inflate(cn.obtelio.greenhome.manager.R.layout.layout_empty, null);
        textTips = emptyView.findViewById(R.id.text_empty_tips);
        textTips.setText(cn.obtelio.greenhome.manager.R.string.no_messages);
        imageEmpty = emptyView.findViewById(R.id.image_empty);
        imageEmpty.setImageResource(cn.obtelio.greenhome.manager.R.mipmap.ic_no_messages);
        textTips2 = emptyView.findViewById(R.id.text_empty_tips2);
        //初始化空视图
        messageAdapter.setEmptyView(emptyView);
        // Bound after the empty view is set; the adapter shows the empty view only while the list
        // has no items.
        messageAdapter.bindToRecyclerView(recycleMessage);

        //初始化刷新控件
        layoutRefresh.setRefreshHeader(new ClassicsHeader(this));
        layoutRefresh.setRefreshFooter(new BallPulseFooter(this));
        // 刷新回调
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Starting over at page 1 makes onNext clear the list before adding.
            index = 1;
            initMessage();
        });
        //加载更多回调
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            // index is raised before the request and lowered again on failure, so after a failed
            // load the next load asks for the same page.
            index = index + 1;
            initMessage();
        });
        // Starts the first load through the refresh listener above, so index is 1.
        layoutRefresh.autoRefresh();
    }

    /**
     * Requests page index of PAGE_SIZE rows on the io scheduler and updates the list and empty
     * view on the main thread.
     */
    private void initMessage() {
        mService
                .getMsgList(index, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<GHMessage[], GHSaasListResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<GHMessage[], GHSaasListResult> result) {
                        // Page 1 clears before adding, later pages append: a first page of 10 and
                        // a second of 4 leave 14 rows.
                        if (index == 1) {
                            layoutRefresh.finishRefresh();
                            messageList.clear();
                        } else {
                            layoutRefresh.finishLoadMore();
                        }
                        messageList.addAll(Arrays.asList(result.getFirst()));
                        // Resets the empty view to the no-messages state in case an earlier
                        // failure switched it to the error state.
                        textTips.setText(cn.obtelio.greenhome.manager.R.string.no_messages);
                        textTips2.setVisibility(View.GONE);
                        imageEmpty.setImageResource(cn.obtelio.greenhome.manager.R.mipmap.ic_no_messages);
                        // The notification runs 100 ms later on the main handler rather than at
                        // once.
                        handler.postDelayed(() -> messageAdapter.notifyDataSetChanged(), 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh empties the list so the empty view appears with the
                        // error state; a failed load-more keeps the rows already shown.
                        if (index == 1) {
                            layoutRefresh.finishRefresh();
                            messageList.clear();
                            handler.postDelayed(() -> messageAdapter.notifyDataSetChanged(), 100);
                        } else {
                            layoutRefresh.finishLoadMore();
                            index = index - 1;
                        }
                        showToast(e.getMessage());
                        // These only show while the list is empty, so after a failed load-more
                        // with rows present they stay hidden.
                        textTips.setText(cn.obtelio.greenhome.manager.R.string.check_network);
                        textTips2.setVisibility(View.VISIBLE);
                        imageEmpty.setImageResource(cn.obtelio.greenhome.manager.R.mipmap.ic_network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String payload = messageAdapter.getItem(position)
                .getPayload();
        // A row without a payload is ignored on tap.
        if (payload != null) {
            // If the payload is not JSON or lacks msgDetail.id, the id stays empty and parseNotify
            // is still called with it; a payload of {"msgDetail":{"id":"42"}} gives "42".
            String id = "";
            try {
                JSONObject jsonObject = new JSONObject(payload);
                id = jsonObject.getJSONObject("msgDetail").getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PinKongSDK.parseNotify(this, id);
        }
    }

    private class MessageAdapter extends BaseQuickAdapter<GHMessage, BaseViewHolder> {

        /**
         * One formatter per adapter, using the device locale and two-digit years; createtime is
         * read as epoch milliseconds.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());

        public MessageAdapter(List<GHMessage> data) {
            // Rows use the item_message layout from the manager R class, while the title and time
            // ids come from the pro R class.
            super(cn.obtelio.greenhome.manager.R.layout.item_message, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GHMessage item) {
            // A row missing its payload or create time is shown blank, so a recycled holder does
            // not keep an older message.
            if (item != null && item.getPayload() != null && item.getCreatetime() != null) {
                helper.setText(R.id.text_title, item.getTitle())
                        .setText(R.id.text_time, simpleDateFormat.format(new Date(item.getCreatetime())))
                        .setText(cn.obtelio.greenhome.manager.R.id.text_content, item.getContent());
            } else {
                helper.setText(R.id.text_title, "")
                        .setText(R.id.text_time, "")
                        .setText(cn.obtelio.greenhome.manager.R.id.text_content, "");
            }
        }
    }
}
