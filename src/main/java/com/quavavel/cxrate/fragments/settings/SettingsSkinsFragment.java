/*
 * Shows a list of widget skins to pick from, with OK and Cancel buttons whose labels and actions
 * depend on a SettingsMode. Callers hand in the city, skin list, current skin, language and mode
 * through setParams before the view is built. The mode, city, skin and list are saved as Gson JSON
 * strings and read back in onCreateView when the fragment is re-created. The list's item click
 * listener gets the fragment itself and reaches the adapter and selected skin through the static
 * accessors at the bottom. On OK or Cancel the chosen skin is handed to the hosting widget
 * activity, which then moves to another screen or drops this fragment.
 */
package com.quavavel.cxrate.fragments.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.adapters.list.WidgetSkinListAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.SkinItemClickListener;
import unnamed.SkinListTypeToken;

public class SettingsSkinsFragment extends Fragment implements
  View.OnClickListener {

   /**
    * Log tag for every Loger call in this class.
    */
   public static final String TAG = SettingsSkinsFragment.class
	 .getSimpleName();
   /**
    * Set from preferences by the constructor and replaced by setParams. It is not saved in
    * onSaveInstanceState, so after re-creation it comes from preferences again.
    */
   protected Language language;
   /**
    * Picks the button labels, the title and the click behaviour. A null value in onCreateView
    * means setParams was not called on this instance, which is what triggers the restore from the
    * saved bundle.
    */
   private SettingsMode mode;
   private String cityName;
   /**
    * The skin currently selected. It goes to the adapter and is handed to the host activity on OK,
    * and in WIDGET_MASTER also on Cancel.
    */
   private AppWidgetSkin_1x4 widgetSkin;
   private List<AppWidgetSkin_1x4> widgetSkinList;
   private WidgetSkinListAdapter adapter;
   private Button cancelButton;
   private Button okButton;
   private ListView listView;
   private TextView titleView;
   private View progressView;

   /**
    * The framework re-creates fragments through this public no-argument constructor, so the
    * language is read from preferences here rather than taken from setParams.
    */
   public SettingsSkinsFragment(){
	super();
	language = UserPrefferences.getLanguage();
   }

   /**
    * On first display this must run before onCreateView, because the view setup switches on mode
    * and builds the adapter from these fields.
    */
   public void setParams( String cityName,
						  List<AppWidgetSkin_1x4> widgetSkinList,
						  AppWidgetSkin_1x4 widgetSkin,
						  Language language,
						  SettingsMode mode
   ) {
	this.language = language;
	this.mode = mode;
	this.cityName = cityName;
	this.widgetSkin = widgetSkin;
	this.widgetSkinList = widgetSkinList;
   }

   @Override
   public void onSaveInstanceState( Bundle state ) {
	super.onSaveInstanceState(state);
	state.putString("screen_mode", new Gson().toJson(mode));
	state.putString("city_name", cityName);
	state.putString("widget_skin", new Gson().toJson(widgetSkin));
	state.putString("widget_skin_list", new Gson().toJson(widgetSkinList));
   }

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container,
							 Bundle saveInstanceState ) {
	// No parent is passed, so the container's layout parameters are not applied to root.
	View root = inflater.inflate(R.layout.fragment_settings_skins, null);

	// Restores only when the bundle is present and non-empty and mode is still null. Values set
	// through setParams on a live instance take precedence over saved ones.
	if ( saveInstanceState != null && !saveInstanceState.isEmpty() &&
	  mode == null ) {
	   mode = new Gson().fromJson(
		 saveInstanceState.getString(
		   "screen_mode" ), SettingsMode.class );
	   cityName = saveInstanceState.getString("city_name");
	   widgetSkin = new Gson().fromJson(
		 saveInstanceState.getString(
		   "widget_skin" ), AppWidgetSkin_1x4.class
	   );

	   // The Type from SkinListTypeToken carries the list's element type, which a plain List class
	   // would lose to erasure. Without it Gson could not rebuild AppWidgetSkin_1x4 elements.
	   Type type = new SkinListTypeToken( SettingsSkinsFragment.this ).getType();
	   widgetSkinList = new Gson().fromJson(
		 saveInstanceState.getString( "widget_skin_list" ), type );
	}

	titleView = (TextView) root.findViewById(R.id.screen_label);

	okButton = (Button) root.findViewById(R.id.widget_button_apply_ok);
	okButton.setOnClickListener(this);
	okButton.setTypeface(AppResources.typeFaceRobotoRegular);

	cancelButton = (Button) root.findViewById(R.id.widget_button_cancel);
	cancelButton.setOnClickListener(this);
	cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);

	progressView = root.findViewById(R.id.skins_progress_view);

	Language language = this.language;

	// FIRST_START sets only the button labels and keeps the layout's title. WIDGET_MASTER uses the
	// same labels plus the skin-select title. WIDGET_SETTINGS and SETTINGS_APP share the settings
	// labels and title.
	switch ( mode ) {

	   case FIRST_START:
		cancelButton.setText(
		  AppResources.getString(
			language, R.string.application_button_skins_cancel ) );
		okButton.setText(
		  AppResources.getString(
			language, R.string.application_button_skins_apply ) );
		break;

	   case WIDGET_MASTER:
		cancelButton.setText(
		  AppResources.getString(
			language, R.string.application_button_skins_cancel ) );

		okButton.setText(
		  AppResources.getString(
			language, R.string.application_button_skins_apply ) );

		titleView.setText(AppResources.getString(
		  language, R.string.application_widget_skin_select_title ));
		break;

	   case WIDGET_SETTINGS:
	   case SETTINGS_APP:
		cancelButton.setText(
		  AppResources.getString(
			language, R.string.application_button_settings_cancel_exit ) );

		okButton.setText(
		  AppResources.getString(
			language, R.string.application_widget_settings_apply ) );

		titleView.setText(
		  AppResources.getString(
			language, R.string.application_settings_skins_title ) );
		break;
	}

	listView = (ListView) root.findViewById(R.id.widget_skin_listview);

	// The adapter gets the current skin and city along with the list, so rows can be drawn for the
	// active selection.
	adapter = new WidgetSkinListAdapter( getActivity(), widgetSkinList, language, cityName, widgetSkin );

	listView.setAdapter( adapter );

	// The listener is given this fragment so it can read and set widgetSkin and the adapter
	// through the static accessors below.
	listView.setOnItemClickListener( new SkinItemClickListener( SettingsSkinsFragment.this ) );

	return root;
   }

   @Override
   public void onClick( View v ) {
	Loger.i(TAG, "onClick:");
	// The two id checks are separate ifs, so a view matches at most one of them. In FIRST_START
	// and SETTINGS_APP, OK does nothing.
	if ( v.getId() == okButton.getId() ) {
	   Loger.i(TAG, "onClick buttonFinishOk:" + mode);
	   switch ( mode ) {

		case WIDGET_MASTER:
		   // If the host is a different activity, the click is ignored.
		   if ( getActivity() instanceof AppWidget1InstallMasterActivity ) {
			((AppWidget1InstallMasterActivity) getActivity()).
			  setWidgetSkin(widgetSkin);
			((AppWidget1InstallMasterActivity) getActivity()).
			  openNextFragment(this);
		   }
		   break;

		case WIDGET_SETTINGS:
		   if ( getActivity() instanceof AppWidget1SettingsActivity ) {
			((AppWidget1SettingsActivity) getActivity()).
			  setWidgetSkin(widgetSkin);
			// The skin is handed over first, then the fragment removes itself. commit() schedules
			// the removal rather than running it at once.
			getActivity().getSupportFragmentManager().beginTransaction().
			  remove(this).commit();
		   }
		   break;

		case SETTINGS_APP:
		   break;
	   }
	}

	if ( v.getId() == cancelButton.getId() ) {
	   Loger.i(TAG, "onClick buttonBackCancel:" + mode);
	   switch ( mode ) {

		case WIDGET_MASTER:
		   // Cancel in the install wizard still passes the current skin, so the selection is kept
		   // when the user goes back a step.
		   if ( getActivity() instanceof AppWidget1InstallMasterActivity ) {
			((AppWidget1InstallMasterActivity) getActivity()).
			  setWidgetSkin(widgetSkin);
			((AppWidget1InstallMasterActivity) getActivity()).
			  openPreviousFragment(this);
		   }
		   break;

		case WIDGET_SETTINGS:
		   // Cancel in widget settings removes the fragment without passing any skin to the
		   // activity.
		   getActivity().getSupportFragmentManager().beginTransaction().
			 remove(this).commit();
		   break;

		case SETTINGS_APP:
		   break;

		case FIRST_START:
		   break;
	   }
	}
   }

   /**
    * Static accessors take the fragment explicitly, so outside classes such as the item click
    * listener can reach private state.
    */
   public static WidgetSkinListAdapter getAdapter(
	 SettingsSkinsFragment fragment ) {
	return fragment.adapter;
   }

   public static void setWidgetSkin(
	 SettingsSkinsFragment fragment, AppWidgetSkin_1x4 skin ) {
	fragment.widgetSkin = skin;
   }

   public static AppWidgetSkin_1x4 getWidgetSkin(
	 SettingsSkinsFragment fragment ) {
	return fragment.widgetSkin;
   }

   public static List getWidgetSkinList( SettingsSkinsFragment fragment ) {
	return fragment.widgetSkinList;
   }
}
