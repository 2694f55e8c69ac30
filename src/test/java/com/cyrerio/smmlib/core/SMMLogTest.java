/*
 * Checks how SMMLog routes its static calls. With a wrapper set, every call except a null debug
 * message goes to the wrapper, whatever the debug flag. Without one, d prints to standard output
 * only while debugging, reports are dropped and the stack-trace helper gives "". It also checks
 * that getStackTrace writes a "Caused by" line for each throwable in the cause chain.
 */
package com.cyrerio.smmlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SMMLogTest {

    /**
     * Records each call with its kind, so the test can check the order and how null or missing
     * messages arrive.
     */
    static class Wrapper implements ISMMLogWrapper {
        final List<String> got = new ArrayList<>();

        @Override public void d(String message) { got.add("d " + message); }
        @Override public void e(String message) { got.add("e " + message); }
        @Override public void ex(Throwable t, String message) { got.add("ex " + message); }
        @Override public void uex(Throwable t, String message) { got.add("uex " + message); }
        @Override public void report(String format, String category) { got.add("report " + format + " [" + category + "]"); }
        @Override public String getCurrentThreadStackTrace() { return "trace"; }
    }

    @After
    public void reset() {
        // SMMLog's state is static, so each test ends by clearing the wrapper and the debug flag
        // before the next test runs.
        SMMLog.init(null, false, null);
    }

    @Test
    public void aWrapperGetsEverythingWhateverTheDebugFlag() {
        Wrapper wrapper = new Wrapper();
        SMMLog.init("tag", false, wrapper);

        SMMLog.d("one");
        SMMLog.e("two");
        // A null debug message never reaches the wrapper: no entry follows "e two" for it.
        SMMLog.d(null);
        // ex without a message hands the wrapper an empty message.
        SMMLog.ex(new RuntimeException());
        SMMLog.uex(new RuntimeException(), "four");
        // A null category reaches the wrapper as empty, shown as [].
        SMMLog.report("five", null);

        assertEquals(List.of("d one", "e two", "ex ", "uex four", "report five []"), wrapper.got);
        assertEquals("trace", SMMLog.getCurrentThreadStackTrace());
    }

    @Test
    public void withoutAWrapperOnlyDebuggingPrintsAndReportsAreDropped() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Debugging is off, so this prints nothing.
            SMMLog.d("quiet");
            SMMLog.setDebugging(true);
            SMMLog.d("loud");
            SMMLog.report("dropped", "c");
        } finally {
            System.setOut(out);
        }
        // Only the message and a line separator are printed, with no tag.
        assertEquals("loud" + System.lineSeparator(), printed.toString());
        assertEquals("", SMMLog.getCurrentThreadStackTrace());
    }

    @Test
    public void theStackTraceListsEachCause() {
        String trace = SMMLog.getStackTrace(new RuntimeException("outer", new IllegalStateException("inner")));
        // Each level starts with "Caused by: ", the class name, a comma and the message, outer
        // cause first.
        assertTrue(trace.startsWith("Caused by: java.lang.RuntimeException, outer\n"));
        assertTrue(trace.contains("Caused by: java.lang.IllegalStateException, inner\n"));
    }
}
