/*
 * Confirm handler for ImageCapture's name prompt. A blank entry reopens the prompt. Otherwise the
 * pending capture file is moved into an Images folder under a generated name, and saveCapture
 * receives the typed text.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class RenameImageDialogListener implements DialogInterface.OnClickListener {
    final ImageCapture imageCapture;
    private final EditText fileNameInput;
    private final String title;
    private final String message;

    RenameImageDialogListener(ImageCapture imageCapture, EditText editText, String str, String str2) {
        this.imageCapture = imageCapture;
        this.fileNameInput = editText;
        this.title = str;
        this.message = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Editable text = this.fileNameInput.getText();
        // The file name comes from randomSeed, not from the typed text. For a seed of 42 the file
        // becomes img42.jpg, and the trimmed text only reaches saveCapture.
        String str = "img" + this.imageCapture.randomSeed;
        // Whitespace-only input counts as blank, so the prompt is shown again and this handler
        // returns before any file work.
        if (text.toString().trim().equalsIgnoreCase("")) {
            this.imageCapture.showRenameDialog(this.title, this.message);
            Toast.makeText(ImageCapture.context, "File Name cannot be left blank", 0).show();
            return;
        }
        this.imageCapture.captureFileName = String.valueOf(str) + ".jpg";
        File file = null;
        // External storage is used only when its state is exactly mounted; otherwise the file goes
        // into the app's cache directory.
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + this.imageCapture.getPackageName() + "/files/Images");
        } else {
            file = this.imageCapture.getCacheDir();
        }
        // mkdirs creates any missing parent folders, so the target directory exists before the
        // file is moved into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, this.imageCapture.captureFileName);
        this.imageCapture.pendingFile.renameTo(file2);
        // pendingFile is pointed at the new location before saveCapture runs, so the save step
        // sees the renamed path.
        this.imageCapture.pendingFile = file2;
        this.imageCapture.saveCapture(text.toString().trim());
        ((AlertDialog) dialogInterface).getButton(-1).setEnabled(false);
    }
}
