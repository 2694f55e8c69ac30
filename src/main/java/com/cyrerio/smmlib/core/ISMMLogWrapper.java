package com.cyrerio.smmlib.core;

/**
 * Receives everything SMMLog logs once it is set, whatever the debug flag says.
 */
public interface ISMMLogWrapper {
    void d(String message);

    void e(String message);

    void ex(Throwable t, String message);

    void uex(Throwable t, String message);

    void report(String format, String category);

    String getCurrentThreadStackTrace();
}
