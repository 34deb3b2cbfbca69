/*
 * Checks that when a CreateListItemForEditView row is rebound to a second item, typing in it
 * updates only that item. The first creatItemView call's view is added to rows. The second call,
 * given the same rows list, does not add its result, so the edit goes through the row built first.
 */
package com.brirador.wygljava.views.basic_views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListTitleEditText45dpObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An editable form row rebound with another item, as a rebuilt list reuses its rows. */
@RunWith(RobolectricTestRunner.class)
public class CreateListItemForEditViewTest {

    @Test
    public void editingAReboundRowLeavesTheEarlierItemAlone() {
        List<View> rows = new ArrayList<>();
        CreateListItemForEditView builder = builder();
        ListTitleEditText45dpObject first = item(2, "张三");
        // Only this first returned view is added, so rows holds a single row for the rest of the
        // test.
        rows.add(builder.creatItemView(rows, first, true, 0));
        ListTitleEditText45dpObject second = item(2, "李四");
        // Its return value is dropped, so this call's effect is seen only through the existing row
        // in rows.
        builder.creatItemView(rows, second, false, 0);

        ((EditText) rows.get(0).findViewById(R.id.list_item_detail_edit)).setText("王五");

        // The first item still holding 张三 shows that its text listener was detached when the row
        // was rebound.
        assertEquals("张三", first.getDetail());
        assertEquals("王五", second.getDetail());
    }

    private static CreateListItemForEditView builder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A no-op click listener, since the test never taps the row.
        return new CreateListItemForEditView(activity, (position, viewId) -> { });
    }

    private static ListTitleEditText45dpObject item(int itemType, String detail) {
        ListTitleEditText45dpObject item = new ListTitleEditText45dpObject().setTitle("姓名").setDetail(detail);
        // Both items use itemType 2, so the same kind of row is reused for both.
        item.itemType = itemType;
        return item;
    }
}
