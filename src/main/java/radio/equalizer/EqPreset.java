package radio.equalizer;

/**
 * An equalizer preset: its name and its band values, one per Equalizer band from -1 to 1. A user
 * preset is one the user saved under its name; the others are built in.
 */
public final class EqPreset {
    public final String name;
    public final float[] bands;
    public final boolean userPreset;

    public EqPreset(String name, float[] bands, boolean userPreset) {
        this.name = name;
        this.bands = bands;
        this.userPreset = userPreset;
    }

    /** The spinner shows this. */
    @Override
    public String toString() {
        return name;
    }
}
