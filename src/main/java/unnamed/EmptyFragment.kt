/*
 * Placeholder fragment that inflates empty_fragment through BaseFragment and does no setup.
 */
package unnamed

import android.view.View

import com.lornenex.core.R

class EmptyFragment : BaseFragment() {
    override val logTag: String = "EmptyFragment"
    override fun getLayoutId(): Int = R.layout.empty_fragment
    override fun initView(view: View) {
        // 空页面不需要处理任何东西
    }
}
