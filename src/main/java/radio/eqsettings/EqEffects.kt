package radio.eqsettings

import audio.Equalizer
import audio.Preamp

/**
 * The app's one equalizer and preamp, holding the stored EQ settings from the start. The audio engine attaches each
 * stream it plays (attach) and lets it go (release); the EQ screen's changes reach the attached stream at once.
 */
object EqEffects {
    @JvmField
    val equalizer = Equalizer()

    @JvmField
    val preamp = Preamp()

    /** The attached stream, 0 for none. */
    @Volatile
    @JvmStatic
    var channel = 0
        private set

    init {
        EqSettingsState.load().applyTo(equalizer, preamp)
    }

    @JvmStatic
    @Synchronized
    fun attach(channel: Int) {
        this.channel = channel
        equalizer.attachChannel(channel)
        preamp.attachChannel(channel)
    }

    @JvmStatic
    @Synchronized
    fun release() {
        equalizer.removeEffects()
        preamp.removePreampFx()
        channel = 0
    }

    @Synchronized
    fun apply(state: EqSettingsState) {
        state.applyTo(equalizer, preamp)
    }
}
