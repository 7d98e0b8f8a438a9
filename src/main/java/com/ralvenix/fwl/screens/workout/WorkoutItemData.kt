/*
 * Immutable description of one effort item: its slot, its effort value, an image, and title and
 * description string resources, with equality over all five.
 */
package com.ralvenix.fwl.screens.workout

import androidx.annotation.StringRes
import com.ralvenix.fwl.model.PerceivedEffort

class WorkoutItemData(
    private val position: Int,
    private val difficulty: PerceivedEffort,
    private val imageRes: Int,
    @param:StringRes @field:StringRes private val titleRes: Int,
    @param:StringRes @field:StringRes private val contentRes: Int,
) {
    fun getDifficulty(): PerceivedEffort {
        return difficulty
    }

    fun getResImage(): Int {
        return imageRes
    }

    @StringRes
    fun getTitle(): Int {
        return titleRes
    }

    @StringRes
    fun getContent(): Int {
        return contentRes
    }

    /**
     * Two items are equal only when all five fields match, including position, which has no
     * getter.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is WorkoutItemData && this.position == other.position && this.difficulty == other.difficulty && this.imageRes == other.imageRes && this.titleRes == other.titleRes && this.contentRes == other.contentRes
    }

    /**
     * Combines the same five fields as equals, in the same order, using the usual factor of 31, so
     * equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + difficulty.hashCode()
        result = 31 * result + imageRes.hashCode()
        result = 31 * result + titleRes.hashCode()
        result = 31 * result + contentRes.hashCode()
        return result
    }

    /**
     * Labels imageRes, titleRes and contentRes as resImage, title and content.
     */
    override fun toString(): String {
        return "WorkoutItemData(position=" + this.position + ", difficulty=" + this.difficulty + ", resImage=" + this.imageRes + ", title=" + this.titleRes + ", content=" + this.contentRes + ")"
    }

}
