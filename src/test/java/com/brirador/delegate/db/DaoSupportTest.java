/*
 * Stores work-order search history through DaoSupportFactory and runs the queries that
 * HistoryRecordBean defines. The select returns at most ten work-order searches, newest date
 * first. The deletes remove one keyword, or every work-order search, while rows of another history
 * type stay in place.
 */
package com.brirador.delegate.db;

import static org.junit.Assert.assertEquals;

import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.bean.HistoryRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The work-order search history, kept as WOOrderSearchPresenter keeps it through DaoSupportFactory. */
@RunWith(RobolectricTestRunner.class)
public class DaoSupportTest {

    @Test
    public void keepsTheLastTenSearchesNewestFirst() {
        UIUtil.init(RuntimeEnvironment.getApplication());
        DaoSupport<HistoryRecordBean> dao = DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
        // Eleven searches dated 10:11 to 10:21, so 漏水1 at 10:11 is the oldest.
        for (int i = 1; i <= 11; i++) {
            dao.insert(search("漏水" + i, "2024-05-06 10:" + (10 + i) + ":00"));
        }
        // A keyword containing a quote, dated 11:00, becomes the newest entry.
        dao.insert(search("it's", "2024-05-06 11:00:00"));
        HistoryRecordBean otherKind = new HistoryRecordBean(1, "其他", "其他");
        dao.insert(otherKind);

        List<String> shown = records(dao.select(HistoryRecordBean.SQL_SELECT_WORK_ORDER_SEARCH));
        // Twelve work-order searches are stored and the other type is excluded, so the ten newest
        // run from it's down to 漏水3, leaving out 漏水2 and 漏水1.
        assertEquals(10, shown.size());
        assertEquals("it's", shown.get(0));
        assertEquals("漏水11", shown.get(1));
        assertEquals("漏水3", shown.get(9));

        // the presenter deletes a repeated keyword before it stores it again, quotes escaped
        dao.delete(String.format(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH_BY_KEYWORD, "it's".replace("'", "''")));
        shown = records(dao.select(HistoryRecordBean.SQL_SELECT_WORK_ORDER_SEARCH));
        assertEquals("漏水11", shown.get(0));
        // With it's deleted, 漏水2 moves into tenth place, so the limit is applied when selecting
        // and no row was dropped on insert.
        assertEquals("漏水2", shown.get(9));

        dao.delete(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH);
        assertEquals(0, dao.select(HistoryRecordBean.SQL_SELECT_WORK_ORDER_SEARCH).size());
        List<HistoryRecordBean> kept = dao.select("select * from HistoryRecordBean");
        // Only the work-order rows were deleted: the type 1 row survives with the Date it was
        // inserted with.
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).HistoryType);
        assertEquals(otherKind.Date, kept.get(0).Date);
    }

    private static HistoryRecordBean search(String keyword, String date) {
        // Record and keyword hold the same text, and Date is set by the caller so the test fixes
        // the ordering.
        HistoryRecordBean bean = new HistoryRecordBean(HistoryRecordBean.TYPE_WORK_ORDER_SEARCH, keyword, keyword);
        bean.Date = date;
        return bean;
    }

    private static List<String> records(List<HistoryRecordBean> beans) {
        List<String> records = new ArrayList<>();
        for (HistoryRecordBean bean : beans) {
            records.add(bean.Record);
        }
        return records;
    }
}
