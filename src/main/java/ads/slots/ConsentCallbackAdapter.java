/*
 * Forwards each result delivered to this zzze subclass to a ConsentSdkUtil callback: onSuccess
 * passes the string through, and onFailure passes the integer error code through unchanged.
 */
package ads.slots;

import com.google.android.gms.ads.consent.ConsentSdkUtil;
import com.google.android.gms.internal.ads.zzze;

public final class ConsentCallbackAdapter extends zzze {

    private final ConsentSdkUtil.ConsentInformationCallback callback;

    public ConsentCallbackAdapter(ConsentSdkUtil.ConsentInformationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String s) {
        this.callback.onSuccess(s);
    }

    @Override
    public final void onFailure(int errorCode) {
        this.callback.onFailure(errorCode);
    }
}
