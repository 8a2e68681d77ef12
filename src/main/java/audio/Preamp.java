/*
 * Manages one optional BASS volume effect on a stream handle as a preamp. The gain is kept in a
 * field, so attachChannel can remove the effect from the old handle and recreate it on the new
 * one. setPreampGain creates the effect when needed and rewrites its volume; disabling the preamp
 * removes the effect.
 */
package audio;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class Preamp {
    private boolean usePreamp = true;
    private int preampFx;
    private int channel;
    private float preampGain = 0F;

    public void attachChannel(int channel) {
        log("initPreamp");
        removePreampFx();
        this.channel = channel;
        setPreampGain(preampGain);
    }

    public void log(String msg) {
    }

    public void removePreampFx() {
        if (preampFx != 0 && channel != 0) {
            if (!BASS.BASS_ChannelRemoveFX(channel, preampFx)) {
                log("preamp release BASS_ChannelRemoveFX failed " + BASS.BASS_ErrorGetCode());
            }
            preampFx = 0;
        }
    }

    public void setUsePreamp(boolean usePreamp) {
        log("setUsePreamp " + usePreamp);
        this.usePreamp = usePreamp;
        // Reapplies the stored gain, which creates or removes the effect to match the flag.
        setPreampGain(preampGain);
    }

    public void setPreampGain(float preampGain) {
        log("updatePreAmp " + preampGain);
        this.preampGain = preampGain;
        if (usePreamp){
            if (preampFx == 0) {
                // volume effect
                preampFx = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_VOLUME, 2);
            }

            BASS_FX.BASS_BFX_VOLUME fxParams = new BASS_FX.BASS_BFX_VOLUME();
            fxParams.lChannel = 0;
            // Gain maps linearly to a multiplier: 0 gives unity (1.0), 1 gives 2.5 and -0.5 gives
            // 0.25.
            fxParams.fVolume = 1f + preampGain * 1.5f;
            boolean result = BASS.BASS_FXSetParameters(preampFx, fxParams);
            if (!result) {
                log("updatePreAmp BASS_FXSetParameters failed " + BASS.BASS_ErrorGetCode());
            }
        }else {
            removePreampFx();
        }
    }
}
