package com.brirador.wygljava.agent.data;

import static org.junit.Assert.assertEquals;

import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Review_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The quality review's local copy, stored each time the detail screen gets the record's details from the server. */
@RunWith(RobolectricTestRunner.class)
public class QualityRecordReviewStoreTest {

    @Test
    public void reopeningAStoredRecordSavesWithoutError() {
        B_QualityRecord_Review_Sql store = new B_QualityRecord_Review_Sql(RuntimeEnvironment.getApplication());
        QualityRecordReviewE record = new QualityRecordReviewE();
        // Both saves use the same record and detail IDs, so the second save meets rows already
        // stored under those keys.
        record.ID = 40;
        QualityRecordReviewDetailE detail = new QualityRecordReviewDetailE();
        detail.ID = 401;
        detail.RecordID = 40;
        detail.ItemName = "外墙";

        // The first save stores record 40 with detail 401.
        assertEquals(100, store.saveQualityRecordReviewDetail(Collections.singletonList(detail), record, new ReturnCodeE()).Code);
        // QualityRecordReviewDetailList saves on every answer of the server, the second time over the stored rows
        assertEquals(100, store.saveQualityRecordReviewDetail(Collections.singletonList(detail), record, new ReturnCodeE()).Code);
    }
}
