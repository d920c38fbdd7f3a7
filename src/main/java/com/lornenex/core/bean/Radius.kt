/*
 * Carries four corner radii plus an optional list of numbers, and writes them to and reads them
 * from an Android Parcel by hand. writeToParcel writes the four floats, then a 1/0 flag, then the
 * list size and each element. createFromParcel reads them back in that same order, so the two
 * methods must change together.
 */
package com.lornenex.core.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 圆角：左上、右上、左下、右下，以及可选的明细列表
 */
data class Radius(
        var topLeft: Float = 0F,
        // top_right
        var topRight: Float = 0F,
        var bottomLeft: Float = 0F,
        var bottomRight: Float = 0F,
        var detail: ArrayList<Number>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Radius> {
        override fun createFromParcel(source: Parcel): Radius {
            return Radius().apply {
                topLeft = source.readFloat()
                topRight = source.readFloat()
                bottomLeft = source.readFloat()
                bottomRight = source.readFloat()
                // A flag of 1 means a counted list follows; 0 leaves detail null, so null and an
                // empty list stay distinct.
                if (source.readInt() == 1) {
                    val count = source.readInt()
                    detail = ArrayList<Number>(count).apply {
                        repeat(count) {
                            add(source.readFloat())
                        }
                    }
                }
            }
        }

        override fun newArray(size: Int): Array<Radius?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeFloat(topLeft)
            writeFloat(topRight)
            writeFloat(bottomLeft)
            writeFloat(bottomRight)
            // A list of 2 and 4.5 is written as 1, 2, 2.0F, 4.5F, so it reads back as Float values
            // whatever Number type was stored.
            detail?.apply {
                writeInt(1)
                writeInt(size)//集合长度
                repeat(size) { i ->
                    writeFloat(this@apply[i].toFloat())
                }
            } ?: writeInt(0)
        }
    }
}
