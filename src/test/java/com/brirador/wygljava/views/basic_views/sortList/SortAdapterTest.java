/*
 * Builds the adapter under Robolectric with two cities that share the lower-case letter "a", then
 * checks that the first row it makes shows the tv_catagory header.
 */
package com.brirador.wygljava.views.basic_views.sortList;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.brirador.wygljava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The city list of the sign-in rules, grouped under the first letter of each group's name. */
@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {

    @Test
    public void groupNamedInLowerCaseShowsItsHeaderOnItsFirstRow() {
        // Both entries share "a", so row 0 is the first of its group; row 1 is not checked.
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new SortE(1, "鞍山", "a"), new SortE(2, "安庆", "a")));

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_catagory).getVisibility());
    }
}
