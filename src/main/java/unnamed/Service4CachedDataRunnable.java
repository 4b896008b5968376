/*
 * Rebuilds the app_widget_4 layout for a widget from its cached response, with no new fetch. run
 * loads the cached WidgetData and fills RemoteViews through AppWidgetService_4's static helpers.
 * When the cache is empty or its rates do not parse, it shows the error state. It then pushes the
 * views and stops the service. The header pairs a date with the widget's city in upper case.
 * setArgs must come first for errors to carry a ResultReason.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.AppWidgetService_4;
import com.quavavel.cxrate.appwidget.WidgetData;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;

import java.util.Map;

public final class Service4CachedDataRunnable implements AppRunnable {
    public Service4CachedDataRunnable(AppWidgetService_4 service, Language language, int widgetId) {
        this.service = service;
        this.widgetId = widgetId;
        this.language = language;
    }

    @Override
    public final void run() {
        WidgetData widgetData = UserPrefferences.getWidgetCachedResponse(service, widgetId);
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.app_widget_4_layout);
        if (widgetData == null) {
            Loger.i(AppWidgetService_4.getLogTag(), "data == null");
            // With nothing cached, the date text is empty but the city still appears; the views go
            // into error mode before showError adds the reason.
            AppWidgetService_4.updateHeader(views, true, "",
		    CurrencyForWidget.getCityTextUpper(service, widgetId), false);
            AppWidgetService_4.setupWidgetViews(service, views, language, widgetId, true);
            service.showError(views, language, widgetId, resultReason);
        } else {
            Loger.i(AppWidgetService_4.getLogTag(), "data NOT null");
            // The date shown is when the cached response was created.
            AppWidgetService_4.updateHeader(views, true, CurrencyForWidget.getDateText(widgetData.getCreatedAt()),
		    CurrencyForWidget.getCityTextUpper(service, widgetId), false);
            Map<String, CurrencyForWidget> respObject = CurrencyForWidget.restoreFromJsonResponse(widgetData.getResponse());
            if (respObject != null) {
                Loger.i(AppWidgetService_4.getLogTag(), "currencies != null");
                AppWidgetService_4.setupWidgetViews(service, views, language, widgetId, false);
                AppWidgetService_4.showRates(service, views, respObject);
            } else {
                Loger.i(AppWidgetService_4.getLogTag(), "respObject = NULL");
                // Cached data that does not parse is also shown as an error, this time with
                // setupWidgetViews called before showError.
                AppWidgetService_4.setupWidgetViews(service, views, language, widgetId, true);
                service.showError(views, language, widgetId, resultReason);
            }
        }
        AppWidgetManager.getInstance(service).updateAppWidget(widgetId, views);
        service.stopSelf();
    }

    @Override
    public final void setArgs(Object args) {
        // Other argument types leave the reason unchanged; if none was ever set, the error calls
        // receive null.
        if (args instanceof ResultReason)
            resultReason = (ResultReason) args;
    }

    private int widgetId;
    private Language language;
    final AppWidgetService_4 service;
    private ResultReason resultReason;
}
