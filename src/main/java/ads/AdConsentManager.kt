/*
 * Keeps an ad-consent choice in private shared preferences and asks for it through a three-button
 * alert dialog. Each button handler saves its status, then hands it to the caller's callback, and
 * any dismissal sets a shown flag. getConsent reads the status back, and it stays NOT_SHOWN until
 * a button has been pressed.
 */
package ads

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R

class AdConsentManager(private val context: Context) {

    companion object {}

    enum class ConsentStatus {
        NOT_SHOWN, PERSONALIZED, NON_PERSONALIZED, NO_ADS
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("AdConsentPreferences", Context.MODE_PRIVATE)

    fun getConsent(): ConsentStatus {
        // A missing key yields NOT_SHOWN, while a stored string that matches no constant name
        // makes valueOf throw IllegalArgumentException.
        return ConsentStatus.valueOf(prefs.getString("ad_consent", ConsentStatus.NOT_SHOWN.name) ?: ConsentStatus.NOT_SHOWN.name)
    }

    private fun saveConsent(consentStatus: ConsentStatus) {
        prefs.edit().apply {
            putString("ad_consent", consentStatus.name)
            // apply changes the in-memory preferences at once and writes to disk in the
            // background, so a later getConsent sees the value immediately.
            apply()
        }
    }

    private fun markDialogShown() {
        prefs.edit().putBoolean("dialog_shown", true).apply()
    }

    // This function shows the consent dialog
    fun showConsentDialog(onUserSelected: (ConsentStatus) -> Unit) {
        val builder = AlertDialog.Builder(context)
            .apply {
                setTitle("Ad Preferences")
                setMessage(Html.fromHtml(context.getString(R.string.ad_dialog_content)))

                setPositiveButton(context.getString(R.string.ad_dialog_personalized_val)) { dialog, which -> onPersonalizedSelected(onUserSelected, dialog, which) }
                setNegativeButton(context.getString(R.string.ad_dialog_non_personalized_val)) { dialog, which -> onNonPersonalizedSelected(onUserSelected, dialog, which) }
                setNeutralButton(context.getString(R.string.ad_dialog_disabled_val)) { dialog, which -> onNoAdsSelected(onUserSelected, dialog, which) }

                // Runs after a button click as well as on a back press or outside-touch cancel; a
                // cancel records the flag but saves no consent and never calls onUserSelected.
                setOnDismissListener { dialog -> onDialogDismissed(dialog) }
            }

        // The message TextView exists only after show() creates the dialog, which is why link
        // handling is attached after this call.
        val dialog = builder.show()

        // Make links in the message clickable
        if (dialog.findViewById<View>(android.R.id.message) is TextView) {
            (dialog.findViewById<View>(android.R.id.message) as TextView).movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onPersonalizedSelected(onUserSelected: (ConsentStatus) -> Unit, dialog: DialogInterface, which: Int) {
        // Saving before the callback lets the callback read the new status through getConsent.
        saveConsent(ConsentStatus.PERSONALIZED)
        onUserSelected(ConsentStatus.PERSONALIZED)
    }

    private fun onNonPersonalizedSelected(onUserSelected: (ConsentStatus) -> Unit, dialog: DialogInterface, which: Int) {
        saveConsent(ConsentStatus.NON_PERSONALIZED)
        onUserSelected(ConsentStatus.NON_PERSONALIZED)
    }

    private fun onNoAdsSelected(onUserSelected: (ConsentStatus) -> Unit, dialog: DialogInterface, which: Int) {
        saveConsent(ConsentStatus.NO_ADS)
        onUserSelected(ConsentStatus.NO_ADS)
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        markDialogShown()
    }
}
