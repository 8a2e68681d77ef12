package radio.aa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.SearchManager;
import android.view.View;
import android.widget.PopupMenu;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;
import com.garrorel.recordradio.R;

import radio.stations.StationRepository;

/** The dock's click handlers, one per case (see onClick). */
public final class DockClickListener implements View.OnClickListener {
    private final DockViewFragment fragment;
    private final int which;

    public DockClickListener(DockViewFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    /** Makes the station current and plays it. */
    static void playStation(DockViewFragment fragment, long stationId) {
        fragment.getDockViewModel().select(stationId);
        fragment.sharedViewModel.getValue().play(stationId);
    }

    @Override
    public void onClick(View view) {
        DockState state = fragment.getDockViewModel().state.getValue();
        switch (which) {
            case 0: // favourite
                fragment.getDockViewModel().toggleFavorite();
                break;
            case 1: // the station title and the track: the track's menu
            case 2:
                showTrackMenu(view);
                break;
            case 3: // play/stop
            case 9: // tap on the cover to start
                fragment.sharedViewModel.getValue().togglePlay(state.stationId);
                break;
            case 4: // random
                playStation(fragment, StationRepository.getRandomStation().getId());
                break;
            case 5: // next: as a swipe to the left
                fragment.animateSwipe(true);
                break;
            case 6: // previous
                fragment.animateSwipe(false);
                break;
            case 7: // a tap on the visualization shows the cover for a while
                fragment.isDockVisible = true;
                fragment.setDockActive(state.visualization);
                fragment.startIdleAnimation();
                break;
            case 8: // close: back to the screen the dock was opened from
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 10: // help
                fragment.showTooltips(true);
                break;
            case 11: // visualization on or off
                fragment.getDockViewModel().toggleVisualization();
                break;
            default:
                break;
        }
    }

    /** Copies the track's text, or searches for it. */
    private void showTrackMenu(View anchor) {
        String track = fragment.sharedViewModel.getValue().getPlayer().getValue().track;
        if (track.isEmpty()) {
            return;
        }
        Context context = fragment.requireContext();
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 1, 0, R.string.dock_copy_track);
        menu.getMenu().add(0, 2, 1, R.string.dock_search_track);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(track, track));
            } else {
                Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, track);
                if (search.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(search);
                }
            }
            return true;
        });
        menu.show();
    }
}
