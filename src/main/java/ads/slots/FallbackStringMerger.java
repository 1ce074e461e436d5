/*
 * Merges two strings by always returning the second argument and ignoring the possibly null first.
 */
package ads.slots;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzv;

public final class FallbackStringMerger extends zzzv {
    @Override
    public final String zzi(@Nullable String candidate, String fallback) {
        return fallback;
    }
}
