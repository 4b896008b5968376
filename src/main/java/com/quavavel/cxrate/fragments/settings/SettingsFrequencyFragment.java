/*
 * Shows the widget update frequencies as a single-choice list and passes the chosen value to the
 * hosting widget activity. The host calls setParams with a language, the current frequency and a
 * SettingsMode before the view is built, otherwise the mode comes from saved state. onCreateView
 * labels the buttons by mode and loads frequency values and names from the WidgetUpdateFrequency
 * singleton into a SingleChoiceStringListAdapter. It also attaches an item click listener that is
 * given this fragment and can reach the values array and adapter through the static accessors.
 * onClick, in the widget modes, hands frequency to the install-master or settings activity and
 * then moves to another step or removes the fragment.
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
import com.quavavel.cxrate.adapters.list.SingleChoiceStringListAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidget4InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget4SettingsActivity;
import com.quavavel.cxrate.appwidget.WidgetUpdateFrequency;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

import unnamed.FrequencyItemClickListener;

public class SettingsFrequencyFragment extends Fragment implements View.OnClickListener {
	
	public final static String TAG = SettingsFrequencyFragment.class.getSimpleName();

	private TextView title;
	private Button nextButton;
	private Button cancelButton;
	private View buttonBar;
	
	private Language language = UserPrefferences.getLanguage();
	
	/** mode */
	private SettingsMode mode;

	/**
	 * Public; it is the value given to the adapter as the checked choice and the one sent to the
	 * host activity from either button.
	 */
	public int frequency;
	
	/**
	 * Frequency values filled in onCreateView from WidgetUpdateFrequency; null before then, so the
	 * saved array is null if state is saved before the view exists.
	 */
	private int [] frequencies;

	private SingleChoiceStringListAdapter adapter;
	
	
	public SettingsFrequencyFragment() {
	}

	
	/** Accessors for the helper classes */
	public static int[] getFrequencyValues(SettingsFrequencyFragment fragment) {
		// Returns the live array, not a copy.
		return fragment.frequencies;
	}

	public static SingleChoiceStringListAdapter getAdapter(SettingsFrequencyFragment fragment) {
		return fragment.adapter;
	}

	
	/**
	 * Must run before onCreateView unless the bundle can supply the mode.
	 */
	public void setParams(Language language, int frequency, SettingsMode mode) {
		this.frequency = frequency;
		this.mode = mode;
		this.language = language;
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("screen_mode", new Gson().toJson(mode));
		outState.putInt("frequency", frequency);
		outState.putIntArray("frequencies", frequencies);
	}
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_frequency, null);
        
        // Restored only when setParams was not called on this instance, so explicit parameters
        // always win over the bundle.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			if (mode == null) {
				mode = new Gson().fromJson(savedInstanceState.getString("screen_mode"), SettingsMode.class);
				
				 frequencies = savedInstanceState.getIntArray("frequencies");
				 frequency  = savedInstanceState.getInt("frequency");							
			}
		}

        title = (TextView) view.findViewById(R.id.textViewFirstStartWidgetFrequencyHeader);
        nextButton = (Button) view.findViewById(R.id.button3);
		nextButton.setOnClickListener(this);
		nextButton.setTypeface(AppResources.typeFaceRobotoRegular);
		
		cancelButton = (Button) view.findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);
		cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);
		

		buttonBar = view.findViewById(R.id.linearLayoutSelectCurrenciesButtonsBar);
		
		Language language = this.language;
		
		// A null mode throws here. Because FIRST_START falls into WIDGET_MASTER, an
		// AppWidget4InstallMasterActivity host ends with next reading button_finish, while a host
		// of neither widget type keeps button_next.
		switch(mode){
			case FIRST_START:
				cancelButton.setVisibility(View.INVISIBLE);
		        buttonBar.setVisibility(View.INVISIBLE);
		        nextButton.setText(AppResources.getString(language, R.string.button_next));
				// falls through
				
			case WIDGET_MASTER:
				// The four-currency install flow ends here with finish; the one-currency flow
				// continues with next.
				if (getActivity() instanceof AppWidget4InstallMasterActivity) {
					cancelButton.setText(AppResources.getString(language, R.string.button_back));
					nextButton.setText(AppResources.getString(language, R.string.button_finish));
				}
				if (getActivity() instanceof AppWidget1InstallMasterActivity) {
					cancelButton.setText(AppResources.getString(language, R.string.button_back));
					nextButton.setText(AppResources.getString(language, R.string.button_next));
				}
				break;
				
			case SETTINGS_APP:
				cancelButton.setText(AppResources.getString(language, R.string.cancel));
				nextButton.setText(AppResources.getString(language, R.string.ok));	
				break;
				
			case WIDGET_SETTINGS:
				cancelButton.setText(AppResources.getString(language, R.string.cancel));
				nextButton.setText(AppResources.getString(language, R.string.ok));
				break;			
		}
        
        title.setText(AppResources.getString(language, R.string.update_frequency_in_minutes));
        
        // The values always come from the singleton, whether or not an array was restored from the
        // bundle above.
        frequencies = WidgetUpdateFrequency.getInstance().getFrequencies();
        // Names are built in the fragment's language, and the adapter pairs them with the values
        // array fetched on the next line.
        String[] frequencyNames = WidgetUpdateFrequency.getInstance().getFrequenciesNames(this.language);
        int [] indexesFrequencyNames = WidgetUpdateFrequency.getInstance().getFrequencies();
        ListView frequencyListView = (ListView) view.findViewById(R.id.listView2);
        adapter = new SingleChoiceStringListAdapter(getActivity(), 
        		frequency, frequencyNames, indexesFrequencyNames);
        frequencyListView.setAdapter(adapter);
        
        // The listener is given this fragment, so it can reach the values array and the adapter
        // through the static accessors.
        frequencyListView.setOnItemClickListener(new FrequencyItemClickListener(this));
        
        return view;
    }	
	

	/** SetLanguage */
	public void setLanguage(Language language){
		this.language = language;
		// The view is null until onCreateView, so calling this earlier throws NullPointerException.
		String[] frequencyNames = WidgetUpdateFrequency.getInstance().getFrequenciesNames(language);
		// A new adapter is built with the current frequency, so the checked row survives the
		// change of language.
		adapter = new SingleChoiceStringListAdapter(getActivity(), frequency, frequencyNames, frequencies);
		((ListView) getView().findViewById(R.id.listView2)).setAdapter(adapter);
	}
	
	
	/** On Click method */
	public void onClick(View view) {
		Loger.i(TAG, "onClick:");

		/** next button */ 
		if (view.getId() == nextButton.getId()){
			Loger.i(TAG, "onClick buttonNextOk:" + mode);
			
			switch (mode) {
				/** First start */ 
				case FIRST_START:
					break;
				/** App settings */
				case SETTINGS_APP:
					break;
				/** Widget master */
				case WIDGET_MASTER:
					// In the install flows the frequency is handed to the host before navigating,
					// so the host already holds it when the next step opens.
					if (getActivity() instanceof AppWidget4InstallMasterActivity) {
						((AppWidget4InstallMasterActivity)getActivity()).setFrequency(frequency);								
						
						((AppWidget4InstallMasterActivity)getActivity()).openNextFragment(this);						
					}	
					
					if (getActivity() instanceof AppWidget1InstallMasterActivity) {
						((AppWidget1InstallMasterActivity)getActivity()).setFrequency(frequency);
						
						((AppWidget1InstallMasterActivity)getActivity()).openNextFragment(this);
					}	
					
					break;
				case WIDGET_SETTINGS:
					// Any listed value is accepted; the host gets the frequency and the fragment
					// removes itself.
					if (getActivity() instanceof AppWidget4SettingsActivity) {
						((AppWidget4SettingsActivity)getActivity()).setFrequency(frequency);
						getActivity().getSupportFragmentManager().beginTransaction()
							.remove(this).commit();
					}	
					
					if (getActivity() instanceof AppWidget1SettingsActivity) {
						((AppWidget1SettingsActivity)getActivity()).setFrequency(frequency);
						getActivity().getSupportFragmentManager().beginTransaction()
							.remove(this).commit();
					}	
					break;
			}			
		}
		
		/** Back button */ 
		if (view.getId() == cancelButton.getId()){
			Loger.i(TAG, "onClick buttonNextOk:" + mode);
			switch (mode) {
				/** First start */ 
				case FIRST_START:
					break;
				/** App settings */
				case SETTINGS_APP:
					break;
				/** Widget master */
				case WIDGET_MASTER:
					// Going back also passes the frequency, so the choice is kept if the user
					// returns to this step.
					if (getActivity() instanceof AppWidget4InstallMasterActivity) {
						((AppWidget4InstallMasterActivity)getActivity()).setFrequency(frequency);						
						
						((AppWidget4InstallMasterActivity)getActivity()).openPreviousFragment(this);		
					}	

					if (getActivity() instanceof AppWidget1InstallMasterActivity) {
						((AppWidget1InstallMasterActivity)getActivity()).setFrequency(frequency);
						
						((AppWidget1InstallMasterActivity)getActivity()).openPreviousFragment(this);
					}
					break;
				/** Widget settings */
				case WIDGET_SETTINGS:
					// Cancel in widget settings removes the fragment without passing frequency, so
					// the host's value is left unchanged by this screen.
					getActivity().getSupportFragmentManager().beginTransaction()
						.remove(this).commit();
					break;
			}

			
		}
		
	}

}
