package com.brirador.wygljava.activity.warehouse;

import android.os.Bundle;

import com.brirador.wygljava.activity.task.TaskUserSelect;

/**
 * Picks the user who verifies a requisition: the colleague picker choosing a person, which
 * returns UserID and UserName.
 */
public class BillVerifyActivity extends TaskUserSelect {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put into the intent before super.onCreate, so it is already there when the base class
        // sets up.
        getIntent().putExtra(EXTRA_IS_USER_SELECT, true);
        super.onCreate(savedInstanceState);
    }
}
