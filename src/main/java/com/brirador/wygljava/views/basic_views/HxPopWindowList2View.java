/*
 * Builds a full-screen popup menu from a list of HxPopLeftE entries and reports choices back
 * through OnHxPopListener. Type 0 shows one list: tapping a row marks it selected, reports its
 * name and closes the popup. Type 1 adds a second list. While drawing the selected left row, the
 * left adapter points the right list at that row's rightEs, and tapping a right item reports its
 * name and closes. Selection lives in the isSelect flags of the caller's own entry objects plus
 * the position and id fields here. createWindow must run before setShowClearView, which uses a
 * view found there.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;

import java.util.ArrayList;
import java.util.List;

public class HxPopWindowList2View {

    private Solve7PopupWindow mPopupWindow;
    private ListView leftlistView;
    private ListView rightlistView;
    private List<HxPopLeftE> list = new ArrayList<>();
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private Context context;
    private OnHxPopListener onHxPopListener;
    /**
     * -1 means no left row is selected yet; it is set by taps and also by LeftAdapter.getView when
     * it draws a flagged row.
     */
    private int leftSelectedPosition = -1;
    /**
     * -1 until a right item is selected or drawn as selected; any other value makes the next right
     * tap first clear all right flags.
     */
    private int rightSelectedPosition = -1;
    private Button btnClear;
    /**
     * 0 selects the single-list mode and 1 the two-level mode; it is also passed as the type
     * argument of choice and clear callbacks.
     */
    private int Type = 0;
    /**
     * Type value sent in callbacks that only report the popup closing, as distinct from a choice.
     */
    private final int close = -1;
    private LinearLayout all_check, bottom_LL;
    /**
     * Ids of the last chosen left and right items, sent with every callback. Both are -99 until a
     * row is chosen, and in Type 0 rightId stays -99 because no right tap can happen.
     */
    private int letfId = -99, rightId = -99;

    /**
     * Keeps the caller's list reference, so the isSelect changes made by the popup show up in the
     * caller's entries; no views exist until createWindow runs.
     */
    public HxPopWindowList2View(int type, Context context, List<HxPopLeftE> list, OnHxPopListener onMainListener) {
        this.list = list;
        this.context = context;
        this.onHxPopListener = onMainListener;
        this.Type = type;

    }

    public Solve7PopupWindow createWindow() {
        // 左右两个列表组成的弹出窗视图
        View layout = LayoutInflater.from(context).inflate(R.layout.a_hx_list_pop, null);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole screen.
        mPopupWindow = new Solve7PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        leftlistView = layout.findViewById(R.id.leftListView);
        rightlistView = layout.findViewById(R.id.rightListView);
        all_check = layout.findViewById(R.id.all_check);
        btnClear = layout.findViewById(R.id.btnClear);
        bottom_LL = layout.findViewById(R.id.bottom_LL);

        rightlistView.addFooterView(new View(this.context));
        leftlistView.addFooterView(new View(this.context));

        // In Type 0 the right list is removed from the layout, leaving only the left list.
        if (Type == 0) {
            rightlistView.setVisibility(View.GONE);
        }

        leftAdapter = new LeftAdapter();
        leftlistView.setAdapter(leftAdapter);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear unflags the current left row. In Type 1 it then flags the first left row
                // and clears every right flag across all left rows, so the first row and its
                // unselected right items show the next time the lists are drawn; this needs a
                // non-empty list.
                if (leftSelectedPosition != -1) {
                    list.get(leftSelectedPosition).isSelect = false;
                }
                if (Type == 1) {
                    list.get(0).isSelect = true;
                    for (int j = 0; j < list.size(); j++) {
                        for (int i = 0; i < list.get(j).rightEs.size(); i++) {
                            list.get(j).rightEs.get(i).isSelect = false;
                        }
                    }
                }
                // The reset is reported with a null name, the current Type, and the last ids,
                // which this handler leaves unchanged.
                if (onHxPopListener != null) {
                    onHxPopListener.onMainAction(list, null, Type, letfId, rightId);
                }
                mPopupWindow.dismiss();
            }
        });

        // This area reports a plain close with type -1 and no name, then dismisses the popup.
        all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHxPopListener != null) {
                    onHxPopListener.onMainAction(list, null, close, letfId, rightId);
                }
                // Dismissing also fires the dismiss listener below, so a registered listener
                // receives a second close callback.
                mPopupWindow.dismiss();
            }
        });

        leftlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Only one left row stays flagged: the previous one is unflagged before the tapped
                // one is set.
                if (leftSelectedPosition != -1) {
                    list.get(leftSelectedPosition).isSelect = false;
                }
                list.get(pos).isSelect = true;
                leftSelectedPosition = pos;
                // In Type 1 this redraw swaps the right list, because getView reaches the newly
                // flagged row and builds a RightAdapter over its rightEs. The popup stays open so
                // a right item can be chosen.
                leftAdapter.notifyDataSetChanged();
                letfId = list.get(pos).LeftItemId;
                // Type 0 finishes on the left tap. For example, tapping row 2 sends
                // list.get(2).name together with that row's LeftItemId as letfId.
                if (Type == 0) {
                    if (onHxPopListener != null) {
                        onHxPopListener.onMainAction(list, list.get(pos).name, Type, letfId, rightId);
                    }
                    mPopupWindow.dismiss();
                }
            }
        });

        rightlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Clears every right flag under every left row, not only the row on screen, so at
                // most one right item in the whole list stays flagged.
                if (rightSelectedPosition != -1) {
                    for (int j = 0; j < list.size(); j++) {
                        for (int i = 0; i < list.get(j).rightEs.size(); i++) {
                            list.get(j).rightEs.get(i).isSelect = false;
                        }
                    }
                }
                // Finds the right item through leftSelectedPosition, which the left adapter sets
                // when it draws the flagged left row.
                list.get(leftSelectedPosition).rightEs.get(pos).isSelect = true;
                rightSelectedPosition = pos;
                rightId = list.get(leftSelectedPosition).rightEs.get(pos).rightItemId;
                if (onHxPopListener != null) {
                    onHxPopListener.onMainAction(list, list.get(leftSelectedPosition).rightEs.get(pos).name, Type, letfId, rightId);
                }
                mPopupWindow.dismiss();
            }
        });

        // Runs on each dismissal, whether from a choice, the clear button, the close area or a
        // touch outside. A registered listener therefore gets a close callback with type -1, and
        // after a choice it sees the choice first and then the close.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onHxPopListener != null) {
                    onHxPopListener.onMainAction(list, null, close, letfId, rightId);
                }
            }
        });
        // 透明背景，使点击外部可关闭弹窗
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.getBackground().setAlpha(100);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Together with the background set above, this lets a touch outside dismiss the popup,
        // which then fires the close callback.
        mPopupWindow.setOutsideTouchable(true);
        return mPopupWindow;
    }

    /**
     * Depends on createWindow having run, because bottom_LL is found there; it switches that
     * bottom bar between VISIBLE and GONE.
     */
    public void setShowClearView(boolean show) {
        if (show) {
            bottom_LL.setVisibility(View.VISIBLE);
        } else {
            bottom_LL.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the left list and, while doing so, copies selection state from the isSelect flags into
     * leftSelectedPosition, letfId and, in Type 1, the right list's adapter.
     */
    class LeftAdapter extends BaseAdapter {
        private int type;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when ListView passes one in, with the child lookups cached in
            // a ViewHolder tag so findViewById runs once per row view.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.a_hx_list_pop_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.item_RL = (RelativeLayout) convertView.findViewById(R.id.item_RL);
                holder.selected = (ImageView) convertView.findViewById(R.id.selected);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.left_image = (ImageView) convertView.findViewById(R.id.left_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).name);
            // Type 1 rows show the left image and hide the check mark and icon; there, selection
            // is shown only by item_RL's selected state.
            if (Type == 1) {
                holder.selected.setVisibility(View.GONE);
                holder.left_image.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
            }
            if (Type == 0) {
                holder.left_image.setVisibility(View.GONE);
                // A picId of -1 means no icon; any other value is used as a drawable resource id.
                if (list.get(position).picId != -1) {
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setImageResource(list.get(position).picId);
                }
            }
            //两级联动
            if (Type == 1) {
                // Drawing the flagged row records its position and id and installs a new
                // RightAdapter over that row's rightEs. As a result, the right list follows
                // whichever left row is flagged each time that row is drawn.
                if (list.get(position).isSelect) {
                    holder.item_RL.setSelected(true);
                    leftSelectedPosition = position;
                    letfId = list.get(position).LeftItemId;
                    rightAdapter = new RightAdapter(list.get(position).rightEs);
                    rightlistView.setAdapter(rightAdapter);
                } else {
                    holder.item_RL.setSelected(false);
                }
            } else {
                // In the other modes, selection shows as the selected state plus a visible check
                // mark.
                if (list.get(position).isSelect) {
                    holder.item_RL.setSelected(true);
                    leftSelectedPosition = position;
                    holder.selected.setVisibility(View.VISIBLE);
                } else {
                    holder.item_RL.setSelected(false);
                    holder.selected.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public RelativeLayout item_RL;
            public ImageView selected;
            public ImageView img;
            public ImageView left_image;
        }

    }

    /**
     * Adapter over one left row's rightEs, held by reference, so flag changes made by the click
     * handlers appear when the list is next drawn.
     */
    class RightAdapter extends BaseAdapter {

        public List<HxPopRightE> rightEs;

        public RightAdapter(List<HxPopRightE> es) {
            this.rightEs = es;
        }

        @Override
        public int getCount() {
            return rightEs.size();
        }

        @Override
        public Object getItem(int position) {
            return rightEs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.a_hx_list_pop_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.item_RL = (RelativeLayout) convertView.findViewById(R.id.item_RL);
                holder.selected = (ImageView) convertView.findViewById(R.id.selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every right row is drawn in the selected state; only the check mark marks the chosen
            // item.
            holder.item_RL.setSelected(true);
            holder.name.setText(rightEs.get(position).name);
            if (rightEs.get(position).isSelect) {
                holder.selected.setVisibility(View.VISIBLE);
                // Recording the drawn position tells the next right tap that a selection exists,
                // so it clears all right flags before setting the new one.
                rightSelectedPosition = position;

            } else {
                holder.selected.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public RelativeLayout item_RL;
            public ImageView selected;
        }

    }

    public interface OnHxPopListener {
        /**
         * Receives the full list, the chosen name or null, the Type or -1 for a close, and the
         * last left and right ids.
         */
        void onMainAction(List<HxPopLeftE> list, String name, int type, int letfId, int rightId);
    }

}
