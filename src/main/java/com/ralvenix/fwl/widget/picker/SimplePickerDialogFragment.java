/*
 * Shows a picker for a single whole number whose title can be set per instance. Each value change
 * goes to the host's ValueListener when one is attached.
 */
package com.ralvenix.fwl.widget.picker;

import androidx.core.util.Pair;

import com.ralvenix.fwl.R;

public class SimplePickerDialogFragment extends NumberPickerDialogFragment<NumberPickerDialogFragment.ValueListener> {


  /**
   * Without a title argument the config receives 0 and falls back to the height title.
   */
  public static SimplePickerDialogFragment newInstance(float value, float minValue, float maxValue) {

      SimplePickerDialogFragment dialog = new SimplePickerDialogFragment();

      dialog.setArguments(buildArgs(value, minValue, maxValue));

      return dialog;
  }

  /**
   * titleRes is stored under TITLE_ARG and handed to SimplePickerConfig when the dialog is built.
   */
  public static SimplePickerDialogFragment newInstance(float value, float minValue, float maxValue, int titleRes) {

      SimplePickerDialogFragment dialog = new SimplePickerDialogFragment();

      dialog.setArguments(buildArgs(value, minValue, maxValue, titleRes));

      return dialog;
  }

  @Override
  protected PickerConfig createConfig(int defaultTitle, int defaultSubtitle) {

      return new SimplePickerConfig(defaultTitle);
  }

  @Override
  public void onValueChanged(float value, boolean fromUser, boolean justEnded) {

      ValueListener listener = getListener();

      if (listener != null) {
          listener.onValueSelected(value, fromUser, justEnded);
      }
  }

  private static class SimplePickerConfig implements PickerConfig {

    /**
     * Title resource id; 0 means none was given.
     */
    int titleRes = 0;
    public SimplePickerConfig(int title){
      titleRes = title;
    }

    @Override
    public Pair<Integer, Integer> splitValue(float value) {

      // Rounded to the nearest whole number; the second part is always 0 and combineValue ignores it.
      Integer val = Integer.valueOf(Math.round(value));
      // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
      return new Pair<>(val, 0);
    }

    @Override
    public float combineValue(int whole, int second) {
      return whole;
    }

      /**
       * Both bounds of the second part are 0, matching its fixed value of 0.
       */
      @Override
      public int getMinValue() {
          return 0;
      }

      @Override
      public int getMaxValue() {
          return 0;
      }

      @Override
      public String getSeparator() {
          return null;
      }

      @Override
      public String getSuffix() {
          return null;
      }

      @Override
      public boolean hasSeparator() {
          return false;
      }

      @Override
      public int getTitleRes() {
          // A title id of 0 selects the default height title; any other id is used as given.
          return titleRes == 0 ? R.string.choose_your_height : titleRes;
      }

      @Override
      public int getSubtitleRes() {
          return 0;
      }
  }
}
