/*
 * Shows a list of strings in a full-screen popup, marks the entry equal to the current title and
 * reports the choice to a listener along with a tab type. Each time the list is set, initView
 * rebuilds the adapter and the click handler and clears the flag that dismiss reads. Picking a
 * different entry reports its text; closing any other way reports null from dismiss.
 */
package com.brirador.wygljava.views.basic_views.dropDownMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ListDropDownAdapter;

import java.util.List;

public class DropDownMenuPop extends PopupWindow {

    private static final String TAG = "DropDownMenuPop";
    private Context context;
    private LayoutInflater inflater = null;
    private View mMenuView;

    private DropDownMenuPopListener popListener;

    private ListView drop_down_menu_list;
    private ListDropDownAdapter dropDownAdapter;
    private Toast toast = null;

    private boolean isNeedRefresh = false;
    private int type = -1;//某个TAB的标识

    public DropDownMenuPop(Context context) {

    }

    public DropDownMenuPop(Context context, List<String> list, DropDownMenuPopListener popListener) {
        super(context);
        this.context = context;
        this.popListener = popListener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.basic_drop_down_pop_view, null);
        drop_down_menu_list = (ListView) mMenuView.findViewById(R.id.drop_down_menu_list);

        initView(list, "");
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupMenuAnimTopInBottomOut);
        this.setBackgroundDrawable(new ColorDrawable(0x3f000000));

        // Consumes every touch. An ACTION_UP above the content view's bottom edge dismisses, which
        // reports null unless an entry was picked.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height1 = mMenuView.getBottom();
                Log.d(TAG, "mMenuView getChildAt(0).getTop===" + height1);
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height1) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(">>>>", "4    " + keyCode);
                return false;
            }
        });
    }

    public void setPopList(List<String> list, String oldTitle) {

        // Resets type to -1, so the listener gets -1 rather than a type left from an earlier
        // three-argument call.
        type = -1;

        initView(list, oldTitle);

    }

    public void setPopList(List<String> list, String oldTitle, int type) {

        this.type = type;

        initView(list, oldTitle);

    }


    private void initView(final List<String> list, final String oldTitle) {

        isNeedRefresh = false;

        // oldTitle must be non-null, because the click handler calls equals on it. The constructor
        // passes an empty string, which marks nothing unless the list holds an empty entry.
        int checkitem = list.indexOf(oldTitle);//选中项索引

        dropDownAdapter = new ListDropDownAdapter(context, list);
        if (checkitem != -1) {
            dropDownAdapter.setCheckItem(checkitem);
        }

        drop_down_menu_list.setAdapter(dropDownAdapter);
        dropDownAdapter.notifyDataSetChanged();

        drop_down_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // With list [A, B] and oldTitle A, tapping A closes without setting the flag, so
                // dismiss reports null. Tapping B sets the flag and reports (B, type), and dismiss
                // adds no second call.
                if (oldTitle.equals(list.get(position))) {
                    DropDownMenuPop.this.dismiss();
                    return;
                }

                isNeedRefresh = true;
                popListener.sendClickListenerByBtnText(list.get(position), type);
                DropDownMenuPop.this.dismiss();


            }
        });

    }

    @Override
    public void dismiss() {

        // The flag stays true after a pick until the next setPopList, so closing a reopened popup
        // without a new list reports nothing.
        if (!isNeedRefresh) {
            popListener.sendClickListenerByBtnText(null, type);
        }

        super.dismiss();
    }

    /**
     * Toast显示
     */
    protected void toastShow(String text, int lengthLong) {
        // Null or one-character text is ignored. One Toast is reused with new text, and lengthLong
        // takes effect only when that Toast is first made.
        if (text != null && text.length() > 1) {
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(context, text, lengthLong);
            }
            toast.show();
        }
    }

    public interface DropDownMenuPopListener {
        /**
         * title is the picked entry, or null when the popup closes without a new pick; type is the
         * value last set by setPopList, -1 by default.
         */
        void sendClickListenerByBtnText(String title, int type);
    }
}
