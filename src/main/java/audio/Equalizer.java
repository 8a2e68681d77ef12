/*
 * Builds and maintains BASS effects on one stream handle: an optional compressor, a ten-band
 * peaking equalizer, and low and high shelf biquad filters, plus pan and global stream volume.
 * Settings live in fields, so attachChannel can strip the effects from the previous handle and
 * rebuild them on a new one with the same values. An effect handle of zero means the effect is
 * absent; update methods create an effect only when its handle is zero and reset the handle to
 * zero after removing it.
 */
package audio;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import radio.equalizer.EqPreset;

public class Equalizer {
    /**
     * Centre frequencies in Hz, one per equalizer band; band indices elsewhere index both this
     * array and bandGains.
     */
    public static final int[] BAND_FREQUENCIES = {32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public static final int BAND_COUNT = BAND_FREQUENCIES.length;

    private boolean useCompressor = true;
    private boolean useEqualizer = true;
    private BASS_FX.BASS_BFX_COMPRESSOR2 compressorParams;
    private int compressorFx;
    private int equalizerFx;
    private int channel;
    private float[] bandGains = new float[BAND_COUNT];
    private float bandwidth = 0.5F;
    private float volume = 1;
    private float balance = 0;
    private int lowShelfFx;
    private float lowShelfGain = 0F;
    private int highShelfFx;
    private float highShelfGain = 0F;

    private float ratio(float gain, float maxGain) {
        return gain / maxGain;
    }

    private float cubicRatio(float volume, float maxVolume) {
        return (volume * volume * volume) / (maxVolume * maxVolume * maxVolume);
    }

    private void updateCompressor() {
        // Creates the compressor only when it is wanted and absent, and removes it only when it is
        // unwanted and present, so repeated calls never stack duplicates.
        if (useCompressor && compressorFx == 0) {
            // compressor effect
            compressorFx = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_COMPRESSOR2, 0);
            compressorParams = new BASS_FX.BASS_BFX_COMPRESSOR2();
            // Reads the effect's defaults first, so fields not set below keep their values.
            BASS.BASS_FXGetParameters(compressorFx, compressorParams);
            compressorParams.fThreshold = -0.1f; // level at which compression starts
            compressorParams.fAttack = 0.01f;    // attack time
            compressorParams.fRelease = 10f;    // release time
            compressorParams.fRatio = 5f;        // compression ratio
            compressorParams.fGain = 0f;            // gain applied after compressing
            BASS.BASS_FXSetParameters(compressorFx, compressorParams);
        } else if (!useCompressor && compressorFx != 0) {
            BASS.BASS_ChannelRemoveFX(channel, compressorFx);
            compressorFx = 0;
        }
    }

    public void attachChannel(int channel) {
        log("init EQ");
        // Effects must be removed while channel still holds the old handle, because removal is
        // addressed to that handle.
        removeEffects();
        this.channel = channel;
        // Rebuilds each effect from the stored settings; the compressor goes first because
        // setBandGain reads compressorParams.
        updateCompressor();
        updateEqualizer(bandGains);
        setBalance(balance);
        setLowShelf(lowShelfGain);
        setHighShelf(highShelfGain);
    }

    public void applyPreset(EqPreset preset) {
        for (int i = 0; i < BAND_FREQUENCIES.length; i++) {
            // Preset bands are scaled by 15, so 0.5 becomes 7.5 and 1.0 becomes 15; the preset
            // must hold at least BAND_COUNT values.
            setBandGain(i, preset.bands[i] * 15f);
        }
    }

    public void log(String msg) {
    }

    public void removeEffects() {
        // Each branch runs only with a live channel and zeroes its handle, so the next update
        // recreates that effect.
        if (compressorFx != 0 && channel != 0) {
            BASS.BASS_FXReset(equalizerFx);
            if (!BASS.BASS_ChannelRemoveFX(channel, compressorFx)) {
                log("updateCompressor BASS_ChannelRemoveFX failed " + BASS.BASS_ErrorGetCode());
            }
            compressorFx = 0;
        }

        if (equalizerFx != 0 && channel != 0) {
            if (!BASS.BASS_ChannelRemoveFX(channel, equalizerFx)) {
                log("updateEQ BASS_ChannelRemoveFX failed " + BASS.BASS_ErrorGetCode());
            }
            equalizerFx = 0;
        }

        if (lowShelfFx != 0 && channel != 0) {
            if (!BASS.BASS_ChannelRemoveFX(channel, lowShelfFx)) {
                log("updateEQ BASS_ChannelRemoveFX failed " + BASS.BASS_ErrorGetCode());
            }
            lowShelfFx = 0;
        }

        if (highShelfFx != 0 && channel != 0) {
            if (!BASS.BASS_ChannelRemoveFX(channel, highShelfFx)) {
                log("updateEQ BASS_ChannelRemoveFX failed " + BASS.BASS_ErrorGetCode());
            }
            highShelfFx = 0;
        }
    }

    public void setUseCompressor(boolean useCompressor) {
        log("setUseCompressor " + useCompressor);
        this.useCompressor = useCompressor;
        updateCompressor();
        // Band gains are reapplied because their compensation term depends on whether the
        // compressor is on.
        updateEqualizer(bandGains);
    }

    public void setUseEqualizer(boolean useEqualizer) {
        log("setUseEqualizer " + useEqualizer);
        this.useEqualizer = useEqualizer;
        updateEqualizer(bandGains);
    }

    public void setBalance(float balance) {
        this.balance = balance;
        // Balance passes through unchanged as pan: -1 is full left, 0 is centre and 1 is full
        // right.
        float ratio = ratio(balance, 1.0f);
        log("updateBalance " + balance + " log balance " + ratio);
        // pan attribute
        BASS.BASS_ChannelSetAttribute(channel, BASS.BASS_ATTRIB_PAN, ratio);
    }

    public void updateEqualizer(float[] bandGains) {
        if (this.useEqualizer) {
            if (equalizerFx == 0) {
                BASS_FX.BASS_BFX_PEAKEQ peakEQ = new BASS_FX.BASS_BFX_PEAKEQ();
                // peaking equalizer effect
                equalizerFx = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_PEAKEQ, 1);
                peakEQ.fQ = 0;
                peakEQ.fBandwidth = bandwidth;
                peakEQ.lChannel = BASS_FX.BASS_BFX_CHANALL; // apply to all channels
                for (int band = 0; band < BAND_COUNT; band++) {
                    peakEQ.lBand = band;
                    peakEQ.fCenter = BAND_FREQUENCIES[band]; // Hz
                    BASS.BASS_FXSetParameters(equalizerFx, peakEQ);
                }
            }
            // setBandGain reads each band's parameters back from the effect, so it must run after
            // the band centres have been written.
            for (int band = 0; band < BAND_COUNT; band++) {
                setBandGain(band, bandGains[band]);
            }
        } else if (equalizerFx != 0) {
            BASS.BASS_ChannelRemoveFX(channel, equalizerFx);
            equalizerFx = 0;
        }
    }

    public void setBandGain(int band, float gain) {
        bandGains[band] = gain;
        if (!useEqualizer) {
            return;
        }
        BASS_FX.BASS_BFX_PEAKEQ peakEQ = new BASS_FX.BASS_BFX_PEAKEQ();
        peakEQ.lBand = band;
        peakEQ.fCenter = BAND_FREQUENCIES[band]; // Hz
        // Reading fails when no equalizer effect exists, for example before a channel is attached;
        // the gain is then only stored, and it is applied on the next updateEqualizer.
        if (BASS.BASS_FXGetParameters(equalizerFx, peakEQ)) {
            peakEQ.fBandwidth = bandwidth;
            if (useCompressor) {
                // Adds the compressor's threshold offset. With threshold -0.1 and ratio 5 the term
                // is -0.1 × (0.2 − 1) = 0.08, so a 6 dB request becomes 6.08 dB.
                peakEQ.fGain = gain + compressorParams.fThreshold * (1.0f / compressorParams.fRatio - 1);
            } else {
                peakEQ.fGain = gain;
            }
            BASS.BASS_FXSetParameters(equalizerFx, peakEQ);
        }
    }

    public void setEqBandwidth(float bandwidth) {
        log("updateEQBandwidth " + bandwidth);
        this.bandwidth = bandwidth;
        // Rewriting every band through setBandGain pushes the new bandwidth into each band.
        updateEqualizer(bandGains);
    }

    public void setEqVolume(float volume) {
        // Cubic curve: a slider value of 0.5 gives 0.125, which becomes 1250 after scaling by
        // 10000 below.
        float ratio = cubicRatio(volume, 1.0f);
        log("updateEQVolume " + volume + " log volume " + ratio);
        this.volume = ratio;
        // BASS global stream volume runs from 0 to 10000 and affects every stream, not only this
        // channel.
        int progress = (int) (10000 * this.volume);
        // global stream volume
        BASS.BASS_SetConfig(BASS.BASS_CONFIG_GVOL_STREAM, progress);
    }

    // High shelf filter (type 8) at 2 kHz
    public void setHighShelf(float gain) {
        highShelfGain = gain;
        log("updateHighShelf " + gain);
        // Without a channel the handle stays zero, so the parameter write below fails and only
        // logs; the gain is kept for attachChannel.
        if (highShelfFx == 0 && channel != 0) {
            // biquad filter effect
            highShelfFx = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_BQF, 3);
        }

        BASS_FX.BASS_BFX_BQF bassEqParameter = new BASS_FX.BASS_BFX_BQF();
        bassEqParameter.lFilter = BASS_FX.BASS_BFX_BQF_HIGHSHELF;
        bassEqParameter.fCenter = 2000;
        // Slider gain is scaled by 15, so 0.4 gives a 6 dB boost on the 2 kHz shelf.
        bassEqParameter.fGain = gain * 15f;
        bassEqParameter.fS = 0.8f;
        bassEqParameter.lChannel = BASS_FX.BASS_BFX_CHANALL;
        boolean result = BASS.BASS_FXSetParameters(highShelfFx, bassEqParameter);
        if (!result) {
            log("highShelfHandle BASS_FXSetParameters failed " + BASS.BASS_ErrorGetCode());
        }
    }

    // Low shelf filter (type 7) at 200 Hz
    public void setLowShelf(float gain) {
        lowShelfGain = gain;
        log("updateLowShelf " + gain);
        // Created lazily like the high shelf; a zero handle makes the write below fail and only
        // log.
        if (lowShelfFx == 0 && channel != 0) {
            // biquad filter effect
            lowShelfFx = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_BQF, 2);
        }

        BASS_FX.BASS_BFX_BQF bassEqParameter = new BASS_FX.BASS_BFX_BQF();
        bassEqParameter.lFilter = BASS_FX.BASS_BFX_BQF_LOWSHELF;
        bassEqParameter.fCenter = 200;
        // Gain is scaled by 15 as for the high shelf, so -1 gives -15 dB on the 200 Hz shelf.
        bassEqParameter.fGain = gain * 15f;
        bassEqParameter.fS = 0.8f;
        bassEqParameter.lChannel = BASS_FX.BASS_BFX_CHANALL;
        boolean result = BASS.BASS_FXSetParameters(lowShelfFx, bassEqParameter);
        if (!result) {
            log("updateLowShelf BASS_FXSetParameters failed " + BASS.BASS_ErrorGetCode());
        }
    }
}
