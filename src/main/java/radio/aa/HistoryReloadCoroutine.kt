/*
 * Launched by HistoryLoadRunnable with case 1, it asks the fragment's history view model to load
 * again. Any other case returns without doing anything.
 */
package radio.aa

import com.garrorel.radioapp.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 1: HistoryFragment's reload of the stored history. */
class HistoryReloadCoroutine(private val fragment: HistoryFragment, completion: Continuation<*>?, private val label: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (label) {
            1 -> fragment.viewModel.value.load()
        }
    }
}
