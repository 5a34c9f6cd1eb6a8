// Stand-in for the old Android support library (support-v4), which no registry here serves: only the
// members that the image slider library (com.daimajia.slider 1.1.5) calls, each handing on to the platform.
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat {
    public static <T> Parcelable.Creator<T> newCreator(final ParcelableCompatCreatorCallbacks<T> callbacks) {
        return new Parcelable.ClassLoaderCreator<T>() {
            public T createFromParcel(Parcel in) {
                return callbacks.createFromParcel(in, null);
            }

            public T createFromParcel(Parcel in, ClassLoader loader) {
                return callbacks.createFromParcel(in, loader);
            }

            public T[] newArray(int size) {
                return callbacks.newArray(size);
            }
        };
    }
}
