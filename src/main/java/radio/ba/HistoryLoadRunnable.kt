package radio.ba

import androidx.lifecycle.lifecycleScope
import com.garrorel.radioapp.ui.history.HistoryFragment
import kotlinx.coroutines.launch
import radio.aa.HistoryReloadCoroutine

/** 2: posted by HistoryFragment once its view is laid out: loads the stored history. */
class HistoryLoadRunnable(private val label: Int, private val target: Any) : Runnable {
    override fun run() {
        when (label) {
            2 -> (target as HistoryFragment).let { it.lifecycleScope.launch(block = HistoryReloadCoroutine(it, null, 1)) }
        }
    }
}
