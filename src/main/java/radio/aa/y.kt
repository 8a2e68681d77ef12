package radio.aa

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.garrorel.radioapp.db.Station
import radio.media.LogoLoader

/** A station of the dock's carousel: b_2 its id; its cover is its icon (LogoLoader), null when there is none. */
data class y(
    @JvmField val b_2: Long,
    @JvmField val name: String,
) {
    constructor(station: Station) : this(station.id, station.name)

    fun cover(): Drawable? = LogoLoader.loadLogo(b_2)?.let { BitmapDrawable(Resources.getSystem(), it) }
}
