/*
 * Keeps process-wide static references: the application context, set once in onCreate, and the
 * activity last registered through setCurrentActivity, which popups use as their host. It can also
 * wipe the app's private data directory.
 */
package com.jalvilin.worker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;

public class App extends Application {


    private static Context context;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            App.context = this;
        }catch (Exception e){
            Logger.logError("App", "uploadAttachments onPreExecute()", "App", e);
        }
    }

    public static Context getAppContext() {
        return App.context;
    }

    private static Activity currentActivity = null;

    /**
     * Returns null until some activity calls setCurrentActivity.
     */
    public static Activity getCurrentActivity(){
        return currentActivity;
    }
    public static void setCurrentActivity(Activity currentActivity){
        App.currentActivity = currentActivity;
    }

    /**
     * The parent of the cache directory is the app's data directory; every entry in it except
     * "lib" is deleted. If onCreate has not set context yet, the failure is logged and nothing is
     * removed.
     */
    public static void clearApplicationData() {
        try {
            File cache = context.getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib")) {
                        deleteRecursive(new File(appDir, s));
                    }
                }
            }
        } catch (Exception e){
            Logger.logError("App", "clearApplicationData", "App", e);
        }
    }

    /**
     * Deletes depth-first: children go before their directory, and the first child that cannot be
     * deleted stops the walk with false, leaving that directory and its later children in place.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean deleted = false;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    boolean childd = deleteRecursive(new File(fileOrDirectory, children[i]));
                    if (!childd)
                        return false;
                }
            }
        }
        deleted = fileOrDirectory.delete();
        return deleted;
    }

}
