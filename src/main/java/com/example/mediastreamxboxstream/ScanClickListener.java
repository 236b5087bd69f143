/*
 * Scan-button handler that warns when Wi-Fi is off, then either starts device discovery or lists
 * the devices found so far. The first click only creates and starts the shared DiscoveryManager in
 * MainActivity.mDiscoveryManager, then returns. Later clicks rebuild the given layout with one
 * inflated row per known device. Devices therefore appear only from the second press, after
 * discovery has had time to run.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.us.fast.fish.dev.media.cast.R;

import java.util.Map;

class ScanClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final LinearLayout layout;
    private final View rootView;

    ScanClickListener(MainActivity.PlaceholderFragment fragment, View rootView, LinearLayout layout) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.layout = layout;
    }

    public void onClick(View v) {
        try {
            // Any exception here, such as getNetworkInfo returning null on a device without Wi-Fi,
            // is swallowed by the empty catch, so the scan still goes ahead.
            NetworkInfo mWifi = ((ConnectivityManager) this.fragment.getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (!mWifi.isConnected()) {
                AlertDialog.Builder builderInner = new AlertDialog.Builder(this.rootView.getContext());
                builderInner.setTitle("Enable WiFi");
                builderInner.setMessage("You are not connected to a WiFi network. You must be connected to the same WiFi as your Xbox to cast media.");
                builderInner.setPositiveButton("Turn WiFi On", new WifiSettingsListener(this));
                builderInner.setNegativeButton("Cancel", new WifiCancelListener(this));
                builderInner.show();
            }
        } catch (Exception e) {
        }
        // This runs whether or not the Wi-Fi warning appeared, because showing a dialog does not
        // block this method.
        if (MainActivity.mDiscoveryManager == null) {
            DiscoveryManager.init(this.fragment.getActivity());
            MainActivity.mDiscoveryManager = DiscoveryManager.getInstance();
            MainActivity.mDiscoveryManager.addListener(null);
            MainActivity.mDiscoveryManager.start();
            return;
        }
        // Clears the rows from the previous press so each device is listed once.
        this.layout.removeAllViews();
        // Rows get consecutive ids starting here. With three devices the ids are 1001, 1002 and
        // 1003, assigned in the map's iteration order.
        int id = 1001;
        for (Map.Entry<String, ConnectableDevice> entry : MainActivity.mDiscoveryManager.getAllDevices().entrySet()) {
            RelativeLayout llNew = (RelativeLayout) View.inflate(this.fragment.getActivity(), R.layout.single_device_item, null);
            llNew.setId(id);
            ((TextView) llNew.findViewById(R.id.textView1)).setText("" + entry.getValue().getFriendlyName());
            ((TextView) llNew.findViewById(R.id.textView2)).setText("" + entry.getValue().getIpAddress());
            if (entry.getValue().getFriendlyName().toLowerCase().contains("one") || entry.getValue().getFriendlyName().toLowerCase().contains("xbox")) {
                if (entry.getValue().getFriendlyName().contains("360")) {
                    ((ImageView) llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
                } else {
                    ((ImageView) llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
                }
            } else {
                ((ImageView) llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
            }
            // Rows are appended in the iteration order of getAllDevices, which sets their
            // on-screen order.
            this.layout.addView(llNew);
            id++;
        }
    }
}
