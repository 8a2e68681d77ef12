/*
 * An immutable snapshot of player state that can travel through a Parcel. It holds the playback
 * state, channel id and name, artist, song, an info hash, a stream handle and a buffering value.
 * It follows Kotlin data-class conventions. The constructor rejects a null state or string, and a
 * bitmask constructor and copy$default fill in defaults or existing values. equals, hashCode and
 * toString work field by field. writeToParcel and ParcelCreator must keep the same field order.
 */
package com.garrorel.animeradio.service;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("UnsafeOptInUsageError")
public final class PlayerStatus implements Parcelable {
    private final PlaybackState state;
    private final int channelId;
    private final String channelName;
    private final String artist;
    private final String song;
    private final String infoHash;
    private final int bassStreamHandle;
    private final int buffering;

    /**
     * Mask 255 sets all eight bits, so every argument is replaced by its default: STOPPED, 0, and
     * empty strings or 0 for the rest.
     */
    public PlayerStatus() {
        this(null, 0, null, null, null, null, 0, 0, 255, null);
    }

    /**
     * Throws if state or any of the four string arguments is null, so the getters never return
     * null.
     */
    public PlayerStatus(PlaybackState state, int channelId, String channelName, String artist, String song, String infoHash, int bassStreamHandle, int buffering) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(song, "song");
        Intrinsics.checkNotNullParameter(infoHash, "infoHash");
        this.state = state;
        this.channelId = channelId;
        this.channelName = channelName;
        this.artist = artist;
        this.song = song;
        this.infoHash = infoHash;
        this.bassStreamHandle = bassStreamHandle;
        this.buffering = buffering;
    }

    /**
     * Each set bit in mask swaps in a default for its parameter: 1 state, 2 channelId, 4
     * channelName, 8 artist, 16 song, 32 infoHash, 64 bassStreamHandle, 128 buffering. For
     * example, mask 6 keeps state but gives channelId 0 and channelName "".
     */
    public /* synthetic */ PlayerStatus(PlaybackState state, int channelId, String channelName, String artist, String song, String infoHash, int bassStreamHandle, int buffering, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? PlaybackState.STOPPED : state, (mask & 2) != 0 ? 0 : channelId, (mask & 4) != 0 ? "" : channelName, (mask & 8) != 0 ? "" : artist, (mask & 16) != 0 ? "" : song, (mask & 32) == 0 ? infoHash : "", (mask & 64) != 0 ? 0 : bassStreamHandle, (mask & 128) == 0 ? buffering : 0);
    }

    /**
     * Uses the same bit layout, but a set bit keeps playerStatus's current value instead of the
     * argument, and mask 0 takes every argument. For example, mask 254 copies everything except
     * state from playerStatus.
     */
    public static PlayerStatus copy$default(PlayerStatus playerStatus, PlaybackState state, int channelId, String channelName, String artist, String song, String infoHash, int bassStreamHandle, int buffering, int mask, Object ignored) {
        return playerStatus.copy((mask & 1) != 0 ? playerStatus.state : state, (mask & 2) != 0 ? playerStatus.channelId : channelId, (mask & 4) != 0 ? playerStatus.channelName : channelName, (mask & 8) != 0 ? playerStatus.artist : artist, (mask & 16) != 0 ? playerStatus.song : song, (mask & 32) != 0 ? playerStatus.infoHash : infoHash, (mask & 64) != 0 ? playerStatus.bassStreamHandle : bassStreamHandle, (mask & 128) != 0 ? playerStatus.buffering : buffering);
    }


    public final PlayerStatus copy(PlaybackState state, int channelId, String channelName, String artist, String song, String infoHash, int bassStreamHandle, int buffering) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(song, "song");
        Intrinsics.checkNotNullParameter(infoHash, "infoHash");
        return new PlayerStatus(state, channelId, channelName, artist, song, infoHash, bassStreamHandle, buffering);
    }

    public final String getArtist() {
        return this.artist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getBassStreamHandle() {
        return this.bassStreamHandle;
    }

    /**
     * Compares all eight fields. The enum is compared by identity and the strings through
     * areEqual, which also accepts nulls.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerStatus)) {
            return false;
        }
        PlayerStatus playerStatus = (PlayerStatus) obj;
        if (this.state != playerStatus.state) {
            return false;
        }
        if (this.channelId != playerStatus.channelId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, playerStatus.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, playerStatus.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.song, playerStatus.song)) {
            return false;
        }
        if (Intrinsics.areEqual(this.infoHash, playerStatus.infoHash)) {
            return this.bassStreamHandle == playerStatus.bassStreamHandle && this.buffering == playerStatus.buffering;
        }
        return false;
    }

    public final int getBuffering() {
        return this.buffering;
    }

    public final int getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, matching the fields equals
        // compares. Overflow simply wraps in int arithmetic.
        return (((((((((((((this.state.hashCode() * 31) + this.channelId) * 31) + this.channelName.hashCode()) * 31) + this.artist.hashCode()) * 31) + this.song.hashCode()) * 31) + this.infoHash.hashCode()) * 31) + this.bassStreamHandle) * 31) + this.buffering;
    }

    public final String getInfoHash() {
        return this.infoHash;
    }

    public final String getSong() {
        return this.song;
    }

    public final PlaybackState getState() {
        return this.state;
    }

    @Override
    public String toString() {
        return "PlayerStatus(state=" + state + ", channelId=" + channelId + ", channelName=" + channelName + ", artist=" + artist + ", song=" + song + ", infoHash=" + infoHash + ", bassStreamHandle=" + bassStreamHandle + ", buffering=" + buffering + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The state is written by name and restored with valueOf, so the reading side must know
        // that constant name or valueOf throws.
        parcel.writeString(this.state.name());
        parcel.writeInt(this.channelId);
        parcel.writeString(this.channelName);
        parcel.writeString(this.artist);
        parcel.writeString(this.song);
        parcel.writeString(this.infoHash);
        parcel.writeInt(this.bassStreamHandle);
        parcel.writeInt(this.buffering);
    }

    public static final Parcelable.Creator<PlayerStatus> CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<PlayerStatus> {
        @Override
        public final PlayerStatus[] newArray(int size) {
            return new PlayerStatus[size];
        }

        @Override
        public final PlayerStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads happen in exactly the write order, relying on Java evaluating constructor
            // arguments left to right. A null string read back fails the constructor's checks.
            return new PlayerStatus(PlaybackState.valueOf(parcel.readString()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }
    }
}
