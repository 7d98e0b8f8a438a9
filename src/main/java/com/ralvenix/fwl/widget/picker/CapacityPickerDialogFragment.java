/*
 * Shows a picker for a whole-number capacity. newInstance packs the value and bounds into
 * arguments, and onCreateDialog builds a CapacityPickerDialog from the stored value and a fixed
 * config. Both callbacks from that dialog go to the host's ValueListener when one is attached. The
 * bounds are stored in the arguments, but only the value is handed to the dialog here.
 */
package com.ralvenix.fwl.widget.picker;

import android.app.Dialog;
import android.os.Bundle;
import androidx.core.util.Pair;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.utils.UnitConverter;

public class CapacityPickerDialogFragment extends NumberPickerDialogFragment<NumberPickerDialogFragment.ValueListener> implements CapacityPickerDialog.CapacityPickerListener {


  /**
   * The int value is widened to float to fit the shared buildArgs signature.
   */
  public static CapacityPickerDialogFragment newInstance(int value, float minValue, float maxValue) {

      CapacityPickerDialogFragment dialog = new CapacityPickerDialogFragment();

      dialog.setArguments(buildArgs(value, minValue, maxValue));

      return dialog;
  }

  /**
   * Title and subtitle arguments are ignored; the title always comes from CapacityPickerConfig.
   */
  @Override
  protected PickerConfig createConfig(int defaultTitle, int defaultSubtitle) {

      return new CapacityPickerConfig();
  }

  @Override
  public void onValueChanged(float value, boolean fromUser, boolean justEnded) {

      ValueListener listener = getListener();

      if (listener != null) {
          listener.onValueSelected(value, fromUser, justEnded);
      }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

      Bundle args = getArguments();
      // The min and max arguments are not passed on here; only the value and the config reach this
      // dialog.
      return new CapacityPickerDialog(getActivity(), this,
              args.getFloat(VALUE_ARG),
              createConfig(args.getInt(TITLE_ARG), args.getInt(SUBTITLE_ARG)));
  }

  /**
   * A whole value chosen in the dialog is reported with fromUser and justEnded both false, so 250
   * reaches the listener as 250.0f, false, false.
   */
  @Override
  public void onWholeValueSelected(int value) {
      ValueListener listener = getListener();
      if (listener != null) {
          listener.onValueSelected(value, false, false);
      }
  }
  private static class CapacityPickerConfig implements PickerConfig {


    @Override
    public Pair<Integer, Integer> splitValue(float value) {

      Integer val = Integer.valueOf(UnitConverter.Companion.roundToInt(value));
      return new Pair<>(val, 0);
    }

    /**
     * The second part is dropped, so a pair (300, 0) combines back to 300.
     */
    @Override
    public float combineValue(int whole, int second) {
      return whole;
    }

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
          return R.string.aqua_settings_screen_glass_select_volume_row_title;
      }

      @Override
      public int getSubtitleRes() {
          return 0;
      }
  }
}
