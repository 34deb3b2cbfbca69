package com.brirador.wygljava.agent.helper;

import static org.junit.Assert.assertEquals;

import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common contacts the colleague screens keep, one list for picking a task's user and one for the directory. */
@RunWith(RobolectricTestRunner.class)
public class CommonContactStoreTest {

    @Test
    public void aColleagueSavedAgainStaysOnceInEachList() {
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        BColleagueInfo colleague = new BColleagueInfo();
        colleague.UserId = 31;
        colleague.UserName = "李工";

        store.saveCommonContactFromInfo(colleague, true);
        store.saveCommonContactFromInfo(colleague, false);
        store.saveCommonContactFromInfo(colleague, true);

        assertEquals(1, store.getCommonContact(true).size());
        assertEquals(1, store.getCommonContact(false).size());
    }

    /** 王工 was picked on an earlier day (his row backdated), 李工 is picked now for the first time. */
    @Test
    public void aColleagueSavedForTheFirstTimeHeadsTheList() {
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        BColleagueInfo earlier = new BColleagueInfo();
        earlier.UserId = 30;
        earlier.UserName = "王工";
        store.saveCommonContactFromInfo(earlier, true);
        store.getWritableDatabase().execSQL("UPDATE CommonContact SET CreateDate = ? WHERE UserId = ?", new Object[]{"2020-01-01 08:00:00", "30"});
        BColleagueInfo colleague = new BColleagueInfo();
        colleague.UserId = 31;
        colleague.UserName = "李工";

        store.saveCommonContactFromInfo(colleague, true);

        assertEquals("李工", store.getCommonContact(true).get(0).get("UserName"));
    }
}
