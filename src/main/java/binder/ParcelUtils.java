/*
 * Reads and writes a Parcelable behind an int presence flag: 0 reads back as null, while
 * writeParcelable always writes 1 and so needs a non-null value.
 */
package binder;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
    }
    static {
        ParcelUtils.class.getClassLoader();
    }
}
