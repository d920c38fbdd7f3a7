package unnamed

import android.os.Parcel

/** A binder proxy: builds a request parcel and sends it with a transaction code. */
interface RemoteStub {
    fun newRequest(): Parcel

    fun transact(data: Parcel, code: Int)
}
