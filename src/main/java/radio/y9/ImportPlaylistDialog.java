/*
 * Builds a confirmation dialog from the playlist that PlaylistParser.parse stored last: a summary
 * line with its station and group counts, then one line per station name. Confirming passes that
 * same playlist to StationRepository.importPlaylist, and cancelling leaves everything as it was.
 * Show it only after a parse, or it lists whatever lastPlaylist held before.
 */
package radio.y9;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garrorel.radioapp.db.PlaylistFileFormat;
import com.garrorel.radioapp.db.PlaylistStation;
import com.garrorel.recordradio.R;

import radio.stations.StationRepository;
import radio.u3.PlaylistParser;

/**
 * The import dialog: lists what the parsed playlist file holds; confirming stores its
 * stations and groups.
 */
public final class ImportPlaylistDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once into a local, so confirming imports exactly the playlist shown, even if
        // another parse replaces lastPlaylist meanwhile.
        PlaylistFileFormat playlist = PlaylistParser.lastPlaylist;
        StringBuilder message = new StringBuilder(getString(R.string.import_playlist_summary,
                playlist.getStations().size(), playlist.getGroups().size()));
        // Names are never empty here, since parse drops stations without one.
        for (PlaylistStation station : playlist.getStations()) message.append('\n').append(station.getName());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.import_playlist_title)
                .setMessage(message)
                .setPositiveButton(R.string.import_playlist_confirm, (dialog, which) -> StationRepository.importPlaylist(playlist))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
