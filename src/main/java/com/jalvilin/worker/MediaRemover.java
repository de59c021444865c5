/*
 * Deletes media files for the job ids in AppParameters.removedJobIds. collectMediaPaths runs
 * first; then the image, audio, video and signature path lists are merged and each file is
 * deleted. After that, the matching stored entries are removed and every list is cleared, so the
 * next call starts empty.
 */
package com.jalvilin.worker;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class MediaRemover {

    public static void removeMediaFiles(){
        try {
            Log.d("test","Entered the method of removing media");
            AppParameters.settingsHolder.collectMediaPaths(AppParameters.removedJobIds);
            AppParameters.mediaFilePaths=new ArrayList<String>();
            AppParameters.mediaFilePaths.addAll(AppParameters.imagePaths);
            AppParameters.mediaFilePaths.addAll(AppParameters.audioPaths);
            AppParameters.mediaFilePaths.addAll(AppParameters.videoPaths);
            AppParameters.mediaFilePaths.addAll(AppParameters.signaturePaths);
            Log.d("test","total media files are "+AppParameters.mediaFilePaths.size());
            for(int i=0;i<AppParameters.mediaFilePaths.size();i++) {
                final File file=new File((String) AppParameters.mediaFilePaths.get(i));
                // A file that is missing or cannot be deleted is skipped silently; its stored
                // entry is still removed below.
                if(file.delete()){
                    Log.d("test","file is deleted at "+(String) AppParameters.mediaFilePaths.get(i));
                }
            }
            AppParameters.settingsHolder.removeMediaDataEntries(AppParameters.removedJobIds);
            AppParameters.mediaFilePaths.clear();
            AppParameters.imagePaths.clear();
            AppParameters.audioPaths.clear();
            AppParameters.videoPaths.clear();
            AppParameters.signaturePaths.clear();
        }
        catch(Exception e) {
            Logger.logError("RemoveMedia", "removeCompletedJobsMedia()", "synedor", e);
        }

    }
}
