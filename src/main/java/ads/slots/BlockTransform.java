/*
 * Declares a transform that reads an input byte block and writes a permuted block into an output
 * array.
 */
package ads.slots;

public interface BlockTransform {
    void permute(byte[] input, byte[] output);
}
