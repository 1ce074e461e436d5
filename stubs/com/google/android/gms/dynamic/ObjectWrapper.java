// Stand-in for Google Play services' ObjectWrapper: wraps an object; two wrappers of the same object are equal.
package com.google.android.gms.dynamic;

import java.util.Objects;

public final class ObjectWrapper implements IObjectWrapper {
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectWrapper && ((ObjectWrapper) other).object == object;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(object);
    }
}
