/*
 * Runs the quality-check sync's download against the server started from the
 * nw-quality-down-count-502 script. It checks that the failed request ends in a single download
 * error with the message "网络请求失败". The server is started before each test and stopped after it,
 * and the app's static ServerUrl is set to the test host.
 */
package com.brirador.wygljava.agent.DataSync;

import cn.obtelio.greenhome.manager.AppHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The quality-check sync (品质检查) against the stand-in NW server. */
@RunWith(RobolectricTestRunner.class)
public class HXQualityCheckDataSyncETest {
    /**
     * Holds the running server so stopServer can release it after the test.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The script file is found next to this class on the test classpath; AppHost.serve returns
        // the server that is kept here and stopped later.
        server = AppHost.serve(StandInServer.start(new File(getClass().getResource("nw-quality-down-count-502.json").toURI())));
        // ServerUrl is a static field shared by every test in the process, so each test sets it
        // before any request is made.
        LocalStoreSingleton.ServerUrl = "http://test-server.example/appserver/AppServer.aspx";
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void downloadThatGetsNoAnswerReportsAnError() {
        List<String> events = new ArrayList<>();
        HXQualityCheckDataSyncE sync = new HXQualityCheckDataSyncE(RuntimeEnvironment.getApplication(),
                new DataSyncTask.OnUIThreadAction() {
                    public void onUpload_Progress(String msg, int progress, int size, int count, int threadID) { }
                    public void onUpload_Progress_File(String msg, int progress, int size, int count, int pprocess, int pcount, int threadID) { }
                    public void onUpload_Err(String msg, int threadID) { events.add("upload error"); }
                    public void onUpload_Succ(String msg, int threadID) { }
                    public void onDown_Progress(String msg, int progress, int size, int count, int threadID) { }
                    public void onDown_Err(String msg, int threadID) { events.add("download error: " + msg); }
                    public void onDown_Succ(String msg, int threadID) { events.add("download done"); }
                }, 1);

        // the server's gateway answers 502 to the request for the number of checks
        sync.mDataSyncTask.runRunnableDownload();
        // Idling the main looper delivers the callbacks the task posted, so the event list is
        // complete before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("download error: 网络请求失败");
        // A single entry: no upload error and no "download done" follows the failure.
        assertEquals(expected, events);
    }
}
