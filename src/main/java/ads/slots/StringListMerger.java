package ads.slots;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzv;

public final class StringListMerger extends zzzv {
    @Override
    public final String zzi(@Nullable String string1, String string2) {
        string1 = StringListMerger.trimCommas(string1);
        string2 = StringListMerger.trimCommas(string2);
        if (TextUtils.isEmpty(string1)) {
            return string2;
        }
        if (TextUtils.isEmpty(string2)) {
            return string1;
        }
        int n2 = string1.length();
        int n3 = string2.length();
        StringBuilder stringBuilder = new StringBuilder(n2 + 1 + n3);
        stringBuilder.append(string1);
        stringBuilder.append(",");
        stringBuilder.append(string2);
        return stringBuilder.toString();
    }

    @Nullable
    private static String trimCommas(@Nullable String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        int n2 = 0;
        int n3 = string.length();
        while (n2 < string.length() && string.charAt(n2) == ',') {
            ++n2;
        }
        while (n3 > 0 && string.charAt(n3 - 1) == ',') {
            --n3;
        }
        if (n3 < n2) {
            return null;
        }
        if (n2 == 0 && n3 == string.length()) {
            return string;
        }
        return string.substring(n2, n3);
    }
}
