/*
 * Keeps the list last passed to submit and binds one row per station, replacing and redrawing
 * everything on each submit. The host sets fragmentManager before long taps can open the editor.
 * While it is null, a long tap does nothing and is reported as not handled.
 */
package radio.stations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garrorel.radioapp.db.Station
import com.garrorel.recordradio.R
import radio.editor.EditStationDialog

/**
 * Station rows: the name and the bitrate. A tap plays the station through RadioService; a long tap opens the
 * station in EditStationDialog (on fragmentManager).
 */
class FlipStationsAdapter : RecyclerView.Adapter<FlipStationsAdapter.ViewHolder>() {
    private var items: List<Station> = emptyList()
    var fragmentManager: FragmentManager? = null

    fun submit(stations: List<Station>) {
        items = stations
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_station, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = items[position]
        holder.name.text = station.name
        holder.info.text = station.bitrate
        // Listeners are set again on every bind, so a recycled row always acts on the station it
        // shows now.
        holder.itemView.setOnClickListener { ControlsViewModel.PlaybackCommands.playRadio(station) }
        holder.itemView.setOnLongClickListener {
            // Returning false leaves the long tap unconsumed when there is no manager to show the
            // dialog on.
            val manager = fragmentManager ?: return@setOnLongClickListener false
            // The dialog receives only the station id, under "station_id".
            EditStationDialog().apply { arguments = bundleOf("station_id" to station.id) }
                .show(manager, "EditStationDialog")
            true
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * rv_item_station must contain tvName and tvInfo; if either is missing, creating the
         * holder fails here.
         */
        val name: TextView = view.findViewById(R.id.tvName)!!
        val info: TextView = view.findViewById(R.id.tvInfo)!!
    }
}
