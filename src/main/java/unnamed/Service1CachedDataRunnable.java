/*
 * Rebuilds a 1x4 rate widget from the last response cached in user preferences, without fetching
 * anything new. run loads the cached WidgetData for the widget id and fills a fresh RemoteViews
 * through AppWidgetService_1's static helpers. When the cache is empty or its rates do not parse,
 * it shows the error state instead. It then pushes the views and stops the service. setArgs must
 * be called before run for the error branches to get a ResultReason; otherwise they receive null.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.AppWidgetService_1;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.appwidget.WidgetData;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;

import java.util.Map;

public final class Service1CachedDataRunnable implements AppRunnable {
    public Service1CachedDataRunnable(AppWidgetService_1 service, Language language, AppWidgetSkin_1x4 skin, int widgetId, String city) {
        this.service = service;
        this.widgetId = widgetId;
        this.language = language;
        this.city = city;
        this.skin = skin;
    }

    @Override
    public final void run() {
        WidgetData widgetData = UserPrefferences.getWidgetCachedResponse(service, widgetId);
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.app_widget_1_layout);
        if (widgetData == null) {
            Loger.i(AppWidgetService_1.getLogTag(), "data == null");
            // With nothing cached, the header gets empty date and time texts, and the views are
            // set up in error mode (last argument true) before showError adds the reason.
            AppWidgetService_1.updateHeader(views, true, "", "", false);
            AppWidgetService_1.setupWidgetViews(service, views, skin, language, city, widgetId, true);
            service.showError(views, skin, language, city, widgetId, resultReason);
        } else {
            Loger.i(AppWidgetService_1.getLogTag(), "data NOT null");
            // The header's date and time come from when the cached response was created, not from
            // the current clock.
            AppWidgetService_1.updateHeader(views, true, CurrencyForWidget.getDateText(widgetData.getCreatedAt()),
		    CurrencyForWidget.getTimeText(widgetData.getCreatedAt()), false);
            Map<String, CurrencyForWidget> respObject = CurrencyForWidget.restoreFromJsonResponse(widgetData.getResponse());
            if (respObject != null) {
                Loger.i(AppWidgetService_1.getLogTag(), "currencies != null");
                AppWidgetService_1.setupWidgetViews(service, views, skin, language, city, widgetId, false);
                AppWidgetService_1.showRates(service, views, respObject);
            } else {
                Loger.i(AppWidgetService_1.getLogTag(), "respObject = NULL");
                // A cached body that does not parse into rates is also shown as an error, but here
                // showError runs before setupWidgetViews, the reverse of the order in the no-cache
                // branch.
                service.showError(views, skin, language, city, widgetId, resultReason);
                AppWidgetService_1.setupWidgetViews(service, views, skin, language, city, widgetId, true);
            }
        }
        AppWidgetManager.getInstance(service)
		.updateAppWidget(widgetId, views);
        // The views are pushed before the service is stopped.
        service.stopSelf();
    }

    @Override
    public final void setArgs(Object args) {
        // Arguments of any other type are ignored, and the previously stored reason is kept.
        if (args instanceof ResultReason)
            resultReason = (ResultReason) args;
    }

    private String city;
    private int widgetId;
    private AppWidgetSkin_1x4 skin;
    private Language language;
    private ResultReason resultReason;
    final AppWidgetService_1 service;
}
