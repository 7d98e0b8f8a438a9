/*
 * Singleton Kotlin Function1 that casts its argument to UserConfig, passes it to
 * SurveyPagerAdapter.access$23200 and returns null.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.dal.realm.UserConfig;

public final class ClearSurveyAction implements kotlin.jvm.functions.Function1 {
   public static final ClearSurveyAction INSTANCE = new ClearSurveyAction();

   private ClearSurveyAction() {
   }

   @Override
   public final Object invoke(Object config) {
      SurveyPagerAdapter.access$23200((UserConfig)config);
      return null;
   }
}
