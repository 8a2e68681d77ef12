package radio.aa

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.garrorel.radioapp.db.Station
import radio.media.LogoLoader

/** A station of the dock's carousel: its cover is its icon (LogoLoader), null when there is none. */
data class DockStation(
    @JvmField val id: Long,
    @JvmField val name: String,
) {
    constructor(station: Station) : this(station.id, station.name)

    fun cover(): Drawable? = LogoLoader.loadLogo(id)?.let { BitmapDrawable(Resources.getSystem(), it) }
}
