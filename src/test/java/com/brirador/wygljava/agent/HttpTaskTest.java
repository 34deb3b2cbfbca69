/*
 * Sends login requests through HttpTask to the server started from the nw-login script and checks
 * both outcomes. With the right password, the server sees the decrypted fields and the parsed
 * account reaches onHttpSuccess. With a wrong one, the server's error code and message reach
 * onHttpFailure. The three callback fields are filled by the callbacks that login registers and
 * are read by the asserts once login returns. ServerUrl is a shared static and is set to the test
 * host before each test.
 */
package com.brirador.wygljava.agent;

import cn.obtelio.greenhome.manager.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.Received;
import standin.StandInServer;

/** The NW protocol as HttpTask speaks it (AES/ECB body with the server key) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    /**
     * Started before each test and stopped after it, so each test sees only the requests it sent
     * itself.
     */
    private StandInServer server;
    /**
     * Filled by onHttpSuccess and onHttpFailure; JUnit makes a new test instance per test, so both
     * start null in every test.
     */
    private BaseResponseData success, failure;
    /**
     * Set by onHttpFinish; starts false in every test.
     */
    private boolean finished;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File(getClass().getResource("nw-login.json").toURI())));
        LocalStoreSingleton.ServerUrl = "http://test-server.example/appserver/AppServer.aspx";
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void loginAnswerIsParsedIntoTheRequestBeanAndTheSessionIdKept() throws Exception {
        login("Pass1234");

        // received("1") lists the requests the server got under "1"; the first one is the login
        // just sent.
        Received request = server.received("1").get(0);
        assertEquals("lisi", request.param("Account"));
        // The server reads the password back as plain text, so the body was encrypted and
        // decrypted with the same key.
        assertEquals("the body travelled encrypted with the server key", "Pass1234", request.param("PassWord"));
        assertTrue(finished);
        assertNull(failure);
        BAccountLogin user = (BAccountLogin) success.record;
        assertEquals("李四", user.UserName);
        assertEquals("C02", user.CompanyID);
        // The ExtID is read from LocalStoreSingleton, where HttpTask keeps it in addition to
        // parsing the record.
        assertEquals("EX2002", LocalStoreSingleton.getInstance().getExtID());
    }

    @Test
    public void serverErrorReachesOnHttpFailureWithItsMessage() throws Exception {
        login("wrong");

        assertTrue(finished);
        assertNull(success);
        // The server's response code arrives as the string "-1", and its message is passed on
        // unchanged.
        assertEquals("-1", failure.NWRespCode);
        assertEquals("用户名或密码错误", failure.NWErrMsg);
    }

    /**
     * Builds and sends one login, then waits, because doRequest returns before the answer arrives.
     */
    private void login(String password) throws InterruptedException {
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication(), new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData responseData, String appCode) {
                success = responseData;
            }

            @Override
            public void onHttpFailure(BaseResponseData responseData, String appCode) {
                failure = responseData;
            }

            @Override
            public void onHttpFinish() {
                finished = true;
            }
        });
        BaseRequestBean<BAccountLogin> request = new BaseRequestBean<>();
        request.t = new BAccountLogin();
        // getReqData builds the request body from the account, the given password and the other
        // arguments; only the password differs between the two tests.
        request.Data = request.t.getReqData(RuntimeEnvironment.getApplication(), "com.obtelio.gwhpm.pro", "lisi", password, "1", "");
        task.doRequest(request);
        // loopj reports onFinish first and the parsed answer afterwards, from its parsing thread
        for (int i = 0; i < 500 && success == null && failure == null; i++) {
            Thread.sleep(10);
            // Each pass idles the main looper, so callbacks posted there run on the test thread.
            ShadowLooper.idleMainLooper();
        }
    }
}
