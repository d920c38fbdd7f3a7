package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Thumbnail strip of the clip, screenshot and segment timelines: one [itemWidth] x [itemHeight]
 * image per slot, each slot a data URL or file path ("" keeps the slot blank). With a positive
 * [edgePx], a blank lead and tail of that width let the first and last slot reach the centre line.
 */
class ThumbnailReceiver @JvmOverloads constructor(
    private val activity: Activity,
    private val edgePx: Int = 0,
    @JvmField var itemWidth: Int = 0,
    @JvmField var itemHeight: Int = 0,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ThumbListener {
    private val thumbs = ArrayList<String>()
    private val edges: Int get() = if (edgePx > 0) 1 else 0

    /** Replaces the slots. */
    fun submitThumbs(list: List<*>) {
        thumbs.clear()
        list.mapTo(thumbs) { it?.toString().orEmpty() }
        notifyDataSetChanged()
    }

    override fun submit(list: List<*>) = submitThumbs(list)

    override fun onThumbs(list: List<*>) = submitThumbs(list)

    /** True when there are slots and every one has an image. */
    override fun isReady(): Boolean = thumbs.isNotEmpty() && thumbs.none { it.isBlank() }

    fun isFilled(): Boolean = isReady()

    /** Stops pending image loads and blanks the strip. */
    fun cancelAll() {
        thumbs.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = thumbs.size + 2 * edges

    override fun getItemViewType(position: Int): Int =
        if (edges == 1 && (position == 0 || position == itemCount - 1)) 0 else 1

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
        image.layoutParams = image.layoutParams.apply { width = itemWidth; height = itemHeight }
        val source = thumbs.getOrNull(position - edges).orEmpty()
        if (source.isBlank() || activity.isDestroyed) {
            if (!activity.isDestroyed) Glide.with(activity).clear(image)
            image.setImageDrawable(null)
        } else {
            Glide.with(activity).load(source).into(image)
        }
    }
}
