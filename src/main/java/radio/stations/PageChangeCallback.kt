/*
 * On each page selection, asks StationsFragment to update its page description, skipping the call
 * while the fragment has no view.
 */
package radio.stations

import androidx.viewpager2.widget.ViewPager2
import com.garrorel.radioapp.ui.stations.StationsFragment
import radio.databinding.FragmentStationsBinding

/** Keeps the pager's accessibility description on the page shown. */
class PageChangeCallback(private val fragment: StationsFragment, private val binding: FragmentStationsBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (fragment.view != null) fragment.updatePageDescription()
    }
}
