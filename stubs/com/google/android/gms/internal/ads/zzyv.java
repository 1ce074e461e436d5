// Stand-in for the ads SDK's zzyv: the owner of a flag-config editor.
package com.google.android.gms.internal.ads;

public class zzyv {
}
