/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.ogury.sdk.util;

public final class Constants {
    public Constants() {
    }
}
