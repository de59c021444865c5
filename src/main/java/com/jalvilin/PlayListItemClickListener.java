package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

import java.io.File;

// Plays the selected recording, or hands it to an external audio player when no local path is stored
final class PlayListItemClickListener implements AdapterView.OnItemClickListener {
  final PlayList playList;

  PlayListItemClickListener(PlayList playList) {
    this.playList = playList;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterview, View view, int pos, long arg3) {
    ValueHolder valueHolder = playList.itemAt(pos);

    try {
      final String code = valueHolder.text;
      playList.syncStatus = valueHolder.getCode();
      String filePath = AppParameters.settingsHolder.getAudioUrl(code);
      // A null stored path makes trim throw NullPointerException. The catch below logs it, as it
      // also logs ActivityNotFoundException when no app accepts the audio intent.
      if (filePath.trim().equalsIgnoreCase("")) {
        filePath = PlayList.queryFirstValue(code);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file2 = new File (filePath);
        intent.setDataAndType(Uri.fromFile(file2), "audio/*");
        playList.startActivity(intent);

      } else {
        playList.playAudio(filePath);
      }
    } catch (Exception ex) {
      Log.i(PlayList.logTag, ex.toString());
      ex.printStackTrace();
    }
  }
}
