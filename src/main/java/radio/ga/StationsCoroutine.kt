package radio.ga

import com.garrorel.radioapp.db.AppDatabase
import com.garrorel.radioapp.ui.stations.StationsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import radio.service.SleepTimer
import radio.stations.ControlsViewModel
import kotlin.coroutines.Continuation

/**
 * The stations screen's collectors, run while its view lives: 1, the menu follows whether tags can be chosen;
 * 3, the menu follows the selected tags (badge); 5, the menu follows the sleep timer (icon, minutes left);
 * 7, the view model reads the stations again whenever the stored stations change; 9, the controls' switch
 * page button flips the pager between its two pages.
 */
class StationsCoroutine(private val fragment: StationsFragment, completion: Continuation<*>?, private val case: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        when (case) {
            1 -> viewModel.uiState.map { it.tagSearchAvailable }.distinctUntilChanged().drop(1)
                .collect { fragment.requireActivity().invalidateOptionsMenu() }
            3 -> viewModel.selectedTags.drop(1).collect { fragment.requireActivity().invalidateOptionsMenu() }
            5 -> {
                var shown = sleepBadge()
                while (true) {
                    delay(1000)
                    val now = sleepBadge()
                    if (now != shown) fragment.requireActivity().invalidateOptionsMenu()
                    shown = now
                }
            }
            7 -> AppDatabase.instance.invalidationTracker.createFlow("stations", "station_tags")
                .collect { viewModel.reload() }
            9 -> ControlsViewModel.pageSwitches.collect {
                val pager = fragment.binding.viewPager
                pager.currentItem = 1 - pager.currentItem
            }
        }
    }

    /** The minutes left, rounded up as the badge shows them; null while the timer is off. */
    private fun sleepBadge(): Long? =
        if (SleepTimer.running.get()) (SleepTimer.endTimeMillis - System.currentTimeMillis() + 59_999) / 60_000 else null
}
