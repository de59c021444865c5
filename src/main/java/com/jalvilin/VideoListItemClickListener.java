package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

import java.io.File;

final class VideoListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VideoPlayer player;

    VideoListItemClickListener(VideoPlayer player) {
        this.player = player;
    }

    /**
     * called when the listview (containing all video entries) is clicked
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        try {
            VideoEntry entry = player.itemAt(position);
            String path = String.valueOf(entry.id);
            player.selectedName = entry.getName();

            String videoPath = AppParameters.settingsHolder.getVideoUrl(String.valueOf(path));
            if (videoPath.trim().equalsIgnoreCase("")) {

                // The same id that keyed the URL lookup is passed to getFirstValue to obtain the
                // local file path.
                String filePath = VideoPlayer.getFirstValue(path);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filePath)),
                        "video/*");
                player.startActivity(intent);
            } else {
                player.playVideo(videoPath);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
