/*
 * Builds a plain alert with the no-internet title and message and a single OK button. Its null
 * click listener means a tap only dismisses the dialog.
 */
package com.welnotor.islamichub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells the user that there is no internet connection.
 */
public class InternetDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
