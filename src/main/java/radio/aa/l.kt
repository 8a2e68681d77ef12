package radio.aa

import com.garrorel.radioapp.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import radio.history.HistoryViewModel
import kotlin.coroutines.Continuation

/** 1: HistoryFragment's reload of the stored history. */
class l(private val fragment: HistoryFragment, completion: Continuation<*>?, private val label: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (label) {
            1 -> (fragment.viewModel.value as HistoryViewModel).load()
        }
    }
}
