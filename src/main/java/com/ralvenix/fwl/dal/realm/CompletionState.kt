/*
 * Maps stored integer codes to training completion states.
 */
package com.ralvenix.fwl.dal.realm

enum class CompletionState(val code: Int) {
    NOT_COMPLETED(0),
    COMPLETED_CONDITIONALLY(1),
    COMPLETED_TRULY(2);

    companion object {
        fun fromCode(code: Int): CompletionState {
            // Unknown codes, such as 7, fall back to NOT_COMPLETED.
            return values().firstOrNull { it.code == code } ?: NOT_COMPLETED
        }
    }
}
