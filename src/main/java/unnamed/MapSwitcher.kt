package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The map provider popup of the GPS embed view: one row per registered provider; a pick closes it
 * and reports the provider. A tap on the dim overlay closes it too.
 */
class MapSwitcher(
    private val context: Context,
    private val overlay: View,
    @JvmField val popup: LinearLayout,
    @JvmField val onPicked: (MapProvider) -> Unit,
) {
    init {
        overlay.setOnClickListener { hide() }
        hide()
    }

    fun toggle() {
        if (popup.visibility == View.VISIBLE) hide() else show()
    }

    fun show() {
        popup.removeAllViews()
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        for (info in MapProviderRegistry.all()) {
            val row = TextView(context)
            row.text = info.label
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            row.setPadding(pad, pad, pad, pad)
            row.isEnabled = info.isAvailable(context)
            row.setOnClickListener { onPicked(info.getProvider()) }
            popup.addView(row)
        }
        overlay.visibility = View.VISIBLE
        popup.visibility = View.VISIBLE
        overlay.bringToFront()
        popup.bringToFront()
    }

    fun hide() {
        popup.visibility = View.GONE
        overlay.visibility = View.GONE
    }
}
