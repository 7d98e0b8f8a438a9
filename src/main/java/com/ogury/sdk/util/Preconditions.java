/*
 * Provides static null checks that throw a NullPointerException whose message names the parameter,
 * plus an equality helper that treats two nulls as equal. Before throwing, each check cuts the
 * exception's stack trace so that the innermost frames belonging to this class are removed and the
 * trace starts at the caller.
 */
package com.ogury.sdk.util;

import java.util.Arrays;

public class Preconditions {

    private Preconditions() {
    }

    private static <T extends Throwable> T trimStackTrace(T t) {
        return trimStackTraceAbove(t, Preconditions.class.getName());
    }

    /**
     * Removes all of the stack frame elements for the class upwards in the parents. (so these
     * methods will not show up in the stack trace)
     */
    private static <T extends Throwable> T trimStackTraceAbove(T t, String className) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        // If no frame belongs to the class, end stays -1, the increment below makes it 0, and the
        // whole trace is kept.
        int i = 0, len = stackTrace.length, end = -1;
        for (; i < len; i++) {
            // This keeps the last matching index rather than the first, so every frame of the
            // class up to that point is cut. For example, frames [checkNotNull, caller, main]
            // match only at index 0, so end becomes 1 and the trace becomes [caller, main].
            if (className.equals(stackTrace[i].getClassName())) {
                end = i;
            }
        }
        end++;
        StackTraceElement[] newTrace = Arrays.copyOfRange(stackTrace, end, len);
        t.setStackTrace(newTrace);
        return t;
    }

    public static void checkNotNull(Object reference, String parameter) {
        if (reference == null) {
            throw trimStackTrace(new NullPointerException(parameter + " must not be null"));
        }
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    public static void checkNotNullParameter(Object object, String parameter) {
        if (object == null) {
            // Index 0 is this method's own frame, so index 1 is the caller whose class and method
            // name are put into the message.
            StackTraceElement element = new Throwable().getStackTrace()[1/*Frame of the calling method*/];

            NullPointerException cause = new NullPointerException("Parameter specified as non-null is null: " +
                    "method " + element.getClassName() + "." + element.getMethodName() +
                    ", parameter " + parameter);
            throw trimStackTrace(cause);
        }
    }
}
