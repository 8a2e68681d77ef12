/*
 * Carries the track, the player status and the artwork flag to the widget as a Parcelable, written
 * and read field by field in one fixed order.
 */
package radio.media

import android.os.Parcel
import android.os.Parcelable
import radio.service.PlayerStatus

/** The player's state as sent to the home-screen widget (extra "status"). */
data class PlaybackStatus(
    val track: Track = Track(),
    val state: PlayerStatus = PlayerStatus.STOPPED,
    val hasArtwork: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        track.writeToParcel(dest, flags)
        // The status travels as its enum ordinal, so both ends must use the same PlayerStatus
        // order.
        dest.writeInt(state.ordinal)
        dest.writeInt(if (hasArtwork) 1 else 0)
    }

    /**
     * Reading starts with Track.createFromParcel because the writer puts the track ahead of the
     * two ints.
     */
    companion object CREATOR : Parcelable.Creator<PlaybackStatus> {
        override fun createFromParcel(source: Parcel) =
            PlaybackStatus(Track.createFromParcel(source), PlayerStatus.entries[source.readInt()], source.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<PlaybackStatus>(size)
    }
}
