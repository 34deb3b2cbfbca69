/*
 * Card-style LinearLayout for list rows whose background and outer margins change with its
 * position in the list, so that consecutive rows look like one grouped card.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.Utils;

public class listViewCardItem extends LinearLayout {
    private Context context;

    public listViewCardItem(Context context) {
        super(context);
        init(context);
    }

    public listViewCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public listViewCardItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.charge_common_list_card_single);
    }

    /**
     * Single, top, bottom or middle card background by index; for total 3, index 0 is top, 1 is
     * center and 2 is bottom, and total 1 is always single.
     */
    public void setBackgroundByPosition(int position, int total) {
        if (total == 1) {
            setBackgroundResource(R.drawable.charge_common_list_card_single);
        } else if (position == 0) {
            setBackgroundResource(R.drawable.charge_common_list_card_top);
        } else if (position == total - 1) {
            setBackgroundResource(R.drawable.charge_common_list_card_bottom);
        } else {
            setBackgroundResource(R.drawable.charge_common_list_card_center);
        }
        // The cast requires the view to be attached inside a LinearLayout and to already have
        // layout params.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Only the first row gets a 10 dp top margin and only the last gets a 10 dp bottom margin;
        // a single row gets both.
        layoutParams.topMargin = Utils.dp2px(context, position == 0 ? 10 : 0);
        layoutParams.bottomMargin = Utils.dp2px(context, position == total - 1 ? 10 : 0);
        setLayoutParams(layoutParams);
    }
}
