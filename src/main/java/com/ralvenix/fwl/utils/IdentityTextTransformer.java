/*
 * Implements TextTransformer by returning abbrName unchanged and ignoring the exercise argument.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.model.EncyclopediaExercise;

public class IdentityTextTransformer implements TextTransformer {
    @Override
    public String transform(String abbrName, EncyclopediaExercise exercise) {
        return abbrName;
    }
}
