/*
 * Builds its view in code: a padded vertical list holding a title and one check box per tag in the
 * parent's StationsViewModel.availableTags. Each box starts from selectedTags, and every change
 * toggles its tag in the view model, which republishes the filtered lists.
 */
package radio.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garrorel.recordradio.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The tag filter: a check box per tag the stations carry; checking one narrows the lists to its stations. */
class StationTagsBottomSheetDialog : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to the parent fragment, so the sheet must be shown as a child
        // of the stations screen to share its state.
        val viewModel = ViewModelProvider(requireParentFragment())[StationsViewModel::class.java]
        val context = requireContext()
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(padding, padding, padding, padding)
        list.addView(TextView(context).apply { setText(R.string.station_tags_title) })
        for (tag in viewModel.availableTags) {
            list.addView(CheckBox(context).apply {
                text = tag.getLocalName()
                // The checked state is set before the listener is attached, so restoring it does
                // not toggle the tag.
                isChecked = tag.id in viewModel.selectedTags.value
                setOnCheckedChangeListener { _, _ -> viewModel.toggleTag(tag.id) }
            })
        }
        return list
    }
}
