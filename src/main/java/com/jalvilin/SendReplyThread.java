/*
 * Thread that sets the reply string as the job id on the given JobRequest and then executes that
 * request, off the caller's thread. The activity reference is kept but unused, and any exception
 * is logged.
 */
package com.jalvilin;

import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;

// Referenced classes of package com.jalvilin:
//            DetailsActivity

final class SendReplyThread extends Thread
{
    final DetailsActivity activity;
    private final JobRequest sender;
    private final String reply;

    SendReplyThread(DetailsActivity jobdetail, JobRequest jobrequest, String string)
    {
        super();
        activity = jobdetail;
        sender = jobrequest;
        reply = string;
    }

    public void run()
    {
        try{


            sender.setJobId(reply);
            sender.execute();

        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "sendReplyToServer", DetailsActivity.analyticsTag, exception);
        }
    }
}
