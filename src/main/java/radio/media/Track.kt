package radio.media

import android.os.Parcel
import android.os.Parcelable

/** A track title from the stream's metadata; id is its history row (0 before it is stored). */
data class Track(val id: Long = 0, val title: String = "", val artist: String = "") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(artist)
    }

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(source: Parcel) =
            Track(source.readLong(), source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<Track>(size)
    }
}
