/*
 * Draws the app_widget_4 layout with no rates: the views are set up in non-error mode, and the
 * header gets null texts with the last flag true. The result is pushed to AppWidgetManager, and
 * the service is not stopped.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.appwidget.AppWidgetService_4;
import com.quavavel.cxrate.domain.Language;

public final class Service4PlaceholderRunnable implements Runnable {
    public Service4PlaceholderRunnable(AppWidgetService_4 service, Language language, Integer widgetId) {
        this.service = service;
        this.language = language;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.app_widget_4_layout);
        // Unboxing throws NullPointerException for a null widgetId.
        AppWidgetService_4.setupWidgetViews(service, views, language, widgetId.intValue(), false);
        AppWidgetService_4.updateHeader(views, false, null, null, true);
        AppWidgetManager.getInstance(service)
		.updateAppWidget(widgetId.intValue(), views);
    }

    private final Integer widgetId;
    private final Language language;
    final AppWidgetService_4 service;
}
