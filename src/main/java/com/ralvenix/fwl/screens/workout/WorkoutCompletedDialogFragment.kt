/*
 * Shows a dialog that cannot be cancelled, where the user picks how hard a finished workout felt
 * from a snapping vertical list of five effort items. The fragment puts a starting effort in its
 * arguments. The inner dialog uses it to seed a view model, wires the adapter, snap helper and
 * scroll controller, and updates the view model's effort as the snapped item changes. The
 * companion functions convert between list slots 0 to 4 and effort values. On Done the effort is
 * logged and then passed to the listener.
 */
package com.ralvenix.fwl.screens.workout

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.PerceivedEffort
import com.ralvenix.fwl.screens.BaseDialog
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.utils.ResourceUtils

class WorkoutCompletedDialogFragment :
    BaseDialogFragment<WorkoutCompletedDialogFragment.WorkoutCompletedListener>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside cannot dismiss the dialog, so the Done button is how the
        // user closes it.
        isCancelable = false
        val context: Activity = requireActivity()
        return WorkoutCompletedDialog(context)
    }

    companion object {
        private const val difficultyKey = "difficulty"

        /**
         * Reverses the item order of WorkoutCompletedViewModel. Any position outside 0 to 3,
         * negative ones included, falls through to EXHAUSTED, so both 4 and 7 give EXHAUSTED.
         */
        fun difficultyFromPosition(position: Int): PerceivedEffort {
            return when (position) {
                0 -> PerceivedEffort.TOO_EASY
                1 -> PerceivedEffort.CHALLENGING
                2 -> PerceivedEffort.CONSIDERABLE
                3 -> PerceivedEffort.VERY_HARD
                else -> PerceivedEffort.EXHAUSTED
            }
        }

        /**
         * Folds each pair of constants onto one list slot: HARD and VERY_HARD both give 3, and
         * difficultyFromPosition(3) returns VERY_HARD. The else branch takes null and gives the
         * middle slot, 2.
         */
        fun positionFromDifficulty(difficulty: PerceivedEffort?): Int {
            return when (difficulty) {
                PerceivedEffort.TOO_EASY,
                PerceivedEffort.EASY,
                -> 0

                PerceivedEffort.CHALLENGING -> 1
                PerceivedEffort.CONSIDERABLE,
                PerceivedEffort.MODERATE,
                -> 2

                PerceivedEffort.VERY_HARD,
                PerceivedEffort.HARD,
                -> 3

                PerceivedEffort.EXHAUSTED,
                PerceivedEffort.EXTREMELY_HARD,
                -> 4

                else -> 2
            }
        }

        /**
         * Maps an effort to the 1 to 5 value sent as the WORKOUT_FEEL state. This when has no else
         * and is used as a value, so the compiler makes it cover every PerceivedEffort constant.
         */
        fun difficultyStat(difficulty: PerceivedEffort): String {
            return when (difficulty) {
                PerceivedEffort.TOO_EASY,
                PerceivedEffort.EASY,
                -> "1"

                PerceivedEffort.CHALLENGING -> "2"
                PerceivedEffort.CONSIDERABLE,
                PerceivedEffort.MODERATE,
                -> "3"

                PerceivedEffort.VERY_HARD,
                PerceivedEffort.HARD,
                -> "4"

                PerceivedEffort.EXHAUSTED,
                PerceivedEffort.EXTREMELY_HARD,
                -> "5"
            }
        }

        /**
         * Stores the ordinal, not the enum, and stores a null effort as CHALLENGING, so the dialog
         * then opens on slot 1; the init block turns the ordinal back into an enum through
         * values().
         */
        @JvmStatic
        fun newInstance(difficulty: PerceivedEffort?): WorkoutCompletedDialogFragment {
            return WorkoutCompletedDialogFragment().apply {
                arguments = Bundle().apply {
                    val diff = difficulty ?: PerceivedEffort.CHALLENGING
                    putInt(difficultyKey, diff.ordinal)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only on tablets or in landscape is the window narrowed to a fixed width with wrapped
        // height; in other cases the full-screen dialog style keeps its size.
        if (resources.getBoolean(R.bool.is_tablet_or_landscape)) {
            val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.setLayout(width, height)
        }
    }

    override fun onStart() {
        super.onStart()
        EventLogger.provider.getInstance().logEventName("SHOW_WORKOUT_FEEL")
    }

    interface WorkoutCompletedListener : ViewMarker {
        fun onFeelingSelected(selectedDifficulty: PerceivedEffort)

        fun onWorkoutFinished()
    }

    /**
     * Declared inner so it can reach the fragment's arguments, listener and context, and can use
     * the fragment as the view model's owner.
     */
    inner class WorkoutCompletedDialog(
        context: Activity,
    ) : BaseDialog(context, R.style.FullScreenDialog) {

        private val viewModel: WorkoutCompletedViewModel

        private val snapHelper: LinearSnapHelper = LinearSnapHelper()

        private val recyclerView: RecyclerView

        private val itemClickListener: WorkoutItemView.ItemClickListener =
            object : WorkoutItemView.ItemClickListener {
                override fun onItemClicked(workoutItemData: WorkoutItemData) {
                    // Maps the tapped item back to its slot. With no snapped view yet it simply
                    // scrolls there, and if the tapped item is already the snapped one it does
                    // nothing.
                    val itemPosition: Int = positionFromDifficulty(workoutItemData.getDifficulty())
                    val snapView: View? = snapHelper.findSnapView(recyclerView.getLayoutManager())
                    if (snapView == null) {
                        recyclerView.smoothScrollToPosition(itemPosition)
                        return
                    }
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
                    val snapPosition: Int? = layoutManager?.getPosition(snapView)

                    if (itemPosition == snapPosition) {
                        return
                    }
                    recyclerView.smoothScrollToPosition(itemPosition)
                }
            }

        /**
         * The second value of the pair is stored as the effort and its item is reset, while the
         * item at the first value is activated; for example, second value 2 stores CONSIDERABLE.
         */
        private val positionsListener: WorkoutScrollController.ScrollListener =
            object : WorkoutScrollController.ScrollListener {
                override fun onPositionsChanged(positions: Pair<Int, Int>) {
                    viewModel.setDifficulty(difficultyFromPosition(positions.component2()))
                    val adapter: WorkoutFragmentAdapter? = recyclerView.getAdapter() as WorkoutFragmentAdapter
                    adapter!!.activateItem(positions.component1())
                    adapter.resetItem(positions.component2())
                }
            }

        init {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.dialog_workout_completed, null as ViewGroup?)
            setView(view)
            // The view model is scoped to the fragment, so the effort outlives recreation of the
            // dialog. The arguments seed it only while it is still null, so a choice made before
            // recreation is kept.
            this.viewModel = ViewModelProvider(this@WorkoutCompletedDialogFragment, ViewModelProvider.NewInstanceFactory()).get(
                WorkoutCompletedViewModel::class.java
            )
            val args: Bundle? = this@WorkoutCompletedDialogFragment.arguments
            if (viewModel.getDifficulty() == null && args != null && args.containsKey(difficultyKey)) {
                viewModel.setDifficulty(PerceivedEffort.values()[args.getInt(difficultyKey)])
            }
            val viewTopShadow: View = view.findViewById<View>(R.id.viewTopShadow)!!
            val viewBottomShadow: View = view.findViewById<View>(R.id.viewBottomShadow)!!
            val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.items)!!
            // Kept in the field because both listeners above read recyclerView when they fire.
            this.recyclerView = recyclerView
            val buttonDone: TextView = view.findViewById<TextView>(R.id.buttonDone)!!
            val layoutFeelings: FrameLayout = view.findViewById<FrameLayout>(R.id.layoutFeelings)!!
            val position: Int =
                positionFromDifficulty(viewModel.getDifficulty())
            val layoutManager = AdjustSpeedLinearLayoutManager(
                requireContext()
            )
            val adapter: WorkoutFragmentAdapter =
                WorkoutFragmentAdapter(
                    WorkoutCompletedViewModel.getWorkoutItems(), position,
                    itemClickListener
                )
            recyclerView.setAdapter(adapter)
            recyclerView.setLayoutManager(layoutManager)
            // The snap helper settles one item in the middle, and the click listener asks it which
            // view that is.
            snapHelper.attachToRecyclerView(recyclerView)
            val shadowVisibilityController: ShadowVisibilityController = ShadowVisibilityController(
                viewTopShadow, viewBottomShadow
            )
            WorkoutScrollController(
                recyclerView,
                positionsListener,
                snapHelper,
                position,
                shadowVisibilityController,
                adapter
            )
            val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs once the list has its height. For a 600 px list with 30 dp equal to 90
                    // px, the padding is 300 - 90 = 210 px at both top and bottom.
                    override fun onGlobalLayout() {
                        val half =
                            recyclerView.getHeight() / 2
                        val paddingOffset: Int =
                            half - ResourceUtils.dpToPx(requireContext(), 30f)
                        layoutFeelings.getLayoutParams().height = recyclerView.getHeight()
                        // Vertical padding lets the first and last items reach the middle of the list
                        recyclerView.setPadding(0, paddingOffset, 0, paddingOffset)
                        // Scrolls to the starting slot only after the padding is set, then removes
                        // itself so later layouts neither pad again nor scroll back.
                        layoutManager.smoothScrollToPosition(recyclerView, null as RecyclerView.State?, position)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                }
            view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener)
            buttonDone.setOnClickListener(View.OnClickListener { onDoneClicked(it) })
        }

        /**
         * Dismisses first, then logs the stat only when an effort is set, so CONSIDERABLE logs
         * state 3. It calls onFeelingSelected before onWorkoutFinished, and a null effort reaches
         * the listener as CHALLENGING.
         */
        private fun onDoneClicked(view: View?) {
            dismiss()
            val difficulty: PerceivedEffort? = viewModel.getDifficulty()
            if (difficulty != null) {
                val stat: String =
                    difficultyStat(difficulty)
                EventLogger.provider.getInstance().logEventWithParams(
                    "WORKOUT_FEEL",
                    mapOf("state" to stat)
                )
            }
            val listener: WorkoutCompletedListener? = this@WorkoutCompletedDialogFragment.listener
            if (listener != null) {
                listener.onFeelingSelected(
                    if (viewModel.getDifficulty() != null) viewModel.getDifficulty()!! else PerceivedEffort.CHALLENGING
                )
            }
            if (listener != null) {
                listener.onWorkoutFinished()
            }
        }
    }

}
