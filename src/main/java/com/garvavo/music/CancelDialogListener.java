/*
 * Closes the clicked dialog whatever button was pressed; setAsRingtone uses it for Cancel.
 */
package com.garvavo.music;

import android.content.DialogInterface;

/*package*/final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
