package com.brirador.wygljava.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/**
 * The SDK's login (NWCode 1) refused through the Retrofit apiCode stack that GlobalApplication sets up: the server's code
 * and message reach the caller and nothing is cached (PinKongSDKTest logs in as the app does).
 */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginTest {
    private StandInServer server;
    /**
     * The type is Boolean rather than boolean so that null can mean no callback has run yet, which
     * waitFor relies on.
     */
    private Boolean loggedIn;
    /**
     * These are set only by onFailure and stay null after a success.
     */
    private String errorCode, error;

    @Before
    public void startServer() throws Exception {
        // getResource resolves sdk-login.json relative to this class's package in the test
        // resources.
        server = AppHost.serveModule(StandInServer.start(new File(getClass().getResource("sdk-login.json").toURI())));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void refusedLoginFailsWithTheServerMessageAndCachesNothing() throws Exception {
        login("stale-cookie");

        assertFalse(loggedIn);
        // The failure carries the code in msg and the server's text as the Throwable's message.
        assertEquals("-1", errorCode);
        assertEquals("账号不存在或登录已失效", error);
        // An empty stored user name shows that the refused login cached nothing.
        assertEquals("", LocalStoreSingleton.getInstance().getUserName());
    }

    private void login(String cookie) throws InterruptedException {
        new SDKModel().login("zhangwei", "123456", cookie, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                loggedIn = true;
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                loggedIn = false;
                errorCode = msg;
                error = e.getMessage();
            }
        });
        // Blocks until either callback has assigned loggedIn.
        AppHost.waitFor(() -> loggedIn != null);
    }
}
