/*
 * Binds each WorkOrderBean to one list row: text views, a thumbnail, an overtime badge and a click
 * handler that opens the order detail screen. The base SimpleRecyclerAdapter gets the row and
 * empty layouts and calls convert for each item. The host activity is held weakly and is read only
 * on click, to start the detail screen for a result. getFileUrl is static and chooses a photo's
 * stored URL or one built from its ID.
 */
package com.brirador.wygljava.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.bean.WOLevelType;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.order.WOOrderDetailActivity;
import com.brirador.wygljava.order.WOOrderListActivity;
import com.brirador.wygljava.order.bean.WOFileBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class WOOrderListAdapter extends SimpleRecyclerAdapter<WorkOrderBean> {

    /**
     * Request code for startActivityForResult, so the host's onActivityResult can tell results
     * coming back from the detail screen.
     */
    public static final int RESULT_OPERATE_ORDER_SUCCESS = 2011;

    /**
     * A weak reference keeps rows from holding the activity strongly, so it may be null by the
     * time a row is clicked.
     */
    private WeakReference<Activity> mActivityRef;

    public WOOrderListAdapter(Context context, List<WorkOrderBean> list, Activity activity) {
        super(context, list, R.layout.adapter_wo_order_list, R.layout.layout_wo_empty_order);

        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(ViewHolder holder, final WorkOrderBean data, int position) {
        holder.setText(R.id.tv_order_title, data.Title);

        holder.setText(R.id.tv_order_address, data.CustomerRoomName);
        holder.setText(R.id.tv_order_status, data.ServiceStateName);
        // ServiceLevel becomes its decimal string, e.g. 2 becomes "2", and is compared with
        // WOLevelType.NORMAL.level; a match gives gray text, anything else red.
        holder.setText(R.id.tv_service_level, data.ServiceLevelName).setTextColor(mContext.getResources().getColor(
                (data.ServiceLevel + "").equals(WOLevelType.NORMAL.level) ? R.color.color_gray_7A7373 : R.color.color_red
        ));

        holder.setText(R.id.tv_reception_username, data.CustomerName);
        holder.setText(R.id.tv_service_type, data.StyleCatalogName);
        holder.setText(R.id.tv_reception_date, data.Datediffstr);

        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        // A null or empty list shows the placeholder; otherwise only the first photo is loaded,
        // with the same placeholder while loading and on error.
        if (data.ReportPhotoList == null || data.ReportPhotoList.isEmpty()) {
            imageView.setImageResource(R.drawable.wo_placeholder);
        } else {
            ImageLoader.with(mContext)
                    .load(getFileUrl(data.ReportPhotoList.get(0)))
                    .diskCache()
                    .into(imageView)
                    .placeholder(R.drawable.wo_placeholder)
                    .onError(R.drawable.wo_placeholder)
                    .request();
        }

        holder.setText(R.id.tv_complete_time, data.LastUpdateDay);

        XTextView tv_over_time = (XTextView) holder.getView(R.id.tv_over_time);
        // Hidden first so that a reused row view does not keep a badge shown for an earlier order.
        tv_over_time.setVisibility(View.GONE);

        // Shown only when ServiceState is not 3 and LightColor is 1, 2 or 3; e.g. LightColor 0 or
        // 4 leaves it hidden, and 2 gives yellow.
        if (data.ServiceState != 3 && data.LightColor > 0 && data.LightColor <= 3) {
            // 超期标识按 LightColor 着色
            tv_over_time.setVisibility(View.VISIBLE);
            switch (data.LightColor) {
                case 1:
                    tv_over_time.setBackgroundColor(Color.RED);
                    break;
                case 2:
                    tv_over_time.setBackgroundColor(Color.YELLOW);
                    break;
                case 3:
                    tv_over_time.setBackgroundColor(Color.GREEN);
                    break;
            }
        }


        // Builds "SubNameStr | ServiceTypeName", or just ServiceTypeName when SubNameStr is null
        // or empty; e.g. "A" and "B" give "A | B".
        StringBuffer stringbuffer = new StringBuffer();
        if (!TextUtils.isEmpty(data.SubNameStr)) { //附属信息
            stringbuffer.append(data.SubNameStr);
            stringbuffer.append(" | ");
        }
        stringbuffer.append(data.ServiceTypeName);

        // As the last write to tv_service_type, this joined text is what the row shows.
        holder.setText(R.id.tv_service_type, stringbuffer.toString());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = mActivityRef.get();
                if (activity == null) return;

                Intent intent = new Intent(mContext, WOOrderDetailActivity.class);
                intent.putExtra("extra_id", data.BusinessID);
                // Only a WOOrderListActivity host adds the from-total flag; other hosts send just
                // the order ID.
                if (activity  instanceof  WOOrderListActivity) {
                    intent.putExtra("extra_is_from_total", ((WOOrderListActivity) activity).isFromTotal());
                }
                activity.startActivityForResult(intent, RESULT_OPERATE_ORDER_SUCCESS);
            }
        });
    }

    /**
     * Returns "" for a null bean; otherwise keeps Url when it is non-empty and starts with "http",
     * which https also passes, else builds one from ID, e.g. Url "/img/a.jpg" falls back to the
     * ID.
     */
    public static String getFileUrl(WOFileBean bean) {
        String url = "";
        if (bean != null) {
            url = bean.Url;
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                url = MenuUtils.GetImageUrlByID(bean.ID);
            }
        }

        return url;
    }
}
