/*
 * Renames the recorded video to a name typed in a dialog. The file goes in the activity's external
 * files directory with an .mp4 suffix. A blank name or an existing file reopens the same dialog
 * through showDialog with the saved title and message, plus a short toast. Otherwise the file is
 * renamed and videoFile and videoPath are updated.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class VideoRenameFileClickListener implements android.content.DialogInterface.OnClickListener {
    final CaptureVideoFromJSInterface videoInterface;
    private final EditText nameField;
    private final String title;
    private final String message;

    VideoRenameFileClickListener(CaptureVideoFromJSInterface capturevideofromjsinterface, EditText edittext, String title, String message) {
        videoInterface = capturevideofromjsinterface;
        nameField = edittext;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Surrounding spaces are trimmed, so " clip1 " targets "<external files dir>/clip1.mp4"
        // and an all-space entry counts as blank.
        String fileName = nameField.getText().toString().trim();
        if (fileName.equalsIgnoreCase("")) {
            videoInterface.showDialog(title, message);
            Toast.makeText(CaptureVideoFromJSInterface.context, "File Name cannot be left blank", 0).show();
        } else {
            File file = new File((new StringBuilder(String.valueOf(videoInterface.getExternalFilesDir(null).getAbsolutePath()))).append("/").append(fileName).append(".mp4").toString());
            // Only an existing regular file blocks the name; a directory with that name does not.
            if (file.exists() && file.isFile()) {
                videoInterface.showDialog(title, message);
                Toast.makeText(CaptureVideoFromJSInterface.context, "Specified file already exist", 0).show();
            } else {
                videoInterface.videoFile.renameTo(file);
                videoInterface.videoFile = file;
                // The path string is rebuilt the same way as the File above, so the two stay
                // identical.
                videoInterface.videoPath = (new StringBuilder(String.valueOf(videoInterface.getExternalFilesDir(null).getAbsolutePath()))).append("/").append(fileName).append(".mp4").toString();
            }
        }
        return;
    }
}
