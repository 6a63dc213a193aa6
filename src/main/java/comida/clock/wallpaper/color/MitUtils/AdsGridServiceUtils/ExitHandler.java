/*
 * Shows a yes/no dialog asking whether to exit; yes finishes the activity it was built with, and
 * no only closes the dialog.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to leave; yes finishes the activity, no keeps it open.
 */
public class ExitHandler {

    /**
     * The activity that hosts the dialog and is finished on yes.
     */
    Activity activity;

    public ExitHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns as soon as the dialog is shown, so callers must not treat the activity as closing
     * yet.
     */
    public void handleExit() {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() only requests the close; the activity ends later in its
                        // lifecycle.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
