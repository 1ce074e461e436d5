/*
 * Declares no methods, so implementing it only tags a type.
 */
package ads.slots;

public interface Marker {
}
