/*
 * Inflates the shared title layout into itself, looks up its nine views and registers itself as
 * click handler of seven of them, so every tap arrives at one onClick that tells the areas apart
 * by view id. Screens change what shows through the visibility, text and icon setters, and plug in
 * behaviour through one single-method listener per tappable area, kept in fields that onClick
 * reads. An unset listener makes a tap do nothing, except on the back area, which then closes the
 * hosting Activity; the cancel button closes it regardless.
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

/**
 * Title bar of the module's screens (layout basic_bar_action_common): a back button (FH) or a
 * cancel button (QX) on the left, a centre title with an arrow, and on the right a save text
 * button (BC), an add text button (XZ), a search icon (SS) and a scan/menu icon (SM). Side buttons
 * start hidden; each tap goes to its listener, and the left buttons finish the screen when no
 * listener is set.
 */
public class HomeTitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for onClick, which can finish the screen only when the context given to the constructor
     * is itself an Activity.
     */
    private final Context context;
    private LinearLayout lnlTopLeftBack;
    private TextView common_topbar_left_btn_qx;
    private LinearLayout common_topbar_center_lay;
    private TextView common_topbar_center_title;
    private ImageView common_topbar_center_arrow_btn;
    private TextView common_topbar_right_btn_bc;
    private TextView common_topbar_right_btn_xz;
    private ImageView common_topbar_right_btn_ss;
    private ImageView common_topbar_right_btn_sm;

    /**
     * One listener per tappable area; each stays null until set, and onClick checks for null
     * before calling.
     */
    private CommonTopbarLeftBtnListenerFH mCommonTopbarLeftBtnListenerFH;
    private CommonTopbarCenterLayListener mCommonTopbarCenterLayListener;
    private CommonTopbarRightBtnListenerBC mCommonTopbarRightBtnListenerBC;
    private CommonTopbarRightBtnListenerXZ mCommonTopbarRightBtnListenerXZ;
    private CommonTopbarRightBtnListenerSS mCommonTopbarRightBtnListenerSS;
    private CommonTopbarRightBtnListenerSM mCommonTopbarRightBtnListenerSM;

    /** 左边返回事件 */
    public interface CommonTopbarLeftBtnListenerFH {
        void onAction();
    }

    /** 中间区域事件 */
    public interface CommonTopbarCenterLayListener {
        void onAction();
    }

    /** 右边保存事件 */
    public interface CommonTopbarRightBtnListenerBC {
        void onAction();
    }

    /** 右边新增事件 */
    public interface CommonTopbarRightBtnListenerXZ {
        void onAction();
    }

    /** 右边搜索事件 */
    public interface CommonTopbarRightBtnListenerSS {
        void onAction();
    }

    /** 右边扫描（图标）事件 */
    public interface CommonTopbarRightBtnListenerSM {
        void onAction();
    }

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this as root the layout's children attach to the bar itself, so the returned view
        // is the bar and the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_bar_action_common, this);
        lnlTopLeftBack = view.findViewById(R.id.lnlTopLeftBack);
        common_topbar_left_btn_qx = view.findViewById(R.id.common_topbar_left_btn_qx);
        common_topbar_center_lay = view.findViewById(R.id.common_topbar_center_lay);
        common_topbar_center_title = view.findViewById(R.id.common_topbar_center_title);
        common_topbar_center_arrow_btn = view.findViewById(R.id.common_topbar_center_arrow_btn);
        common_topbar_right_btn_bc = view.findViewById(R.id.common_topbar_right_btn_bc);
        common_topbar_right_btn_xz = view.findViewById(R.id.common_topbar_right_btn_xz);
        common_topbar_right_btn_ss = view.findViewById(R.id.common_topbar_right_btn_ss);
        common_topbar_right_btn_sm = view.findViewById(R.id.common_topbar_right_btn_sm);
        lnlTopLeftBack.setOnClickListener(this);
        common_topbar_left_btn_qx.setOnClickListener(this);
        common_topbar_center_lay.setOnClickListener(this);
        common_topbar_right_btn_bc.setOnClickListener(this);
        common_topbar_right_btn_xz.setOnClickListener(this);
        common_topbar_right_btn_ss.setOnClickListener(this);
        common_topbar_right_btn_sm.setOnClickListener(this);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, as do the other visibility setters.
     */
    public void setLeftBtnVisibleFH(int visibility) {
        lnlTopLeftBack.setVisibility(visibility);
    }

    public void setLeftBtnVisibleQX(int visibility) {
        common_topbar_left_btn_qx.setVisibility(visibility);
    }

    /**
     * null shows as an empty title instead of being passed to the TextView.
     */
    public void setCenterTitle(String title) {
        common_topbar_center_title.setText(title == null ? "" : title);
    }

    /**
     * Returns the text as shown, so "" after setCenterTitle(null).
     */
    public String getCenterTitle() {
        return common_topbar_center_title.getText().toString();
    }

    public void setCenterArrowBtnVisible(int visibility) {
        common_topbar_center_arrow_btn.setVisibility(visibility);
    }

    public void setRightBtnVisibleBC(int visibility) {
        common_topbar_right_btn_bc.setVisibility(visibility);
    }

    public void setRightBtnBCText(String text) {
        common_topbar_right_btn_bc.setText(text);
    }

    public void setRightBtnVisibleXZ(int visibility) {
        common_topbar_right_btn_xz.setVisibility(visibility);
    }

    public void setRightBtnTextXZ(String text) {
        common_topbar_right_btn_xz.setText(text);
    }

    public void setRightBtnVisibleSS(int visibility) {
        common_topbar_right_btn_ss.setVisibility(visibility);
    }

    /**
     * Sets the icon's image from a drawable resource id, despite the Background name; the view's
     * background is untouched.
     */
    public void setRightBtnBackgroundSS(int resId) {
        common_topbar_right_btn_ss.setImageResource(resId);
    }

    public void setRighVisibleSM(int visibility) {
        common_topbar_right_btn_sm.setVisibility(visibility);
    }

    /**
     * Likewise sets the SM icon's image, not its background.
     */
    public void setRighBackgroundSM(int resId) {
        common_topbar_right_btn_sm.setImageResource(resId);
    }

    /**
     * Replaces the default of finishing the Activity on a back tap; passing null brings that
     * default back.
     */
    public void setCommonTopbarLeftBtnListenerFH(CommonTopbarLeftBtnListenerFH listener) {
        mCommonTopbarLeftBtnListenerFH = listener;
    }

    public void setCommonTopbarCenterLayListener(CommonTopbarCenterLayListener listener) {
        mCommonTopbarCenterLayListener = listener;
    }

    public void setCommonTopbarRightBtnListenerBC(CommonTopbarRightBtnListenerBC listener) {
        mCommonTopbarRightBtnListenerBC = listener;
    }

    public void setCommonTopbarRightBtnListenerXZ(CommonTopbarRightBtnListenerXZ listener) {
        mCommonTopbarRightBtnListenerXZ = listener;
    }

    public void setCommonTopbarRightBtnListenerSS(CommonTopbarRightBtnListenerSS listener) {
        mCommonTopbarRightBtnListenerSS = listener;
    }

    /**
     * Sets the listener of the SM icon on the right, which onClick calls for that icon.
     */
    public void setmCommonTopbarLeftBtnListenerSM(CommonTopbarRightBtnListenerSM listener) {
        mCommonTopbarRightBtnListenerSM = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back: a set listener takes over entirely, so a listener that wants the screen closed
        // must finish it itself.
        if (id == R.id.lnlTopLeftBack) {
            if (mCommonTopbarLeftBtnListenerFH != null) {
                mCommonTopbarLeftBtnListenerFH.onAction();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (id == R.id.common_topbar_left_btn_qx) {
            // Cancel has no listener: it finishes the Activity whenever the context is one, and
            // does nothing otherwise.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (id == R.id.common_topbar_center_lay) {
            // The remaining areas only call their listener; with none set the tap is ignored.
            if (mCommonTopbarCenterLayListener != null) mCommonTopbarCenterLayListener.onAction();
        } else if (id == R.id.common_topbar_right_btn_bc) {
            if (mCommonTopbarRightBtnListenerBC != null) mCommonTopbarRightBtnListenerBC.onAction();
        } else if (id == R.id.common_topbar_right_btn_xz) {
            if (mCommonTopbarRightBtnListenerXZ != null) mCommonTopbarRightBtnListenerXZ.onAction();
        } else if (id == R.id.common_topbar_right_btn_ss) {
            if (mCommonTopbarRightBtnListenerSS != null) mCommonTopbarRightBtnListenerSS.onAction();
        } else if (id == R.id.common_topbar_right_btn_sm) {
            if (mCommonTopbarRightBtnListenerSM != null) mCommonTopbarRightBtnListenerSM.onAction();
        }
    }
}
