/*
 * Refreshes a home-screen exchange-rate widget whose rate area has a single currency line, each
 * time the service is started with a widget id. onStartCommand reads that widget's stored
 * language, city, country, update frequency, currencies and skin. If the settings check passes, it
 * starts CurrenciesRatesForWidgetLoadingAsyncTask with a ConnectionListenerImpl holding three
 * runnables built for this service. Otherwise it sends a no-settings message straight to
 * AppWidgetManager. showRates, updateHeader, setupWidgetViews and showError only fill a
 * RemoteViews, so the caller must still pass it to AppWidgetManager. setupWidgetViews and
 * showError both go through the private updateFixedElements.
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

import unnamed.Service1CachedDataRunnable;
import unnamed.Service1PlaceholderRunnable;
import unnamed.Service1UpdateRunnable;

public class AppWidgetService_1 extends Service {
	
	/**
	 * Log tag taken from the simple class name; getLogTag exposes it so other code can log under
	 * the same tag.
	 */
	private static final String tag = AppWidgetService_1.class.getSimpleName();
	public static String getLogTag(){
		return tag;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Android builds the service on the main thread, so this Handler binds to the main looper and
	 * work posted through it runs there.
	 */
	private Handler handler = new Handler();
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Loger.i(tag, "onStartCommand");
        Loger.i(tag, "Received start id " + startId + ": " + intent);
        // A START_STICKY restart may deliver a null intent, and an intent may carry no extras; in
        // either case all work is skipped and START_STICKY is returned.
        Bundle extras = null;
        if(intent != null){
        	extras = intent.getExtras();
        }
        if(extras != null){
        	// A missing widget id falls back to INVALID_APPWIDGET_ID, which the next check
        	// rejects, so only starts that name a real widget do anything.
        	int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        	Loger.i(tag, "%%% onStartCommand WIDGET ID: " + widgetId);
        	if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

        		// Boxed once and reused for every per-widget preference lookup below.
        		Integer widgetIdInteger = widgetId;
        		Language language = Language.getLanguage(UserPrefferences.getWidgetLanguage(this, widgetIdInteger));
        		String widgetCityName = CurrencyForWidget.getCityText(this, widgetIdInteger);
    			String cityIdFk = UserPrefferences.getWidgetCityId(this, widgetIdInteger);
    			Country country = UserPrefferences.getWidgetCountry(this, widgetIdInteger);
    			int updateFrequency = UserPrefferences.getWidgetUpdateFrequency(this, widgetIdInteger);
    			List<String> selectedCurrencies = UserPrefferences.getWidgetCurrenciesFromPrefs(this, widgetIdInteger);
    			
    			AppWidgetSkin_1x4 skin;
    			// The skin is stored by enum constant name. No stored name gives the default. A
    			// name that matches no constant makes valueOf throw IllegalArgumentException, and
    			// the catch turns that into the default as well.
    			try{
    				String widgetSkin = UserPrefferences.getWidgetSkin(this, widgetIdInteger);
    				if(widgetSkin != null){
    					skin = AppWidgetSkin_1x4.valueOf(widgetSkin);
    				}else{
    					skin = AppWidgetSkin_1x4.getDefault();
    				}
    			}catch(Exception e){
    				skin =  AppWidgetSkin_1x4.getDefault();
    			}
    			Loger.i(tag, "skin:" + skin);
            	Loger.i(tag, "updateSingleWidget");
    			// All the loaded settings, the resolved skin included, decide between an
    			// asynchronous load and an immediate no-settings message.
    			if (CxrateAppWidgetProvider_1.hasWidgetSettings(this, widgetIdInteger, language, country, widgetCityName, cityIdFk, selectedCurrencies, updateFrequency, skin)){
    				Loger.i(tag, "UserPrefferences.hasWidgetSettings(this, widgetId)");
                    
                	// Each runnable gets this service and the widget's skin, language, city name
                	// and id, so whichever one the listener runs draws this widget alone.
                	ConnectionListenerImpl connectionListener = new ConnectionListenerImpl(handler, 
                			new Service1PlaceholderRunnable(this, skin, language, widgetCityName, widgetIdInteger),
                			new Service1CachedDataRunnable(this, language, skin, widgetIdInteger, widgetCityName),
                			new Service1UpdateRunnable(this, language, skin, widgetIdInteger, widgetCityName));
                	CurrenciesRatesForWidgetLoadingAsyncTask currenciesRatesForWidgetLoadingAsyncTask = new CurrenciesRatesForWidgetLoadingAsyncTask(this, country, 
                			widgetIdInteger, language, selectedCurrencies, cityIdFk, connectionListener);
                	// execute returns at once, so onStartCommand finishes before any rate data
                	// arrives.
                	currenciesRatesForWidgetLoadingAsyncTask.execute();
                }else{
                	//show no settings message
                	RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.app_widget_1_layout); 
        			Loger.i(tag, "showNoSettingsMessage");
        			
                	// Error mode hides the header title, city and column titles and shows the
                	// error container.
                	updateFixedElements(remoteViews, skin, language, widgetCityName, widgetId, true);
                	remoteViews.setTextViewText(R.id.error_message, AppResources.getString(language, R.string.on_no_settings_widget_message));
                	remoteViews.setTextColor(R.id.error_message, AppResources.getColor(R.color.cxrate_app_widget_red_color));
                	// Set after updateFixedElements so this settings intent replaces the cancelled
                	// one that method put on error_message.
                	PendingIntent pIntent = PendingIntentGenerator_1.createSettingsWidgetIntent(this, widgetIdInteger);
                    remoteViews.setOnClickPendingIntent(R.id.error_message, pIntent);
                	AppWidgetManager.getInstance(this).updateAppWidget(widgetId, remoteViews);
                }
        	}
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return Service.START_STICKY;
	}
	
	/**
	 * Codes are ordered by their position in Currencies.getCurrencies(), not by map order, and
	 * codes missing from that catalogue are dropped. For example, map keys {EUR, USD} with a
	 * catalogue listing USD first give [USD, EUR]. Every code writes the same currency_code,
	 * sell_value and buy_value views, so after the loop the widget shows the last code in that
	 * order.
	 */
	public static void showRates(AppWidgetService_1 service, RemoteViews updateViews, Map<String, CurrencyForWidget> currencyForWidgetMap) {
		Loger.i(tag, currencyForWidgetMap.toString());
		String[] currenciesCodesArray = currencyForWidgetMap.keySet().toArray(new String[0]);
        List<String> sortedCurrenciesCodesList = new ArrayList<String>();
        
        for(Currency currency : Currencies.getCurrencies()){
	        for(String currencyCode : currenciesCodesArray){
	        	if(currencyCode.equals(currency.getCode())){
	        		sortedCurrenciesCodesList.add(currencyCode);
	        	}
	        }
        }
        
		// One header intent, created once, serves every sell and buy column.
		PendingIntent clickIntent = PendingIntentGenerator_1.createHeaderLogoClickIntent(service);
        for(int index = 0; index < sortedCurrenciesCodesList.size(); index ++){
        	String currencyCode = sortedCurrenciesCodesList.get(index);
        	
        	// get cannot miss here, because each sorted code was taken from the map's own key set.
        	double sellRate = currencyForWidgetMap.get(currencyCode).getRates(RateType.SELL);
        	double buyRate = currencyForWidgetMap.get(currencyCode).getRates(RateType.BUY);
        	
        	updateViews.setTextViewText(R.id.currency_code, currencyCode);
        	// Rates are formatted with the locale taken from UserPrefferences.
        	updateViews.setTextViewText(R.id.sell_value, Utils.prepareRateForRequest(UserPrefferences.getLocale(), sellRate));
        	updateViews.setOnClickPendingIntent(R.id.sell_column, clickIntent);
        	
        	updateViews.setTextViewText(R.id.buy_value, Utils.prepareRateForRequest(UserPrefferences.getLocale(), buyRate));
        	updateViews.setOnClickPendingIntent(R.id.buy_column, clickIntent);

		}
	}
	
	
	
	/**
	 * isProgress true shows the progress bar in place of the update icon, and false the reverse. A null
	 * date or warning leaves the text already held in updateViews.
	 */
	public static void updateHeader(RemoteViews updateViews, boolean isError, String date, String warnMessage, boolean isProgress){
		Loger.i(tag, "hideProgress:");
		updateViews.setViewVisibility(R.id.progress_bar, isProgress ? View.VISIBLE : View.GONE);
		updateViews.setViewVisibility(R.id.update_icon, isProgress ? View.GONE : View.VISIBLE);
		
		if(date != null){
			updateViews.setTextViewText(R.id.date, date);
		}
		if(warnMessage != null){
			updateViews.setTextViewText(R.id.warning, warnMessage);
		}
		// An error draws the date and warning in black; every other call draws them in red.
		if(isError){
			updateViews.setTextColor(R.id.date, AppResources.getColor(R.color.cxrate_app_widget_black_color));
			updateViews.setTextColor(R.id.warning, AppResources.getColor(R.color.cxrate_app_widget_black_color));
		}else{
			updateViews.setTextColor(R.id.date, AppResources.getColor(R.color.cxrate_app_widget_red_color));
			updateViews.setTextColor(R.id.warning, AppResources.getColor(R.color.cxrate_app_widget_red_color));
		}
	}

	/**
	 * Static bridge that lets holders of the service reach the private updateFixedElements with
	 * the same arguments.
	 */
	public static void setupWidgetViews(AppWidgetService_1 service, RemoteViews remoteViews, AppWidgetSkin_1x4 skin, Language language, String cityIdName, int widgetId, boolean isError) {
		service.updateFixedElements(remoteViews, skin, language, cityIdName, widgetId, isError);
	}
	
	/**
	 * Lays out the parts of the widget that do not depend on rate data. isError switches between
	 * the normal header, city and column titles and the error container. Everything after that
	 * switch runs the same way in both modes.
	 */
	private void updateFixedElements(RemoteViews remoteViews, AppWidgetSkin_1x4 skin, Language language, String widgetCity, int widgetIdInteger, boolean isError) {
    	Loger.i(tag, "updateFixedElements , widget Id: " + widgetIdInteger);
    	
    	if(!isError){
    		remoteViews.setViewVisibility(R.id.header_title, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.city_name, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.error_container, View.GONE);
    		remoteViews.setViewVisibility(R.id.buy_title, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.sell_title, View.VISIBLE);
    	}else{
    		remoteViews.setViewVisibility(R.id.header_title, View.GONE);
    		remoteViews.setViewVisibility(R.id.city_name, View.GONE);
    		remoteViews.setViewVisibility(R.id.error_container, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.buy_title, View.GONE);
    		remoteViews.setViewVisibility(R.id.sell_title, View.GONE);
    	}
    	
    	//settings
    	PendingIntent pIntent = PendingIntentGenerator_4.createSettingsWidgetIntent(this, widgetIdInteger);
    	pIntent.cancel();
        remoteViews.setOnClickPendingIntent(R.id.error_message, pIntent);
    	
        // Background resources come from the skin. They are applied by naming the View setter
        // setBackgroundResource, which is how RemoteViews reaches methods it has no direct call
        // for.
        remoteViews.setInt(R.id.header, "setBackgroundResource", skin.getMainBg());
        remoteViews.setInt(R.id.rates_container, "setBackgroundResource", skin.getSmallBg());

    	//update
        remoteViews.setOnClickPendingIntent(R.id.update_button, PendingIntentGenerator_1.createUpdateWidgetIntent(this, widgetIdInteger));
        
        //logo
        remoteViews.setOnClickPendingIntent(R.id.logo, PendingIntentGenerator_1.createSettingsWidgetIntent(this, widgetIdInteger));
        // Label strings pass through Utils.fromHtml so that markup in the localized resources is
        // rendered.
        remoteViews.setTextViewText(R.id.sell_title, Utils.fromHtml(AppResources.getString(language, R.string.sell_by)));
    	remoteViews.setTextViewText(R.id.buy_title, Utils.fromHtml(AppResources.getString(language, R.string.buy_by)));
    	// The stored city name is shown with ", " and the localized R.string.ukraine text
    	// appended.
    	remoteViews.setTextViewText(R.id.city_name,  Utils.fromHtml(widgetCity + ", " + AppResources.getString(language, R.string.ukraine)));
    	

	}
	
	/**
	 * Only fills remoteViews; nothing reaches the screen until the caller hands them to
	 * AppWidgetManager. reason must not be null, because a switch on a null enum throws
	 * NullPointerException.
	 */
	public void showError(RemoteViews remoteViews, AppWidgetSkin_1x4 skin, Language language, String cityIdName, Integer widgetIdInteger, ResultReason reason){
		Loger.i(tag, "showError");
		updateFixedElements(remoteViews, skin, language, cityIdName, widgetIdInteger, true);
		// Preset so that reasons the switch does not list keep the generic widget error;
		// BAD_REQUEST and PARSING_ERROR set that same message again.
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
		
		
		// The message resource is resolved in the widget's configured language and drawn in red.
		remoteViews.setTextViewText(R.id.error_message, AppResources.getString(language, errorMessage.getMessageRes()));
		remoteViews.setTextColor(R.id.error_message, AppResources.getColor(R.color.cxrate_app_widget_red_color));
		// Tapping the error opens the widget settings, replacing the cancelled intent that
		// updateFixedElements left on this view.
		remoteViews.setOnClickPendingIntent(R.id.error_message, PendingIntentGenerator_1.createSettingsWidgetIntent(this, widgetIdInteger));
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
