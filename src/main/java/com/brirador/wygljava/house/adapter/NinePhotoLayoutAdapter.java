/*
 * Binds a list of image URL strings to grid cells. Each cell loads its URL into an image view, and
 * tapping any cell opens BigImageActivity with the same full list, starting at the tapped index.
 */
package com.brirador.wygljava.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.BigImageActivity;
import com.brirador.delegate.image.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class NinePhotoLayoutAdapter extends SimpleListAdapter<String> {

    /**
     * Uses the default nine-photo cell layout. The three-argument constructor lets a caller supply
     * another layout, which must still contain R.id.iv_photo.
     */
    public NinePhotoLayoutAdapter(Context context, List<String> dataList) {
        this(context, dataList, R.layout.adapter_nine_photo_layout);
    }

    public NinePhotoLayoutAdapter(Context context, List<String> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String url, int position) {
        ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);

        // The placeholder icon is shown both while the image loads and if loading fails.
        ImageLoader.with(mContext)
                .url(url)
                .diskCache()
                .placeholder(R.drawable.icon_placeholder)
                .onError(R.drawable.icon_placeholder)
                .into(ivPhoto)
                .request();
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs the backing list to be Serializable (for example an ArrayList);
                // otherwise the tap throws ClassCastException.
                bundle.putSerializable("extra_url_list", (Serializable) mDataList);
                intent.putExtras(bundle);

                intent.putExtra("extra_curr_page", position);
                mContext.startActivity(intent);

            }
        });
    }

}
