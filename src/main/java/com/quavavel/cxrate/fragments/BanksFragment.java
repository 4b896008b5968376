package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import com.google.gson.Gson;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.ExpandableBanksAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.storages.OrgsStorage;

/**
 * The banks offering the chosen rate, each expanding to its branches. Which banks are expanded is
 * kept in OrgsStorage for the rate's key, so a rebuilt page opens the same groups.
 */
public class BanksFragment extends Fragment implements OnGroupExpandListener,
		OnGroupCollapseListener {

	private static final String TAG = BanksFragment.class.getSimpleName();

	private Language language;
	private FinOrgKey finOrgKey;
	private ExpandableListView listView;
	private ExpandableBanksAdapter adapter;
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banks, null);

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			// Saved values are used only when setParams has not already supplied a key.
			if (finOrgKey == null) {
				finOrgKey = new Gson().fromJson(savedInstanceState.getString("fin_org_key"),
						FinOrgKey.class);
			}
		}

		listView = (ExpandableListView) view.findViewById(R.id.banks_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Loger.i(TAG, "onActivityCreated " + language + ", " + finOrgKey);

		adapter = OrgsStorage.getInstance().createBanksAdapter(getActivity(), finOrgKey, handler);
		if (adapter != null) {
			listView.setAdapter(adapter);
			// Groups are expanded again before the listeners are set, so restoring them does not
			// flip their stored state.
			for (Integer index : OrgsStorage.getInstance().getExpandedGroupsIndexes(finOrgKey)) {
				listView.expandGroup(index);
			}
		}
		listView.setOnGroupExpandListener(this);
		listView.setOnGroupCollapseListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fin_org_key", new Gson().toJson(finOrgKey));
	}

	/**
	 * Call this before the fragment's activity is created.
	 */
	public void setParams(Language language, FinOrgKey finOrgKey) {
		this.language = language;
		this.finOrgKey = finOrgKey;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		OrgsStorage.getInstance().expandedFinanceOrganization(groupPosition,
				adapter.getGroup(groupPosition), finOrgKey);
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		OrgsStorage.getInstance().expandedFinanceOrganization(groupPosition,
				adapter.getGroup(groupPosition), finOrgKey);
	}

}
