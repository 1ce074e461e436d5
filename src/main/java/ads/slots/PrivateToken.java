/*
 * Declares no fields or methods, so its instances carry no state.
 */
package ads.slots;

public final class PrivateToken {
}
