/*
 * Dialog fragment that sends the user to the system WiFi settings and, once those settings close,
 * dismisses itself and calls the listener's onConnect. A help button shows or hides a list of
 * connection steps read from a string array. The settings launcher is registered as a property
 * initializer, so it exists before the fragment starts, as the Activity Result API requires. The
 * listener is given from outside through setListener; when none was given, returning from the
 * settings only closes the dialog.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import android.provider.Settings
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.FragWifiConnectBinding
import y2.ConnectCallback

/**
 * Tells the user to join the dashcam's WiFi: opens the phone's WiFi settings and, back from them,
 * hands over to the listener; the help button shows the steps.
 */
class WiFiConnectFrag : DialogFragment() {
    private var listener: ConnectCallback? = null

    /**
     * The result code and data are not read, so leaving the settings in any way counts as done.
     * dismissAllowingStateLoss is used because the result can arrive around a state save, when a
     * plain dismiss would throw.
     */
    private val wifiSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismissAllowingStateLoss()
        listener?.onConnect()
    }

    fun setListener(listener: ConnectCallback) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragWifiConnectBinding.inflate(inflater, container, false)
        // The steps are read once per view creation, and the list shows exactly as many rows as
        // the array holds; an empty array gives an empty list.
        val steps = resources.getStringArray(R.array.wifi_connect_help)
        binding.rvHelpList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHelpList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is the platform's simple_list_item_1, whose root is a TextView; that is why
            // onBindViewHolder can cast itemView directly.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = steps[position]
            }

            override fun getItemCount(): Int = steps.size
        }
        binding.helpButton.setOnClickListener {
            // Anything other than VISIBLE, INVISIBLE included, is treated as hidden and becomes
            // VISIBLE.
            binding.rvHelpList.visibility = if (binding.rvHelpList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.openWifiActivity.setOnClickListener {
            wifiSettingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        return binding.root
    }
}
