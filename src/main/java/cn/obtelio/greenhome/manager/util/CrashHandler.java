/*
 * Replaces the process-wide handler for uncaught exceptions: after init, a crash on any thread has
 * its device details and stack trace written to a timestamped text file, then the app waits,
 * finishes every activity tracked by ActivityStackManager and kills its own process. init must run
 * before a crash for the handler to be installed, and it supplies the Context used to locate the
 * log directory. The previous default handler is kept and used only in the case noted in
 * uncaughtException.
 */
package cn.obtelio.greenhome.manager.util;

import android.content.Context;
import android.os.Build;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhomelib.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 崩溃日志捕捉
 * <p>
 * 主要实现思想：
 * 监听 Uncaught未捕捉异常的发生
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler INSTANCE;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    /**
     * Second-resolution stamp used in both the file name and the first log line; two crashes
     * within the same second land in one file, which is opened for appending.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    private CrashHandler() {
    }

    /**
     * Created on first call and shared afterwards.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * Saves the handler already in place so it can still be called, then installs this one for all
     * threads.
     */
    public void init(Context context) {
        this.mContext = context;

        /*获取系统默认处理捕捉异常的类*/
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        /*指定该类CrashHandler为程序的默认处理器*/
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // The default handler runs only when handleException returns false, which happens only for
        // a null throwable. Every real crash is logged to a file and then the thread sleeps, so
        // the system crash dialog never comes from here; the process is killed at the end.
        if (!handleException(ex) && mDefaultHandler != null) {
            /* 未处理时交由系统默认处理器处理 */
            mDefaultHandler.uncaughtException(t, ex);
        } else {
            try {
                // An interrupt only cuts this pause short; the shutdown steps below still run.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Every tracked activity is finished before the process is killed, and System.exit(1)
        // follows killProcess as a second way to end it.
        ActivityStackManager.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashInfo2File(ex);
        return true;
    }

    private void saveCrashInfo2File(Throwable throwable) {
        try {
            long currentTime = System.currentTimeMillis();
            String time = sdf.format(currentTime);
            // The file sits in the error directory that FileUtil returns for the app name and is
            // named error_ followed by the stamp and .txt.
            String filePath = FileUtil.getErrorDir(mContext, mContext.getApplicationContext().getString(R.string.app_name)).getAbsolutePath() +
                    "/error_" + time + ".txt";

            File crashFile = new File(filePath);
            // Creates any missing parent folders so the FileOutputStream below can open the file.
            if (!crashFile.getParentFile().exists()) {
                crashFile.getParentFile().mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(filePath, true);
            PrintStream printStream = new PrintStream(stream);

            printStream.append("Error Time: ").append(time)
                    .append("\n Android Version: " + Build.VERSION.RELEASE)
                    .append("\n Mode: " + Build.MODEL)
                    .append("\n Brand: " + Build.BRAND)
                    .append("\n\n");
            // The trace goes to standard error as well as into the file.
            throwable.printStackTrace();
            throwable.printStackTrace(printStream);

            printStream.flush();
            printStream.close();

            stream.close();
        } catch (Exception e) {
            // Any failure while writing is swallowed here, so uncaughtException still reaches its
            // shutdown steps.
            e.printStackTrace();
        }
    }

}
