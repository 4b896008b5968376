/*
 * Reacts to a tap on a city row in the cities settings list. The chosen id is stored on the
 * fragment and copied into the per-country slot when the fragment's country is Russia or Ukraine.
 * It is then logged and handed to the list's cursor adapter, and finally the keyboard over the
 * search field is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.list.CitiesListCursorAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class CitiesItemClickListener implements OnItemClickListener{
    
    final SettingsCitiesFragment fragment;

    public CitiesItemClickListener(SettingsCitiesFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
	
	// getting ID for view 2c:
	TextView cityNameView = (TextView)v.findViewById(R.id.textViewSingleChoiseItem);
	// The id is read from the tag of the row's city name view; the position and id arguments are
	// not used.
	String city = (String)cityNameView.getTag();
	// Every later step reads the id back through getCityId, so this assignment must come first.
	SettingsCitiesFragment.setCityId(fragment, city);
	// get country cityID - and set to country
	if(SettingsCitiesFragment.getCountry(fragment) == Country.RUSSIA){
	    SettingsCitiesFragment.setCityIdRu(fragment, SettingsCitiesFragment.getCityId(fragment));
	}
	if(SettingsCitiesFragment.getCountry(fragment) == Country.UKRAINE){
	    SettingsCitiesFragment.setCityIdUa(fragment, SettingsCitiesFragment.getCityId(fragment));
	}
	
	Loger.i(SettingsCitiesFragment.TAG, "CITY FROM CITY_DIALOG:" + 
		SettingsCitiesFragment.getCityId(fragment));
	
        ((CitiesListCursorAdapter)l.getAdapter()).setCityId(
        	SettingsCitiesFragment.getCityId(fragment));
        
        // A failure to hide the keyboard is caught and reported as an unhandled exception error,
        // so the city choice already made is kept.
        try{
            SettingsCitiesFragment.hideKeyboard(fragment, SettingsCitiesFragment.getSearchEditText(fragment));
        }catch(Exception e){
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, 
        	    "Hide Keyboard ERROR, EXCEPTION:\n" + Utils.getStackTrace(e));
        }
	
    }

}
