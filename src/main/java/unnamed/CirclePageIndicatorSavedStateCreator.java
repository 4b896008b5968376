/*
 * Parcelable creator that the platform uses to rebuild CirclePageIndicator.SavedState from a
 * parcel, passing a zero byte as the second constructor argument, and to allocate SavedState
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavavel.cxrate.view.viewpagerindicator.CirclePageIndicator.SavedState;

 public final class CirclePageIndicatorSavedStateCreator  implements Parcelable.Creator
  {
     public CirclePageIndicatorSavedStateCreator() {
    }

	public Object createFromParcel(Parcel source)
    {
      return new SavedState(source,(byte) 0);
    }
    public Object[] newArray(int size)
    {
      return new SavedState[size];
    }
  }
