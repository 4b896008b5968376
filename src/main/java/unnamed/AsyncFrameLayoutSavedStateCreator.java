/*
 * Parcelable creator that rebuilds AsyncFrameLayout.SavedState from a parcel, passing a zero byte
 * as the constructor's second argument, and makes SavedState arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavavel.cxrate.view.async.framelayout.AsyncFrameLayout.SavedState;

public final class AsyncFrameLayoutSavedStateCreator  implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel source) { 
		return new SavedState(source, (byte) 0);
	} 
	
	public Object[] newArray(int size) {
		return new SavedState[size];
	}
}
