/*
 * Hosts a ColleagueFragment under a title bar and picks the center title from the intent's "Type"
 * extra (1, 2, 4 or 5 set a title; any other value leaves the title unchanged). The fragment gets
 * every intent extra, "Type" included, as its arguments.
 */
package com.brirador.wygljava.activity.colleague;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brirador.wygljava.R;
import com.brirador.wygljava.fragment.ColleagueFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 同事的fragment跳转
 * */

public class UseCollegeFragmentActivity extends FragmentActivity {
    private ColleagueFragment createColleagueFragment;
    private HomeTitleBar title_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_colleague_create_group);
        initView();
    }

    void initView(){
        title_lay = (HomeTitleBar) findViewById(R.id.title_lay) ;
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);//默认显示

        // A missing extra defaults to 0, which matches none of the branches below.
        int type = getIntent().getIntExtra("Type",0) ;

        if(type == 1){
            title_lay.setCenterTitle("发起群聊");
        }
        if(type == 2){
            title_lay.setCenterTitle("添加群成员");
        }
        if(type == 4){
            title_lay.setCenterTitle("选择同事");
        }
        if(type==5){
            title_lay.setCenterTitle("选择同事");
        }

        // A recreated screen keeps the fragment the fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.create_fragment) != null) return;
        // This runs only on a first creation, so it never adds the fragment twice over a restored
        // one.
        createColleagueFragment = new ColleagueFragment();
        // The fragment reads the same extras the activity got, so the caller sets up both with one
        // intent.
        createColleagueFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.create_fragment,createColleagueFragment).commit();
    }
}
