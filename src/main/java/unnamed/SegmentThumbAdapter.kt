package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Thumbnail strip of the segment timeline: a blank lead and tail of [edgePx] so the first and last
 * second can reach the centre line, and one [itemWidth] x [itemHeight] frame per slot in between.
 */
class SegmentThumbAdapter(
    private val activity: Activity,
    private val edgePx: Int,
    private val itemWidth: Int,
    private val itemHeight: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val frames = ArrayList<Bitmap?>()

    /** Replaces the frames; null slots stay blank until filled. */
    fun submit(list: List<Bitmap?>) {
        frames.clear()
        frames.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = frames.size + 2

    override fun getItemViewType(position: Int): Int = if (position == 0 || position == itemCount - 1) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 0) {
            View(activity).apply { layoutParams = ViewGroup.LayoutParams(edgePx, itemHeight) }
        } else {
            ImageView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView as? ImageView ?: return
        image.setImageBitmap(frames.getOrNull(position - 1))
    }
}
