/*
 * Opens the contact card for user 1002 while user 1001 is stored, with the server from
 * contact.json giving a profile that has no sex. The test checks that the card still shows phone,
 * name and account. Before the test the server is started and the user stored, and after it the
 * server is stopped.
 */
package com.brirador.wygljava.activity.my;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** A colleague's contact card (9007), for a profile the server gives without a sex. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModule(StandInServer.start(new File("src/test/resources/standin/contact.json")));
        LocalStoreSingleton.getInstance().storeUserId(1001);
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so each test's server is always ended.
        AppHost.stopServer(server);
    }

    @Test
    public void profileWithoutSexIsShown() throws Exception {
        ContactInfoActivity card = Robolectric.buildActivity(ContactInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class).putExtra("UserId", 1002)).setup().get();
        TextView phone = card.findViewById(R.id.txvMobilePhone);
        // The profile loads asynchronously, and the phone number appearing shows the answer has
        // been applied.
        waitFor(() -> "13800138002".equals(phone.getText().toString()));
        // Without a sex in the profile, the other fields from the same answer must still be
        // filled.
        assertEquals("王芳", ((TextView) card.findViewById(R.id.txvUserName)).getText().toString());
        assertEquals("wangfang", ((TextView) card.findViewById(R.id.txvAccount)).getText().toString());
    }
}
