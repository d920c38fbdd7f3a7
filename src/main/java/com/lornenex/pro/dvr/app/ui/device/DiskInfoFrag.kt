/*
 * Shows a list of storage entries, each with a name, total size and free size. The fragment calls
 * the presenter's loadDiskInfo once lazy init runs, and the presenter hands the entries back
 * through showDiskInfo. Setting the adapter's data redraws the list, and each row is bound from
 * that shared list by position. The adapter is made in initToolbar, so it must exist before
 * results arrive.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.base.BaseViewHolder
import mvp.DiskInfoPresenter
import mvp.DiskInfoView
import util.Formatter

class DiskInfoFrag : BaseMVPFragment<DiskInfoView, DiskInfoPresenter>(),DiskInfoView {
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until initToolbar runs; if showDiskInfo is called before then, the safe call
     * drops the list and nothing is shown.
     */
    private var adapter: DiskInfoListAdapter? = null

    override fun initToolbar() {
        super.initToolbar()
        recyclerView = findViewById(R.id.rv_sd_info_list) as RecyclerView
        adapter = DiskInfoListAdapter()
        recyclerView.adapter = adapter
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.loadDiskInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_sd_size_info
    }

    inner class DiskInfoListAdapter() : RecyclerView.Adapter<DiskInfoListAdapter.DiskInfoViewHolder>() {
        var data: List<SdCardInfo.ListBean.OptionBean>? = null
            set(value) {
                // Each assignment redraws every row; assigning null leaves the list empty because
                // getItemCount then returns 0.
                field = value
                notifyDataSetChanged()
            }


        override fun onBindViewHolder(holder: DiskInfoViewHolder, position: Int) {
            holder.bindPosition(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiskInfoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sd_info, parent, false)
            return DiskInfoViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        inner class DiskInfoViewHolder(itemView: View) : BaseViewHolder(itemView) {
            var titleView: TextView
            var totalSizeView: TextView
            var freeSizeView: TextView

            init {
                // The !! makes creating a row throw if item_sd_info lacks any of these three ids.
                titleView = findView(R.id.tv_sd_title)!!
                totalSizeView = findView(R.id.tv_total_size)!!
                freeSizeView = findView(R.id.tv_free_size)!!
            }

            override fun bindPosition(position: Int) {
                // Any failure here, such as data being null or shorter than position, is only
                // printed, and the row keeps whatever text it held before.
                try {
                    val bean = data!![position]
                    titleView.text = bean.name
                    // Each label is the localized prefix from resources followed by the formatted
                    // byte count, for example "<prefix>: <size>".
                    totalSizeView.text = "${getString(R.string.sd_total_space)}: ${Formatter.formatSize(bean.totalSize, true)}"
                    freeSizeView.text = "${getString(R.string.DISK_FREE_SPACE)}: ${Formatter.formatSize(bean.freeSize, true)}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun createPresenter(): DiskInfoPresenter {
        return DiskInfoPresenter(_mActivity)
    }

    /**
     * The presenter's result becomes the adapter's data, which triggers the full redraw in its
     * setter.
     */
    override fun showDiskInfo(list: MutableList<SdCardInfo.ListBean.OptionBean>) {
        adapter?.data = list
    }

}
