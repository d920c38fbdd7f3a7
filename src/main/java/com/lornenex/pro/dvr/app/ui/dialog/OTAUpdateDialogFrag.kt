/*
 * Offers a firmware update in a non-cancellable dialog whose layout depends on the force flag from
 * newInstance: 0 picks the optional layout and any other value picks the mandatory one.
 * createPresenter builds the presenter from the fragment's context. The presenter is used only by
 * the ignore button, which closes the dialog first and then calls checkUpdate. The update button
 * closes the dialog and then calls updateListener, a public property set by callers. If that
 * property is null, the click only dismisses.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import com.lornenex.pro.dvr.app.R
import com.lordenor.lib.mvp.MvpDialogFragment
import presenter.IOTAUpdateView
import presenter.OTAUpdatePresenter

class OTAUpdateDialogFrag : MvpDialogFragment<IOTAUpdateView,OTAUpdatePresenter>(),IOTAUpdateView {
    companion object {
        const val KEY_IS_FORCE: String = "is_force"
        fun newInstance(isForce : Int) =
            OTAUpdateDialogFrag().apply {
                arguments = Bundle().apply {
                    putInt(KEY_IS_FORCE, isForce)
                }
            }
    }

    private var force = 0
    var updateListener: OnUpdateListener? = null

    override fun createPresenter(): OTAUpdatePresenter {
        return OTAUpdatePresenter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle gives 0, so the dialog defaults to the optional layout.
        force=arguments?.getInt(KEY_IS_FORCE)?:0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window: Window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(0))

        //防止dialog返回时消失
        setCancelable(false)
        return inflater.inflate(if(force==0) R.layout.dialog_frag_ota_update else R.layout.dialog_frag_ota_must_update, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call lets a layout without btn_ignore skip this handler instead of failing.
        // btn_update below has no such guard, so it must exist in both layouts.
        view.findViewById<AppCompatButton>(R.id.btn_ignore)?.setOnClickListener {
            dismiss()
            presenter.checkUpdate()
        }
        view.findViewById<AppCompatButton>(R.id.btn_update).setOnClickListener {
            dismiss()
            updateListener?.onUpdate()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun showLoading(type: Int) {
    }

    override fun showError(type: Int, message: String?, throwable: Throwable?) {
    }

    override fun hideLoading(type: Int, isStrain: Boolean) {
    }

    interface OnUpdateListener {
        fun onUpdate()
    }
}
