/*
 * Shows a dialog that cannot be cancelled, in which the user rates how hard a finished workout
 * felt by scrolling a snapping list of five rows. The inner dialog restores the earlier choice
 * from the view model or the fragment arguments. It then wires a snap helper, a scroll controller
 * and a click listener so that tapping or scrolling brings a row to the centre. Each settled
 * scroll stores that row's difficulty in the view model. Pressing done dismisses the dialog, logs
 * a rating and calls the callback. Companion functions convert between difficulty values, row
 * indexes and rating strings.
 */
package com.ralvenix.fwl.screens.workout

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.PerceivedEffort as WorkoutDifficulty
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.screens.BaseDialog as BaseAlertDialog
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker as BaseView
import com.ralvenix.fwl.utils.ResourceUtils as DisplayUtils

class WorkoutCompletedFragment : BaseDialogFragment<WorkoutCompletedFragment.WorkoutCompletedCallback>() {

    /**
     * The done button calls onDifficultySelected first and onCompleted second.
     */
    interface WorkoutCompletedCallback: BaseView {
        fun onDifficultySelected(difficulty: WorkoutDifficulty)
        fun onCompleted()
    }

    private inner class WorkoutCompletedDialog(activity: Activity) : BaseAlertDialog(activity, R.style.AppTheme_PickerTheme) {

        /**
         * The view model is scoped to the fragment, not the dialog, so a recreated dialog reads
         * back the last stored difficulty.
         */
        private lateinit var viewModel: WorkoutCompletedViewModel
        private val recyclerView: RecyclerView

        private val snapHelper = LinearSnapHelper()
        private val itemClickListener = object : WorkoutItemView.ItemClickListener {
            override fun onItemClicked(workoutItemData: WorkoutItemData) {
                // Maps the tapped row's difficulty to its row index. Nothing happens if no snap
                // view exists or if the tapped row is already the snapped one.
                val position = indexOfDifficulty(workoutItemData.getDifficulty())
                val view = snapHelper.findSnapView(recyclerView.layoutManager)
                if (position == recyclerView.layoutManager!!.getPosition(view ?: return)) return
                recyclerView.smoothScrollToPosition(position)
            }
        }

        private val scrollListener = object : WorkoutScrollController.ScrollListener {
            override fun onPositionsChanged(positions: Pair<Int, Int>) {
                // The second index picks the stored difficulty, e.g. 3 gives VERY_HARD. That row
                // is reset, while the row at the first index is activated.
                viewModel.setDifficulty(difficultyFromIndex(positions.second))
                val adapter = recyclerView.adapter as WorkoutFragmentAdapter
                adapter.activateItem(positions.first)
                adapter.resetItem(positions.second)
            }
        }

        init {
            val view = LayoutInflater.from(activity).inflate(R.layout.list_dialog_workout_complete, null)

            setView(view)
            viewModel = ViewModelProvider(this@WorkoutCompletedFragment, ViewModelProvider.NewInstanceFactory()).get(WorkoutCompletedViewModel::class.java)

            val upBorder = view.findViewById<View>(R.id.up_border)!!
            val lowBorder = view.findViewById<View>(R.id.low_border)!!
            recyclerView = view.findViewById<RecyclerView>(R.id.items)!!
            val btnDone = view.findViewById<TextView>(R.id.done)!!
            val listContainer = view.findViewById<FrameLayout>(R.id.listContainer)!!
            // The view model value wins. Otherwise the ordinal stored by newInstance is turned
            // back into the enum. If neither exists the result is null, and null maps to row 2.
            val difficulty = viewModel.getDifficulty() ?: arguments?.takeIf { it.containsKey(difficultyKey) }
                ?.let { WorkoutDifficulty.values()[it.getInt(difficultyKey)] }
            viewModel.setDifficulty(difficulty)
            // The adapter, the scroll controller and the layout listener all start from this same
            // row.
            val initialPosition = indexOfDifficulty(difficulty)

            val layoutManager = AdjustSpeedLinearLayoutManager(requireContext())
            val items = WorkoutCompletedViewModel.getWorkoutItems()
            val listController = WorkoutFragmentAdapter(items, initialPosition, itemClickListener)
            recyclerView.adapter = listController
            recyclerView.layoutManager = layoutManager

            // The snap helper must be attached before it is handed to the scroll controller and
            // used by the click listener.
            snapHelper.attachToRecyclerView(recyclerView)
            val scrollShadows = ShadowVisibilityController(upBorder, lowBorder)
            // The controller is not kept in a field. It receives the listener, snap helper, start
            // row, shadows and adapter.
            WorkoutScrollController(recyclerView, scrollListener, snapHelper, initialPosition, scrollShadows, listController)

            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val layoutHeight = recyclerView.height
                    // Padding is half the list height minus 30 dp on each side. With a 600 px list
                    // and 30 dp equal to 90 px, that gives 210 px top and bottom, so the end rows
                    // can reach the middle.
                    val itemHalfHeight = layoutHeight / 2 - DisplayUtils.dpToPx(requireContext(), 30f)
                    val layoutParams = listContainer.layoutParams
                    layoutParams.height = layoutHeight
                    recyclerView.setPadding(0, itemHalfHeight, 0, itemHalfHeight)
                    layoutManager.smoothScrollToPosition(recyclerView, null, initialPosition)

                    // The listener removes itself, so the padding and the initial scroll happen
                    // only on the first layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // The dialog is dismissed before the event is logged and the callback is called.
            btnDone.setOnClickListener {
                dismiss()
                // The event is logged only when a difficulty is set. The callback still runs and
                // falls back to CHALLENGING when none is set.
                viewModel.getDifficulty()?.let {
                    val params = mapOf("state" to ratingOf(it))
                    EventLogger.provider.getInstance().logEventWithParams("WORKOUT_FEEL", params)
                }
                this@WorkoutCompletedFragment.listener?.let { callback ->
                    callback.onDifficultySelected(viewModel.getDifficulty() ?: WorkoutDifficulty.CHALLENGING)
                    callback.onCompleted()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // On tablets the window width is fixed on every resume, while the height stays
        // wrap-content.
        if (resources.getBoolean(R.bool.isTablet)) {
            val width = resources.getDimensionPixelSize(R.dimen.complete_popup_width)
            dialog!!.window!!.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close the dialog, so done is the only way out.
        isCancelable = false

        val activity = requireActivity()

        return WorkoutCompletedDialog(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val difficultyKey = "difficulty"

        @JvmStatic
        fun newInstance(difficulty: WorkoutDifficulty): WorkoutCompletedFragment {
            val dialog = WorkoutCompletedFragment()
            val args = Bundle()
            // The difficulty is stored as an ordinal and read back through values(), so the enum
            // order must stay stable between saving and restoring.
            args.putInt(difficultyKey, difficulty.ordinal)
            dialog.arguments = args
            return dialog
        }

        /**
         * Rows 0 to 3 are matched explicitly. Any other index, including negative or out-of-range
         * values, yields EXHAUSTED.
         */
        fun difficultyFromIndex(position: Int): WorkoutDifficulty {
            return when (position) {
                0 -> WorkoutDifficulty.TOO_EASY
                1 -> WorkoutDifficulty.CHALLENGING
                2 -> WorkoutDifficulty.CONSIDERABLE
                3 -> WorkoutDifficulty.VERY_HARD
                else -> WorkoutDifficulty.EXHAUSTED
            }
        }

        /**
         * Two enum values share each row except row 1. Because of this a round trip can change the
         * value: EASY goes to 0, which comes back as TOO_EASY.
         */
        fun indexOfDifficulty(difficulty: WorkoutDifficulty?): Int {
            if (difficulty == null) {
                return 2
            } else {
                return when (difficulty) {
                    WorkoutDifficulty.TOO_EASY -> 0
                    WorkoutDifficulty.EASY -> 0
                    WorkoutDifficulty.CHALLENGING -> 1
                    WorkoutDifficulty.CONSIDERABLE -> 2
                    WorkoutDifficulty.MODERATE -> 2
                    WorkoutDifficulty.VERY_HARD -> 3
                    WorkoutDifficulty.HARD -> 3
                    WorkoutDifficulty.EXHAUSTED -> 4
                    WorkoutDifficulty.EXTREMELY_HARD -> 4
                }
            }
        }


        /**
         * The rating is the row index from indexOfDifficulty plus one, e.g. HARD is row 3 and
         * gives "4".
         */
        fun ratingOf(difficulty: WorkoutDifficulty): String {
            return when (difficulty) {
                WorkoutDifficulty.TOO_EASY -> "1"
                WorkoutDifficulty.EASY -> "1"
                WorkoutDifficulty.CHALLENGING -> "2"
                WorkoutDifficulty.CONSIDERABLE -> "3"
                WorkoutDifficulty.MODERATE -> "3"
                WorkoutDifficulty.VERY_HARD -> "4"
                WorkoutDifficulty.HARD -> "4"
                WorkoutDifficulty.EXHAUSTED -> "5"
                WorkoutDifficulty.EXTREMELY_HARD -> "5"
            }
        }
    }
}
