/*
 * Runs a three-way merge of three copies per section: the data on this device, the state saved
 * after the last sync in filesDir, and the file in the Drive app folder. sync walks parts in order
 * and lets mergeSection pick each section's version. A picked version is written to this device
 * only when its content differs from the local one. When anything changed, the merged state is
 * uploaded with a commitId one above the remote one and saved as the new base. The access token
 * lives in the companion, so all instances share it.
 */
package radio.sync

import android.content.Context
import com.garrorel.radioapp.db.AppDatabase
import com.garrorel.radioapp.db.HistoryItem
import com.garrorel.radioapp.db.Station
import com.garrorel.radioapp.db.StationGroup
import com.garrorel.radioapp.sync.SyncCustomEqPreset
import com.garrorel.radioapp.sync.SyncCustomEqSection
import com.garrorel.radioapp.sync.SyncCustomGroup
import com.garrorel.radioapp.sync.SyncCustomGroupsSection
import com.garrorel.radioapp.sync.SyncCustomStation
import com.garrorel.radioapp.sync.SyncCustomStationsSection
import com.garrorel.radioapp.sync.SyncFavorite
import com.garrorel.radioapp.sync.SyncFavoritesSection
import com.garrorel.radioapp.sync.SyncHistoryEntry
import com.garrorel.radioapp.sync.SyncHistorySection
import com.garrorel.radioapp.sync.SyncSettings
import com.garrorel.radioapp.sync.SyncSettingsSection
import com.garrorel.radioapp.sync.SyncState
import com.garrorel.recordradio.R
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import radio.prefs.Prefs
import radio.presets.PresetStorage
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The Drive sync: builds the [SyncState] from the database and the preferences, merges it section by section with
 * the one in the Drive app folder by commitId, applies what came from Drive and writes the result back.
 */
class SyncManager(context: Context) {

    /**
     * Only the application context is kept, so no activity is held.
     */
    private val context: Context = context.applicationContext

    /** One synced section: its field in [SyncState], how it is read from and written to this device. */
    private class Part(val name: String, val type: Class<*>, val read: () -> Any, val write: (Any) -> Unit)

    /**
     * Read on each use rather than stored.
     */
    private val db get() = AppDatabase.instance

    // In this order, so that the stations are there before the favourites that name them.
    private val parts = listOf(
        Part("settings", SyncSettingsSection::class.java, { SyncSettingsSection(value = readSettings()) },
            { writeSettings((it as SyncSettingsSection).value) }),
        Part("customEq", SyncCustomEqSection::class.java, { SyncCustomEqSection(items = readEqPresets()) },
            { writeEqPresets((it as SyncCustomEqSection).items) }),
        Part("customGroups", SyncCustomGroupsSection::class.java, {
            // Each group row is copied field by field into its synced form; writeGroups maps it
            // back in the same order.
            SyncCustomGroupsSection(items = db.groupDao().all.map {
                SyncCustomGroup(it.id, it.name, it.info, it.isCollapsed, it.isHidden, it.position, it.textColor, it.bgColor)
            })
        }, { writeGroups((it as SyncCustomGroupsSection).items) }),
        Part("customStations", SyncCustomStationsSection::class.java, {
            // Only the rows that stationDao().custom returns are synced; favourite positions and
            // tags stay out of this section.
            SyncCustomStationsSection(items = db.stationDao().custom.map {
                SyncCustomStation(it.id, it.groupId, it.name, it.bitrate, it.website, it.streams, it.type, it.iconText,
                    it.textColor, it.bgColor, it.isFavorite, it.isEnabled, it.position)
            })
        }, { writeStations((it as SyncCustomStationsSection).items) }),
        Part("favorites", SyncFavoritesSection::class.java, {
            // Favourites travel as station id and position only, so they may name any station,
            // including ones that are not custom.
            SyncFavoritesSection(items = db.stationDao().favorites.map { SyncFavorite(it.id, it.favoritePosition) })
        }, { writeFavorites((it as SyncFavoritesSection).items) }),
        Part("history", SyncHistorySection::class.java, {
            // History rows are copied whole, keeping their ids and dates.
            SyncHistorySection(items = db.historyDao().all.map {
                SyncHistoryEntry(it.id, it.artist, it.track, it.isFavorite, it.stationId, it.stationName, it.date)
            })
        }, { writeHistory((it as SyncHistorySection).items) }),
    )

    /** Called with the result of an authorization, so that the next sync needs no new one. */
    fun setAccessToken(token: String?) {
        // The token goes into the shared companion field and is used by every later sync until it
        // is replaced.
        accessToken = token
    }

    /** Runs one sync. Returns false when the stored state has a newer schema than this version understands. */
    @Throws(IOException::class)
    fun sync(): Boolean {
        // The Drive address comes from the preference when set, else from the
        // R.string.sync_drive_url resource.
        val prefs = Prefs.preferences
        // Without a cached token, authorize blocks on Tasks.await, which fails on the main thread,
        // so sync must run on a worker thread.
        val drive = DriveAppFolder(prefs.getString(PREF_DRIVE_URL, null) ?: context.getString(R.string.sync_drive_url),
            accessToken ?: authorize())
        // Null when the app folder holds no state file yet.
        val remote = drive.read(FILE_NAME)?.let { JSONObject(it) }
        // No remote file gives 0, and a file without schemaVersion counts as 1.
        val remoteSchema = remote?.optInt("schemaVersion", 1) ?: 0
        // Example: a remote schema of 3 against a supported 2 records the 3 and returns before
        // anything local or remote is touched.
        if (remoteSchema > Prefs.getSyncSchemaVersion()) {
            prefs.edit().putInt("prefs_sync_unsupported_schema_version", remoteSchema).apply()
            return false
        }
        val baseFile = File(context.filesDir, FILE_NAME)
        // Without a base, as on the first sync, every local section counts as a new commit.
        val base = if (baseFile.isFile) JSONObject(baseFile.readText()) else null
        val merged = JSONObject()
        // With no remote file, the sync always uploads.
        var changed = remote == null
        for (part in parts) {
            val local = SyncJson.toJson(part.read()) as JSONObject
            val remoteSection = remote?.optJSONObject(part.name)
            val chosen = mergeSection(local, base?.optJSONObject(part.name), remoteSection)
            // The comparison ignores commitId, so local data is rewritten only when the chosen
            // version holds different data.
            if (content(chosen) != content(local)) {
                part.write(SyncJson.fromJson(chosen, part.type)!!)
            }
            // An upload is needed when any section is missing remotely or differs from the remote
            // one in any way, commitId included.
            changed = changed || remoteSection == null || chosen.toString() != remoteSection.toString()
            merged.put(part.name, chosen)
        }
        if (changed) {
            // isProPurchased is copied from the remote state, never from this device. The
            // top-level commitId is one above the remote one; for example, 4 becomes 5, and no
            // file gives 1.
            merged.put("schemaVersion", Prefs.getSyncSchemaVersion())
                .put("updatedAt", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()))
                .put("deviceId", deviceId())
                .put("isProPurchased", remote?.optBoolean("isProPurchased") ?: false)
                .put("commitId", (remote?.optLong("commitId") ?: 0L) + 1)
            // The round trip through SyncState gives the upload and the new base the same fields,
            // with defaults filled in for missing ones.
            val state = SyncJson.fromJson(merged, SyncState::class.java) as SyncState
            drive.write(FILE_NAME, SyncJson.toJson(state).toString())
            baseFile.writeText(SyncJson.toJson(state).toString())
        } else {
            // remote is non-null here, because a missing remote file sets changed. Saving it makes
            // the next sync compare local data against what Drive holds.
            baseFile.writeText(remote.toString())
        }
        return true
    }

    /**
     * Requests only the drive.appdata scope. A result that carries no access token throws
     * IOException, which ends the sync.
     */
    private fun authorize(): String {
        val request = AuthorizationRequest.builder().setRequestedScopes(listOf(Scope(DRIVE_APPDATA_SCOPE))).build()
        val token = Tasks.await(Identity.getAuthorizationClient(context).authorize(request)).accessToken
            ?: throw IOException("Drive sync is not authorized")
        accessToken = token
        return token
    }

    /**
     * A random id is generated on first use and then read from preferences, so it stays the same
     * for this installation.
     */
    private fun deviceId(): String {
        val prefs = Prefs.preferences
        return prefs.getString(PREF_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(PREF_DEVICE_ID, it).apply() }
    }

    /**
     * Duplicate names are dropped, and a name with no stored value array is skipped.
     */
    private fun readEqPresets(): List<SyncCustomEqPreset> = PresetStorage.getUserPresetNames().distinct().mapNotNull {
        name -> Prefs.getFloatArray(Prefs.INSTANCE, EQ_PRESET_KEY + name)?.let { SyncCustomEqPreset(name, it.toList()) }
    }

    /**
     * Example: stored presets A and B with synced B and C remove A's values, then write B and C
     * and save the name list B, C.
     */
    private fun writeEqPresets(presets: List<SyncCustomEqPreset>) {
        val names = presets.map { it.name }
        val editor = Prefs.preferences.edit()
        PresetStorage.getUserPresetNames().filter { it !in names }.forEach { editor.remove(EQ_PRESET_KEY + it) }
        // The removals are applied before the Prefs calls below write the new arrays and names.
        editor.apply()
        presets.forEach { Prefs.putFloatArray(Prefs.INSTANCE, EQ_PRESET_KEY + it.name, it.values.toFloatArray()) }
        Prefs.saveUserPresetNames(Prefs.INSTANCE, names)
    }

    // Each synced row replaces the one with its id; rows that the synced list no longer holds go.
    private fun writeGroups(groups: List<SyncCustomGroup>) = db.runInTransaction {
        // Groups missing from the synced list are deleted first. Synced groups then keep their
        // ids: existing ones are updated, the others are inserted.
        val dao = db.groupDao()
        dao.all.filter { old -> groups.none { it.id == old.id } }.forEach { dao.delete(it.id) }
        // The ids are read after the deletions, so they hold only the surviving rows.
        val ids = dao.all.map { it.id }.toSet()
        for (g in groups) {
            val group = StationGroup(g.id, g.name, g.info, g.isCollapsed, g.isHidden, g.position, g.textColor, g.bgColor)
            if (g.id in ids) dao.update(group) else dao.insert(group)
        }
    }

    /**
     * Deletion covers only custom rows absent from the list. Each synced station is saved as
     * custom with its id, keeping any existing row's favourite position and tags, which this
     * section does not carry.
     */
    private fun writeStations(stations: List<SyncCustomStation>) = db.runInTransaction {
        val dao = db.stationDao()
        dao.custom.filter { old -> stations.none { it.id == old.id } }.forEach { dao.delete(it.id) }
        for (s in stations) {
            // An existing row with this id is updated; otherwise the station is inserted under the
            // synced id.
            val old = dao.get(s.id)
            val station = Station(s.id, s.groupId, s.name, s.bitrate, s.website, s.streams, s.type, s.iconText,
                s.textColor, s.bgColor, s.isFavorite, old?.favoritePosition ?: 0, s.isEnabled, s.position, true,
                old?.tags ?: mutableSetOf())
            if (old != null) dao.update(station) else dao.insert(station)
        }
    }

    /**
     * Favourites not in the list are cleared to position 0. Listed ids are set as favourites at
     * their synced positions, but only when the station exists.
     */
    private fun writeFavorites(favorites: List<SyncFavorite>) = db.runInTransaction {
        val dao = db.stationDao()
        dao.favorites.filter { old -> favorites.none { it.stationId == old.id } }.forEach { dao.setFavorite(it.id, false, 0) }
        favorites.filter { dao.get(it.stationId) != null }.forEach { dao.setFavorite(it.stationId, true, it.position) }
    }

    /**
     * History is replaced wholesale, with entries inserted oldest first.
     */
    private fun writeHistory(entries: List<SyncHistoryEntry>) = db.runInTransaction {
        val dao = db.historyDao()
        dao.clear()
        entries.sortedBy { it.date }.forEach {
            dao.insert(HistoryItem(it.id, it.artist, it.track, it.isFavorite, it.stationId, it.stationName, it.date))
        }
    }

    /**
     * Preferences are read into JSON and then parsed, so SyncJson fills any null field with the
     * default of SyncSettings.
     */
    private fun readSettings(): SyncSettings =
        SyncJson.fromJson(readPrefs(SyncSettings(), "pref_"), SyncSettings::class.java) as SyncSettings

    /**
     * All keys go through one editor that is applied once at the end.
     */
    private fun writeSettings(settings: SyncSettings) {
        val editor = Prefs.preferences.edit()
        writePrefs(editor, SyncJson.toJson(settings) as JSONObject, SyncSettings(), "pref_")
        editor.apply()
    }

    // The preferences of a settings object, each under "pref_" (or its group's prefix) and its name in snake case,
    // or under the key in KEYS; a colour that was never set is null.
    private fun readPrefs(defaults: Any, prefix: String): JSONObject {
        val prefs = Prefs.preferences
        val json = JSONObject()
        for (field in SyncJson.fields(defaults.javaClass)) {
            // Example: a field named darkMode in the top level would use the key pref_dark_mode.
            val key = KEYS[field.name] ?: prefix + snake(field.name)
            // The type of the default value picks the reader. Any list field reads the EQ band
            // array, and a nested object recurses with its group's prefix from PREFIXES, where
            // getValue throws for a group that is not listed.
            json.put(field.name, when (val def = field.get(defaults)) {
                is Boolean -> prefs.getBoolean(key, def)
                is Int -> prefs.getInt(key, def)
                is Float -> prefs.getFloat(key, def)
                is String -> prefs.getString(key, def)
                is List<*> -> JSONArray((Prefs.getFloatArray(Prefs.INSTANCE, EQ_BANDS_KEY) ?: FloatArray(0)).toList())
                // A null default marks a colour stored as an Int: it is read when the key exists,
                // else it becomes JSON null.
                null -> if (prefs.contains(key)) prefs.getInt(key, 0) else JSONObject.NULL
                else -> readPrefs(def, PREFIXES.getValue(field.name))
            })
        }
        return json
    }

    /**
     * Mirrors readPrefs key for key; the casts rely on json having been produced by
     * SyncJson.toJson of a SyncSettings.
     */
    private fun writePrefs(editor: android.content.SharedPreferences.Editor, json: JSONObject, defaults: Any,
                           prefix: String) {
        for (field in SyncJson.fields(defaults.javaClass)) {
            val key = KEYS[field.name] ?: prefix + snake(field.name)
            val value = json.opt(field.name)
            when (val def = field.get(defaults)) {
                is Boolean -> editor.putBoolean(key, value as Boolean)
                is Int -> editor.putInt(key, (value as Number).toInt())
                is Float -> editor.putFloat(key, (value as Number).toFloat())
                is String -> editor.putString(key, value as String)
                is List<*> -> (value as JSONArray).let { bands ->
                    Prefs.putFloatArray(Prefs.INSTANCE, EQ_BANDS_KEY, FloatArray(bands.length()) { bands.getDouble(it).toFloat() })
                }
                // A colour without a number has its key removed, so it returns to unset.
                null -> if (value is Number) editor.putInt(key, value.toInt()) else editor.remove(key)
                else -> writePrefs(editor, value as JSONObject, def, PREFIXES.getValue(field.name))
            }
        }
    }

    companion object {
        const val FILE_NAME = "sync_state.json"
        /**
         * This scope reaches only the app's own hidden appDataFolder in Drive.
         */
        const val DRIVE_APPDATA_SCOPE = "https://www.googleapis.com/auth/drive.appdata"

        /** The address of the Drive server; unset, R.string.sync_drive_url. */
        const val PREF_DRIVE_URL = "prefs_sync_drive_url"
        private const val PREF_DEVICE_ID = "prefs_sync_device_id"
        private const val EQ_BANDS_KEY = "pref_eq_bands"
        private const val EQ_PRESET_KEY = "user_presets_"

        /**
         * Volatile, because syncs on different threads and instances read and set the same token.
         */
        @Volatile
        private var accessToken: String? = null

        /**
         * Key prefixes of the nested settings groups, looked up by field name.
         */
        private val PREFIXES = mapOf("colors" to "pref_color_", "eq" to "pref_eq_")
        /**
         * Fields whose keys do not follow the prefix-plus-snake-case rule.
         */
        private val KEYS = mapOf(
            "stuckBufferTimeout" to "pref_stuck_buffer_timeout_2",
            "proxyServer" to "proxy_server",
            "controlsIcons" to "pref_color_control_icons",
            "useEQ" to "pref_eq_enabled",
            "useCompressor" to "pref_compressor_enabled",
            "bandWidth" to "pref_eq_bandwidth",
        )

        /**
         * Each capital letter becomes "_" plus its lower case, so snake("useEQ") gives "use_e_q".
         */
        private fun snake(name: String) = name.replace(Regex("([A-Z])")) { "_" + it.value.lowercase(Locale.ROOT) }

        /** A section without its commitId, to tell whether two versions hold the same data. */
        private fun content(section: JSONObject): String =
            JSONObject(section.toString()).apply { remove("commitId") }.toString()

        /**
         * The version of a section that the merged state keeps. The local one counts as a new commit when it differs
         * from the one of the last sync (base); the higher commitId wins, and on equal ones the stored (remote) one.
         */
        @JvmStatic
        fun mergeSection(local: JSONObject, base: JSONObject?, remote: JSONObject?): JSONObject {
            // With no base, commits count from 0.
            val baseCommit = base?.optLong("commitId") ?: 0L
            // Example: a base at 4 with unchanged local data keeps 4, so a remote at 4 or more is
            // kept. After a local edit the local commit is 5. That beats a remote still at 4, but
            // loses to a remote at 5 that another device also edited.
            val localCommit = if (base != null && content(base) == content(local)) baseCommit else baseCommit + 1
            return if (remote == null || localCommit > remote.optLong("commitId")) {
                // The local section is copied, so the JSON built from part.read() is not modified.
                JSONObject(local.toString()).put("commitId", localCommit)
            } else {
                remote
            }
        }
    }
}

/** The files of the Drive app folder, through Drive's v3 REST API. */
internal class DriveAppFolder(private val baseUrl: String, private val token: String) {

    /**
     * Looks up the file id, then downloads its content with alt=media; it returns null when no
     * file has the name.
     */
    fun read(name: String): String? = find(name)?.let { request("GET", "/drive/v3/files/$it?alt=media", null) }

    /**
     * Creates an empty metadata entry in appDataFolder when no file has the name, then uploads the
     * content into that id.
     */
    fun write(name: String, content: String) {
        val id = find(name) ?: JSONObject(request("POST", "/drive/v3/files",
            JSONObject().put("name", name).put("parents", JSONArray().put("appDataFolder")).toString())).getString("id")
        request("PATCH", "/upload/drive/v3/files/$id?uploadType=media", content)
    }

    private fun find(name: String): String? {
        // The query is URL-encoded, and when several files share the name the first listed one is
        // used.
        val files = JSONObject(request("GET", "/drive/v3/files?spaces=appDataFolder&q=" +
            URLEncoder.encode("name='$name'", "UTF-8"), null)).getJSONArray("files")
        return if (files.length() > 0) files.getJSONObject(0).getString("id") else null
    }

    private fun request(method: String, path: String, body: String?): String {
        // Each request opens its own connection to baseUrl plus the API path.
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            // HttpURLConnection knows no PATCH; Google's APIs take it as an override of POST.
            connection.requestMethod = if (method == "PATCH") "POST" else method
            if (method == "PATCH") connection.setRequestProperty("X-HTTP-Method-Override", "PATCH")
            connection.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                // Both the metadata and the uploaded state are sent with a JSON Content-Type.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Any non-2xx status throws IOException before the body is read, which aborts the
            // sync.
            if (connection.responseCode !in 200..299) throw IOException("Drive: HTTP ${connection.responseCode}")
            return connection.inputStream.use { String(it.readBytes()) }
        } finally {
            // The connection is closed whether the request succeeds or throws.
            connection.disconnect()
        }
    }
}
