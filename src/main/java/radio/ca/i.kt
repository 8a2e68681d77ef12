package radio.ca

import android.content.DialogInterface
import com.garrorel.radioapp.ui.history.HistoryFragment
import radio.history.HistoryViewModel

/** 0: the "yes" of HistoryFragment's clear dialog, which clears the history. */
class i(private val label: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (label) {
            0 -> ((target as HistoryFragment).viewModel.value as HistoryViewModel).clear()
        }
    }
}
