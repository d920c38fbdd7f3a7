/*
 * Shows the app permission screen. It binds the layout by hand, wires the back button to
 * onBackPressed, and observes the permission list the view model publishes. The list is loaded in
 * initView and again on every onResume. Each emitted list, null included, goes to DispatchAction
 * constructed with 2.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.lornenex.ucam.feature.about.R

/**
 * 应用权限
 */
class AppPermissionFragment : BaseBindingFragment<FragmentAppPermissionBinding, AppPermissionViewModel>() {

    /**
     * Checks four views in order, and id always holds the last one looked up. If permission_card
     * is missing, the exception names permission_card. Title bar and title are only checked for
     * presence and are not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAppPermissionBinding {
        val view = inflater.inflate(R.layout.fragment_app_permission, container, false)
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivBack != null) {
            id = R.id.permission_card
            val permissionCard = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (permissionCard != null) {
                id = R.id.title_bar
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.tv_title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        return FragmentAppPermissionBinding(view as LinearLayout, ivBack, permissionCard)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): AppPermissionViewModel {
        return ViewModelProvider(this)[AppPermissionViewModel::class.java]
    }

    override fun initView(view: View) {
        Logger2.log(Log.DEBUG, TAG, "initView")

        binding.ivBack.setOnClickListener(::dispatchClick)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.state.observe(viewLifecycleOwner, ::dispatchAction)

        viewModel.loadPermissions()
    }

    private fun dispatchClick(view: View) {
        onBackPressed()
    }

    private fun dispatchAction(action: List<KeyValueFlag>?) {
        DispatchAction(this, 2).invoke(action)
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(Log.DEBUG, TAG, "onResume refresh permissions")
        // Reloads the list each time the fragment resumes.
        viewModel.loadPermissions()
    }

    companion object {
        private const val TAG = "AppPermissionFragment"
    }
}
