/*
 * Shows the mini playback controls. Each button forwards to the view model's utilsService, the
 * equalizer dialog, page switching or dock toggling. Three flows drive the view: isPlaying swaps
 * the play and stop icons, station updates the name and the dock cover through loadStationCover,
 * and navigation actions go to the activity's nav_host_fragment controller. Tooltips first run
 * from onViewCreated in automatic mode, which may add a low equalizer volume hint. They run again
 * in manual mode on each ControlsEvent delivered on the main thread.
 */
package com.garrorel.radioapp.ui.stations

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation

import com.garrorel.animeradio.base.databinding.FragmentControlsBinding
import com.garrorel.radioapp.MyApp
import com.garrorel.recordradio.R

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import radio.base.BaseFragment
import radio.binding.ViewBindingDelegate
import radio.cover.CoverCache
import radio.cover.CoverLoader
import radio.drawable.PlaceholderDrawable
import radio.events.ControlsEvent
import radio.navigation.NavigationHelper
import radio.prefs.Prefs
import radio.stations.ControlsViewModel
import radio.stations.FlipStationsAdapter
import radio.tooltip.TooltipHelper
import radio.tooltip.TooltipPosition

import kotlin.math.roundToInt

class ControlsFragment : BaseFragment(R.layout.fragment_controls) {

    val binding by ViewBindingDelegate(FragmentControlsBinding::bind)

    var controlsAdapter = FlipStationsAdapter()

    var pendingUpdate = false

    /**
     * Fills the dock icon before the first station arrives, and whenever no cover bitmap can be
     * obtained.
     */
    val placeholderDrawable = PlaceholderDrawable(3)

    val favoriteIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.heart_multiple)!!
    val radioIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.radio)!!

    val iconColor: Int
        get() = requireContext().getColor(R.color.color_controls_icons)

    /**
     * The play and stop icons are swapped into btnPlay by the isPlaying collector. They are loaded
     * from the application context when the fragment is built, so a missing resource makes the !!
     * throw right away.
     */
    val stopIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_stop)!!
    val playIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_play)!!
    private val previousIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_prev)!!
    private val nextIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_next)!!
    private val shuffleIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_shuffle)!!
    private val equalizerIcon = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_equalizer)!!

    /**
     * The view model is scoped to this fragment, so it survives view recreation but not the
     * fragment itself.
     */
    val viewModel: ControlsViewModel by viewModels()

    /**
     * Reads the cache only when useCached is true; otherwise, or on a cache miss, it loads from
     * CoverLoader. The caller passes true only when currentSource equals the station id, so the !!
     * never meets null on that path.
     */
    suspend fun loadStationCover(stationId: Long, useCached: Boolean): Bitmap? {
        var bitmap: Bitmap? = null
        if (useCached) {
            bitmap = CoverCache.getCachedCover(CoverCache.currentSource!!)
        }
        if (bitmap != null) {
            return bitmap
        }
        // Cover is sized to the dock icon
        return CoverLoader.loadCover(stationId, binding.dockIcon.width)
    }

    override fun onViewCreated(view: View) {
        binding.apply {
            // A TextView scrolls marquee-ellipsized text only while selected, so this lets a long
            // station name move.
            tvStationName.isSelected = true

            playerInfo.setOnClickListener {
                viewModel.openPlayer()
            }
            btnPlay.setOnClickListener {
                // A null service counts as not playing, so the tap goes to playRadio, which the
                // safe call then skips.
                if (viewModel.utilsService?.isPlaying == true) {
                    viewModel.utilsService?.stopRadio()
                } else {
                    // This restarts whatever station the service already holds as selected.
                    viewModel.utilsService?.playRadio(viewModel.utilsService?.selectedStation)
                }
            }
            btnNext.setOnClickListener {
                viewModel.utilsService?.playNext()
            }
            btnPrev.setOnClickListener {
                viewModel.utilsService?.playPrevious()
            }
            btnRandom.setOnClickListener {
                viewModel.utilsService?.jumpToRandom()
            }
            btnEQ.setOnClickListener {
                // Using childFragmentManager ties the dialog's lifetime to this fragment.
                EqualizerDialog.show(childFragmentManager)
            }
            switchPage.setOnClickListener {
                viewModel.switchPage()
            }
            dockIcon.setOnClickListener {
                viewModel.toggleDock()
            }

            dockIcon.setImageDrawable(placeholderDrawable)

            // Accessibility focus starts on the play button.
            btnPlay.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)

            // This is the automatic pass, the only one that can show the low-volume hint.
            showTooltips(false)
        }

        // Collecting in the view lifecycle scope stops when the view is destroyed, so binding is
        // never touched without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPlaying.collect { playing ->
                binding.btnPlay.setImageDrawable(if (playing) stopIcon else playIcon)
            }
        }
    }

    override fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.station.collect { station ->
                binding.tvStationName.text = station.name
                // For example, currentSource "42" and station id 42 reuse the cached cover, while
                // any other id forces a fresh load.
                val sameStation = CoverCache.currentSource == station.id.toString()
                // A null result from both cache and loader falls back to the placeholder.
                binding.dockIcon.setImageDrawable(
                    loadStationCover(station.id, sameStation)?.let { BitmapDrawable(resources, it) } ?: placeholderDrawable
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigation.collect { action ->
                NavigationHelper.navigate(Navigation.findNavController(requireActivity(), R.id.nav_host_fragment), action)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ControlsEvent) {
        // Manual mode shows the tooltips again but skips the volume hint.
        lifecycleScope.launch {
            showTooltips(true)
        }
    }

    fun showTooltips(manualShow: Boolean) {
        val ctx = requireContext()
        TooltipHelper.showTooltip(
            ctx,
            binding.switchPage,
            ctx.getString(R.string.tooltip_switch_page),
            TooltipPosition.TOP,
            manualShow,
        )
        TooltipHelper.showTooltip(ctx, binding.dockIcon, ctx.getString(R.string.tooltip_dock), TooltipPosition.TOP, manualShow)
        TooltipHelper.showTooltip(ctx, binding.btnEQ, ctx.getString(R.string.tooltip_eq), TooltipPosition.RIGHT, manualShow)
        TooltipHelper.showTooltip(
            ctx,
            binding.btnRandom,
            ctx.getString(R.string.tooltip_random),
            TooltipPosition.TOP,
            manualShow,
        )

        // The stored fraction becomes a whole percent: 0.456 gives 45.6, which rounds to 46 and
        // triggers the hint. A missing preference gives 100, so no hint is shown.
        val volume = (Prefs.preferences.getFloat("pref_eq_volume", 1f) * 100).roundToInt()

        // Hint about a low equalizer volume level
        if (volume < 50 && !manualShow) {
            // The hint text is formatted with the rounded percent, for example 46.
            TooltipHelper.showHint(
                ctx,
                binding.btnEQ,
                ctx.getString(R.string.volume_level_hint, volume),
                TooltipPosition.TOP,
                true,
                0,
                2000
            )
        }
    }
}
