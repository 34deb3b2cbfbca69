/*
 * Shows a full-screen, dimmed popup with a menu anchored at the bottom, built at run time from a
 * list of string arrays, one rounded group of 50dp buttons per array. The constructor inflates the
 * shell and builds plain buttons. setPopList, setPopListForExistEditView and
 * setPopListForExistEditViewAndStarView clear the container and rebuild it; the last two replace
 * middle rows with a text box, or with a star rating plus a text box. Most button clicks go to
 * clickEvent, which matches the text against fixed labels to open the camera, gallery or image
 * preview, or forwards it to the PopupMenuWindowListener, then dismisses. The popup type, star
 * score and current text box are fields shared by the builders and the click handlers, which read
 * them only when a click happens.
 */
package com.brirador.wygljava.views.basic_views.popupMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopupMenuWindow extends PopupWindow {
    private static final String TAG = "PopupMenuWindow";
    private LinearLayout pop_lay;
    /**
     * Receives confirmed and type-routed clicks from clickEvent. It is set only by the
     * three-argument constructor, and clickEvent calls it without a null check.
     */
    private PopupMenuWindowListener popListener = null;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * One Toast reused by toastShow, so a new message replaces the visible one instead of queueing
     * behind it.
     */
    private Toast toast = null;
    /**
     * Star rating from 0 to 5 in the star variant. It is seeded by
     * setPopListForExistEditViewAndStarView, adjusted by the star initialisation loop and by star
     * clicks, and read when a non-cancel button is pressed. Zero means no rating and blocks
     * submission.
     */
    private int starScore = 0;
    private InputMethodManager inputManager;
    /**
     * The most recently inflated text box. Click handlers read its text, and clickEvent and
     * dismiss use its window token to hide the keyboard. Rebuilding the list does not clear it.
     */
    private EditText tempEditView;
    /**
     * Popup type passed on to clickEvent and the listener. Handlers read the field at click time,
     * so they see the value from the latest setPopList call. Buttons built by the constructor see
     * the default 0.
     */
    private int thisPopType;

    /**
     * Resolved once when the class loads, from the external storage root at that moment. The "拍照"
     * branch creates the directory on demand before writing the photo there.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Target file of the last camera request. It is kept so the capture result can be located
     * after startActivityForResult returns.
     */
    private File mCurrentPhotoFile;
    private String fileName;

    /**
     * Image used by the "预览" (preview) and "删除" (delete) labels. While it is null, both labels
     * only close the popup.
     */
    private Bitmap imageBitmap;
    private View mMenuView;

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /**
     * Sets no fields and no content view. Only the three-argument constructor prepares the
     * inflater, container, listener and keyboard manager that the other members use.
     */
    public PopupMenuWindow(Context context) {
    }

    /**
     * Builds the view tree from outside in: a full-screen RelativeLayout holds a bottom-aligned
     * ScrollView, which holds the inflated menu containing pop_lay. The buttons from btnTextList
     * are added to pop_lay, and the window gets its size, focus, animation and dim background.
     */
    public PopupMenuWindow(Context context, List<String[]> btnTextList,
            PopupMenuWindowListener listener) {
        super(context);
        this.context = context;
        this.popListener = listener;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.basic_pop_menu_alert_dialog, null);

        pop_lay = (LinearLayout) mMenuView.findViewById(R.id.pop_lay);
        // Runs before inputManager is assigned. This is safe because initView never touches the
        // keyboard manager.
        initView(btnTextList);
        inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        final RelativeLayout firstRelLay = new RelativeLayout(context);
        firstRelLay.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);//置底
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(false);
        // The ScrollView wraps its content, so a short menu hugs the bottom edge. A menu taller
        // than the screen scrolls instead of being clipped.
        scrollView.addView(mMenuView);

        firstRelLay.addView(scrollView);

        setContentView(firstRelLay);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupMenuAnimBottomInBottomOut);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x3F000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        firstRelLay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The ScrollView's top edge marks where the visible menu starts, in the same
                // coordinates as event.getY() on the root layout.
                int scrollY = firstRelLay.getChildAt(0).getTop();
                Log.d(TAG, "mMenuView getChildAt(0).getTop===" + scrollY);
                int height = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finger lift above the menu closes the popup. For example, with the
                    // menu top at 1200 px, lifting at y=300 dismisses and lifting at y=1500 does
                    // not.
                    if (height < scrollY) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, so taps on the dimmed
                // area never fall through to the screen behind.
                return true;
            }
        });

        firstRelLay.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(">>>>", "4    " + keyCode);
                // Returning false leaves key handling, including back, to the PopupWindow's
                // default behaviour.
                return false;
            }
        });

    }

    /**
     * Replaces all groups with plain buttons. The stored popType is what the buttons later report.
     */
    public void setPopList(List<String[]> btnTextList, int popType) {
        this.thisPopType = popType;
        pop_lay.removeAllViews();
        initView(btnTextList);
    }

    /**
     * Rebuilds with middle rows turned into a text box prefilled with text and showing hint.
     * Buttons then submit the typed text instead of their own label.
     */
    public void setPopListForExistEditView(List<String[]> btnTextList,
            int popType, String text, String hint) {
        this.thisPopType = popType;
        pop_lay.removeAllViews();
        initExistEditView(btnTextList, text, hint);
    }

    /**
     * Seeds starScore with starCount before building, so the star loop and the submit check start
     * from the requested rating.
     */
    public void setPopListForExistEditViewAndStarView(
            List<String[]> btnTextList, int popType, String title,
            int starCount, String text, String hint) {
        this.thisPopType = popType;
        this.starScore = starCount;
        pop_lay.removeAllViews();
        initExistEditViewAndStarView(btnTextList, title, starCount, text, hint);
    }

    /**
     * Each outer array becomes one rounded vertical group, and each string in it becomes a button.
     * The first group gets 10dp space above and below; later groups get 10dp only below, so
     * neighbouring groups sit 10dp apart. Every group gets 14dp side margins.
     */
    private void initView(List<String[]> btnTextList) {
        for (int i = 0; i < btnTextList.size(); i++) {
            LinearLayout pop_lay_item = new LinearLayout(context);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(Utils.dp2px(context, 14),
                    0, Utils.dp2px(context, 14), 0);

            // These margins overwrite the zero-vertical margins set just above, so only these
            // values take effect.
            if (i == 0) {
                linearParams.setMargins(Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10), Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10));
            } else {
                linearParams.setMargins(Utils.dp2px(context, 14), 0,
                        Utils.dp2px(context, 14), Utils.dp2px(context, 10));

            }

            pop_lay_item.setOrientation(LinearLayout.VERTICAL);
            pop_lay_item.setLayoutParams(linearParams);
            pop_lay_item
                    .setBackgroundResource(R.drawable.basic_pop_menu_bg);
            String itemTextAr[] = btnTextList.get(i);
            for (int j = 0; j < itemTextAr.length; j++) {
                final String text = itemTextAr[j];
                final Button button = new Button(context);
                button.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, Utils.dp2px(context, 50)));
                button.setTextColor(context.getResources().getColor(
                        R.color.popup_menu_text_color_confirm));
                button.setText(text);
                button.setTextSize(16);
                // The group index and button index are copied into finals so each listener reports
                // the position it was built at.
                final int parentIndex = i;
                final int index = j;
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "" + button.getId());
                        // Passes the button's own label. clickEvent decides the action from the
                        // label, or from the popup type when the label is not one of the fixed
                        // ones.
                        clickEvent("" + button.getText(), thisPopType,
                                parentIndex, index);
                    }
                });
                // Chooses the background by position. In a group of two or more, a first entry
                // longer than 4 characters becomes a disabled, smaller black title, while a
                // shorter one becomes a clickable top button. The last entry gets a 1px divider
                // and the bottom background, and middle entries get a divider and the middle
                // background. For example, {"Choose an option", "A", "B"} gives a title, A as
                // middle and B as bottom. A group with a single entry falls through to the normal
                // background.
                if (j == 0 && itemTextAr.length > 1 && text.length() > 4) {
                    // 标题行：不可点击
                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                    button.setEnabled(false);
                    button.setTextColor(context.getResources().getColor(
                            R.color.black));
                    button.setTextSize(14);
                } else if (j == 0 && itemTextAr.length > 1 && text.length() <= 4) {

                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                } else if (j == (itemTextAr.length - 1) && itemTextAr.length > 1) {

                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);
                    button.setBackgroundResource(R.drawable.basic_pop_menu_down_selector);
                } else if (j > 0 && j < (itemTextAr.length - 1)
                        && itemTextAr.length > 1) {
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);
                    button.setBackgroundResource(R.drawable.basic_pop_menu_middle_selector);
                } else {
                    button.setBackgroundResource(R.drawable.basic_pop_menu_normal_selector);
                }
                pop_lay_item.addView(button);
            }
            pop_lay.addView(pop_lay_item);
        }
    }

    /**
     * Same grouping, margins and position rules as initView, except that middle entries become an
     * inflated text box instead of a button. If several middle rows exist, tempEditView ends up
     * pointing at the last one created.
     */
    private void initExistEditView(List<String[]> btnTextList, String text,
            String hint) {

        for (int i = 0; i < btnTextList.size(); i++) {
            LinearLayout pop_lay_item = new LinearLayout(context);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(Utils.dp2px(context, 14),
                    0, Utils.dp2px(context, 14), 0);

            if (i == 0) {
                linearParams.setMargins(Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10), Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10));
            } else {
                linearParams.setMargins(Utils.dp2px(context, 14), 0,
                        Utils.dp2px(context, 14), Utils.dp2px(context, 10));

            }

            pop_lay_item.setOrientation(LinearLayout.VERTICAL);
            pop_lay_item.setLayoutParams(linearParams);
            pop_lay_item
                    .setBackgroundResource(R.drawable.basic_pop_menu_bg);
            String itemTextAr[] = btnTextList.get(i);
            for (int j = 0; j < itemTextAr.length; j++) {
                final Button button = new Button(context);
                final String text1 = itemTextAr[j];
                button.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, Utils.dp2px(context, 50)));
                button.setTextColor(context.getResources().getColor(
                        R.color.popup_menu_text_color_cancel));
                button.setText(text1);
                button.setTextSize(16);
                final int parentIndex = i;
                final int index = j;
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tempEditView != null) {
                            // "取消" (cancel) closes without validation. Any other button sends the
                            // trimmed text box content, not its own label, to clickEvent.
                            if ("取消".equals(button.getText() + "")) {
                                PopupMenuWindow.this.dismiss();
                            } else {
                                String editText = tempEditView.getText()
                                        .toString().trim();
                                Log.d(TAG, "editText===" + editText);
                                // An empty entry is refused only for popup types 3, 5 and 12. The
                                // popup then stays open with a toast, and other types accept an
                                // empty string.
                                if (editText.length() == 0 && (thisPopType == 3 || thisPopType == 5 || thisPopType == 12)) {
                                    toastShow("理由说的太少啦,亲", Toast.LENGTH_SHORT);
                                    return;
                                }
                                PopupMenuWindow.this.clickEvent(editText,
                                        thisPopType, parentIndex, index);
                            }

                        } else {
                            // With no middle row, no text box exists, so every button just closes
                            // the popup.
                            PopupMenuWindow.this.dismiss();
                        }
                    }
                });

                // The title row is disabled, so its click handler never runs.
                if (j == 0 && itemTextAr.length > 1 && text1.length() > 4) {

                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                    button.setEnabled(false);
                    button.setTextColor(context.getResources().getColor(
                            R.color.black));
                    button.setTextSize(14);
                    pop_lay_item.addView(button);
                } else if (j == 0 && itemTextAr.length > 1 && text1.length() <= 4) {

                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                    pop_lay_item.addView(button);
                } else if (j == (itemTextAr.length - 1) && itemTextAr.length > 1) {

                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);
                    button.setBackgroundResource(R.drawable.basic_pop_menu_down_selector);
                    pop_lay_item.addView(button);
                } else if (j > 0 && j < (itemTextAr.length - 1)
                        && itemTextAr.length > 1) {
                    // 中间项替换为输入框
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);
                    View popExistEditView = inflater.inflate(
                            R.layout.basic_item_edit_view, null);
                    EditText popEditView = (EditText) popExistEditView
                            .findViewById(R.id.pop_editview);
                    // Treats a null prefill as empty so setSelection can place the cursor at the
                    // end. For example, "abc" puts the cursor at 3.
                    if (text == null) {
                        text = "";
                    }
                    popEditView.setText(text);
                    popEditView.setSelection(text.length());
                    popEditView.setHint(hint);
                    tempEditView = popEditView;
                    tempEditView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Requests the keyboard when the text box is tapped. The same manager
                            // hides it again in clickEvent and dismiss.
                            inputManager.showSoftInputFromInputMethod(
                                    tempEditView.getWindowToken(), 0);
                        }
                    });
                    pop_lay_item.addView(popExistEditView);
                } else {
                    button.setBackgroundResource(R.drawable.basic_pop_menu_normal_selector);
                    pop_lay_item.addView(button);
                }
            }
            pop_lay.addView(pop_lay_item);
        }
    }

    /**
     * Like initExistEditView, but each middle row becomes a star bar titled with title, a divider
     * and a text box. Both the margins here are set once by the if/else, with no preset. Button
     * text uses the title colour.
     */
    private void initExistEditViewAndStarView(List<String[]> btnTextList,
            String title, int starCount, String text, String hint) {

        for (int i = 0; i < btnTextList.size(); i++) {
            LinearLayout pop_lay_item = new LinearLayout(context);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                linearParams.setMargins(Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10), Utils.dp2px(context, 14),
                        Utils.dp2px(context, 10));
            } else {
                linearParams.setMargins(Utils.dp2px(context, 14), 0,
                        Utils.dp2px(context, 14), Utils.dp2px(context, 10));

            }

            pop_lay_item.setOrientation(LinearLayout.VERTICAL);
            pop_lay_item.setLayoutParams(linearParams);
            pop_lay_item
                    .setBackgroundResource(R.drawable.basic_pop_menu_bg);
            String itemTextAr[] = btnTextList.get(i);
            for (int j = 0; j < itemTextAr.length; j++) {
                final Button button = new Button(context);
                final String text1 = itemTextAr[j];
                button.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, Utils.dp2px(context, 50)));
                button.setTextColor(context.getResources().getColor(
                        R.color.text_title_common_color));
                button.setText(text1);
                button.setTextSize(16);
                final int parentIndex = i;
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tempEditView != null) {
                            if ("取消".equals(button.getText() + "")) {
                                PopupMenuWindow.this.dismiss();
                            } else {
                                String editText = tempEditView.getText()
                                        .toString().trim();
                                Log.d(TAG, "editText===" + editText);
                                // A non-cancel press needs a rating first. If starScore is 0, a
                                // toast appears and the popup stays open.
                                if (starScore == 0) {
                                    toastShow("还没打分呢,亲", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // The rating, not the button index, goes in the last argument, so
                                // the listener gets the score as btnTextId.
                                PopupMenuWindow.this.clickEvent(editText,
                                        thisPopType, parentIndex, starScore);
                            }

                        } else {
                            PopupMenuWindow.this.dismiss();
                        }
                    }
                });

                if (j == 0 && itemTextAr.length > 1 && text1.length() > 4) {

                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                    button.setEnabled(false);
                    button.setTextColor(context.getResources().getColor(
                            R.color.black));
                    button.setTextSize(14);
                    pop_lay_item.addView(button);
                } else if (j == 0 && itemTextAr.length > 1 && text1.length() <= 4) {

                    button.setBackgroundResource(R.drawable.basic_pop_menu_up_selector);
                    pop_lay_item.addView(button);
                } else if (j == (itemTextAr.length - 1) && itemTextAr.length > 1) {

                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);
                    button.setBackgroundResource(R.drawable.basic_pop_menu_down_selector);
                    pop_lay_item.addView(button);
                } else if (j > 0 && j < (itemTextAr.length - 1)
                        && itemTextAr.length > 1) {
                    // 中间项替换为星级评分和输入框
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);

                    View starView = inflater.inflate(
                            R.layout.basic_item_star_view, null);
                    TextView starText = (TextView) starView
                            .findViewById(R.id.pop_starview_text);
                    starText.setText(title);
                    final ToggleButton star01 = (ToggleButton) starView
                            .findViewById(R.id.pop_starview_star01);
                    final ToggleButton star02 = (ToggleButton) starView
                            .findViewById(R.id.pop_starview_star02);
                    final ToggleButton star03 = (ToggleButton) starView
                            .findViewById(R.id.pop_starview_star03);
                    final ToggleButton star04 = (ToggleButton) starView
                            .findViewById(R.id.pop_starview_star04);
                    final ToggleButton star05 = (ToggleButton) starView
                            .findViewById(R.id.pop_starview_star05);
                    // Checks stars 1 to starCount and leaves starScore at the highest star
                    // checked, capped at five. For example, starCount 3 checks three stars with
                    // score 3, and starCount 7 checks all five with score 5. For 0, nothing runs
                    // and the score stays 0.
                    for (int starI = 1; starI < starCount + 1; starI++) {
                        if (starI == 1) {
                            star01.setChecked(true);
                            starScore = 1;
                        } else if (starI == 2) {
                            star02.setChecked(true);
                            starScore = 2;
                        } else if (starI == 3) {
                            star03.setChecked(true);
                            starScore = 3;
                        } else if (starI == 4) {
                            star04.setChecked(true);
                            starScore = 4;
                        } else if (starI == 5) {
                            star05.setChecked(true);
                            starScore = 5;
                        }
                    }

                    // Each star handler sets the whole bar: stars up to its own are checked, the
                    // rest are cleared, and starScore is set to its position. This also undoes the
                    // ToggleButton's own toggle, so tapping the current top star keeps it lit.
                    star01.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            star01.setChecked(true);
                            star02.setChecked(false);
                            star03.setChecked(false);
                            star04.setChecked(false);
                            star05.setChecked(false);

                            starScore = 1;
                        }
                    });
                    star02.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            star01.setChecked(true);
                            star02.setChecked(true);
                            star03.setChecked(false);
                            star04.setChecked(false);
                            star05.setChecked(false);

                            starScore = 2;
                        }
                    });
                    star03.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            star01.setChecked(true);
                            star02.setChecked(true);
                            star03.setChecked(true);
                            star04.setChecked(false);
                            star05.setChecked(false);

                            starScore = 3;
                        }
                    });
                    star04.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            star01.setChecked(true);
                            star02.setChecked(true);
                            star03.setChecked(true);
                            star04.setChecked(true);
                            star05.setChecked(false);

                            starScore = 4;
                        }
                    });
                    star05.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            star01.setChecked(true);
                            star02.setChecked(true);
                            star03.setChecked(true);
                            star04.setChecked(true);
                            star05.setChecked(true);

                            starScore = 5;
                        }
                    });

                    pop_lay_item.addView(starView);

                    // A second 1px divider separates the star bar from the text box below it.
                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundResource(R.color.bg_split_line_color);
                    pop_lay_item.addView(view);

                    View popExistEditView = inflater.inflate(
                            R.layout.basic_item_edit_view, null);
                    EditText popEditView = (EditText) popExistEditView
                            .findViewById(R.id.pop_editview);
                    if (text == null) {
                        text = "";
                    }
                    popEditView.setText(text);
                    popEditView.setSelection(text.length());
                    popEditView.setHint(hint);
                    // Shares the star row's text box with the submit handlers through the field,
                    // the same way the plain edit variant does.
                    tempEditView = popEditView;
                    tempEditView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            inputManager.showSoftInputFromInputMethod(
                                    tempEditView.getWindowToken(), 0);
                        }
                    });
                    pop_lay_item.addView(popExistEditView);
                } else {
                    button.setBackgroundResource(R.drawable.basic_pop_menu_normal_selector);
                    pop_lay_item.addView(button);
                }
            }
            pop_lay.addView(pop_lay_item);
        }
    }

    /**
     * Hides the keyboard first, then branches on the text. "确定" (confirm) is forwarded to the
     * listener. "取消" only closes. "拍照", "预览", "从相册选择" and "删除" are handled here. Any other
     * non-null text is forwarded only when Constants.POP_TYPE contains the type, and otherwise
     * nothing happens and the popup stays open. Any exception, for example a context that is not
     * an Activity, is printed and leaves the popup open.
     */
    protected void clickEvent(String text, int needPopType,
            int btnTextListParenId, int btnTextId) {
        try {
            if (tempEditView != null) {

                inputManager.hideSoftInputFromWindow(
                        tempEditView.getWindowToken(), 0);
            }
            if (text != null && text.equals("确定")) {

                popListener.sendClickListenerByBtnText(text, needPopType,
                        btnTextListParenId, btnTextId);
                dismiss();
            } else if (text != null && text.equals("取消")) {
                dismiss();
            } else if (text != null && text.equals("拍照")) {
                // A camera shot is stored only when external storage is mounted. Otherwise a toast
                // appears and the popup stays open.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    PHOTO_DIR.mkdirs();
                    fileName = getPhotoFileName();
                    Log.d("content+popupwindow", "itemsContent:" + fileName);

                    mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
                    // The calling Activity receives the result in onActivityResult with request
                    // code 1000. The gallery pick below uses the same code.
                    Intent intent = getTakePickIntent(mCurrentPhotoFile);

                    ((Activity) context).startActivityForResult(intent, 1000);


                    dismiss();
                } else {
                    toastShow("没有SD卡", Toast.LENGTH_SHORT);
                }
            } else if (text != null && text.equals("预览")) {
                if (imageBitmap != null) {
                    // The bitmap is handed over through a static setter before the activity
                    // starts, rather than put into the Intent.
                    PhotoShowViewActivity.setPaperSource(imageBitmap);
                    Intent picIntent = new Intent();
                    picIntent.setClass(context, PhotoShowViewActivity.class);
                    context.startActivity(picIntent);
                } else {
                    dismiss();
                    return;
                }
                dismiss();
            } else if (text != null && text.equals("从相册选择")) {
                // The PICK action limited to image types over the media store's external images
                // opens a chooser for an existing photo.
                Intent it = new Intent("android.intent.action.PICK", null);
                it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                ((Activity) context).startActivityForResult(it, 1000);
                dismiss();
            } else if (text != null && text.equals("删除")) {
                // Delete is forwarded to the listener only when there is an image to delete.
                // Either way the popup closes.
                if (imageBitmap != null) {
                    popListener.sendClickListenerByBtnText(text, needPopType,
                            btnTextListParenId, btnTextId);
                    dismiss();
                } else {
                    dismiss();
                    return;
                }
            } else if (text != null && Constants.POP_TYPE.contains(needPopType)) {
                popListener.sendClickListenerByBtnText(text, needPopType,
                        btnTextListParenId, btnTextId);
                dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds "IMG_" followed by the current local date and time to the second, plus ".jpg". The
     * quoted IMG is literal text in the pattern, so its letters are not read as format codes.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * The camera app writes the full-size image to the file named in EXTRA_OUTPUT instead of
     * returning only a thumbnail.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * Hides the keyboard before closing so it does not stay on screen after the popup's focused
     * text box goes away. Every close path in this class, including outside taps, passes through
     * here.
     */
    @Override
    public void dismiss() {
        if (tempEditView != null) {
            inputManager.hideSoftInputFromWindow(
                    tempEditView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    protected void toastShow(String message, int howLong) {
        // Messages of 0 or 1 characters are ignored. When the Toast is reused, only its text
        // changes and it keeps the duration it was first made with.
        if (message != null && message.length() > 1) {
            if (toast != null) {
                toast.setText(message);
            } else {
                toast = Toast.makeText(context, message, howLong);
            }
            toast.show();
        }

    }

    /**
     * Implemented by the caller to receive forwarded clicks: the label or typed text, the popup
     * type, the group index, and either the button index or the star rating.
     */
    public interface PopupMenuWindowListener {

        void sendClickListenerByBtnText(String text, int needPopType,
                int btnTextListParenId, int btnTextId);

    }

}
