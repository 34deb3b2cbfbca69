/*
 * Checks that the charge web page follows a plain link itself. The screen is opened with a URL
 * extra on the server's base address and a title. The WebView's client is then asked whether it
 * takes over a detail page link.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The charge web page: links the page follows. */
@RunWith(RobolectricTestRunner.class)
public class ChargeWebViewActivityTest {
    private static final String DATA = "{\"key\": \"ChargeWebKey01\", \"nw\": {}}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser(DATA);
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void aPlainLinkLoadsInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeWebViewActivity.class)
                .putExtra("URL", server.base() + "/charge/query.html?")
                .putExtra("Title", "一期");
        ChargeWebViewActivity screen = AppHost.open(ChargeWebViewActivity.class, intent);
        WebView webView = screen.findViewById(R.id.webView);
        // shouldOverrideUrlLoading returning false leaves the WebView to load the link in the
        // page.
        assertFalse(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, server.base() + "/charge/detail.html?ID=12"));
    }
}
