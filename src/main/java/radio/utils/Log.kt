package radio.utils

import android.util.Log

/** Writes one line to the Android log: source is the tag, value (if any) follows the message. */
fun writeLog(error: Any?, source: String, message: String, value: Any?) {
    Log.i(source, message + (value ?: ""), error as? Throwable)
}
