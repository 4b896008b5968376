/*
 * Shows a list of nearby ATMs or points of sale, chosen by a Mode passed through setParams, and
 * can narrow it with a filter string. After the fragment is recreated, onCreateView reads the mode
 * and filter back from the saved Bundle. onActivityCreated then takes the items from the matching
 * singleton storage, binds an adapter and applies the filter. onSaveInstanceState writes the same
 * two values out again so they survive the next recreation.
 */
package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.AtmAdapter;
import com.quavavel.cxrate.adapters.list.PosAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.storages.NearByAtmStorage;
import com.quavavel.cxrate.storages.NearByPosStorage;
import com.quavavel.cxrate.web.params.Mode;

import java.util.ArrayList;
import java.util.List;

public class NearbyListFragment extends Fragment{
		
	private static final String TAG = NearbyListFragment.class.getSimpleName();
	

	/**
	 * Kept in the Bundle as Gson JSON under "mode"; a null mode matches neither branch in
	 * onActivityCreated, so the list gets no adapter.
	 */
	private Mode mode;
	private String filterString;
	private ListView listView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nearby_list, null);

		if(savedInstanceState != null && !savedInstanceState.isEmpty()) { 
			Loger.i(TAG,"!savedInstanceState.isEmpty()");
			// Restores only when setParams has not already given this instance a mode, so values
			// set by the caller take priority over saved ones.
			if(mode==null) {
				Gson gson = new Gson();
				mode = gson.fromJson(savedInstanceState.getString("mode"), Mode.class); 
				filterString = savedInstanceState.getString("filter_str"); 
			}
		}
		
		
		listView = (ListView)view.findViewById(R.id.nearby_list_fragment__list);
		
				
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);			
		Loger.i(TAG,"onActivityCreated");		
		
		
		List listNearBy = new ArrayList<Object>() ;
			
		
		// ATM and POS are checked separately; any other mode, or none, leaves listView without an
		// adapter.
		if(mode == Mode.ATM) {
			listNearBy = NearByAtmStorage.getInstance().getItems();
			AtmAdapter atmAdapter = new AtmAdapter(getActivity(), listNearBy);
			listView.setAdapter(atmAdapter);
			if(listNearBy!=null) {
				if(listView != null && filterString != null) {
					Loger.i(TAG,"FILTER !!!! "+filterString);
					// The filter string is applied again on each activity creation, so a restored
					// list shows the same subset as before.
					atmAdapter.getFilter().filter(filterString);	
			    }
				Loger.i(TAG, "size:"+listNearBy.size());	
			}
		}		
		if(mode == Mode.POS) {
			listNearBy = NearByPosStorage.getInstance().getItems();
			PosAdapter posAdapter = new PosAdapter(getActivity(), listNearBy,"list_nearby_pos");
			listView.setAdapter(posAdapter);
			if(listNearBy!=null) {
				if(listView != null && filterString != null) {
					Loger.i(TAG,"FILTER !!!! "+filterString);
					posAdapter.getFilter().filter(filterString);	
			    }
				Loger.i(TAG, "size:"+listNearBy.size());	
			}
		}		
	
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {            	    
	    super.onSaveInstanceState(outState);	    
	    Gson gson = new Gson();
	    outState.putString("mode", gson.toJson(mode));
	    outState.putString("filter_str",filterString);
	}
	
	/**
	 * Must be called before onActivityCreated for the values to take effect; a null filter means
	 * no filtering.
	 */
	public void setParams(Mode mode,String filter) {
		this.mode = mode;
		this.filterString = filter;		
	}

}
