/*
 * Confirm handler for ImageList's name prompt. A blank entry reopens the prompt. Otherwise the
 * current image file is moved into an Images folder under a generated name, and loadImages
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

final class RenameImageListDialogListener implements DialogInterface.OnClickListener {
    final ImageList imageList;
    private final EditText fileNameInput;
    private final String title;
    private final String message;

    RenameImageListDialogListener(ImageList imageList, EditText editText, String str, String str2) {
        this.imageList = imageList;
        this.fileNameInput = editText;
        this.title = str;
        this.message = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Editable text = this.fileNameInput.getText();
        // The file name comes from randomValue, not from the typed text. A value of 7 gives
        // img7.jpg, and the trimmed text only reaches loadImages.
        String str = "img" + this.imageList.randomValue;
        // Whitespace-only input counts as blank, so the prompt is shown again and the method
        // returns before touching any file.
        if (text.toString().trim().equalsIgnoreCase("")) {
            this.imageList.showRenameDialog(this.title, this.message);
            Toast.makeText(this.imageList, "File Name cannot be left blank", 0).show();
            return;
        }
        this.imageList.imageFileName = String.valueOf(str) + ".jpg";
        File file = null;
        // External storage is used only when its state is exactly mounted; in any other state the
        // app's cache directory receives the file.
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + this.imageList.getPackageName() + "/files/Images");
        } else {
            file = this.imageList.getCacheDir();
        }
        // The Images folder and any missing parents are created before the file is moved into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, this.imageList.imageFileName);
        this.imageList.imageFile.renameTo(file2);
        // imageFile is pointed at the new path before loadImages runs, so that call works with the
        // renamed file.
        this.imageList.imageFile = file2;
        this.imageList.loadImages(text.toString().trim());
        ((AlertDialog) dialogInterface).getButton(-1).setEnabled(false);
    }
}
