/*
 * Lets the user pick another login method and hands the choice back to the calling activity as a
 * result code, then closes. The gesture option is hidden when no gesture is stored, and the
 * fingerprint option when fingerprint login is not turned on; the password option always shows.
 * Touches that no child view handles, or a call to cancel, close the screen with a slide-down exit
 * animation and set no result, so the caller receives the default RESULT_CANCELED.
 */
package com.brirador.wygljava.activity.userInfo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

public class ChangeLoginActivity extends BaseActivity {
    /**
     * These are the result codes passed to setResult, and the caller compares resultCode against
     * them. They must stay distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public final static int PSD = 0x6;// 用户名密码登录
    public final static int FIGNER = 0x14;// 指纹登录
    public final static int GESTURE = 0x1e;// 手势登录

    private LinearLayout figner_login_LL, gesture_login_LL;
    private TextView passsword_login, exitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login_change);
        passsword_login = (TextView) findViewById(R.id.passsword_login);
        gesture_login_LL = (LinearLayout) findViewById(R.id.gesture_login_LL);
        figner_login_LL = (LinearLayout) findViewById(R.id.figner_login_LL);
        
        if (LocalStoreSingleton.getInstance().getGestureNum() == null) {
            gesture_login_LL.setVisibility(View.GONE);
        }
        if (!LocalStoreSingleton.getInstance().getIsOpenFigner()) {
            figner_login_LL.setVisibility(View.GONE);
        }

        passsword_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(PSD);
                finish();
            }
        });

        figner_login_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(FIGNER);
                finish();
            }
        });

        gesture_login_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(GESTURE);
                finish();
            }
        });
    }

    public
    void cancel(View v) {
        ChangeLoginActivity.this.finish();
        super.finish();
        overridePendingTransition(R.anim.basic_push_bottom_out, 0);
    }

    /**
     * Reached only for touches that no child view consumed, such as taps on the backdrop. Every
     * such event, whether down or move, closes the screen and is consumed.
     */
    @Override
    public
    boolean onTouchEvent(MotionEvent event) {
        ChangeLoginActivity.this.finish();
        super.finish();
        overridePendingTransition(R.anim.basic_push_bottom_out, 0);
        return true;
    }

}
