// STAND-IN for the BASS_FX add-on of the proprietary BASS audio library (com.un4seen.bass); this is NOT
// the real library. It holds the effect type constants and the parameter classes the app passes to
// BASS.BASS_ChannelSetFX / BASS_FXSetParameters / BASS_FXGetParameters. The stand-in BASS class stores
// and returns these values per effect handle; no audio is processed.
package com.un4seen.bass;

public class BASS_FX {
    // Effect types for BASS.BASS_ChannelSetFX.
    public static final int BASS_FX_BFX_VOLUME = 0x10003, BASS_FX_BFX_PEAKEQ = 0x10004,
            BASS_FX_BFX_COMPRESSOR2 = 0x10011, BASS_FX_BFX_BQF = 0x10013;
    // lChannel: every channel / none (for BASS_BFX_VOLUME, 0 means the global volume).
    public static final int BASS_BFX_CHANALL = -1, BASS_BFX_CHANNONE = 0;
    // BASS_BFX_BQF.lFilter types.
    public static final int BASS_BFX_BQF_LOWPASS = 0, BASS_BFX_BQF_HIGHPASS = 1, BASS_BFX_BQF_BANDPASS = 2,
            BASS_BFX_BQF_BANDPASS_Q = 3, BASS_BFX_BQF_NOTCH = 4, BASS_BFX_BQF_ALLPASS = 5,
            BASS_BFX_BQF_PEAKINGEQ = 6, BASS_BFX_BQF_LOWSHELF = 7, BASS_BFX_BQF_HIGHSHELF = 8;

    /** Volume: fVolume is a linear gain (1 = unchanged). */
    public static class BASS_BFX_VOLUME {
        public int lChannel;
        public float fVolume = 1f;
    }

    /** Peaking equalizer: one effect holds many bands, addressed by lBand. */
    public static class BASS_BFX_PEAKEQ {
        public int lBand;
        public float fBandwidth = 1f, fQ, fCenter = 1000f, fGain;
        public int lChannel = BASS_BFX_CHANALL;
    }

    /** Biquad filter of type lFilter (BASS_BFX_BQF_*). */
    public static class BASS_BFX_BQF {
        public int lFilter;
        public float fCenter = 200f, fGain, fBandwidth = 1f, fQ, fS;
        public int lChannel = BASS_BFX_CHANALL;
    }

    /** Compressor: gain and threshold in dB, attack and release in ms. The values of a new effect. */
    public static class BASS_BFX_COMPRESSOR2 {
        public float fGain, fThreshold = -15f, fRatio = 3f, fAttack = 10f, fRelease = 200f;
        public int lChannel = BASS_BFX_CHANALL;
    }
}
