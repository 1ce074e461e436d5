// Stand-in for Google Play services' IObjectWrapper: an object handed across to a service.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
