/*
 * Static logging front-end that forwards messages, exceptions and reports to a pluggable
 * ISMMLogWrapper. When no wrapper is set, debug and error output goes to the standard console
 * streams only while the debugging flag is on. Otherwise it is dropped. init sets the tag, the
 * flag and the wrapper together; the setters change the flag or the wrapper alone. getStackTrace
 * builds the text form of an exception and its cause chain.
 */
package com.cyrerio.smmlib.core;

public class SMMLog {
    public static final String LogDelim_CaughtException = "CaughtException";
    public static final String LogDelim_UncaughtException = "UncaughtException";

    private static String sLogTag;
    private static ISMMLogWrapper sLogWrapper;
    /**
     * Starts false, so before init or setDebugging, output without a wrapper is suppressed.
     */
    private static boolean sIsDebugging = false;

    public static String getLogTag() {
        return sLogTag;
    }

    public static boolean isDebugging() { return sIsDebugging; }
    public static void setDebugging(boolean isDebugging) {
        sIsDebugging = isDebugging;
    }

    public static void init(String logTag, boolean isDebugging, ISMMLogWrapper logWrapper) {
        SMMLog.sLogTag = logTag;
        SMMLog.sLogWrapper = logWrapper;
        SMMLog.sIsDebugging = isDebugging;
    }

    public static void setLogWrapper(ISMMLogWrapper logWrapper){
        SMMLog.sLogWrapper = logWrapper;
    }

    // FOR LIBRARY
    public static void lib(String message) {
    }

    public static void d(String message) {
        if (message == null) return;

        // With no wrapper, the message is printed to stdout only in debugging mode; a null message
        // is dropped before this check.
        if (sLogWrapper == null) {
            if (sIsDebugging == false) return;
            System.out.println(message);
            return;
        }
        sLogWrapper.d(message);
    }

    public static void e(String message) {
        if (message == null)
            return;

        if (sLogWrapper == null) {
            if (sIsDebugging == false) return;
            System.err.println(message);
            return;
        }
        sLogWrapper.e(message);
    }

    /**
     * Formats the whole cause chain into one string, then routes it exactly like e(String).
     */
    public static void e(Throwable t) {
        e(getStackTrace(t));
    }

    public static void ex(Throwable t) {
        ex(t, "");
    }

    public static void ex(Throwable t, String message) {
        // Without a wrapper, the message and then the formatted stack trace go to stderr.
        if (sLogWrapper == null) {
            if (sIsDebugging == false) return;

            System.err.println(message);
            System.err.println(getStackTrace(t));
            return;
        }
        sLogWrapper.ex(t, message);
    }

    public static void uex (Throwable t) {
        uex(t, "");
    }

    public static void uex(Throwable t, String message) {
        // The no-wrapper path prints only the message; the throwable is passed on only to a
        // wrapper.
        if (sLogWrapper == null) {
            if (sIsDebugging == false) return;

            System.err.println(message);
            return;
        }
        sLogWrapper.uex(t, message);
    }

    public static void report(String format, String category) {
        // Reports are dropped silently without a wrapper; a null category is replaced with an
        // empty string.
        if (sLogWrapper == null) return;
        if (category == null) category = "";
        sLogWrapper.report(format, category);
    }


    private static void printStackTrace(StringBuilder sb, Throwable throwable) {
        sb.append("Caused by: " + throwable.getClass().getName() + ", " + throwable.getMessage()).append("\n");
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            sb.append("\t").append(stackTrace[i].toString()).append("\n");
        }
    }

    /**
     * Every throwable, including the first, gets a "Caused by:" header; an exception with one
     * cause yields two sections, each followed by one tab-indented line per frame.
     */
    public static String getStackTrace(Throwable t) {
        StringBuilder sb = new StringBuilder();
        printStackTrace(sb, t);
        while (t.getCause() != null) {
            t = t.getCause();
            printStackTrace(sb, t);
        }
        return sb.toString();
    }

    public static String getCurrentThreadStackTrace() {
        // Returns an empty string when no wrapper is set.
        if (sLogWrapper == null) return "";
        return sLogWrapper.getCurrentThreadStackTrace();
    }
}
