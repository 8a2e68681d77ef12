package radio.stations

import android.view.View
import androidx.lifecycle.Lifecycle
import com.garrorel.radioapp.ui.stations.StationsFragment
import radio.tooltip.TooltipHelper
import radio.tooltip.TooltipPosition

/**
 * Shows the tag-filter hint under the tags menu item once the item is laid out, if it was not shown yet, the
 * screen is resumed and tags are selected. Runs once.
 */
class TagHintLayoutListener(private val fragment: StationsFragment, private val text: String) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        if (!fragment.tagHintShown && view.isShown && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            fragment.viewModel.selectedTags.value.isNotEmpty()) {
            fragment.tagHintShown = true
            TooltipHelper.showTooltip(fragment.requireContext(), view, text, TooltipPosition.BOTTOM, true, 16)
        }
    }
}
