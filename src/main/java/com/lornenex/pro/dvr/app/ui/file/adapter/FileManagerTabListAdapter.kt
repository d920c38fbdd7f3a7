/*
 * Gives a ViewPager2 one FileListFrag page per FolderInfo; updateFolders swaps the whole list, so
 * every page is rebuilt.
 */
package com.lornenex.pro.dvr.app.ui.file.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.ui.file.FileListFrag
import com.lornenex.pro.dvr.app.ui.file.FileManagerAct

class FileManagerTabListAdapter(act: FileManagerAct) : FragmentStateAdapter(act) {

    var folders: MutableList<FolderInfo> = mutableListOf()

    fun updateFolders(list: List<FolderInfo>) {
        val oldSize = folders.size
        when {
            // If the caller passes folders itself, a copy is taken first, because clear would
            // otherwise empty the source before addAll reads it.
            list === folders -> {
                if (list.isNotEmpty()) {
                    val copy = list.toMutableList()
                    folders.clear()
                    folders.addAll(copy)
                } else {
                    folders.clear()
                }
            }
            else -> {
                folders.clear()
                if (list.isNotEmpty()) {
                    folders.addAll(list)
                }
            }
        }
        // oldSize is read before clearing so the removal covers every former page; for example, 3
        // old and 2 new folders give remove(0,3), then insert(0,2).
        notifyItemRangeRemoved(0, oldSize)
        notifyItemRangeInserted(0, folders.size)
    }

    override fun createFragment(position: Int): Fragment {
        return FileListFrag.newInstance(position, folders[position])
    }

    override fun getItemCount(): Int = folders.size



}
