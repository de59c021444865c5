/*
 * Runs on the UI thread: it starts ProjectUiTask, which builds the side menu, then parses the job
 * details on the activity.
 */
package com.jalvilin;

final class ProjectListStarter implements Runnable {
    final DetailsProjectListTask task;

    ProjectListStarter(DetailsProjectListTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // The task runs asynchronously, so parsing can begin before menu setup is done.
            new ProjectUiTask(task.activity, (byte) 0).execute(DetailsActivity.currentActivity);
            task.activity.jobDetailParsing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
