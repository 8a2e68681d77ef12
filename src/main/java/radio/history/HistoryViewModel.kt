package radio.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrorel.radioapp.db.AppDatabase
import com.garrorel.radioapp.db.HistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date

/** The history screen's list: the stored played tracks, newest first. */
class HistoryViewModel : ViewModel() {
    private val state = MutableStateFlow<List<HistoryItem>>(emptyList())
    val history: StateFlow<List<HistoryItem>> = state

    private val dao get() = AppDatabase.instance.historyDao()

    /** Reads the stored tracks again (the DAO gives them newest first). */
    suspend fun load() {
        state.value = withContext(Dispatchers.IO) { dao.getAll() }
    }

    /** Deletes every stored track and empties the list. */
    fun clear() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { dao.clear() }
            state.value = emptyList()
        }
    }

    /** Writes the listed tracks to history.txt in the app's external files folder and returns the file. */
    suspend fun export(context: Context): File = withContext(Dispatchers.IO) {
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "history.txt")
        file.writeText(exportText(state.value))
        file
    }

    companion object {
        /** One line a track, in the list's order: date and time, "artist - track", the station. */
        @JvmStatic
        fun exportText(items: List<HistoryItem>): String {
            val format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            return items.joinToString("") {
                "${format.format(Date(it.date))}\t${HistoryAdapter.songText(it.artist, it.track)}\t${it.stationName}\n"
            }
        }
    }
}
