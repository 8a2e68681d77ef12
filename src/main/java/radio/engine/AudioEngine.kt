package radio.engine

import radio.eqsettings.EqEffects
import com.un4seen.bass.BASS
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import radio.prefs.Prefs

/**
 * One stream played through BASS: open, metadata and end callbacks, the volume fader, the effects,
 * the recorder and a timer that reports the buffer fill.
 */
class AudioEngine(private val listener: Listener) {

    interface Listener {
        /** The stream's title (StreamTitle) changed; called on the stream's reader thread. */
        fun onMeta(title: String)

        /** The download ended (connection lost); called on the reader thread. */
        fun onEnd()

        /** Every 500 ms while the stream is open: percent of the buffer filled, and whether it stalls. */
        fun onBuffer(progress: Int, stalled: Boolean)
    }

    val volumeFader = VolumeFader()
    var recorder: Recorder? = null

    /** The BASS handle of the open stream. */
    @Volatile
    var stream: Int? = null
    val effects = EqEffects
    val updateTimer = Timer("AudioEngine", true)

    private val updateTask = object : TimerTask() {
        override fun run() {
            val handle = stream ?: return
            val end = BASS.BASS_StreamGetFilePosition(handle, BASS.BASS_FILEPOS_END)
            val buffered = BASS.BASS_StreamGetFilePosition(handle, BASS.BASS_FILEPOS_BUFFER)
            if (end <= 0 || buffered < 0) return
            val progress = (buffered * 100 / end).toInt().coerceIn(0, 100)
            listener.onBuffer(progress, BASS.BASS_ChannelIsActive(handle) == BASS.BASS_ACTIVE_STALLED)
        }
    }

    init {
        updateTimer.schedule(updateTask, 500, 500)
    }

    /**
     * Opens url. Blocks while connecting, so it is not called on the main thread. Returns the
     * stream's handle, or minus the BASS error code when it cannot be opened.
     */
    fun open(url: String): Int {
        BASS.BASS_Init(-1, 44100, 0) // a second init fails with BASS_ERROR_ALREADY, which is fine
        val prefs = Prefs.preferences
        BASS.BASS_SetConfig(BASS.BASS_CONFIG_NET_BUFFER, prefs.getInt("pref_net_buffer_size", 5000))
        BASS.BASS_SetConfigPtr(BASS.BASS_CONFIG_NET_AGENT, prefs.getString("pref_net_agent", "")!!.ifEmpty { null })
        BASS.BASS_SetConfigPtr(
            BASS.BASS_CONFIG_NET_PROXY,
            if (prefs.getBoolean("pref_use_proxy", false)) prefs.getString("proxy_server", null) else null
        )
        val handle = BASS.BASS_StreamCreateURL(url, 0, 0, { buffer, length, _ ->
            if (buffer != null) recorder?.write(buffer, length)
        }, null)
        return if (handle == 0) -BASS.BASS_ErrorGetCode() else handle
    }

    /** Makes the opened stream the engine's and plays it at volume. Returns 0 or the BASS error code. */
    fun start(handle: Int, volume: Float): Int {
        BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_META, 0, { _, channel, _, _ -> readMeta(channel) }, null)
        BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_END, 0, { _, channel, _, _ ->
            if (stream == channel) listener.onEnd()
        }, null)
        stream = handle
        readMeta(handle)
        effects.attach(handle)
        volumeFader.channel = handle
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOL, volume)
        return if (BASS.BASS_ChannelPlay(handle, false)) 0 else BASS.BASS_ErrorGetCode()
    }

    private fun readMeta(channel: Int) {
        val meta = BASS.BASS_ChannelGetTags(channel, BASS.BASS_TAG_META) as String? ?: return
        val title = Regex("StreamTitle='(.*?)';").find(meta)?.groupValues?.get(1) ?: return
        if (stream == channel) listener.onMeta(title.trim())
    }

    /** Stops the stream: at once, or fading the volume out over delayMs first. */
    fun stop(delayMs: Int) {
        val handle = stream ?: return
        stream = null
        volumeFader.channel = 0
        if (delayMs <= 0) {
            BASS.BASS_StreamFree(handle)
            return
        }
        BASS.BASS_ChannelSlideAttribute(handle, BASS.BASS_ATTRIB_VOL, -1f, delayMs)
        updateTimer.schedule(object : TimerTask() {
            override fun run() {
                BASS.BASS_StreamFree(handle)
            }
        }, delayMs.toLong())
    }

    /** Slides the volume of the open stream. */
    class VolumeFader {
        @Volatile
        var channel = 0

        fun fadeTo(ms: Int, volume: Float) {
            if (channel != 0) BASS.BASS_ChannelSlideAttribute(channel, BASS.BASS_ATTRIB_VOL, volume, ms)
        }

        fun release() {
            channel = 0
        }
    }

    /** Writes the stream's bytes, as received, to a file. */
    class Recorder(file: File) {
        private val out = FileOutputStream(file)

        @Synchronized
        fun write(buffer: java.nio.ByteBuffer, length: Int) {
            val bytes = ByteArray(length)
            buffer.get(bytes, 0, length)
            out.write(bytes)
        }

        @Synchronized
        fun stop() {
            out.close()
        }
    }
}
