/*
 * Shows comments as the groups of an expandable list, one row per Comment, with no child rows
 * because every group reports zero children. The constructor builds one avatar ImageProcessor per
 * adapter instance, picked at random between a rounded-corner mask and an octagonal bitmap mask,
 * and every row's avatar view shares it. getGroupView inflates or recycles an item_comments row
 * and keeps its ViewHolderComment in the view tag. It then rebinds the avatar, name, mood icon,
 * time and message, hiding each part whose data is missing. The button bar shows only on the row
 * at expandedPosition.
 */
package com.quavavel.cxrate.adapters.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView.ScaleType;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderComment;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.comments.Comment;
import com.quavavel.cxrate.domain.comments.User;
import com.quavavel.cxrate.view.SmileButton.Mood;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.MaskImageProcessor;
import com.quavavel.cxrate.view.async.ScaleImageProcessor;

import java.util.List;

public class ExpandableCommentsAdapter extends BaseExpandableListAdapter implements
		OnClickListener, ExpandableListAdapter {

	private static final String TAG = ExpandableCommentsAdapter.class.getSimpleName();
	/**
	 * Backing list, held by reference; the group count and group positions come straight from it.
	 */
	private List<Comment> comments;
	private LayoutInflater inflater;
	private ImageProcessor imageProcessor;
	private Language language;
	/**
	 * Group position whose button bar is visible; it starts at 0, so the first comment shows its
	 * buttons.
	 */
	private int expandedPosition = 0;

	public ExpandableCommentsAdapter(Language language, FragmentActivity activity,
			List<Comment> comments) {
		super();
		this.comments = comments;
		this.language = language;

		int facetSize = AppConfig.getThumbSize();
		int cornerRadius = AppConfig.getThumbRadius();
		// Randomly pick between rounded-corner and octagonal avatar masks
		if (Math.random() >= 0.5) {
			// Scales the avatar to a facetSize square and rounds its corners with cornerRadius.
			imageProcessor = new ChainImageProcessor(new ScaleImageProcessor(facetSize, facetSize, ScaleType.FIT_XY), 
					new MaskImageProcessor(cornerRadius));
		} 
		else {
			// Octagon made by cutting each corner by cornerRadius: with facetSize 100 and
			// cornerRadius 10 the vertices are (10,0), (90,0), (100,10), (100,90), (90,100),
			// (10,100), (0,90), (0,10).
			Path path = new Path();
			path.moveTo(cornerRadius, 0);
	        path.lineTo(facetSize - cornerRadius, 0);
	        path.lineTo(facetSize, cornerRadius);
	        path.lineTo(facetSize, facetSize - cornerRadius);
	        path.lineTo(facetSize - cornerRadius, facetSize);
	        path.lineTo(cornerRadius, facetSize);
	        path.lineTo(0, facetSize - cornerRadius);
	        path.lineTo(0, cornerRadius);
	        path.close();
	        // A new ARGB_8888 bitmap starts fully transparent, so only the filled octagon is
	        // opaque in this mask.
	        Bitmap output = Bitmap.createBitmap(facetSize, facetSize, Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        paint.setStyle(Style.FILL_AND_STROKE);
	        paint.setColor(Color.RED);
	        canvas.drawPath(path, paint);
	        // Uses the same scaling step, but masks with the octagon bitmap instead of a radius.
	        imageProcessor = new ChainImageProcessor(new ScaleImageProcessor(facetSize, facetSize, ScaleType.FIT_XY), 
					new MaskImageProcessor(output));
		}
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Comment getChild(int groupPosition, int childPosition) {
		// No group has children, so there is no child item to return.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates a fresh comment row each time and reuses nothing from convertView.
		return inflater.inflate(R.layout.item_comments, null);
	}

	@Override
	public Comment getGroup(int groupPosition) {
		return comments.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return comments.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Comment comment = getGroup(groupPosition);
		if (comment != null) {
			ViewHolderComment holder;
			// A new row gets a ViewHolderComment stored in its tag and a recycled row reuses the
			// one it carries, so each inflated row builds its holder once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_comments, null);
				holder = new ViewHolderComment(convertView);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolderComment) convertView.getTag();
			}
			
			// Every visibility below is set in both branches, so a recycled row never keeps the
			// state of the comment it showed before.
			if (expandedPosition == groupPosition) {
				holder.linearLayoutitemCommentsButtons.setVisibility(View.VISIBLE);
			} else {
				holder.linearLayoutitemCommentsButtons.setVisibility(View.GONE);
			}

			if (comment.getAuthor() != null) {
				User author = comment.getAuthor();
				
				// The avatar shows only when AppResources yields a URL for the author's avatar
				// path.
				String url = AppResources.getUserAvatarUrl(author.getAvatarUrl());
				if (url != null) {
					holder.asyncImageViewItemCommentsAvatar.setVisibility(View.VISIBLE);
					holder.asyncImageViewItemCommentsAvatar.setImageProcessor(imageProcessor);
					holder.asyncImageViewItemCommentsAvatar.setUrl(url);
				}
				else {
					holder.asyncImageViewItemCommentsAvatar.setVisibility(View.GONE);
				}
				
				if (author.getName() != null) {
					holder.textViewItemCommentsUserName.setVisibility(View.VISIBLE);
					// Names and messages go through Utils.fromHtml before display.
					holder.textViewItemCommentsUserName.setText(Utils.fromHtml(author.getName()));
				}
				else {
					holder.textViewItemCommentsUserName.setVisibility(View.GONE);
				}
			}
			else {
				holder.asyncImageViewItemCommentsAvatar.setVisibility(View.GONE);
				holder.textViewItemCommentsUserName.setVisibility(View.GONE);
			}
			Mood mood = comment.getMood();
			if (mood != null) {
				// Only GOOD and BAD show an icon, happy and sad; NONE and NEUTRAL hide it, as does
				// a null mood.
				switch (mood) {
					case NONE:
						holder.imageViewItemCommentsSmile.setVisibility(View.GONE);
						break;
					case GOOD:
						holder.imageViewItemCommentsSmile.setVisibility(View.VISIBLE);
						holder.imageViewItemCommentsSmile.setImageResource(R.drawable.ic_smile_happy);
						break;
					case NEUTRAL:
						holder.imageViewItemCommentsSmile.setVisibility(View.GONE);
						break;
					case BAD:
						holder.imageViewItemCommentsSmile.setVisibility(View.VISIBLE);
						holder.imageViewItemCommentsSmile.setImageResource(R.drawable.ic_smile_sad);
						break;
				}
			}
			else {
				holder.imageViewItemCommentsSmile.setVisibility(View.GONE);
			}
			// An added time of 0 counts as unknown and hides the time label; otherwise
			// Utils.timeToString formats the time for the adapter's language.
			if (comment.getAddedTime() != 0) {
				String timeString = Utils.timeToString(language, comment.getAddedTime());
				holder.textViewItemCommentsSmileCreatedTime.setText(timeString);
				holder.textViewItemCommentsSmileCreatedTime.setVisibility(View.VISIBLE);
			}
			else {
				holder.textViewItemCommentsSmileCreatedTime.setVisibility(View.GONE);
			}
			if (comment.getMessage() != null) {
				holder.textViewItemCommentsMessage.setVisibility(View.VISIBLE);
				holder.textViewItemCommentsMessage.setText(Utils.fromHtml(comment.getMessage()));
			}
			else {
				holder.textViewItemCommentsMessage.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
	}
}
