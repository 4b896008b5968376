package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.PosAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.storages.AnyPosByRateStorage;

/**
 * The points of sale offering the chosen rate, as AnyPosByRateStorage holds them for that rate's
 * key. RateDetailsPagerFragmentAdapter builds it only once the storage holds that key's results.
 */
public class AnyPosByRateFragment extends Fragment {

	private static final String TAG = AnyPosByRateFragment.class.getSimpleName();

	private Language language;
	private FinOrgKey finOrgKey;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_any_pos_by_rate, null);
		listView = (ListView) view.findViewById(R.id.any_pos_by_rate_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Loger.i(TAG, "onActivityCreated " + language + ", " + finOrgKey);

		PosAdapter posAdapter = new PosAdapter(getActivity(),
				AnyPosByRateStorage.getInstance().getItems(), "list_any_pos_by_rate");
		listView.setAdapter(posAdapter);
	}

	/**
	 * Call this before the fragment's activity is created.
	 */
	public void setParams(Language language, FinOrgKey finOrgKey) {
		this.language = language;
		this.finOrgKey = finOrgKey;
	}

}
