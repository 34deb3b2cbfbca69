/*
 * Taps the first button of a three-button CustomRadioGroup, moves the choice to the second button
 * with setChecked, then taps the first button again. The listener must report 0 for both taps and
 * nothing for the setChecked call.
 */
package com.brirador.wygljava.views.basic_views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.brirador.wygljava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The button row of the task and review forms, set by the code between the user's taps. */
@RunWith(RobolectricTestRunner.class)
public class CustomRadioGroupTest {

    @Test
    public void tapAfterTheCodeMovedTheChoiceIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRadioGroup group = new CustomRadioGroup(activity);
        // Three labels at text size 13, with dark text, white text and a shared background
        // drawable.
        group.addButton(new String[]{"一般", "重要", "紧急"}, 13, Color.parseColor("#333333"), Color.WHITE,
                R.drawable.hx_task_radio_button_bg);
        List<Integer> reported = new ArrayList<>();
        // Records each position the listener reports, in order.
        group.setOnCheckedChangeListenerReturnPosition(reported::add);

        group.getChildAt(0).performClick();
        group.setChecked(1);
        group.getChildAt(0).performClick();

        // Two entries show that setChecked(1) reported nothing and that the second tap on 0 was
        // still reported after the code moved the choice.
        assertEquals(Arrays.asList(0, 0), reported);
        assertEquals(0, group.getSelectedPosition());
    }
}
