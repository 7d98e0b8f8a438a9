package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The survey's single-choice pages: one radio button a value, titled by its words, and a
 * listener that hears the value the user checks.
 */
public abstract class ChoiceGroupView<T extends Enum<T>> extends RadioGroup {
    public interface OnChoiceListener<T> {
        void onChosen(T value);
    }

    private T[] values;
    private OnChoiceListener<T> listener;

    ChoiceGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the choices with the value checked; a check by code reaches no listener. */
    void showChoices(T[] choices, T checked) {
        setOnCheckedChangeListener(null);
        if (values != choices) {
            values = choices;
            removeAllViews();
            for (int i = 0; i < choices.length; i++) {
                RadioButton button = new RadioButton(getContext());
                button.setId(i + 1);
                String name = choices[i].name().replace('_', ' ').toLowerCase();
                button.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
                addView(button);
            }
        }
        check(checked == null ? -1 : java.util.Arrays.asList(values).indexOf(checked) + 1);
        setOnCheckedChangeListener((group, id) -> {
            if (id > 0 && listener != null) {
                listener.onChosen(values[id - 1]);
            }
        });
    }

    void setChoiceListener(OnChoiceListener<T> listener) {
        this.listener = listener;
    }
}
