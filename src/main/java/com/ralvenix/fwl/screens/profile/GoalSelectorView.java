/*
 * A radio-group view that offers the three FitnessGoal values, each tied to a radio button id.
 * Every constructor inflates merge_goal into the view itself and binds the goalGroup radio group.
 * setGoal labels the buttons, checks the one for the given goal and only then installs the change
 * handler. No selection reaches the listener before setGoal has been called. After that, each
 * checked id is mapped back to its goal and passed to the listener.
 */
package com.ralvenix.fwl.screens.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.utils.FitnessResources;
import com.ralvenix.fwl.widget.RadioGroupContainerView;

import java.util.LinkedHashMap;

public class GoalSelectorView extends RadioGroupContainerView {

    /**
     * Insertion order fixes the order in which both loops in setGoal visit the buttons.
     */
    private static final LinkedHashMap<Integer,FitnessGoal> goalsById = new LinkedHashMap<Integer,FitnessGoal>() {
        {
            put(R.id.loseFat, FitnessGoal.LOSE_FAT);
            put(R.id.getToned, FitnessGoal.GET_TONED);
            put(R.id.gainMuscle, FitnessGoal.GAIN_MUSCLE);
        }
    };

    public interface OnGoalSelectedListener {
        void onGoalSelected(FitnessGoal selectedGoal);
    }

    private OnGoalSelectedListener listener;

    public GoalSelectorView(Context context) {
        super(context);
        setUp(context);
    }

    public GoalSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public GoalSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    private void setUp(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater
                .from(context)
                .inflate(R.layout.merge_goal, this, true);

        bindRadioGroup((RadioGroup) findViewById(R.id.goalGroup));
    }

    public void setGoal(FitnessGoal goal) {
        for (int id : goalsById.keySet()) {
            ((RadioButton) findViewById(id)).setText(FitnessResources.getTitle(goalsById.get(id)));
        }

        for (int id : goalsById.keySet()) {
            // A goal not in the map, such as null, leaves every button as it was.
            if (goal == goalsById.get(id)) {
                ((RadioButton) findViewById(id)).setChecked(true);
                break;
            }
        }

        // Installed after the check, so the first setGoal does not notify; on later calls the
        // handler is already installed and a changed check does notify.
        setOnCheckedChangeListener(this::onGoalChecked);

    }

    private void onGoalChecked(RadioGroup group, int checkedId) {
        for (int id : goalsById.keySet()){
            // An id not in the map, such as -1 when the group is cleared, is ignored, and so is
            // any change while no listener is set.
            if (checkedId == id) {
                if (listener != null) listener.onGoalSelected(goalsById.get(id));
                break;
            }
        }
    }

    public void setOnGoalSelectedListener(OnGoalSelectedListener listener) {
        this.listener = listener;
    }
}
