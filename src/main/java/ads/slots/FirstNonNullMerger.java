/*
 * Picks the first argument unless it is null, then falls back to the second; for example, (null,
 * "a") gives "a".
 */
package ads.slots;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzv;

public final class FirstNonNullMerger extends zzzv {

    @Override
    public final String zzi(@Nullable String candidate, String existing) {
        if (candidate != null) {
            return candidate;
        }
        return existing;
    }
}
