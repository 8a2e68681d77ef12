package radio.aa

import android.graphics.drawable.Drawable
import radio.ga.j

/**
 * The dock's state: k_2 the stations, a the current one's index (-1 when it is not listed), b_2 its id, l the
 * player, m_2 and n its colours (background, text), g its cover, favorite, and o whether the visualization is on.
 */
data class a(
    @JvmField val k_2: List<y> = emptyList(),
    @JvmField val a: Int = -1,
    @JvmField val b_2: Long = -1,
    @JvmField val l: j = j(),
    @JvmField val m_2: Int = 0,
    @JvmField val n: Int = 0,
    @JvmField val g: Drawable? = null,
    @JvmField val title: String = "",
    @JvmField val favorite: Boolean = false,
    @JvmField val o: Boolean = false,
)
