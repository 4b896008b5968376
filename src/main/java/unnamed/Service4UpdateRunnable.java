/*
 * Refreshes an app_widget_4 widget with the rates CurrencyForWidget holds for its id. run clears a
 * stored error flag and cancels the matching fast-update alarm. It then builds views, shows rates
 * if any exist, and sets up the views and a header of today's date plus the upper-case city.
 * Finally it pushes the views and stops the service. setArgs does nothing.
 */
package unnamed;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.AppWidgetService_4;
import com.quavavel.cxrate.appwidget.PendingIntentGenerator_4;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;

import java.util.Map;

public final class Service4UpdateRunnable implements AppRunnable {
    public Service4UpdateRunnable(AppWidgetService_4 service, Language language, int widgetId) {
        this.service = service;
        this.widgetId = widgetId;
        this.language = language;
    }

    @Override
    public final void run() {
        // The cancel only hits an alarm whose PendingIntent matches, which is why
        // PendingIntentGenerator_4 rebuilds it for this widget id.
        if (UserPrefferences.isWidgetError(service, widgetId)) {
            UserPrefferences.setIsWidgetError(service, widgetId, false);
            ((AlarmManager) service.getSystemService("alarm"))
		    .cancel(PendingIntentGenerator_4.createUpdateWidgetFastIntent(service, widgetId));
        }
        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.app_widget_4_layout);
        Map<String, CurrencyForWidget> currencies = CurrencyForWidget.getCurrencies(widgetId);
        StringBuilder stringbuilder = new StringBuilder()
		.append("updateWidgets currencies==null:::");
        boolean flag;
        if (currencies == null)
            flag = true;
        else
            flag = false;
        Loger.i(AppWidgetService_4.getLogTag(), stringbuilder.append(flag)
		.toString());
        // Null currencies leave the rate views untouched, while the header is still dated now.
        if (currencies != null)
            AppWidgetService_4.showRates(service, rv, currencies);
        AppWidgetService_4.setupWidgetViews(service, rv, language, widgetId, false);
        // Where the 1x4 variant shows the time, this layout shows the city text.
        AppWidgetService_4.updateHeader(rv, false, CurrencyForWidget.getDateText(System.currentTimeMillis()),
		CurrencyForWidget.getCityTextUpper(service, widgetId), false);
        AppWidgetManager.getInstance(service)
		.updateAppWidget(widgetId, rv);
        service.stopSelf();
    }

    @Override
    public final void setArgs(Object args) {
    }

    private int widgetId;
    private Language language;
    final AppWidgetService_4 service;
}
