/*
 * Draws a 1x4 widget with no rates and no date: it builds views from the widget layout, sets them
 * up in non-error mode, and gives the header null texts with the last flag true. It then pushes
 * the result to AppWidgetManager.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.appwidget.AppWidgetService_1;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.domain.Language;

public final class Service1PlaceholderRunnable implements Runnable {
    public Service1PlaceholderRunnable(AppWidgetService_1 service, AppWidgetSkin_1x4 skin, Language language, String city, Integer widgetId) {
        this.service = service;
        this.skin = skin;
        this.language = language;
        this.city = city;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        RemoteViews views = new RemoteViews(this.service.getPackageName(), R.layout.app_widget_1_layout);
        // widgetId is unboxed here and again below, so a null id throws NullPointerException.
        AppWidgetService_1.setupWidgetViews(service, views, skin, language, city, widgetId.intValue(), false);
        AppWidgetService_1.updateHeader(views, false, null, null, true);
        // Unlike the other runnables, this one does not stop the service after updating.
        AppWidgetManager.getInstance(service)
		.updateAppWidget(widgetId.intValue(), views);
    }

    private final String city;
    private final AppWidgetSkin_1x4 skin;
    private final Integer widgetId;
    private final Language language;
    final AppWidgetService_1 service;
}
