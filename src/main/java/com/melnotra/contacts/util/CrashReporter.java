/*
 * Turns a throwable, its chain of causes, a tag and an optional message into one string and sends
 * it through MobclickAgent with the app context. Every report overload funnels into the
 * three-argument report. That method builds the text with buildStackTrace and sends nothing when
 * the result is null or empty. getStackTrace reuses the same builder without sending.
 */
package com.melnotra.contacts.util;

import com.mobclick.android.MobclickAgent;
import com.melnotra.contacts.MainApp;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class CrashReporter {



    public static void report(Throwable e) {
        report(e, null);
    }

    public static void report(Throwable e, String message) {
        report(e, null, message);
    }

    public static void report(Throwable e, String tag, String message) {
        String stackTrace = buildStackTrace(e, tag, message);

        if (CheckUtil.isEmpty(stackTrace))
            return;

        MobclickAgent.reportError(MainApp.getAppContext(), stackTrace);
    }

    /**
     * Prints the trace of e, then of each cause in turn, into one StringWriter. With no tag, the
     * manual-capture tag is used. With a message, the output is tag, message, newline, tab, then
     * the traces. Without a message, the tag is followed directly by the traces. Any exception
     * while building returns null, which report treats as nothing to send.
     */
    public static String buildStackTrace(Throwable e, String tag, String message) {
        PrintWriter ps = null;
        Writer writer = null;

        try {

            writer = new StringWriter();
            ps = new PrintWriter(writer);
            e.printStackTrace(ps);

            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(ps);
                cause = cause.getCause();
            }


            if (CheckUtil.isEmpty(tag))
                tag = manualTag;

            String str = null;
            if (CheckUtil.isEmpty(message))
                str = tag + writer.toString();
            else
                str = StringUtil.format("{0}{1}\n\t{2}", tag, message, writer.toString());

            return str;
        } catch (Exception ex) {

        } finally {
            if (ps != null)
                ps.close();

            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e1) {
                }
        }

        return null;
    }


    private final static String manualTag = "[手动捕获]";
    /**
     * Tag used by both reportUnexpected overloads in place of the manual-capture tag.
     */
    private final static String unexpectedTag = "[可容异常]";

    public static void reportUnexpected(Throwable e) {
        report(e, unexpectedTag, null);
    }

    public static void reportUnexpected(Throwable e, String message) {
        report(e, unexpectedTag, message);
    }

    public static String getStackTrace(Throwable e) {
        return buildStackTrace(e, null, null);
    }

    public static String getStackTrace(Throwable e, String message) {
        return buildStackTrace(e, null, message);
    }
}
