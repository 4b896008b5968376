/*
 * Filters cities for a cursor adapter by asking the shared DataBaseAdapter for rows in the stored
 * country, using the fragment's query parameter and the typed constraint.
 */
package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.fragments.AppHeaderFragment;

public final class CityFilterQueryProvider implements FilterQueryProvider {
	final AppHeaderFragment fragment;

	

	public CityFilterQueryProvider(final AppHeaderFragment fragment) {
		this.fragment = fragment;
	}



	@Override
	public final Cursor runQuery(final CharSequence constraint) {
		Loger.i(AppHeaderFragment.getLogTag(), "FILTER_CURSOR:" + constraint); // DEBUG
		final Cursor cursor = DataBaseAdapter.getInstance().getCitiesCursor(UserPrefferences.getCountry(), AppHeaderFragment.getCitiesQueryParam(fragment),
				constraint);
		// The adapter's filter runs this on a worker thread, so the fragment gets the row count
		// there, before the cursor is returned.
		fragment.updateList(cursor.getCount());
		return cursor;
	}
}
