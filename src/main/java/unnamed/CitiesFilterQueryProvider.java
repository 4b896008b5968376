/*
 * Supplies the filtered city cursor each time the user types in the cities settings search. The
 * typed text, the stored country and the fragment's language go to the shared DataBaseAdapter
 * query. The cursor's row count is passed to the fragment through updateList before the cursor is
 * returned to the filter.
 */
package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;

public final class CitiesFilterQueryProvider implements FilterQueryProvider{
    
    final SettingsCitiesFragment fragment;

    private final Country country;

    public CitiesFilterQueryProvider(SettingsCitiesFragment fragment, Country country) {
	this.fragment = fragment;
	this.country = country;
    }

    @Override
    public Cursor runQuery(CharSequence typedCity) {
	Cursor cursor = null;
	Loger.i(SettingsCitiesFragment.TAG, "FILTER_CURSOR:" + typedCity);
	cursor = DataBaseAdapter.getInstance().getCitiesCursor(country, fragment.language, typedCity);
	fragment.updateList(cursor.getCount());
	return cursor;
    }

}
