/*
 * Each instance runs one case against the fragment's history view model. Case 0 exports the
 * history and shows the file path in a long toast. Case 2 hands every emitted list to the adapter.
 * Other cases do nothing.
 */
package radio.ca

import android.widget.Toast
import com.garrorel.radioapp.ui.history.HistoryFragment
import com.garrorel.recordradio.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** HistoryFragment's coroutines: 0 saves the history to a file, 2 shows the view model's list in the adapter. */
class HistoryCoroutine(private val fragment: HistoryFragment, completion: Continuation<*>?, private val label: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel.value
        when (label) {
            0 -> {
                val file = viewModel.export(fragment.requireContext())
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.history_saved, file.path), Toast.LENGTH_LONG).show()
            }
            // collect does not return while the flow stays active, so this coroutine lasts as long
            // as its scope.
            2 -> viewModel.history.collect { fragment.adapter.value.submit(it) }
        }
    }
}
