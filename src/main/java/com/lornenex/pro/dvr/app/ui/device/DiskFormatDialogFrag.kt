/*
 * Shows a bottom-sheet list of SD-card options and reports the tapped one to `listener`. The list
 * goes into the fragment arguments in `newInstance`, is read back into `options` in `onCreate`,
 * and the adapter then reads `options` for row count, labels and clicks. Picking a row only calls
 * the listener and leaves the dialog open. The cancel text and the surrounding backdrop both close
 * it.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.widget.MyBottomSheetDialog

class DiskFormatDialogFrag : AppCompatDialogFragment() {

    /**
     * Stays null when the arguments carry no list under `DATA_LIST_KEY`. The adapter then shows
     * zero rows.
     */
    private var options: ArrayList<SdCardInfo.ListBean.OptionBean>? = null
    private lateinit var cancelView: TextView
    private lateinit var parentView: FrameLayout

    var listener: OnOptionSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only finds the list if the fragment was built through `newInstance`, which writes it
        // under this same key.
        options = arguments?.getParcelableArrayList(DATA_LIST_KEY)
        if (null == options) {
            // Without a list there is nothing to offer, so the dialog is closed at once.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MyBottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sd_card_selected, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelView = view.findViewById(R.id.tv_cancel)
        parentView = view.findViewById(R.id.fl_parent_view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_format_list)
        recyclerView.adapter = FormatListAdapter()
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The `!!` makes a missing divider drawable throw here instead of drawing rows without
        // dividers.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.setting_divider)!!
        itemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(itemDecoration)

        cancelView.setOnClickListener {
            dismiss()
        }
        // Tapping the backdrop behaves like the cancel button
        parentView.setOnClickListener {
            cancelView.performClick()
        }
    }

    inner class FormatListAdapter : RecyclerView.Adapter<FormatListAdapter.ItemViewHolder>() {

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            try {
                // A null list or a bad index is only printed. A recycled row then keeps the text
                // it showed before.
                holder.infoView?.text = options!![position].name
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_operation, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A null list counts as empty, so nothing is bound and no row can be clicked.
            return options?.size ?: 0
        }


        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var infoView: TextView? = null

            init {
                infoView = itemView.findViewById(R.id.tv_item_info)
                itemView.setOnClickListener {
                    // The position is read when the click happens, so it points at the row's
                    // current item rather than the one it was bound with.
                    listener?.onOptionSelected(options?.get(adapterPosition)!!)
                }
            }
        }
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: SdCardInfo.ListBean.OptionBean)
    }

    companion object {
        /**
         * This key is written by `newInstance` and read by `onCreate`, so the two must match.
         */
        const val DATA_LIST_KEY = "data_list_"
        @JvmStatic
        fun newInstance(list: ArrayList<SdCardInfo.ListBean.OptionBean>): DiskFormatDialogFrag {
            return DiskFormatDialogFrag().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DATA_LIST_KEY, list)
                }
            }
        }
    }

}
