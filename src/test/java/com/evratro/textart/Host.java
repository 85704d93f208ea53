package com.evratro.textart;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts TextActivity through its lifecycle, as the app's host does, and answers its dialogs. */
final class Host {

    static TextActivity start() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the app and answers the first add-text dialog with text, or cancels it when text is null. */
    static TextActivity start(String text) {
        TextActivity activity = start();
        answer(text);
        return activity;
    }

    /** Types text into the open text dialog and presses OK, or Cancel when text is null. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(text);
        dialog.getButton(text == null ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
