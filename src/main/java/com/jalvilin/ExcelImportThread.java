/*
 * Background thread that checks for a fixed spreadsheet file under external storage and, only if
 * it exists, uploads the form for the current job id through MediaUploader. Exceptions are
 * printed.
 */
package com.jalvilin;

import android.os.Environment;

import com.jalvilin.worker.MediaUploader;

import java.io.File;

final class ExcelImportThread extends Thread{

    ExcelImportThread()
    {
        super();
    }

    public final void run() {
        try {

            File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.synedor/files/excel/Simple.xlsx");

            if (file.exists())
            {
                MediaUploader.uploadForm(SplashActivity.getJobId());
            }
        }catch(Exception exception) {exception.printStackTrace();}
    }
}
