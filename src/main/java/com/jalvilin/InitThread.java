/*
 * Background thread that drops its own priority to the minimum, then uploads pending media through
 * MediaUploader.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class InitThread extends Thread {

    public final void run()
    {
        try
        {
            setPriority(MIN_PRIORITY);
            MediaUploader.uploadPending();
        }catch(Exception exception) {exception.printStackTrace();}
    }

}
