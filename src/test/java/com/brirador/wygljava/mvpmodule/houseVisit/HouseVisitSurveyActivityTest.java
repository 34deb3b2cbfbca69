/*
 * Answers a house-visit survey under Robolectric against a StandInServer whose 6804 answer each
 * test supplies and whose 6805 answer is empty. open serves that data and opens the survey for
 * visit 71. openPlanWith wraps one question in a 入住回访 plan. firstQuestion gives the first row once
 * it shows. tap clicks an option's radio button. submit taps submit and returns the AnswerInfo of
 * the first 6805 request. The tests cover a multiple-choice option tapped off again, a text
 * answer, and a 6804 answer that is an error instead of questions.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** A visit survey answered and submitted (6804 gives its questions, 6805 takes the answers). */
@RunWith(RobolectricTestRunner.class)
public class HouseVisitSurveyActivityTest {
    private StandInServer server;

    @After
    public void end() {
        AppHost.end(server);
    }

    /** Opens visit 71's survey, its questions (6804) answered by the given entry. */
    private HouseVisitSurveyActivity open(String questions) throws Exception {
        // otherKeys: the key the module's Retrofit calls are encrypted with
        server = AppHost.serveModule(StandInServer.start("{\"key\": \"HouseVisitKey001\", \"otherKeys\": [\"01234567890123456789012345678901\"],"
                + " \"nw\": {\"6804\": " + questions + ", \"6805\": {\"answer\": []}}}", 0));
        // Visit 71 opens with status 待拜访.
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), HouseVisitSurveyActivity.class)
                .putExtra("SurveyObjectID", 71).putExtra("SurveyStatus", "待拜访");
        return AppHost.open(HouseVisitSurveyActivity.class, visit);
    }

    /** Opens visit 71's survey as 入住回访 (6804) gives it with the one given question. */
    private HouseVisitSurveyActivity openPlanWith(String question) throws Exception {
        return open("{\"answer\": [{\"SurveyPlanName\": \"入住回访\", \"QuestionDetailList\": [" + question + "]}]}");
    }

    /** The row of the survey's first question, once the list shows it. */
    private static View firstQuestion(HouseVisitSurveyActivity screen) {
        ListView questions = screen.findViewById(R.id.lv_survey_topic);
        // The row is taken from the list's laid-out children, so the test waits until at least one
        // child exists.
        waitFor(() -> questions.getChildCount() > 0);
        return questions.getChildAt(0);
    }

    /** Taps an option of the question's answer list. */
    private static void tap(ListView answers, int option) {
        // The option row is built from the adapter with getView, and its rb_single button is
        // clicked.
        answers.getAdapter().getView(option, null, answers).findViewById(R.id.rb_single).performClick();
    }

    /** Taps submit and gives the AnswerInfo sent. */
    private String submit(HouseVisitSurveyActivity screen) {
        screen.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> !server.received("6805").isEmpty());
        // The value returned is the AnswerInfo param of the first 6805 request the server
        // received.
        return server.received("6805").get(0).param("AnswerInfo");
    }

    @Test
    public void aMultipleChoiceOptionTappedAgainIsUnchecked() throws Exception {
        // QuestionKind 2, with options 11 保洁 and 12 维修.
        HouseVisitSurveyActivity screen = openPlanWith(
                "{\"SurveyItemName\": \"服务\", \"QuestionGroupName\": \"无\", \"QuestionID\": 1, \"QuestionName\": \"需要哪些服务\", \"QuestionKind\": 2,"
                + " \"AnswerDetailList\": [{\"QuestionID\": 1, \"AnswerID\": 11, \"AnswerName\": \"保洁\"}, {\"QuestionID\": 1, \"AnswerID\": 12, \"AnswerName\": \"维修\"}]}");
        ListView answers = firstQuestion(screen).findViewById(R.id.lv_answer_detail);

        // Tapping option 0 twice leaves it unchecked, so only option 1 (answer 12) is chosen.
        tap(answers, 0);
        tap(answers, 0);
        tap(answers, 1);

        // AnswerInfo joins the question id, the answer id and the text with ￡. Here 1, 12 and an
        // empty text give 1￡12￡.
        assertEquals("1￡12￡", submit(screen));
    }

    @Test
    public void aFilledInTextQuestionLetsTheSurveyBeSubmitted() throws Exception {
        HouseVisitSurveyActivity screen = openPlanWith(
                "{\"SurveyItemName\": \"房屋\", \"QuestionGroupName\": \"无\", \"QuestionID\": 2, \"QuestionName\": \"门窗情况\", \"QuestionKind\": 3,"
                + " \"AnswerDetailList\": [{\"QuestionID\": 2, \"AnswerID\": 21}]}");
        EditText text = firstQuestion(screen).findViewById(R.id.et_input);

        text.requestFocus();
        // The field takes focus before the text is set.
        text.setText("门窗完好");

        // Question 2, its only answer 21 and the typed text join as 2￡21￡门窗完好.
        assertEquals("2￡21￡门窗完好", submit(screen));
    }

    @Test
    public void aVisitWithoutQuestionsEndsTheWait() throws Exception {
        // 6804 answers code -1 with message 数据为空, so no questions load.
        open("{\"code\": \"-1\", \"message\": \"数据为空\"}");
        waitFor(() -> !server.received("6804").isEmpty());
        // getLatestDialog must not be null here; the survey has to have shown a dialog during
        // loading.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
