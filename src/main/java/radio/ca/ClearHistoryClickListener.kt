package radio.ca

import android.content.DialogInterface
import com.garrorel.radioapp.ui.history.HistoryFragment

/** 0: the "yes" of HistoryFragment's clear dialog, which clears the history. */
class ClearHistoryClickListener(private val label: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (label) {
            0 -> (target as HistoryFragment).viewModel.value.clear()
        }
    }
}
