/*
 * Fans each log call out to a fixed list of sinks built once in the static initializer: one writes
 * to Android logcat and one keeps recent messages in memory. The public level methods all pass
 * through the private log method. That method drops anything below the minimum level and then
 * hands the raw format string and arguments to each sink in list order. Each sink formats the text
 * itself. getBuffer exposes the in-memory sink so callers can drain its contents as bytes.
 */
package com.zaldador.logging;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Logger2 {

  private static final int LEVEL_VERBOSE = 1;
  private static final int LEVEL_DEBUG = 2;
  private static final int LEVEL_INFO = 3;
  private static final int LEVEL_WARN = 4;
  private static final int LEVEL_ERROR = 5;

  /**
   * Levels numerically lower than this are dropped. With DEBUG at 2, only VERBOSE (1) falls below,
   * so verbose output reaches no sink.
   */
  private static final int MIN_LEVEL = LEVEL_DEBUG;

  private static List<LogSink> loggers = new ArrayList<LogSink>();

  /**
   * Held apart from the list so getBuffer returns the same instance that receives messages.
   */
  private static BufferLogger bufferLogger;

  static {
    loggers.add(new LogcatLogger());

    bufferLogger = new BufferLogger();
    loggers.add(bufferLogger);
  }

  public static BufferLogger getBuffer() {
    return bufferLogger;
  }

  private static void log(int level, String formatString, Object... args) {
    log(level, null, formatString, args);
  }

  private static void log(int level, Throwable t, String formatString, Object... args) {
    if (level < MIN_LEVEL) return;
    for (LogSink logger : loggers) {
      logger.log(level, t, formatString, args);
    }
  }

  public static void verbose(String text) {}
  public static void verbose(String formatString, Object... args) {
    log(LEVEL_VERBOSE, formatString, args);
  }

  public static void exception(Throwable t, String formatString, Object... args) {
    log(LEVEL_ERROR, t, formatString, args);
  }

  public static void debug(String text) {}
  public static void debug(String formatString, Object... args) {
    log(LEVEL_DEBUG, formatString, args);
  }

  public static void info(String formatString, Object... args) {
    log(LEVEL_INFO, formatString, args);
  }

  public static void warn(String formatString, Object... args) {
    log(LEVEL_WARN, formatString, args);
  }

  public static void error(String formatString, Object... args) {
    log(LEVEL_ERROR, formatString, args);
  }

  /**
   * Receives each message that passes the level filter. The throwable may be null, and formatting
   * is left to each implementation.
   */
  interface LogSink {
    public void log(int level, Throwable t, String formatString, Object... args);
  }

  static class NullLogger implements LogSink {
    @Override
    public void log(int level, Throwable t, String text, Object... args) {}
  }

  static class LogcatLogger implements LogSink {
    @Override
    public void log(int level, Throwable t, String text, Object... args) {
      StackTraceElement stack = Thread.currentThread().getStackTrace()[6];
      String tag = "zaldador";
      text = String.format(text, args);
      // A throwable's stack trace is appended after the message, with a newline between them only
      // when the formatted text is non-empty.
      if (t != null) {
        StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter));
        if (text.length() != 0) {
          text +=  "\n";
        }
        text += stringWriter.toString();
      }
      // A level outside the five constants matches no case and is written nowhere.
      switch(level) {
        case LEVEL_VERBOSE:
          Log.v(tag, text);
          break;
        case LEVEL_DEBUG:
          Log.d(tag, text);
          break;
        case LEVEL_INFO:
          Log.i(tag, text);
          break;
        case LEVEL_WARN:
          Log.w(tag, text);
          break;
        case LEVEL_ERROR:
          Log.e(tag, text);
      }
    }
  }

  /**
   * Keeps the formatted text of recent messages in memory and ignores level and throwable. Both
   * methods are synchronized, so logging and draining from different threads see a consistent
   * list.
   */
  public static class BufferLogger implements LogSink {
    private static final int MAX_ENTRIES = 1000;
    private List<String> entries = new LinkedList<String>();

    @Override
    public synchronized void log(int level, Throwable t, String text, Object... args) {
      text = String.format(text, args);

      // Once 1000 entries are held, the oldest is removed before each add, so the 1001st message
      // evicts the first.
      if (entries.size() >= MAX_ENTRIES) {
        entries.remove(0);
      }
      entries.add(text);
    }

    /**
     * Returns each buffered entry followed by CRLF, encoded with the platform default charset. It
     * then empties the buffer, so each entry comes back from only one drain.
     */
    public synchronized byte[] drain() {
      ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
      PrintWriter writer = new PrintWriter(baos);
      for (String s : entries) {
        writer.print(s);
        writer.print("\r\n");
      }
      // Closing flushes the writer's buffered characters into the byte stream. Without it the
      // returned array could be incomplete.
      writer.close();
      entries.clear();
      return baos.toByteArray();
    }
  }
}
