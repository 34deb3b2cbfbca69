/*
 * Shows a CornersMenuObejct list in a wrap-content popup and reports which row was tapped. The
 * list constructor inflates the content, builds the adapter with dividers and the radio flag off,
 * then sizes and configures the window. A touch on the content view that ends above its bottom
 * edge closes the popup. A row tap closes the popup and then passes the row index to the listener.
 */
package com.brirador.wygljava.views.basic_views.cornersMenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;

import java.util.List;

public class CornersMenuDialogPop extends Solve7PopupWindow {

    private static final String TAG = "CornersMenuDialogPop";

    private Context context;
    private LayoutInflater inflater = null;
    private View mMenuView;

    private DropDownMenuPopListener popListener;

    private ListView drop_down_menu_list;
    private CornersMenuDialogListAdapter menuListAdapter;


    /**
     * Only calls the superclass: context, list view and listener stay unset and no content is
     * built.
     */
    public CornersMenuDialogPop(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CornersMenuDialogPop(Context context, List<CornersMenuObejct> list, DropDownMenuPopListener popListener) {
        super(context);
        this.context = context;
        this.popListener = popListener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.basic_corners_menu_pop, null);
        drop_down_menu_list = (ListView) mMenuView.findViewById(R.id.drop_down_menu_list);

        initView(list);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events while shown, and the transparent
        // background leaves only the inflated content visible.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returns true for every event, so no touch on the content view passes on; only an
        // ACTION_UP with y less than the view's bottom edge dismisses.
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

        // Returning false leaves every key to the default handling.
        mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(">>>>", "4    " + keyCode);
                return false;
            }
        });
    }

    private void initView(final List<CornersMenuObejct> list) {

        menuListAdapter = new CornersMenuDialogListAdapter(context, list,false,false);
        drop_down_menu_list.setAdapter(menuListAdapter);
        drop_down_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With a null listener a tap does nothing and the popup stays open; otherwise the
                // popup closes before the callback runs.
                if (popListener != null) {
                    dismiss();
                    popListener.sendClickListenerByPosition(position);
                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the tapped row's index in the list given to the constructor.
     */
    public interface DropDownMenuPopListener {
        void sendClickListenerByPosition(int position);
    }
}
