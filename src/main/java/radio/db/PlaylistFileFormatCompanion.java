package radio.db;

/**
 * The companion of PlaylistFileFormat; nothing calls a member of it.
 */
public final class PlaylistFileFormatCompanion {
}
