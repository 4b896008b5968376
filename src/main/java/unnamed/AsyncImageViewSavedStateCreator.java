/*
 * Parcelable creator that rebuilds AsyncImageView.SavedState from a parcel, passing a zero byte as
 * the second constructor argument, and sizes SavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavavel.cxrate.view.async.imageview.AsyncImageView.SavedState;

public final class AsyncImageViewSavedStateCreator  implements Parcelable.Creator {
	public Object createFromParcel(Parcel source) { 
		return new SavedState(source, (byte) 0);
	} 
	public Object[] newArray(int size) {
	return new SavedState[size];
	}
}
