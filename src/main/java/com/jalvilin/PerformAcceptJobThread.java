/*
 * Thread that calls DetailsActivity.getJobFromServer with the string given at construction,
 * keeping that call off the caller's thread and logging any exception it throws.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;

// Referenced classes of package com.jalvilin:
//            DetailsActivity

final class PerformAcceptJobThread extends Thread
{

    PerformAcceptJobThread(String s)
    {
        super();
        text = s;
    }

    private final String text;
    public void run()
    {
        try
        {
            DetailsActivity.getJobFromServer(text);
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "performAcceptjob ", DetailsActivity.analyticsTag, exception);
        }
    }
}
