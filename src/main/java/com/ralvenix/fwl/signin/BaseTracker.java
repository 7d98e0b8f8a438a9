/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.ralvenix.fwl.signin;

public abstract class BaseTracker {
}
