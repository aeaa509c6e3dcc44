/*
 * Checks that each of three transforms built on a BitsliceState treats the bit positions of its
 * long registers independently. Registers are found by reflection as the non-static long fields;
 * two states get the same random values except for one bit lane flipped in every register, both
 * are transformed, and outside that lane the results must agree. A check that the state changed at
 * all keeps a transform that does nothing from passing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

/** The Bitslice transforms work on each bit position of the state's registers on its own. */
public class BitsliceTest {

    @Test
    public void eachTransformKeepsItsBitLanesApart() throws Exception {
        List<Field> registers = new ArrayList<>();
        for (Field field : BitsliceState.class.getDeclaredFields()) {
            if (field.getType() == long.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                registers.add(field);
            }
        }
        List<Function<BitsliceState, BlockTransform>> transforms = Arrays.asList(
                state -> new BitsliceTransform(state, (byte) 0),
                state -> new BitsliceRounds(state, (byte) 0),
                state -> new BitsliceRound2(state, (byte) 0));
        // A fixed seed gives the same register values on every run, so a failure can be repeated.
        Random random = new Random(20240607L);

        for (Function<BitsliceState, BlockTransform> transform : transforms) {
            // Lanes 0, 29 and 63 cover the lowest bit, one in the middle and the sign bit.
            for (int lane : new int[] {0, 29, 63}) {
                long flip = 1L << lane;
                BitsliceState state = new BitsliceState();
                BitsliceState flipped = new BitsliceState();
                for (Field register : registers) {
                    long value = random.nextLong();
                    register.setLong(state, value);
                    register.setLong(flipped, value ^ flip);
                }
                long[] before = values(registers, state);

                // Each transform gets zeroed 16-byte buffers; only the register values are
                // compared afterwards.
                transform.apply(state).transformBlock(new byte[16], new byte[16]);
                transform.apply(flipped).transformBlock(new byte[16], new byte[16]);

                long[] after = values(registers, state);
                long[] flippedAfter = values(registers, flipped);
                // A fresh instance is built only to name the transform's class in failure
                // messages.
                String what = transform.apply(new BitsliceState()).getClass().getSimpleName() + " lane " + lane;
                assertFalse(what + " changed nothing", Arrays.equals(before, after));
                for (int i = 0; i < registers.size(); i++) {
                    // The XOR of the two results marks where they differ; masking out the flipped
                    // lane must leave 0, so with lane 0 flipped any difference at bit 1 fails
                    // here.
                    assertEquals(what + ", register " + registers.get(i).getName(),
                            0L, (after[i] ^ flippedAfter[i]) & ~flip);
                }
            }
        }
    }

    private static long[] values(List<Field> registers, BitsliceState state) throws IllegalAccessException {
        long[] values = new long[registers.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = registers.get(i).getLong(state);
        }
        return values;
    }
}
