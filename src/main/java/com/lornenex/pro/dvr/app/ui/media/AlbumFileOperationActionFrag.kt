/*
 * Shows a bottom-sheet dialog that offers copy and move actions for album files. A lazily built
 * two-item list feeds an inner RecyclerView adapter, and each row's click hands its ActionItem to
 * listener, which callers set to learn the choice. Selecting an item does not dismiss the dialog
 * here, while tapping the outer frame or the cancel button does.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.widget.MyBottomSheetDialog

class AlbumFileOperationActionFrag : AppCompatDialogFragment() {

    /**
     * Optional callback for row taps; while it is null, taps on rows do nothing.
     */
    var listener: ActionListener? = null

    lateinit var recycler_action_list: RecyclerView

    /**
     * Built on first use because reading resources needs an attached fragment; adapter counting
     * and binding only happen after the view exists.
     */
    private val actionList: ArrayList<ActionItem> by lazy {
        val fileCopyName = resources.getString(R.string.file_copy)
        val fileMoveName = resources.getString(R.string.file_Move)

        arrayListOf<ActionItem>(
            ActionItem(R.id.file_copy, fileCopyName),
            ActionItem(R.id.file_move, fileMoveName)
        )
    }

    private val adapter: ActionListAdapter by lazy { ActionListAdapter() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MyBottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_album_file_operation, container)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        recycler_action_list = view.findViewById(R.id.recycler_action_list)
        val rootView = view.findViewById<FrameLayout>(R.id.fl_parent_view)

        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)

        recycler_action_list.adapter = adapter
        val mDividerItemDecoration = DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
        )
        // The non-null assertion throws if the divider drawable cannot be loaded.
        mDividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.setting_divider
            )!!
        )
        recycler_action_list.addItemDecoration(mDividerItemDecoration)
        // A tap on the root frame, outside the list and the button, closes the dialog like cancel.
        rootView.setOnClickListener {
            dismiss()
        }

        btnCancel.setOnClickListener {
            dismiss()
        }
    }

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var infoView: TextView? = null

        init {
            infoView = itemView.findViewById(R.id.tv_item_info)

            itemView.setOnClickListener {
                // The holder's current adapter position picks the item, so the reported action
                // matches the row as bound now.
                listener?.onActionSelected(actionList[adapterPosition])
            }
        }
    }

    inner class ActionListAdapter : RecyclerView.Adapter<ActionViewHolder>() {

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
            // Any failure while binding is only printed, so that row keeps whatever text it had.
            try {
                holder.infoView?.text = actionList[position].itemName
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_operation, parent, false)
            return ActionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return actionList.size
        }

    }

    /**
     * itemId reuses resource ids (R.id.file_copy, R.id.file_move) as keys for the operation;
     * itemName is the displayed label.
     */
    data class ActionItem(val itemId: Int, val itemName: String)

    interface ActionListener {

        fun onActionSelected(action: ActionItem)
    }
}
