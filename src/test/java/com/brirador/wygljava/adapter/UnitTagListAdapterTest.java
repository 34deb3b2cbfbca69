/*
 * Binds one status tag of a stage that has no rooms at all and checks that the row text still
 * reads zero rooms and a zero share.
 */
package com.brirador.wygljava.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.saleAndControl.BHouseDetailStatusTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Sales-control analysis: rooms of one status and their share of a stage. */
@RunWith(RobolectricTestRunner.class)
public class UnitTagListAdapterTest {

    @Test
    public void stageWithoutRoomsShowsZeroShare() {
        BHouseDetailStatusTag tag = new BHouseDetailStatusTag();
        tag.RoomStatusName = "已售";
        tag.RoomCount = 0;
        // Both counts are 0, so there is no stage total to take a share of; the expected text
        // shows 0% instead of an error or a non-number.
        tag.AllRoomCount = 0;
        UnitTagListAdapter adapter = new UnitTagListAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(tag));

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        // The expected text keeps two spaces before each number and "套" after the room count, so
        // any change to that formatting breaks this assert.
        assertEquals("已售  0套,占比  0%", ((TextView) row.findViewById(R.id.HouseStatusName)).getText().toString());
    }
}
