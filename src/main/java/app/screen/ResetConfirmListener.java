package app.screen;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * A listener object that does the reset and shows a reset message
 * when the user confirms the reset.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
    final OptionsScreen owner;

    ResetConfirmListener(OptionsScreen owner) {
        this.owner = owner;
    }

    /**
     * Runs on Yes. It clears all level progress and saves it at once so the reset persists, then
     * shows one reply chosen uniformly from replyTexts.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Reset everything.
        this.owner.settings.levelProgress.resetLocks();
        this.owner.settings.savePreferences(owner.getContext());

        // Show a random reply.
        Toast.makeText(owner.getContext(),
                       owner.replyTexts[ (int) (Math.random() * owner.replyTexts.length) ],
                       Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }
}
