/*
 * Looks up the views of a comment row: a button bar with share, reply and report, then the avatar,
 * a smile image, the user name, the created-time text and the message. Typefaces are set only on
 * views that show text. No listeners or default images are set here, so the caller wires those
 * through the public fields.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

public class ViewHolderComment {

	public LinearLayout linearLayoutitemCommentsButtons;
	public ImageButton imageButtonItemCommentsShare;
	public Button buttonItemCommentsReply;
	public ImageButton imageButtonItemCommentsReport;
	public AsyncImageView asyncImageViewItemCommentsAvatar;
	public ImageView imageViewItemCommentsSmile;
	public TextView textViewItemCommentsUserName;
	public TextView textViewItemCommentsSmileCreatedTime;
	public TextView textViewItemCommentsMessage;
	
	public ViewHolderComment( View root ) {
		// The button container is only looked up. Its visibility and contents are left to the code
		// that fills the row.
		linearLayoutitemCommentsButtons = (LinearLayout) root.findViewById(R.id.linearLayoutitemCommentsButtons);
		imageButtonItemCommentsShare = (ImageButton) root.findViewById(R.id.imageButtonItemCommentsShare);
		buttonItemCommentsReply = (Button) root.findViewById(R.id.buttonItemCommentsReply);
		// Reply is the only one of the three buttons that gets a typeface, because share and
		// report are ImageButtons and show no text.
		buttonItemCommentsReply.setTypeface(AppResources.typeFaceRobotoRegular);
		imageButtonItemCommentsReport = (ImageButton) root.findViewById(R.id.imageButtonItemCommentsReport);
		asyncImageViewItemCommentsAvatar = (AsyncImageView) root.findViewById(R.id.asyncImageViewItemCommentsAvatar);
		imageViewItemCommentsSmile = (ImageView) root.findViewById(R.id.imageViewItemCommentsSmile);
		textViewItemCommentsUserName = (TextView) root.findViewById(R.id.textViewItemCommentsUserName);
		// The user name is bold, while the time and the message below use the regular typeface.
		textViewItemCommentsUserName.setTypeface(AppResources.typeFaceRobotoBold);
		textViewItemCommentsSmileCreatedTime = (TextView) root.findViewById(R.id.textViewItemCommentsSmileCreatedTime);
		textViewItemCommentsSmileCreatedTime.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewItemCommentsMessage = (TextView) root.findViewById(R.id.textViewItemCommentsMessage);
		textViewItemCommentsMessage.setTypeface(AppResources.typeFaceRobotoRegular);
	}
	
}
