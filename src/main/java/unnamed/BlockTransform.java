package unnamed;

/**
 * One step of a block transform: reads the input block and writes the output block, or works on
 * the state the implementation holds.
 */
interface BlockTransform {
    void transformBlock(byte[] input, byte[] output);
}
