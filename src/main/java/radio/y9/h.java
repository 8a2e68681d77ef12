package radio.y9;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garrorel.radioapp.db.PlaylistFileFormat;
import com.garrorel.radioapp.db.PlaylistStation;
import com.garrorel.recordradio.R;

import radio.stations.StationRepository;
import radio.u3.f0;

/**
 * The import dialog ("ImportPlaylistDialog"): lists what the parsed playlist file holds; confirming stores its
 * stations and groups.
 */
public final class h extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PlaylistFileFormat playlist = f0.lastPlaylist;
        StringBuilder message = new StringBuilder(getString(R.string.import_playlist_summary,
                playlist.getStations().size(), playlist.getGroups().size()));
        for (PlaylistStation station : playlist.getStations()) message.append('\n').append(station.getName());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.import_playlist_title)
                .setMessage(message)
                .setPositiveButton(R.string.import_playlist_confirm, (dialog, which) -> StationRepository.importPlaylist(playlist))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
