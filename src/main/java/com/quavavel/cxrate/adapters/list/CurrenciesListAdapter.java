/*
 * Shows currencies as selectable rows and toggles their selection when a row is tapped. getView
 * inflates or recycles checkeble_item rows, binds the code, sign and localized name, and picks the
 * wrapper background from the currency's selected flag. The currency itself is stored on the code
 * TextView's tag. onClick asks the CurrencyListUpdateSettingsListener whether the tap may change
 * selection, flips the flag and background if allowed, then refreshes the list.
 */
package com.quavavel.cxrate.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderCurrencies;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.currency.Currency;

import java.util.List;

public class CurrenciesListAdapter extends ArrayAdapter<Currency> implements View.OnClickListener {

    private static final String logTag = CurrenciesListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Language language;
    /**
     * Consulted on every tap, and a false answer leaves the selection unchanged; onClick calls it
     * without a null check.
     */
    private CurrencyListUpdateSettingsListener listener;
    
    public CurrenciesListAdapter(Context context, Language language, List<Currency> objects,
                                 CurrencyListUpdateSettingsListener listener) {
        super(context, R.layout.checkeble_item, objects);
        this.language = language;
        this.listener = listener;
        Loger.i(logTag, "CUR.LENGTH:" + objects.size());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCurrencies holder;
        View view = null;

        // view
        if (position < getCount()) {
            if (convertView == null) {
                view = inflater.inflate(R.layout.checkeble_item, null);
                holder = new ViewHolderCurrencies(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolderCurrencies) view.getTag();
            }

            Currency currency = getItem(position);

            if (currency != null) {
            	
            	// The wrapper is the tap target, so onClick receives the wrapper itself rather
            	// than the code view.
            	holder.wrapper.setOnClickListener(this);

                holder.tvCode.setText(Utils.fromHtml(currency.getCode()));
                // onClick recovers the Currency from this tag.
                holder.tvCode.setTag(currency);
                holder.tvSign.setText(Utils.fromHtml(currency.getSign()));

                // Without a language the name field is not set and keeps whatever the row showed
                // before.
                if (language != null) {
                    holder.tvName.setText(Utils.fromHtml(currency.getName(language)));
                }

                if (currency.isSelected()) {
                	holder.wrapper.setBackgroundResource(R.drawable.selector_currency_selected_item);
                } else {
                	holder.wrapper.setBackgroundResource(R.drawable.selector_currency_list_item);
                }
            }
        } else {
            // load more view
            Loger.e(logTag, "R.layout.item_empty");
            view = inflater.inflate(R.layout.item_empty, null);
        }

        return view;
    }

    @Override
	public void onClick(View v) {
		// v is the wrapper, and findViewById returns the view itself when its id matches, so
		// layout is v; tvCode is found inside it.
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.wrapper);
		TextView tvCode = (TextView) v.findViewById(R.id.tvCode);
        
        Currency currency = (Currency) tvCode.getTag();			
		
		// Example: for a currency with isSelected true, a listener that returns true leaves it
		// unselected with the plain list-item background.
		if(listener.onClick(currency)) {
			if (currency.isSelected()) {
				currency.setSelected(false);
				layout.setBackgroundResource(R.drawable.selector_currency_list_item);			
			} else {
				currency.setSelected(true);
				layout.setBackgroundResource(R.drawable.selector_currency_selected_item);			
			}
		}
		
		// Runs even when the listener refused, so every row is redrawn from the current selected
		// flags.
		notifyDataSetChanged();
		
		Loger.i(logTag, "CUR_TEMP size:" + currency.toString() );
	}
    
    public void setLanguage(Language language) {
    	this.language = language;
    	notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to approve or reject a selection change for the tapped currency.
     */
    public interface CurrencyListUpdateSettingsListener {
        boolean onClick(Currency currency);
    }

}
