/*
 * Dismisses the clicked dialog on any button; showDeleteDialog uses it as Cancel.
 */
package com.garvavo.music;

import android.content.DialogInterface;

/*package*/final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
