/*
 * Hands out a new ContentPathBuilder on each call, callable statically from Java.
 */
package com.ralvenix.fwl.dal.download

object ContentPathBuilderProvider {

    @JvmStatic
    fun create(): ContentPathBuilder {
        return ContentPathBuilder()
    }
}
