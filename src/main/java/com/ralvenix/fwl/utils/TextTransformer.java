/*
 * Contract for producing a string from an abbrName and the EncyclopediaExercise it belongs to.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.model.EncyclopediaExercise;

public interface TextTransformer {
    String transform(final String abbrName, final EncyclopediaExercise exercise);
}
