package radio.aa

import android.graphics.drawable.Drawable
import radio.ga.PlayerUiState

/**
 * The dock's state: the stations, the current one's index (-1 when it is not listed), its id, the player, its
 * colours (background, text), its cover, title, favorite, and whether the visualization is on.
 */
data class DockState(
    @JvmField val stations: List<DockStation> = emptyList(),
    @JvmField val currentIndex: Int = -1,
    @JvmField val stationId: Long = -1,
    @JvmField val player: PlayerUiState = PlayerUiState(),
    @JvmField val bgColor: Int = 0,
    @JvmField val textColor: Int = 0,
    @JvmField val cover: Drawable? = null,
    @JvmField val title: String = "",
    @JvmField val favorite: Boolean = false,
    @JvmField val visualization: Boolean = false,
)
