/*
 * Shows a non-cancelable alert dialog once per install, guarded by a boolean preference that
 * defaults to true and is set to false on first display. The dialog's neutral button hands the
 * activity to Fuck1, and its message view lets links be tapped.
 */
package com.cyretix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

public class Fuck {
private static String MESSAGE = "";
private static String BUTTON_TEXT = "GO PREMIUM.";
    public static void ModInfo(Activity context) {

        if (context.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("", true)) {
Toast.makeText(context,MESSAGE,Toast.LENGTH_LONG);
            // Clearing the flag before the dialog is built means later calls skip the block, even
            // if showing fails.
            context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("", false).apply();


            String message = "";
            Spanned myMessage = Html.fromHtml(message);
            AlertDialog.Builder ADB = new AlertDialog.Builder(context);
            ADB.setTitle(MESSAGE);
            ADB.setMessage(myMessage);
            ADB.setCancelable(false);
            // A null listener makes this button just dismiss the dialog.
            ADB.setPositiveButton(BUTTON_TEXT, null);
            ADB.setNeutralButton("",
                    new Fuck1(context));
            AlertDialog alert = ADB.create();
            alert.show();
            // The message view exists only after show(), so this lookup must follow it.
            TextView msgText = (TextView) alert.findViewById(android.R.id.message);
            msgText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        }
    }
