/*
 * Each page is a RecyclerView backed by a FlipStationsAdapter. Once its view exists, the page
 * collects the parent's StationsViewModel uiState. It then submits either the favourites or the
 * stations list, chosen by the flag that newInstance stored. Both pages share one view model, so
 * the filter applies to both.
 */
package radio.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/** One page of the stations screen: the favourites or all stations of the screen's view model, as a list. */
class StationsPageFragment : Fragment() {
    private val adapter = FlipStationsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StationsPageFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without newInstance.
        val favorites = requireArguments().getBoolean(ARG_FAVORITES)
        val viewModel = ViewModelProvider(requireParentFragment())[StationsViewModel::class.java]
        // The parent's manager hosts the edit dialog that a long tap opens.
        adapter.fragmentManager = parentFragmentManager
        // The collection is tied to the view's lifecycle and stops when the view is destroyed.
        // uiState is a StateFlow, so the current lists arrive at once and the page fills
        // immediately.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { adapter.submit(if (favorites) it.favorites else it.stations) }
        }
    }

    companion object {
        private const val ARG_FAVORITES = "favorites"

        fun newInstance(favorites: Boolean) = StationsPageFragment().apply { arguments = bundleOf(ARG_FAVORITES to favorites) }
    }
}
