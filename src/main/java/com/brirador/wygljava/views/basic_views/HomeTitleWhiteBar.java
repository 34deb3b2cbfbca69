/*
 * Provides a white title bar that inflates a shared layout into itself, with a left back area, a
 * center title with an optional arrow, a right text button and a right icon. The two-argument
 * constructor, which is used when the bar is declared in XML, finds the child views and sends
 * clicks on the four tappable containers to onClick. onClick tells them apart by id and calls
 * whichever listener the host registered through the setters. The left area is the one region with
 * a default: with no listener set, it finishes the hosting Activity.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;

public class HomeTitleWhiteBar extends LinearLayout implements View.OnClickListener {

    /**
     * 界面上下文
     */
    private Context context;
    /**
     * Root returned by inflate: because the bar itself is passed as the parent, inflate attaches
     * the layout to it and returns the bar, so the lookups below search its new children.
     */
    private View view;
    private LinearLayout lnlTopLeftBack;
    private TextView common_topbar_left_btn_fh;
    private LinearLayout common_topbar_center_lay;
    private TextView common_topbar_center_title;
    private ImageView common_topbar_center_arrow_btn;
    private LinearLayout lnlTopRightBtn;
    private TextView common_topbar_right_btn_text;
    private LinearLayout lnlTopRightImage;
    private ImageView iv_right;
    private static final String TAG = "HomeTitleWhiteBar";

    /**
     * 左边前往事件
     */
    private CommonTopbarLeftBtnListenerFH mCommonTopbarLeftBtnListenerFH;

    //左边前往事件
    public interface CommonTopbarLeftBtnListenerFH {
        /**
         * Called on a tap of the left back area; registering one replaces the default of finishing
         * the Activity.
         */
        void onAction();
    }

    /**
     * 中间区域事件
     */
    private CommonTopbarCenterLayListener mCommonTopbarCenterLayListener;

    /**
     * 中间区域事件
     */
    public interface CommonTopbarCenterLayListener {
        /**
         * Called on a tap of the center area; with none registered, such a tap does nothing.
         */
        void onAction();
    }

    /**
     * 右边事件
     */
    private CommonTopbarRightBtnListener mCommonTopbarRightBtnListener;

    //右边事件
    public interface CommonTopbarRightBtnListener {
        /**
         * Called on a tap of the right text button container; with none registered, the tap is
         * ignored.
         */
        void onAction();
    }

    /**
     * 可变化图标事件
     */
    private CommonTopbarRightImageListener mCommonTopbarRightImageListener;

    //右边图标事件
    public interface CommonTopbarRightImageListener {
        /**
         * Called on a tap of the right icon container; with none registered, the tap is ignored.
         */
        void onAction();
    }

    /**
     * Stores only the context; it neither inflates the layout nor assigns the child views, so the
     * setters and click routing depend on the two-argument constructor.
     */
    public HomeTitleWhiteBar(Context context) {
        super(context);
        this.context = context;
    }

    public HomeTitleWhiteBar(final Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.basic_bar_action_common_white, this);
        common_topbar_left_btn_fh = view.findViewById(R.id.common_topbar_left_btn_fh);
        common_topbar_center_lay = view.findViewById(R.id.common_topbar_center_lay);
        common_topbar_center_title = view.findViewById(R.id.common_topbar_center_title);
        common_topbar_center_arrow_btn = view.findViewById(R.id.common_topbar_center_arrow_btn);
        iv_right = view.findViewById(R.id.iv_right);
        common_topbar_right_btn_text = view.findViewById(R.id.common_topbar_right_btn_text);
        lnlTopLeftBack = view.findViewById(R.id.lnlTopLeftBack);
        lnlTopRightBtn = view.findViewById(R.id.lnlTopRightBtn);
        lnlTopRightImage = view.findViewById(R.id.lnlTopRightImage);

        // This one instance handles clicks for all four containers, and onClick distinguishes them
        // by view id.
        lnlTopLeftBack.setOnClickListener(this);
        common_topbar_center_lay.setOnClickListener(this);
        lnlTopRightBtn.setOnClickListener(this);
        lnlTopRightImage.setOnClickListener(this);
    }

    /**
     * 设置左边前往按钮显示状态
     *
     * @param leftVisable 类型
     */
    public void setLeftBtnVisibleFH(int leftVisable) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE; GONE hides the whole
        // back area including its text, which also removes it as a tap target.
        lnlTopLeftBack.setVisibility(leftVisable);
    }

    /**
     * 设置前往文字信息
     */
    public void setLeftBtnTextFH(String FH) {
        common_topbar_left_btn_fh.setText(FH);
    }

    /**
     * 设置顶部中间标题
     *
     * @param title 标题文字信息
     */
    public void setCenterTitle(String title) {
        // Null becomes an empty string before setText, so setCenterTitle(null) clears any earlier
        // title instead of passing null on.
        if (title == null) {
            title = "";
        }
        common_topbar_center_title.setText(title);
    }

    /**
     * 设置中间的箭头指示图标是否显示
     *
     * @param show 类型
     */
    public void setCenterArrowBtnVisible(int show) {
        common_topbar_center_arrow_btn.setVisibility(show);
    }

    //设置置顶中间箭头方向
    public void setCenterArrowBtnRotation(int show) {
        // The int is used as degrees: 180 points the arrow the opposite way and 0 restores it. The
        // rotation is absolute rather than added to the current angle.
        common_topbar_center_arrow_btn.setRotation(show);
    }

    /**
     * 设置顶部右边按钮是否显示
     *
     * @param show 类型
     */
    public void setRightBtnVisible(int show) {
        lnlTopRightBtn.setVisibility(show);
    }

    /**
     * 设置顶部右边图标是否显示
     *
     * @param show 类型
     */
    public void setRighVisibleImage(int show) {
        // Acts on the container around the icon, so GONE also removes its tap target.
        lnlTopRightImage.setVisibility(show);
    }

    public void setRighBackgroundImage(int image) {
        // Takes a drawable resource id and sets it as the icon view's background, not as its image
        // source.
        iv_right.setBackgroundResource(image);
    }

    /**
     * 设置右边按钮文字内容
     */
    public void setRightBtnText(String text) {
        common_topbar_right_btn_text.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches exactly one of the four containers that were registered in the
        // constructor.
        int viewId = v.getId();
        if (viewId == R.id.lnlTopLeftBack) {
            // With no listener, the tap falls back to finishing the screen. That needs the context
            // given to the constructor to be an Activity, because the cast fails for any other
            // context.
            if (mCommonTopbarLeftBtnListenerFH != null) {
                mCommonTopbarLeftBtnListenerFH.onAction();
            } else {
                ((Activity) context).finish();
            }
        } else if (viewId == R.id.common_topbar_center_lay) {
            // The center, right button and right icon have no default action, so a tap with no
            // listener set is dropped.
            if (mCommonTopbarCenterLayListener != null) {
                mCommonTopbarCenterLayListener.onAction();
            }
        } else if (viewId == R.id.lnlTopRightBtn) {
            if (mCommonTopbarRightBtnListener != null) {
                mCommonTopbarRightBtnListener.onAction();
            }
        } else if (viewId == R.id.lnlTopRightImage) {
            if (mCommonTopbarRightImageListener != null) {
                mCommonTopbarRightImageListener.onAction();
            }
        }
    }

    /**
     * 顶部左边前往按钮事件
     */
    public void setCommonTopbarLeftBtnListenerFH(CommonTopbarLeftBtnListenerFH mCommonTopbarLeftBtnListener) {
        // Passing null clears the listener and brings back the finish-the-Activity default. The
        // listener is also stored as the container's tag.
        this.mCommonTopbarLeftBtnListenerFH = mCommonTopbarLeftBtnListener;
        lnlTopLeftBack.setTag(mCommonTopbarLeftBtnListener);
    }

    /**
     * 顶部中间内容区域点击事件
     */
    public void setCommonTopbarCenterLayListener(CommonTopbarCenterLayListener mCommonTopbarBackListener) {
        this.mCommonTopbarCenterLayListener = mCommonTopbarBackListener;
        this.common_topbar_center_lay.setTag(mCommonTopbarBackListener);
    }

    /**
     * 顶部右边点击事件
     */
    public void setCommonTopbarRightBtnListener(CommonTopbarRightBtnListener mCommonTopbarRightBtnListener) {
        this.mCommonTopbarRightBtnListener = mCommonTopbarRightBtnListener;
        this.lnlTopRightBtn.setTag(mCommonTopbarRightBtnListener);
    }

    /**
     * 顶部右边图标事件
     */
    public void setCommonTopbarRightImageListener(CommonTopbarRightImageListener mCommonTopbarRightImageListener) {
        this.mCommonTopbarRightImageListener = mCommonTopbarRightImageListener;
        this.lnlTopRightImage.setTag(mCommonTopbarRightImageListener);
    }

}
