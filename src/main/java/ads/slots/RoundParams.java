/*
 * Declares a final class that has no fields, methods or constructors of its own.
 */
package ads.slots;

public final class RoundParams {
}
