/*
 * Refreshes the app's widgets when a broadcast arrives, but only if CheckUtils reports a
 * connection. Each stored widget id is looked up for its type, and the matching generator builds a
 * refresh intent that is then broadcast.
 */
package com.quavavel.cxrate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.PendingIntentGenerator_1;
import com.quavavel.cxrate.appwidget.PendingIntentGenerator_4;
import com.quavavel.cxrate.appwidget.WidgetType;

/**
 * CX broadcast receiver - used to track connection state - refresh program when first connected
 * 
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

  private static final String logTag = ConnectionChangeReceiver.class.getSimpleName();
  
  @Override
  public void onReceive(Context context, Intent intent) {

    // With no connection nothing is refreshed, so a broadcast that arrives while offline has no
    // effect.
    if (!CheckUtils.checkForConnection(context)) {
      return;
    }

    // update widgets
    for (Integer widgetId : UserPrefferences.getWidgetIds(context)) {
      
      // Ids with no stored type, or with a type outside the two cases below, are skipped.
      WidgetType type = UserPrefferences.getWidgetType(context, widgetId);
      if (type != null){
        
        switch (type) {
          case WIDGET_1_BEST_RATES_4_CUR:
            context.sendBroadcast(PendingIntentGenerator_4.getRefreshIntent(widgetId));
            break;
          case WIDGET_1_BEST_RATE_1_CUR:
            context.sendBroadcast(PendingIntentGenerator_1.getRefreshIntent(widgetId));
            break;
          default:
            break;
        }
      }
    }
  }
}
