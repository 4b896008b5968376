/*
 * Parcelable.Creator that rebuilds Coordinate objects from a Parcel and allocates Coordinate
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavavel.cxrate.location.Coordinate;

public final class CoordinateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new Coordinate(in);
	}

	
	@Override
	public Object[] newArray(int size) {
		return new Coordinate[size];
	}

}
