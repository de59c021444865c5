/*
 * Runnable for a location timeout: it drops the site's listener, then re-registers it for
 * network-provider updates using the static networkMinTime and networkMinDistance of
 * SchedulerCellSite.
 */
package com.jalvilin;

import android.location.LocationManager;
import android.util.Log;

final class LocationTimeoutTask implements Runnable
{
    final SchedulerCellSite locationSite;
    
    LocationTimeoutTask(final SchedulerCellSite locationSite)
    {
        this.locationSite = locationSite;
    }

    @Override
    public final void run()
    {
        try
        {
            // restart location updates from the network provider after a timeout
            Log.d("FusedLocationService", "location Timeout");
            // removeUpdates clears every request for this listener, so afterwards only the network
            // request stays.
            this.locationSite.locationManager.removeUpdates(this.locationSite.locationListener);
            this.locationSite.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, SchedulerCellSite.networkMinTime, SchedulerCellSite.networkMinDistance, this.locationSite.locationListener);
        }
        catch (Exception e)
        {
            // Failures such as a SecurityException without location permission are printed and
            // swallowed.
            e.printStackTrace();
        }
       
    }
}
