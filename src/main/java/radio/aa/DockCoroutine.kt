/*
 * Runs one of two dock jobs in the scope it is invoked with, chosen by case. Case 4 waits IDLE_MS,
 * marks the dock hidden and fades the cover flow out. Any other case collects the dock view
 * model's state and the shared player flow while the view is started, and copies each value into
 * the fragment's views and fields. invoke launches its work and returns Unit at once, without
 * waiting for it.
 */
package radio.aa

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garrorel.radioapp.ui.dock_view.DockViewFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import radio.ga.PlayerUiState
import radio.prefs.Prefs

/**
 * The dock's coroutines, launched in its view's lifecycle: case 3 shows the dock's state and the player's while
 * started; case 4 (the idle animation) hides the cover again after a while when the visualization is on.
 */
class DockCoroutine(private val fragment: DockViewFragment, completion: Continuation<*>?, private val case: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (case == 4) {
            scope.launch {
                delay(IDLE_MS)
                fragment.isDockVisible = false
                val cover = fragment.binding.coverFlow
                // The visibility becomes GONE only in the end action, so the cover stays laid out
                // while its alpha goes to 0 over 500 ms.
                cover.animate().alpha(0f).setDuration(500).withEndAction { cover.visibility = View.GONE }.start()
            }
            return Unit
        }
        val owner = fragment.viewLifecycleOwner
        scope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them on each return, so no view is touched while stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child launch because collect never returns; a second
                // collect in the same coroutine would never start.
                launch { fragment.getDockViewModel().state.collect { show(it) } }
                launch { fragment.sharedViewModel.value.player.collect { show(it) } }
            }
        }
        return Unit
    }

    private fun show(state: DockState) {
        val binding = fragment.binding
        fragment.stationsAdapter.value.submit(state.stations)
        // Scrolls only when the index differs from the last scroll position, so a repeated state
        // does not scroll again.
        if (state.currentIndex != fragment.lastScrollPosition) fragment.scrollToCurrentStation()
        fragment.currentTitle = state.title
        binding.textStationTitle.text = state.title
        binding.btnAddToFavorites.setImageDrawable(if (state.favorite) fragment.heartDrawable else fragment.heartOutlineDrawable)
        binding.ivCover.setImageDrawable(state.cover ?: fragment.artworkPlaceholder)
        // ivCoverNext takes the adjacent station at -1 and ivCoverPrev the one at 1; a null
        // station or cover clears the image.
        binding.ivCoverNext.setImageDrawable(fragment.getAdjacentStation(-1)?.cover())
        binding.ivCoverPrev.setImageDrawable(fragment.getAdjacentStation(1)?.cover())
        // setDockActive runs only when the visualization flag changed since the last call, or when
        // it is on but the carousel view is still null; an unchanged state skips it.
        if (fragment.lastActiveState != state.visualization || (state.visualization && fragment.dockCarouselView == null)) {
            fragment.lastActiveState = state.visualization
            fragment.setDockActive(state.visualization)
        }
        fragment.dockCarouselView?.setArtwork(state.cover ?: fragment.artworkPlaceholder)
    }

    private fun show(player: PlayerUiState) {
        val binding = fragment.binding
        fragment.lastPlayerState = player
        binding.btnPlay.setImageDrawable(if (player.playing) fragment.stopDrawable else fragment.playDrawable)
        // The buffer-bar preference is read on every player update, so a change of that setting
        // shows at the next update.
        binding.progressBuffer.visibility =
            if (Prefs.preferences.getBoolean("pref_show_buffer_bar", false)) View.VISIBLE else View.GONE
        DockViewFragment.updateBufferingProgress(fragment, player, player.bufferProgress)
        // While connecting, the subtitle and track text keep their previous value.
        if (!player.connecting) {
            fragment.currentSubtitle = player.track
            binding.tvTrackTitle.text = player.track
        }
        binding.spectrumView.setHandle(player.channel)
        fragment.dockCarouselView?.setHandle(player.channel)
    }

    private companion object {
        const val IDLE_MS = 5000L
    }
}
