/*
 * Holds one cached server response together with the time it was stored and the location it was
 * stored for, as built by DataBaseAdapter.queryCache.
 */
package com.quavavel.cxrate.db;

import android.location.Location;
import android.text.format.Time;

import com.quavavel.cxrate.development.Loger;

public class DbContent {

    private static final String logTag = DbContent.class.getSimpleName();

    private long time;
    private String data;
    private Location location;

    public DbContent(long time, String data, Location location) {
        super();
        this.time = time;
        this.data = data;
        this.location = location;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Fresh while fewer than validPeriod milliseconds have passed: stored at 1,000 and checked at
     * 4,000 with period 3,000 gives delta 3,000, so not fresh.
     */
    public boolean isValid(long validPeriod) {

        long currentTime = System.currentTimeMillis();
        long delta = currentTime - time;

        Loger.i(logTag,"isValid:TIME="+time);

        Time t = new Time();
        t.set(getTime());
        Loger.i(logTag,"isValid:HUMAN TIME="+t.format2445());

        Loger.i(logTag,"isValid:delta="+delta);
        Loger.i(logTag,"isValid:VALID_TIME="+validPeriod);
        Loger.i(logTag,"isValid:CUR="+currentTime+", time:"+time+">>>"+(delta < validPeriod));

        return delta < validPeriod;
    }

}
