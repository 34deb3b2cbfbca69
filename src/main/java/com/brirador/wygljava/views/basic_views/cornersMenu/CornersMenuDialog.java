package com.brirador.wygljava.views.basic_views.cornersMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bubble menu shown as a screen of its own under the title bar. The items come through
 * setMenuListItems before it starts; a tap returns result code 1000 with the position in
 * "clickPostion", a tap outside closes it. Extras: isShowSplitLine (lines between items),
 * trianglePosition (where the bubble and its pointer sit: 0 left, 1 middle, 2 right),
 * isClearRightSpace (no margin on the right), exitAnim (the closing animation).
 */
public class CornersMenuDialog extends Activity {

    public static final int RESULT_CLICK = 1000;

    /**
     * Static, so the items must be set before each start, and they stay until replaced.
     */
    private static List<CornersMenuObejct> menuListItems = new ArrayList<>();

    public static void setMenuListItems(List<CornersMenuObejct> items) {
        // null becomes an empty menu.
        menuListItems = items == null ? new ArrayList<CornersMenuObejct>() : items;
    }

    private int exitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_corners_menu_dialog);
        Intent intent = getIntent();
        exitAnim = intent.getIntExtra("exitAnim", 0);
        // The default 2 places the bubble on the right.
        int trianglePosition = intent.getIntExtra("trianglePosition", 2);
        int gravity = trianglePosition == 0 ? Gravity.START : trianglePosition == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END;

        LinearLayout lay = findViewById(R.id.corners_menu_lay);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lay.getLayoutParams();
        params.gravity = Gravity.TOP | gravity;
        // An 8dp margin; isClearRightSpace drops only the right one.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.leftMargin = margin;
        params.rightMargin = intent.getBooleanExtra("isClearRightSpace", false) ? 0 : margin;
        lay.setGravity(gravity);

        ListView list = findViewById(R.id.corners_menu_list);
        list.setAdapter(new CornersMenuDialogListAdapter(this, menuListItems,
                intent.getBooleanExtra("isShowSplitLine", true), true));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Callers must read the key exactly as spelled here, "clickPostion".
                setResult(RESULT_CLICK, new Intent().putExtra("clickPostion", position));
                finish();
            }
        });
        // The list consumes item taps, so only a tap on the root outside the list closes the menu.
        findViewById(R.id.corners_menu_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnim != 0) {
            // This must come right after finish to replace the closing animation; exitAnim 0 keeps
            // the default animation.
            overridePendingTransition(0, exitAnim);
        }
    }
}
