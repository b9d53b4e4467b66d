package app.screen;

import android.content.DialogInterface;

/**
 * A listener object that does nothing except dismiss the dialog when the user cancels a reset.
 */
class ResetCancelListener implements DialogInterface.OnClickListener {
    final OptionsScreen owner;

    ResetCancelListener(OptionsScreen owner) {
        this.owner = owner;
    }

    /**
     * Runs on No. It only closes the dialog and leaves the settings untouched.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
