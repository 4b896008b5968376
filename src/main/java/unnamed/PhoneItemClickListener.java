/*
 * Starts a call for the phone number chosen in the phones dialog. The number is read from the tag
 * of the row's number view, not from the position argument, and passed to Utils.call with the
 * activity and the label text. The field named position holds a PosInfo. When both it and org are
 * set, call runs twice, once for each; when both are null, nothing happens.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.fragments.dialogs.DialogPhones;

public final class PhoneItemClickListener implements OnItemClickListener{
    
    final DialogPhones dialog;

    private final PosInfo position;
    private final Activity activity;
    private final String text;
    private final OrgItem org;

    public PhoneItemClickListener(DialogPhones dialog, PosInfo position, Activity activity, 
	    String text, OrgItem org) {
	this.dialog = dialog;
	this.position = position;
	this.activity = activity;
	this.text = text;
	this.org = org;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	
	TextView phoneNumberTV = (TextView)v.findViewById(R.id.textViewItemPhones);
	String phoneNumber = (String)phoneNumberTV.getTag();
	
	if(this.position != null)
	    Utils.call(activity, this.position,
		    phoneNumber, text);
	
	if(this.org != null)
	    Utils.call(activity, this.org,
		    phoneNumber, text);
    }

}
