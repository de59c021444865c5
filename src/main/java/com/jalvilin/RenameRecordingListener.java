/*
 * Confirms a recording's name from a dialog. A blank entry reopens the name prompt with the same
 * base name and suffix and shows a toast. Otherwise the output file moves into the app's external
 * files directory under its current base name and extension, and Recorder.outputFile is pointed at
 * the moved file. The trimmed text then goes to saveRecording and the dialog's positive button is
 * disabled.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class RenameRecordingListener implements DialogInterface.OnClickListener
{
    final Recorder recorder;

    private final EditText nameInput;
    
    private final String baseName;
    
    private final String suffix;

    RenameRecordingListener(final Recorder paramRecorder, final EditText mNameInput, final String paramBaseName,
        final String paramSuffix)
    {
        this.recorder = paramRecorder;
        this.nameInput = mNameInput;
        this.baseName = paramBaseName;
        this.suffix = paramSuffix;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id)
    {
        try
        {
            final Editable text = this.nameInput.getText();
            Log.d("jttest", "value:" + text.toString());
            // Text that is only whitespace, such as two spaces, counts as blank.
            if (text.toString().trim().equalsIgnoreCase(""))
            {
                recorder.promptFileName(baseName, suffix);
                Toast.makeText(this.recorder, "File Name cannot be left blank", Toast.LENGTH_SHORT).show();
            }
            else
            {
                final File filesDir = this.recorder.getExternalFilesDir(null);
                // The split is on a literal dot and the last piece is the extension. For example,
                // clip.v1.3gp gives base clip.v1 and extension 3gp, so the name is unchanged and
                // only the directory moves.
                final String[] recordingNameParts = this.recorder.outputFile.getName().split("\\.");
                final String recordingExt = recordingNameParts[recordingNameParts.length - 1];
                final String actualFileName = String.valueOf(org.apache.commons.io.FilenameUtils.getBaseName(this.recorder.outputFile.getName())) + "." + recordingExt;
                final File actualFile = new File(filesDir, actualFileName);
                this.recorder.outputFile.renameTo(actualFile);
                this.recorder.outputFile = actualFile;
                // The typed name goes only to saveRecording; the file keeps its original base
                // name.
                this.recorder.saveRecording(text.toString().trim());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
