/*
 * Positive-button handler for the file name prompt. A blank entry re-opens the prompt with the
 * previous name and path and shows a toast. Otherwise the activity's replacedImageFile is moved to
 * a generated .jpg in the app's Images folder, the field is pointed at the new file, and the typed
 * name is passed to stopRecording2.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class RenameFileClickListener implements DialogInterface.OnClickListener{
    final DetailsActivity activity;
    private final EditText input;
    private final String previousName;
    private final String previousPath;
    RenameFileClickListener(DetailsActivity ref, EditText input, String name, String path){
        activity = ref;
        this.input = input;
        previousName = name;
        previousPath = path;
    }
    public void onClick(DialogInterface dialog, int i)
    {
        Editable text = input.getText();
        // The stored file name is built from randomFileSeed, not from the typed text; with a seed
        // of 42 it becomes img42.jpg.
        String s2 = (new StringBuilder("img")).append(activity.randomFileSeed).toString();
        // Whitespace-only input counts as blank because it is trimmed before the comparison.
        if (text.toString().trim().equalsIgnoreCase(""))
        {
            activity.promptFileNameAlert(previousName, previousPath );
            Toast.makeText(activity, "File Name cannot be left blank", Toast.LENGTH_SHORT).show();
        } else
        {
            activity.imageFileName = (new StringBuilder(String.valueOf(s2))).append(".jpg").toString();
            File file;
            // Uses Android/data, then the package name, then files/Images on external storage when
            // it is mounted, and otherwise the app cache directory.
            if (Environment.getExternalStorageState().equals("mounted"))
                file = new File(Environment.getExternalStorageDirectory(), (new StringBuilder("/Android/data/")).append(activity.getPackageName()).append("/files/Images").toString());
            else
                file = activity.getCacheDir();
            // The folder is created on first use so that the rename target's parent exists.
            if (!file.exists())
                file.mkdirs();
            File file1 = new File(file, activity.imageFileName);
            activity.replacedImageFile.renameTo(file1);
            activity.replacedImageFile = file1;
            activity.stopRecording2(text.toString().trim());
            ((AlertDialog)dialog).getButton(-1).setEnabled(false);
        }
    }
}
