// Stand-in for the ads SDK's zzzv: merges two string values into one.
package com.google.android.gms.internal.ads;

public abstract class zzzv {
    public abstract String zzi(String first, String second);
}
