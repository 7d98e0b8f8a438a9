/*
 * Pairs an exercise focus with three segment kinds, all set once in the constructor; only the
 * focus and the second variant can be read back.
 */
package com.ralvenix.fwl.events;

import com.ralvenix.fwl.model.ExerciseFocus;

public class TipVariants {

    private ExerciseFocus tip;

    private SegmentKind firstVariant;
    private SegmentKind secondVariant;
    private SegmentKind thirdVariant;

    public TipVariants(ExerciseFocus tip, SegmentKind firstVariant, SegmentKind secondVariant,
                       SegmentKind thirdVariant) {
        this.tip = tip;
        this.firstVariant = firstVariant;
        this.secondVariant = secondVariant;
        this.thirdVariant = thirdVariant;
    }

    public ExerciseFocus getTip() {
        return tip;
    }

    public SegmentKind getSecondVariant() {
        return secondVariant;
    }
}
