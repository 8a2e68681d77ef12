package radio.stations

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The stations screen's two pages: favourites (0) and all stations (1). */
class StationsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = StationsPageFragment.newInstance(position == 0)
}
