/*
 * Builds a list dialog from the R.array.sleep_timer_minutes values. A tap starts SleepTimer for
 * that many minutes, and an Off button cancels a running timer. Either way the options menu is
 * invalidated, so it redraws from the new timer state.
 */
package radio.sleep

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrorel.recordradio.R
import radio.service.SleepTimer

/** Sets the sleep timer to one of the offered durations, or turns a running one off. */
class SleepTimerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val minutes = resources.getIntArray(R.array.sleep_timer_minutes)
        // labels[i] is built from minutes[i], so the index that a tap reports picks the matching
        // duration.
        val labels = minutes.map { getString(R.string.sleep_timer_minutes, it) }.toTypedArray<CharSequence>()
        // Example: an item of 30 starts the timer for 30 × 60,000 = 1,800,000 ms; the Long literal
        // keeps the product in Long.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.sleep_timer_title)
            .setItems(labels) { _, which ->
                SleepTimer.start(minutes[which] * 60_000L)
                requireActivity().invalidateOptionsMenu()
            }
        // The timer is checked once, when the dialog is built.
        if (SleepTimer.running.get()) {
            builder.setNeutralButton(R.string.sleep_timer_off) { _, _ ->
                SleepTimer.cancel()
                requireActivity().invalidateOptionsMenu()
            }
        }
        return builder.create()
    }
}
