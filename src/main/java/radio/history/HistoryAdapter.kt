package radio.history

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrorel.radioapp.db.HistoryItem
import com.garrorel.recordradio.R
import java.util.Date

/** The played tracks, one row each, in the order the view model gives them (newest first). */
class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    var items: List<HistoryItem> = emptyList()
        private set

    fun submit(list: List<HistoryItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val trackTitle: TextView = itemView.findViewById(R.id.tvListTrackTitle)!!
        private val stationTitle: TextView = itemView.findViewById(R.id.tvListStationTitle)!!
        private val time: TextView = itemView.findViewById(R.id.tvTime)!!

        fun bind(item: HistoryItem) {
            trackTitle.text = songText(item.artist, item.track)
            stationTitle.text = item.stationName
            time.text = timeText(itemView.context, item.date, System.currentTimeMillis())
        }
    }

    companion object {
        const val RECENT_MILLIS = 60 * 60 * 1000L

        /** "artist - track"; a title that came without an artist is shown alone. */
        @JvmStatic
        fun songText(artist: String, track: String) = if (artist.isBlank()) track else "$artist - $track"

        /** A track of the last hour shows its time, an older one its date, in the device's formats. */
        @JvmStatic
        fun timeText(context: Context, time: Long, now: Long): String {
            val format = if (now - time < RECENT_MILLIS) DateFormat.getTimeFormat(context) else DateFormat.getDateFormat(context)
            return format.format(Date(time))
        }
    }
}
