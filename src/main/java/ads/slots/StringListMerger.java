/*
 * Merges two comma-separated strings. Both inputs lose their leading and trailing commas through
 * trimCommas. An empty side yields the other side, and two non-empty sides are joined with a
 * single comma, so ",a," and "b,," give "a,b".
 */
package ads.slots;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzv;

public final class StringListMerger extends zzzv {
    @Override
    public final String zzi(@Nullable String first, String second) {
        // Trimming first prevents doubled commas at the join; without it, "a," and ",b" would give
        // "a,,,b".
        first = StringListMerger.trimCommas(first);
        second = StringListMerger.trimCommas(second);
        // If both sides end up empty, the trimmed second is returned, so the result can be null or
        // "".
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        // The capacity is the exact joined length, for example 1 + 1 + 2 = 4 for "a" and "cd".
        StringBuilder stringBuilder = new StringBuilder(first.length() + 1 + second.length());
        stringBuilder.append(first);
        stringBuilder.append(",");
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    @Nullable
    private static String trimCommas(@Nullable String string) {
        // Null and "" are returned as they are.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        int start = 0;
        int end = string.length();
        // start stops at the first non-comma or at the end of the string, and end stops just after
        // the last non-comma or at 0.
        while (start < string.length() && string.charAt(start) == ',') {
            ++start;
        }
        while (end > 0 && string.charAt(end - 1) == ',') {
            --end;
        }
        // Only an all-comma string reaches this case. For ",,," start becomes 3 and end becomes 0,
        // so null is returned.
        if (end < start) {
            return null;
        }
        // The same instance is returned when no comma was trimmed, which avoids a substring copy.
        if (start == 0 && end == string.length()) {
            return string;
        }
        // For ",a,b,," start is 1 and end is 4, giving "a,b".
        return string.substring(start, end);
    }
}
