package com.ralvenix.fwl.utils

/**
 * value is the lowercase form, "phone" or "tablet", not the enum name.
 */
enum class DeviceType(val value: String) {
    /**
     * Phone device type
     */
    PHONE("phone"),

    /**
     * Tablet device type
     */
    TABLET("tablet")
}
