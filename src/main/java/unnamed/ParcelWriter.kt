package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Writes Parcelable arguments of binder calls: a presence flag, then the value. */
object ParcelWriter {
    @JvmStatic
    fun write(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun writeLatLngBounds(parcel: Parcel, bounds: Parcelable?) = write(parcel, bounds)
}
