// Stand-in for the ads SDK's zzze: the consent-information result callback.
package com.google.android.gms.internal.ads;

public abstract class zzze {
    public abstract void onSuccess(String consentInfo);

    public abstract void onFailure(int errorCode);
}
