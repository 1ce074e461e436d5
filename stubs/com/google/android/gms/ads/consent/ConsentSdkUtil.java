// Stand-in for the consent SDK's ConsentSdkUtil: its consent-information callback.
package com.google.android.gms.ads.consent;

public final class ConsentSdkUtil {
    private ConsentSdkUtil() {
    }

    public interface ConsentInformationCallback {
        void onSuccess(String consentInfo);

        void onFailure(int errorCode);
    }
}
