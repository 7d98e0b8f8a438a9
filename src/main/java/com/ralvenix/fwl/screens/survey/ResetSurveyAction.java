/*
 * Singleton Kotlin Function1 that casts its argument to UserConfig, passes it to
 * SurveyPagerAdapter.access$23300 and returns null.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.dal.realm.UserConfig;

public final class ResetSurveyAction implements kotlin.jvm.functions.Function1 {
   public static final ResetSurveyAction INSTANCE = new ResetSurveyAction();

   private ResetSurveyAction() {
   }

   @Override
   public final Object invoke(Object config) {
      SurveyPagerAdapter.access$23300((UserConfig)config);
      return null;
   }
}
