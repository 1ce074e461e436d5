/*
 * Reports whether the device has an active, connected network, asking ConnectivityManager through
 * AppController's instance.
 */
package cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as not connected.
        return network != null && network.isConnected();
    }
}
