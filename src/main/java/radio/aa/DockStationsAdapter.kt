/*
 * Binds the dock's station list into a RecyclerView. submit replaces the list and redraws every
 * row when the list differs. Each row shows the station's cover and name, and a tap plays that
 * station.
 */
package radio.aa

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrorel.animeradio.base.databinding.RvItemStationDockBinding
import com.garrorel.radioapp.ui.dock_view.DockViewFragment

/** The dock's carousel: one cover per station, in list order; a tap plays that station. */
class DockStationsAdapter(private val fragment: DockViewFragment) : RecyclerView.Adapter<DockStationsAdapter.Holder>() {
    var items: List<DockStation> = emptyList()
        private set

    class Holder(val binding: RvItemStationDockBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(stations: List<DockStation>) {
        /**
         * Compares by data-class equality (id and name), so an equal list from a new state skips
         * the redraw; notifyDataSetChanged rebinds every row and reloads each cover.
         */
        if (stations != items) {
            items = stations
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RvItemStationDockBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val station = items[position]
        // cover() loads the logo again on every bind; a null result leaves the image empty.
        holder.binding.ivImage.setImageDrawable(station.cover())
        holder.binding.ivImage.contentDescription = station.name
        holder.binding.root.setOnClickListener {
            // The hide timer is reset first, so the list stays shown while the station is selected
            // and played.
            fragment.resetHideStationsTimer()
            DockClickListener.playStation(fragment, station.id)
        }
    }
}
