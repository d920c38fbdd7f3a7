/*
 * Shows a confirmation dialog whose text comes from a string resource id passed through arguments
 * by newInstance. onCreate reads the id back and dismisses when it is missing. onCreateView makes
 * the window background transparent, turns off cancelling and inflates the layout. onViewCreated
 * sets the text and connects both buttons to optional listeners, which are looked up when a button
 * is clicked, so they must be set before the user taps.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.lornenex.pro.dvr.app.R

class AlertDialogFrag : DialogFragment() {

    companion object{
        const val KEY_CONTENT = "content_"

        /**
         * Storing the id in arguments rather than a field lets it survive the fragment being
         * recreated.
         */
        fun newInstance(content: Int): AlertDialogFrag {
            val args = Bundle().apply {
                putInt(KEY_CONTENT, content)
            }
            val fragment = AlertDialogFrag()
            fragment.arguments = args
            return fragment
        }
    }

    private var content: Int = -1
    private var positiveListener: OnPositiveListener? = null
    private var cancelListener: OnCancelListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing value, whether there are no arguments at all or the key is absent.
        content = arguments?.getInt(KEY_CONTENT, -1)?:-1
        if(content==-1){
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window: Window = dialog!!.window!!
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(ColorDrawable(0))

        //防止dialog返回时消失
        setCancelable(false)
        return inflater.inflate(R.layout.dialog_frag_hint, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle : TextView = view.findViewById(R.id.tv_alert_title)
        val btnCancel : AppCompatButton = view.findViewById(R.id.alert_cancel)
        val btnSure : AppCompatButton = view.findViewById(R.id.alert_sure)

        // With a listener set, the button does not dismiss the dialog, so the listener has to close it. Listeners live
        // only in fields, not in arguments, so a recreated instance starts with none set and its buttons just close it.
        btnCancel.setOnClickListener { cancelListener?.onCancel() ?: dismiss() }
        btnSure.setOnClickListener { positiveListener?.onPositive() ?: dismiss() }
        // The Int overload of setText treats content as a string resource id, so newInstance must
        // receive a valid R.string id.
        tvTitle.setText(content)
    }

    /**
     * Each setter replaces the earlier listener, so only one of each kind is kept.
     */
    fun setOnCancelListener(onCancelListener: OnCancelListener) {
        cancelListener = onCancelListener
    }

    fun setOnPositiveListener(onPositiveListener: OnPositiveListener) {
        positiveListener = onPositiveListener
    }

    interface OnCancelListener {
        fun onCancel()
    }

    interface OnPositiveListener {
        fun onPositive()
    }
}
