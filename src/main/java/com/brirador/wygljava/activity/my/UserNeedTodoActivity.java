/*
 * Shows the to-do list by placing one NeedToDoFragment in the container of the shared layout.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.fragment.NewUI201801.NeedToDoFragment;

public class UserNeedTodoActivity extends BaseActionBarActivity {
    /** 待办事项 */
    private NeedToDoFragment needToDoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_common_view);

        // A fresh start adds the fragment; after recreation the fragment manager has already
        // restored it, so it is fetched from the container rather than adding a second copy on
        // top.
        if (savedInstanceState == null) {
            needToDoFragment = new NeedToDoFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.container, needToDoFragment).commit();
        } else {
            needToDoFragment = (NeedToDoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
