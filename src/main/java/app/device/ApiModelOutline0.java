/*
 * Static forwarders that each perform a single call or constructor: reading a ClassValueCtorCache
 * entry for a class, or building a LocaleList or a StringJoiner from the given arguments. The two
 * no-argument methods have empty bodies.
 */
package app.device;

import android.os.LocaleList;

import java.util.Locale;
import java.util.StringJoiner;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public final class ApiModelOutline0 {
    public static /* synthetic */ void markUsed() {
    }

    public static /* synthetic */ void markUsedAlt() {
    }

    public static /* bridge */ /* synthetic */ Object getCached(ClassValueCtorCache$cache$1 classValueCtorCache$cache$1, Class cls) {
        return classValueCtorCache$cache$1.get(cls);
    }

    public static /* bridge */ /* synthetic */ LocaleList createLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static /* bridge */ /* synthetic */ StringJoiner createStringJoiner(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
        // The three arguments go to StringJoiner in its own order: delimiter, prefix, suffix.
        return new StringJoiner(charSequence, charSequence2, charSequence3);
    }
}
