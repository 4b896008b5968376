/*
 * Refreshes a 1x4 widget with the rates CurrencyForWidget currently holds for its id, and stamps
 * the header with the present date and time. run first clears any stored error flag for the widget
 * and cancels the fast-update alarm tied to it. It then builds views, shows rates when there are
 * any, and sets up the views and header. Finally it pushes them to AppWidgetManager and stops the
 * service. setArgs ignores its argument.
 */
package unnamed;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.AppWidgetService_1;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.appwidget.PendingIntentGenerator_1;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;

import java.util.Map;

public final class Service1UpdateRunnable implements AppRunnable {
    public Service1UpdateRunnable(AppWidgetService_1 service, Language language, AppWidgetSkin_1x4 skin, int widgetId, String city) {
        this.service = service;
        this.widgetId = widgetId;
        this.language = language;
        this.city = city;
        this.skin = skin;
    }

    @Override
    public final void run() {
        // AlarmManager.cancel only removes alarms whose PendingIntent matches, so the same
        // generator method is used to build it; the flag is reset at the same time.
        if (UserPrefferences.isWidgetError(service, widgetId)) {
            UserPrefferences.setIsWidgetError(service, widgetId, false);
            ((AlarmManager) service.getSystemService("alarm"))
		    .cancel(PendingIntentGenerator_1.createUpdateWidgetFastIntent(service, widgetId));
        }
        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.app_widget_1_layout);
        Map<String, CurrencyForWidget> currencies = CurrencyForWidget.getCurrencies(widgetId);
        StringBuilder stringbuilder = new StringBuilder()
		.append("updateWidgets currencies==null:::");
        boolean flag;
        if (currencies == null)
            flag = true;
        else
            flag = false;
        Loger.i(AppWidgetService_1.getLogTag(), stringbuilder.append(flag)
		.toString());
        // With null currencies, the rate views keep what the layout defines, while the header
        // below still gets the current time.
        if (currencies != null)
            AppWidgetService_1.showRates(service, rv, currencies);
        AppWidgetService_1.setupWidgetViews(service, rv, skin, language, city, widgetId, false);
        AppWidgetService_1.updateHeader(rv, false, CurrencyForWidget.getDateText(System.currentTimeMillis()),
		CurrencyForWidget.getTimeText(System.currentTimeMillis()), false);
        AppWidgetManager.getInstance(service)
		.updateAppWidget(widgetId, rv);
        service.stopSelf();
    }

    @Override
    public final void setArgs(Object args) {
    }

    private String city;
    private int widgetId;
    private AppWidgetSkin_1x4 skin;
    private Language language;
    final AppWidgetService_1 service;
}
