/*
 * Shows a dialog for a station's name and stream. When the station_id argument is 0, it starts
 * from a new Station and adds it on OK; otherwise it loads that station from StationRepository and
 * updates it. The fields are read only when OK is pressed, and Cancel writes nothing.
 */
package radio.editor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrorel.animeradio.base.databinding.FragmentEditStationDialogBinding
import com.garrorel.radioapp.db.Station
import com.garrorel.recordradio.R
import radio.stations.StationRepository

/** Adds a station of the user's (argument station_id 0) or edits the stored station with that id: name and stream. */
class EditStationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val id = requireArguments().getLong("station_id")
        // Bundle.getLong returns 0 for a missing key, so arguments without station_id open the
        // dialog in add mode.
        val station = if (id == 0L) Station() else StationRepository.getStation(id)
        val binding = FragmentEditStationDialogBinding.inflate(LayoutInflater.from(requireContext()))
        binding.etStationName.setText(station.name)
        binding.etStreamUrl.setText(station.streams)
        return AlertDialog.Builder(requireContext())
            .setTitle(if (id == 0L) R.string.add_station else R.string.edit_station)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                station.name = binding.etStationName.text.toString().trim()
                // Both inputs are trimmed and then stored as they are, even when empty.
                station.streams = binding.etStreamUrl.text.toString().trim()
                // Uses the same id test as the title to choose between adding and updating.
                if (id == 0L) StationRepository.addStation(station) else StationRepository.updateStation(station)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
