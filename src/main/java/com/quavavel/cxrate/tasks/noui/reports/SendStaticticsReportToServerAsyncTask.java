/*
 * Sends one statistics report to the server on a background thread and keeps the local database
 * copy of reports in step with whether the send got through. The sendFlag given to the constructor
 * picks the mode: true for a report that has not been stored, false for one that was read back
 * from the stored list. doInBackground decides from the server's reason whether to insert or
 * remove the report. onPostExecute then calls the listener on the UI thread.
 */
package com.quavavel.cxrate.tasks.noui.reports;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.StatisticsReport;
import com.quavavel.cxrate.web.Requestable;

public class SendStaticticsReportToServerAsyncTask extends AsyncTask<Object, Boolean, ResultReason> {
    private static final String TAG = SendStaticticsReportToServerAsyncTask.class.getSimpleName();

    /**
     * Taken from AppConfig when the task is built; every server call of this task goes through it.
     */
    private Requestable requestable = AppConfig.getRequestable();

    private ConnectionListener listener;

    private Language language;
    private Country country;
    private StatisticsReport report;

    private boolean sendFlag;

    public SendStaticticsReportToServerAsyncTask(final Language language, final Country country, final ConnectionListener listener, final StatisticsReport report, final boolean sendFlag) {
        this.listener = listener;
        this.report = report;
        this.sendFlag = sendFlag;
        this.language = language;
        this.country = country;
    }

    @Override
    protected ResultReason doInBackground(final Object... params) {
        Loger.i(TAG, "!!!!!! doInBackground !!!!!!!");

        // The location is read from preferences when the task runs, not passed in, so the report
        // carries the latest stored position.
        final Location lastKnownLocation = UserPrefferences.getLastKnownLocation();

        // A kept report (sendFlag false) goes out only while it is still kept, so it is sent once.
        if (!this.sendFlag && !DataBaseAdapter.getInstance().getStatisticReports().contains(this.report)) {
            return ResultReason.OK;
        }
        // Only the reason of the result is used. IO_EXEPTION is the one reason treated as "did not
        // reach the server"; any other reason, errors included, counts as delivered for the
        // storage step below.
        ResultReason reason = this.requestable.sendStatisticReport(this.language, this.country, this.report, lastKnownLocation).getReason();

        // A new report that could not reach the server is kept for sendReports; a kept one is
        // removed once it has reached it.
        if (reason == ResultReason.IO_EXEPTION && this.sendFlag) {
            DataBaseAdapter.getInstance().insetStatisticReport(this.report);
        } else if (reason != ResultReason.IO_EXEPTION && !this.sendFlag) {
            DataBaseAdapter.getInstance().removeStatisticReport(this.report);
        }
        return reason;
    }

    @Override
    protected void onPostExecute(final ResultReason reason) {
        Loger.i(TAG, "!!!!!! onPostExecute !!!!!!!");
        // The five listed reasons, IO_EXEPTION included, all lead to onComplete(null), so the
        // listener is never told of a failure. Any other reason, or a null one, produces no
        // callback.
        if (null != reason){
            switch (reason) {
                case OK:
                case BAD_REQUEST:
                case PARSING_ERROR:
                case EMPTY_RESULT:
                case IO_EXEPTION:
                    Loger.i(TAG, "!!!!!! onPostExecute = onComplete !!!!!!!");
                    if (this.listener != null) {
                        this.listener.onComplete(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
