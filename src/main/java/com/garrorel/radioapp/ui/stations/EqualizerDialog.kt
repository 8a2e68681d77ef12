/*
 * Shows the EQ settings screen as a full-screen dialog. onCreateView builds a bare fragment
 * container, onViewCreated places an EQSettingsFragment into it through the child fragment
 * manager, and onStart stretches the dialog's window over the whole screen.
 */
package com.garrorel.radioapp.ui.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.garrorel.radioapp.ui.eq.EQSettingsFragment
import com.garrorel.recordradio.R

/** The equalizer over the main screen (the controls' EQ button): the EQ screen as the dialog's content. */
class EqualizerDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = R.id.eqDialogContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on first creation: after a recreation the child fragment manager restores the EQ
        // fragment itself, and replacing it again would drop that restored fragment's state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.eqDialogContent, EQSettingsFragment()).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog exists and is being shown; without it the window keeps
        // the dialog's default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager) = EqualizerDialog().show(manager, "equalizer")
    }
}
