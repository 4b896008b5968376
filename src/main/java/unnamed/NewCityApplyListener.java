/*
 * Accepts a detected city: the host activity, cast to ViewFlipperActivity, receives the city name
 * and country through applyNewCity. Then the new-city show-again flag set by NewCityCheckListener
 * is persisted and the dialog is dismissed. If the dialog is no longer attached to an activity,
 * the city is not applied, but the flag is still saved.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;

public final class NewCityApplyListener implements OnClickListener{
    
    final DialogNewCityDetect dialog;

    private final String cityName;
    private final Country country;

    public NewCityApplyListener(DialogNewCityDetect dialog, String cityName, Country country) {
	this.dialog = dialog;
	this.cityName = cityName;
	this.country = country;
    }

    @Override
    public void onClick(View v) {
	if(dialog.getActivity() != null)
	    ((ViewFlipperActivity)dialog.getActivity()).applyNewCity(cityName, country);
	UserPrefferences.setIsNeedShowNewCityDialog(
		UserPrefferences.mIsNeedToShowNewCityDialog);
	dialog.dismiss();
    }

}
