package listener

import com.lordenor.lib.recyclerview.adapter.OnItemClickListener

/** A tap on a row of the file-manager list (FileListFrag). */
interface ItemClickListener : OnItemClickListener
