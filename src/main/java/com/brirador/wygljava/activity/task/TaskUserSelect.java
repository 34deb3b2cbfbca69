/*
 * Hosts a ColleagueFragment for choosing a colleague or department, and keeps the mode and
 * selection in public static fields shared through the class. onCreate reads the mode from the
 * EXTRA_IS_USER_SELECT extra. Leaving through the top-bar back or the system back resets the mode
 * to false, so a later opening without the extra starts in the default mode.
 */
package com.brirador.wygljava.activity.task;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brirador.wygljava.R;
import com.brirador.wygljava.fragment.ColleagueFragment;

public class TaskUserSelect extends FragmentActivity{

    private LinearLayout lnlTopBack;
    private TextView btnTopMore;

    //判断用户选择部门还是人
    public static final String EXTRA_IS_USER_SELECT = "isUserSelect";
    /**
     * Static, so it is read through the class and stays set until onBack clears it.
     */
    public static boolean isUserSelect = false;

    public static int UserIDsel = 0;
    public static String UserNamesel;
    public static String DepartmentIDsel;
    public static String DepartmentNamesel;

    private ColleagueFragment colleagueFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_task_user_select);

        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        btnTopMore = (TextView) findViewById(R.id.btnTopMore);
        btnTopMore.setVisibility(View.INVISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        colleagueFragment = new ColleagueFragment();
        transaction.replace(R.id.task_user_content, colleagueFragment);
        transaction.commit();

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        isUserSelect = getIntent().getBooleanExtra(EXTRA_IS_USER_SELECT, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // onBack resets the mode and calls finish before the default back handling runs.
        onBack();
        super.onBackPressed();
    }

    private void onBack(){
        isUserSelect = false;
        finish();
    }
}
