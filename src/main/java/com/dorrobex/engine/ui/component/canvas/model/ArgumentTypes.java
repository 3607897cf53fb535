/*
 * Holds the two types a canvas batch is read with. ArgumentHandler is a parsed signature tree
 * built by OperationArgs.Factory. ArgumentValues is the batch's four typed arrays, each with its
 * own cursor. OperationArgs walks a handler and pulls one value per slot from ArgumentValues.
 */
package com.dorrobex.engine.ui.component.canvas.model;

/**
 * The two halves of reading a canvas batch: a parsed operation signature, and the batch's typed
 * value arrays, each with its own read position.
 */
public final class ArgumentTypes {
    private ArgumentTypes() {
    }

    /**
     * One entry per tuple slot: 'D', 'B', 'S', 'I', '?', or '[' for a nested tuple whose own
     * signature is in the same index of nested.
     */
    public static final class ArgumentHandler {
        /**
         * This array runs in parallel with nested: nested[i] is set only where slots[i] is '[' and
         * is null everywhere else.
         */
        final char[] slots;
        final ArgumentHandler[] nested;

        ArgumentHandler(char[] slots, ArgumentHandler[] nested) {
            this.slots = slots;
            this.nested = nested;
        }
    }

    public static final class ArgumentValues {
        private final double[] doubles;
        private final boolean[] booleans;
        private final String[] strings;
        private final int[] ints;
        /**
         * Each cursor moves forward only when a value of its type is read, and nothing resets it.
         * So one ArgumentValues can be read through only once, in order.
         */
        private int doubleAt;
        private int booleanAt;
        private int stringAt;
        private int intAt;

        ArgumentValues(double[] doubles, boolean[] booleans, String[] strings, int[] ints) {
            this.doubles = doubles;
            this.booleans = booleans;
            this.strings = strings;
            this.ints = ints;
        }

        /**
         * Takes the next value of the given type. For the signature "DSD" the calls read
         * doubles[0], strings[0] and doubles[1]. '?', '[' or any other letter gives null and moves
         * no cursor. Reading past the end of an array throws ArrayIndexOutOfBoundsException.
         */
        Object next(char type) {
            switch (type) {
                case 'D':
                    return doubles[doubleAt++];
                case 'B':
                    return booleans[booleanAt++];
                case 'S':
                    return strings[stringAt++];
                case 'I':
                    return ints[intAt++];
                default:
                    return null;
            }
        }
    }
}
