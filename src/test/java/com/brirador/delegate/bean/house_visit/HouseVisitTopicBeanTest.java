/*
 * Round-trips a HouseVisitTopicBean holding one question with one answer through Java
 * serialization in memory. writeObject throws if any nested bean is not serializable, so the test
 * also covers the question and answer types. The plan name and the nested answer count must
 * survive the copy.
 */
package com.brirador.delegate.bean.house_visit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/** A survey plan passed between screens as a serializable extra. */
public class HouseVisitTopicBeanTest {

    @Test
    public void planWithQuestionsAndAnswersSerializes() throws Exception {
        // The answer keeps its default fields; only its presence in the list is checked.
        HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean answer =
                new HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean();
        HouseVisitTopicBean.QuestionDetailListBean question = new HouseVisitTopicBean.QuestionDetailListBean();
        question.setAnswerDetailList(Collections.singletonList(answer));
        HouseVisitTopicBean plan = new HouseVisitTopicBean();
        plan.setSurveyPlanName("上门回访");
        plan.setQuestionDetailList(Collections.singletonList(question));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, flushing it before the bytes are read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(plan);
        }
        HouseVisitTopicBean read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (HouseVisitTopicBean) in.readObject();
        }

        assertEquals("上门回访", read.getSurveyPlanName());
        assertEquals(1, read.getQuestionDetailList().get(0).getAnswerDetailList().size());
    }
}
