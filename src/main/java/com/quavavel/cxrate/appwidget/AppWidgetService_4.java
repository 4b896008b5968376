/*
 * Refreshes a home-screen exchange-rate widget with up to four currency rows, each time the
 * service is started with a widget id. onStartCommand loads the widget's stored language,
 * currencies, city, country and update period. It then either runs
 * CurrenciesRatesForWidgetLoadingAsyncTask with a ConnectionListenerImpl holding three runnables
 * built for this service, or sends a no-settings message directly through AppWidgetManager.
 * showRates inflates one row layout per currency into four fixed containers. updateHeader,
 * setupWidgetViews and showError set header state, fixed labels and errors on a RemoteViews that
 * the caller must still send to AppWidgetManager.
 */
package com.quavavel.cxrate.appwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.errors.ErrorMessage;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.tasks.ui.data.CurrenciesRatesForWidgetLoadingAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Service4CachedDataRunnable;
import unnamed.Service4PlaceholderRunnable;
import unnamed.Service4UpdateRunnable;

public class AppWidgetService_4 extends Service {
	
	private static final String tag = AppWidgetService_4.class.getSimpleName();
	/**
	 * Containers for the rate rows, in display order. showRates indexes them by sorted position,
	 * so it handles at most four currencies; a fifth matching code would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] rowIds = new int[]{
		R.id.currency_row_1,
		R.id.currency_row_2,
		R.id.currency_row_3,
		R.id.currency_row_4
   };
	public static String getLogTag(){
		return tag;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Created with the service on the main thread, so runnables posted through it run on the main
	 * looper.
	 */
	private Handler handler = new Handler();
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Loger.i(tag, "onStartCommand");
        Loger.i(tag, "Received start id " + startId + ": " + intent);
        // Null intents from a START_STICKY restart and intents without extras skip all work.
        Bundle extras = null;
        if(intent != null){
        	extras = intent.getExtras();
        }
        if(extras != null){
        	// A missing id falls back to INVALID_APPWIDGET_ID and is rejected by the next check.
        	int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        	Loger.i(tag, "%%% onStartCommand WIDGET ID: " + widgetId);
        	if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

        		Integer widgetIdInteger = widgetId;
            	Loger.i(tag, "updateSingleWidget");
            	Language language = Language.getLanguage(UserPrefferences.getWidgetLanguage(this, widgetIdInteger));
        		
        		List<String> selectedCurrencies = UserPrefferences.getWidgetCurrenciesFromPrefs(this, widgetIdInteger);
        		String cityId = UserPrefferences.getWidgetCityId(this, widgetIdInteger);
        		Country country = UserPrefferences.getWidgetCountry(this, widgetIdInteger);
        		String widgetCityName = UserPrefferences.getWidgetCityName(this, widgetIdInteger);
        		int updatePeriod = UserPrefferences.getWidgetUpdateFrequency(this, widgetIdInteger);
        		
        		// This settings check takes no skin; if it fails, the widget gets the no-settings
        		// message instead of a load.
        		if (CxrateAppWidgetProvider.hasWidgetSettings(this, widgetIdInteger, language, country, widgetCityName, cityId, selectedCurrencies, updatePeriod)){
                	Loger.i(tag, "UserPrefferences.hasWidgetSettings(this, widgetId)");
                	
                    
                	// The runnables receive only this service, the language and the widget id.
                	ConnectionListenerImpl connectionListener = new ConnectionListenerImpl(handler, 
                			new Service4PlaceholderRunnable(this, language, widgetIdInteger),
                			new Service4CachedDataRunnable(this, language, widgetIdInteger),
                			new Service4UpdateRunnable(this, language, widgetIdInteger));
                	CurrenciesRatesForWidgetLoadingAsyncTask currenciesRatesForWidgetLoadingAsyncTask = new CurrenciesRatesForWidgetLoadingAsyncTask(this, country, 
                			widgetIdInteger, language, selectedCurrencies, cityId, connectionListener);
                	// Returns at once; any drawing after the load is left to the listener's
                	// runnables.
                	currenciesRatesForWidgetLoadingAsyncTask.execute();
                }else{
                	//show no settings message
                	RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.app_widget_4_layout); 
        			Loger.i(tag, "showNoSettingsMessage");
        			
                	// Error mode shows error_cards and hides upper_cards.
                	updateFixedElements(remoteViews, language, widgetId, true);
                	remoteViews.setTextViewText(R.id.error_message, AppResources.getString(language, R.string.on_no_settings_widget_message));
                	remoteViews.setTextColor(R.id.error_message, AppResources.getColor(R.color.cxrate_app_widget_red_color));
                	// Attached after updateFixedElements so this settings intent replaces the
                	// cancelled one.
                	PendingIntent pIntent = PendingIntentGenerator_4.createSettingsWidgetIntent(this, widgetIdInteger);
                    remoteViews.setOnClickPendingIntent(R.id.error_message, pIntent);
                	AppWidgetManager.getInstance(this).updateAppWidget(widgetId, remoteViews);
                }
        	}
        }
        return Service.START_STICKY;
	}
	
	public static void showRates(AppWidgetService_4 service, RemoteViews updateViews, Map<String, CurrencyForWidget> currencyForWidgetMap) {
		Loger.i(tag, currencyForWidgetMap.toString());
		// Codes follow catalogue order from Currencies.getCurrencies(); map keys missing from the
		// catalogue are dropped. For example, {EUR, USD} with USD listed first gives [USD, EUR].
		String[] currenciesCodesArray = currencyForWidgetMap.keySet().toArray(new String[0]);
        List<String> sortedCurrenciesCodesList = new ArrayList<String>();
        
        for(Currency currency : Currencies.getCurrencies()){
	        for(String currencyCode : currenciesCodesArray){
	        	if(currencyCode.equals(currency.getCode())){
	        		sortedCurrenciesCodesList.add(currencyCode);
	        	}
	        }
        }
        
		PendingIntent clickIntent = PendingIntentGenerator_4.createHeaderLogoClickIntent(service);
        for(int index = 0; index < sortedCurrenciesCodesList.size(); index ++){
        	String currencyCode = sortedCurrenciesCodesList.get(index);
        	
        	// Clearing a container before adding to it stops repeated refreshes from stacking
        	// rows. Containers past the list size are not touched and keep whatever rows they
        	// already had.
        	updateViews.removeAllViews(rowIds[index]);
        	
        	double sellRate = currencyForWidgetMap.get(currencyCode).getRates(RateType.SELL);
        	double buyRate = currencyForWidgetMap.get(currencyCode).getRates(RateType.BUY);
        	
        	// One inflated row per currency: the code as title, the sell rate in rate_value_up and
        	// the buy rate in rate_value_down, both opening the header intent.
        	RemoteViews rowView = new RemoteViews(service.getPackageName(), R.layout.app_widget_4_row);
        	rowView.setTextViewText(R.id.currency_title, currencyCode);
        	rowView.setTextViewText(R.id.rate_value_up, Utils.prepareRateForRequest(UserPrefferences.getLocale(), sellRate));
        	rowView.setOnClickPendingIntent(R.id.rate_value_up, clickIntent);
        	
        	rowView.setTextViewText(R.id.rate_value_down, Utils.prepareRateForRequest(UserPrefferences.getLocale(), buyRate));
        	rowView.setOnClickPendingIntent(R.id.rate_value_down, clickIntent);
        	updateViews.addView(rowIds[index], rowView);
		}
	}
	
	/**
	 * isProgress swaps the progress bar and the update icon. An error colours the date black, and
	 * any other call colours it red. A null date or warning leaves the current text; a warning is
	 * passed through Utils.fromHtml.
	 */
	public static void updateHeader(RemoteViews updateViews, boolean isError, String date, String warnMessage, boolean isProgress){
		Loger.i(tag, "hideProgress:");
		updateViews.setViewVisibility(R.id.progress_bar, isProgress ? View.VISIBLE : View.GONE);
		updateViews.setViewVisibility(R.id.update_icon, isProgress ? View.GONE : View.VISIBLE);
		
		if(date != null){
			updateViews.setTextViewText(R.id.date, date);
		}
		if(isError){
			updateViews.setTextColor(R.id.date, AppResources.getColor(R.color.cxrate_app_widget_black_color));
		}else{
			updateViews.setTextColor(R.id.date, AppResources.getColor(R.color.cxrate_app_widget_red_color));
		}
		if(warnMessage != null){
			updateViews.setTextViewText(R.id.warn_message, Utils.fromHtml(warnMessage));
		}
	}

	/**
	 * Static bridge that lets holders of the service reach the private updateFixedElements.
	 */
	public static void setupWidgetViews(AppWidgetService_4 service, RemoteViews updateViews, Language language, int widgetId, boolean isError) {
		service.updateFixedElements(updateViews, language, widgetId, isError);
	}
	
	/**
	 * isError swaps upper_cards and error_cards; the click intents and labels below are set in
	 * both modes.
	 */
	private void updateFixedElements(RemoteViews remoteViews, Language language, int widgetIdInteger, boolean isError) {
    	Loger.i(tag, "updateFixedElements");
    	PendingIntent clickIntent = PendingIntentGenerator_4.createHeaderLogoClickIntent(this);
    	
    	
    	if(!isError){
    		remoteViews.setViewVisibility(R.id.upper_cards, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.error_cards, View.GONE);
    	}else{
    		remoteViews.setViewVisibility(R.id.upper_cards, View.GONE);
    		remoteViews.setViewVisibility(R.id.error_cards, View.VISIBLE);
    	}

        //settings
        PendingIntent pIntent = PendingIntentGenerator_4.createSettingsWidgetIntent(this, widgetIdInteger);
        // cancel() invalidates this pending intent. error_message stays inert until onStartCommand
        // or showError attaches a new settings intent.
        pIntent.cancel();
        remoteViews.setOnClickPendingIntent(R.id.error_message, pIntent);
        
        //warn messages
        remoteViews.setViewVisibility(R.id.warn_nbu, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.warn_cards, View.VISIBLE);
        // Tapping the warning opens the same header intent that the rate values use.
        remoteViews.setOnClickPendingIntent(R.id.warn_message, clickIntent);

    	//update
        remoteViews.setOnClickPendingIntent(R.id.update_button, PendingIntentGenerator_4.createUpdateWidgetIntent(this, widgetIdInteger));
        
        //logo
        remoteViews.setOnClickPendingIntent(R.id.header_logo, PendingIntentGenerator_4.createSettingsWidgetIntent(this, widgetIdInteger));
        // Fixed labels are resolved in the widget's configured language.
        remoteViews.setTextViewText(R.id.warn_cards, AppResources.getString(language, R.string.warn_cards));
        remoteViews.setTextViewText(R.id.warn_nbu, AppResources.getString(language, R.string.warn_nbu));
        remoteViews.setTextViewText(R.id.date_last_update, AppResources.getString(language, R.string.date_last_update));
    	
	}
	
	/**
	 * Only fills remoteViews, so the caller must send them on. reason must not be null, because a
	 * switch on a null enum throws NullPointerException.
	 */
	public void showError(RemoteViews remoteViews, Language language, Integer widgetIdInteger, ResultReason reason){
		Loger.i(tag, "showError");
		updateFixedElements(remoteViews, language, widgetIdInteger, true);
		// Preset so that unlisted reasons keep the generic widget error.
		ErrorMessage errorMessage = ErrorManager.getOnCxWidgetError();
		
		Loger.i(tag, "REASON: " + reason);
		
		switch(reason){
			case IO_EXEPTION:
				errorMessage = ErrorManager.getIOExceptionMessage();
				break;
			case BAD_REQUEST:
				errorMessage = ErrorManager.getOnCxWidgetError();
				break;
			case PARSING_ERROR:
				errorMessage = ErrorManager.getOnCxWidgetError();
				break;
			case EMPTY_RESULT:
				errorMessage = ErrorManager.getOnEmptyResultWidgetMessage();
				break;
			default:
				break;
		}
		// The chosen message is resolved in the widget's language and drawn in red. Its click
		// opens settings, replacing the cancelled intent.
		remoteViews.setTextViewText(R.id.error_message, AppResources.getString(language, errorMessage.getMessageRes()));
		remoteViews.setTextColor(R.id.error_message, AppResources.getColor(R.color.cxrate_app_widget_red_color));
		remoteViews.setOnClickPendingIntent(R.id.error_message, PendingIntentGenerator_4.createSettingsWidgetIntent(this, widgetIdInteger));
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		Loger.i(tag, "onDestroy");
	}
}
