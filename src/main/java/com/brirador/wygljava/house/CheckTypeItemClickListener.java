/*
 * Handles clicks on a check-type bar: sets the activity's mCheckType to the CheckType at the
 * clicked index and reloads house state, so positions must follow CheckType.values() order.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.wygljava.house.type.CheckType;

class CheckTypeItemClickListener implements NavigationAdapter.OnItemClickListener {
    private final CheckHouseProgressActivity activity;

    CheckTypeItemClickListener(CheckHouseProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.mCheckType = CheckType.values()[position];
        activity.loadHouseStateByCheckType();
    }
}
