/*
 * Toggles the cities screen between the hint view and the city list. The int passed in acts as a
 * flag: zero shows the hint and removes the list from layout. Any other value does the reverse,
 * for example a count of 3 or even a negative number.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;

public final class CitiesVisibilityRunnable implements Runnable{
    
    final SettingsCitiesFragment fragment;

    private final int showFirstList;

    public CitiesVisibilityRunnable(SettingsCitiesFragment fragment, int showFirstList) {
	this.fragment = fragment;
	this.showFirstList = showFirstList;
    }

    @Override
    public void run() {
	
	if(showFirstList == 0){
	    SettingsCitiesFragment.getHintView(fragment).setVisibility(View.VISIBLE);
	    SettingsCitiesFragment.getCitiesListView(fragment).setVisibility(View.GONE);
	} else{
	    SettingsCitiesFragment.getHintView(fragment).setVisibility(View.GONE);
	    SettingsCitiesFragment.getCitiesListView(fragment).setVisibility(View.VISIBLE);
	}
	
    }

}
