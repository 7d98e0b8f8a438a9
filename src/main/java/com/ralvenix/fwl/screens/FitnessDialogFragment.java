package com.ralvenix.fwl.screens;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.mvp.ViewMarker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's message dialog: an optional title, a message and its buttons. A tapped button goes to
 * the listener with its ButtonProperty, then the dialog closes. Everything it shows is kept in the
 * arguments, so a recreated dialog shows the same.
 */
public class FitnessDialogFragment extends BaseDialogFragment<FitnessDialogFragment.ButtonClickListener> {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_STYLE = "style";
    private static final String ARG_ORIENTATION = "orientation";
    private static final String ARG_DIALOG_ID = "dialogId";
    private static final String ARG_BUTTONS = "buttons";

    private Runnable actionHandler;

    /**
     * Runs handler after any button's listener: the host closes itself on its way back to target.
     */
    public void setActionHandler(Runnable handler, Class<?> target) {
        actionHandler = handler;
    }

    public int getDialogId() {
        return getArguments().getInt(ARG_DIALOG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_fitness, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        int titleRes = args.getInt(ARG_TITLE);
        title.setVisibility(titleRes == 0 ? View.GONE : View.VISIBLE);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        message.setText(args.getInt(ARG_MESSAGE));
        // Style 1 is an alert: its message is centred.
        message.setGravity(args.getInt(ARG_STYLE) == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        LinearLayout buttons = view.findViewById(R.id.buttonsContainer);
        buttons.setOrientation(args.getInt(ARG_ORIENTATION));
        for (Object item : (ArrayList<?>) args.getSerializable(ARG_BUTTONS)) {
            ButtonProperty property = (ButtonProperty) item;
            Button button = new Button(inflater.getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setText(property.textRes);
            if (property.accent) {
                button.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.colorAccent));
            }
            button.setOnClickListener(v -> onButtonClicked(property));
            buttons.addView(button);
        }
        return view;
    }

    private void onButtonClicked(ButtonProperty property) {
        ButtonClickListener listener = getListener();
        if (listener != null) {
            listener.onButtonClicked(property);
        }
        if (actionHandler != null) {
            actionHandler.run();
        }
        dismiss();
    }

    /**
     * Told which button was tapped.
     */
    public interface ButtonClickListener extends ViewMarker {
        void onButtonClicked(ButtonProperty property);
    }

    /**
     * A button: its id (a DialogInterface.BUTTON_* value or the caller's own number), an optional
     * payload handed back on the tap, its text, and whether it is the highlighted one.
     */
    public static class ButtonProperty implements Serializable {
        public final int id;
        public final Serializable payload;
        public final int textRes;
        public final boolean accent;

        public ButtonProperty(int id, Serializable payload, int textRes, boolean accent) {
            this.id = id;
            this.payload = payload;
            this.textRes = textRes;
            this.accent = accent;
        }

        public ButtonProperty(int id, Serializable payload, int textRes) {
            this(id, payload, textRes, false);
        }

        public ButtonProperty(int id, int textRes, boolean accent) {
            this(id, null, textRes, accent);
        }

        public ButtonProperty(int id, int textRes) {
            this(id, null, textRes, false);
        }
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder setTitle(int titleRes) {
            args.putInt(ARG_TITLE, titleRes);
            return this;
        }

        public Builder setMessage(int messageRes) {
            args.putInt(ARG_MESSAGE, messageRes);
            return this;
        }

        public Builder setStyle(int style) {
            args.putInt(ARG_STYLE, style);
            return this;
        }

        /**
         * LinearLayout.HORIZONTAL (the default) or VERTICAL.
         */
        public Builder setButtonsOrientation(int orientation) {
            args.putInt(ARG_ORIENTATION, orientation);
            return this;
        }

        public Builder setDialogId(int dialogId) {
            args.putInt(ARG_DIALOG_ID, dialogId);
            return this;
        }

        public Builder setButtons(ButtonProperty... buttons) {
            args.putSerializable(ARG_BUTTONS, new ArrayList<>(Arrays.asList(buttons)));
            return this;
        }

        public FitnessDialogFragment build() {
            FitnessDialogFragment dialog = new FitnessDialogFragment();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
