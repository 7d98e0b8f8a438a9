/*
 * Shows a decimal weight picker with one digit after the point, which can be tied to a timestamp
 * from the caller. Each value change goes to the host's WeightSelectionListener together with the
 * stored time.
 */
package com.ralvenix.fwl.widget.picker;

import android.os.Bundle;
import androidx.core.util.Pair;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.mvp.ViewMarker;

public class WeightPickerDialogFragment extends NumberPickerDialogFragment<WeightPickerDialogFragment.WeightSelectionListener> {

  /**
   * This key is prefixed with this class's name, so it does not collide with VALUE_ARG, which uses
   * the base class's name.
   */
  private static final String TIME_KEY = WeightPickerDialogFragment.class.getSimpleName() + ".value";

  public static WeightPickerDialogFragment newInstance(float value, float minValue, float maxValue, long time) {

      WeightPickerDialogFragment dialog = new WeightPickerDialogFragment();

      Bundle b = buildArgs(value, minValue, maxValue);
      b.putLong(TIME_KEY, time);

      dialog.setArguments(b);

      return dialog;
  }

  /**
   * No time is stored here, so onValueChanged reports a time of 0.
   */
  public static WeightPickerDialogFragment newInstance(float value, float minValue, float maxValue) {

      WeightPickerDialogFragment dialog = new WeightPickerDialogFragment();

      dialog.setArguments(buildArgs(value, minValue, maxValue));

      return dialog;
  }

  /**
   * Title and subtitle arguments are ignored; WeightPickerConfig fixes the title.
   */
  @Override
  protected PickerConfig createConfig(int defaultTitle, int defaultSubtitle) {

      return new WeightPickerConfig();
  }

  @Override
  public void onValueChanged(float value, boolean fromUser, boolean justEnded) {

      WeightSelectionListener listener = getListener();

      if (listener != null) {

          // The time is read from the arguments on every change rather than cached.
          listener.onWeightSelected(value, fromUser, justEnded, getArguments().getLong(TIME_KEY));
      }
  }

  private static class WeightPickerConfig implements PickerConfig {
    @Override
    public Pair<Integer, Integer> splitValue(float value) {

      return PickerValueMapper.splitDecimal(value);
    }

    @Override
    public float combineValue(int whole, int second) {
      // Adds the second part as tenths, so 72 and 5 give 72.5.
      return whole + (float)second / 10;
    }

      @Override
      public int getMinValue() {
          return 0;
      }

      /**
       * The second part runs from 0 to 9, one digit after the point.
       */
      @Override
      public int getMaxValue() {
          return 9;
      }

      @Override
      public String getSeparator() {
          return ".";
      }

      @Override
      public String getSuffix() {
          return null;
      }

      @Override
      public boolean hasSeparator() {
          return true;
      }

      @Override
      public int getTitleRes() {
          return R.string.choose_your_weight;
      }

      @Override
      public int getSubtitleRes() {
          return 0;
      }
  }

  public interface WeightSelectionListener extends ViewMarker {
      void onWeightSelected(float value, boolean fromUser, boolean justEnded, long time);
  }
}
