// Stand-in for the ads SDK's zzyw: a source of flag config.
package com.google.android.gms.internal.ads;

public class zzyw {
}
