/*
 * Handles a click in the dialog that asks for a recording's name. If the entry is blank or only
 * whitespace, the dialog opens again with the same media and record ids and a toast is shown.
 * Otherwise the recorded file is moved under the app's external files directory, and the
 * recorder's outputFile and recordId are updated to the new path. saveRecording then receives the
 * typed name.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class VideoRecorderRenameListener
  implements DialogInterface.OnClickListener
{
  final VideoRecorder videoRecorder;
  private final EditText editText;
  private final String mediaId;
  private final String recordId;
  
  VideoRecorderRenameListener(VideoRecorder videoRecorder, EditText editText, String mediaId, String recordId)
  {
    this.videoRecorder = videoRecorder;
    this.editText = editText;
    this.mediaId = mediaId;
    this.recordId = recordId;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      Editable text = this.editText.getText();
      // The file name comes from fileSeq, not from the typed text; a fileSeq of 0.42 gives
      // vid0.42.mp4.
      String name = "vid" + this.videoRecorder.fileSeq;
      if (text.toString().trim().equalsIgnoreCase(""))
      {
        this.videoRecorder.showNameDialog(this.mediaId, this.recordId);
        Toast.makeText(VideoRecorder.activity1, "File Name cannot be left blank", 0).show();
        return;
      }
      File file = new File(this.videoRecorder.getExternalFilesDir(null).getAbsolutePath() + "/" + name + ".mp4");
      this.videoRecorder.outputFile.renameTo(file);
      this.videoRecorder.outputFile = file;
      this.videoRecorder.recordId = (this.videoRecorder.getExternalFilesDir(null).getAbsolutePath() + "/" + name + ".mp4");
      this.videoRecorder.saveRecording(text.toString());
      ((AlertDialog)dialog).getButton(-1).setEnabled(false);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
