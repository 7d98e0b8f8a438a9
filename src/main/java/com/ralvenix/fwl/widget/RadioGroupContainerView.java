/*
 * Forwards checked-change listeners to a radio group that a subclass supplies through
 * bindRadioGroup. The three constructors just pass through to LinearLayout.
 */
package com.ralvenix.fwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * A layout holding a radio group among its views; the group's checks reach the listener set here.
 */
public class RadioGroupContainerView extends LinearLayout {
    private RadioGroup radioGroup;

    public RadioGroupContainerView(Context context) {
        super(context);
    }

    public RadioGroupContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void bindRadioGroup(RadioGroup group) {
        radioGroup = group;
    }

    /**
     * bindRadioGroup must run first: until then radioGroup is null and this call throws a
     * NullPointerException.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }
}
