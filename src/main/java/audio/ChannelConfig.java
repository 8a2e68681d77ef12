/*
 * Plain mutable holder for one channel's settings; the constructor fills every field and all
 * fields are public.
 */
package audio;

public class ChannelConfig {
    public int sampleRate;
    public int bitDepth;
    public int offset;
    public boolean enabled;
    public int timeoutMs;
    public String name;
    public int level;

    public ChannelConfig(String name, int sampleRate, int bitDepth, int offset, int level, boolean enabled) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.offset = offset;
        this.enabled = enabled;
        // Timeout is not a constructor argument, so every instance starts at 500.
        this.timeoutMs = 500;
        this.level = level;
    }
}
