/*
 * Reads one batch's operands as typed tuples. Factory parses an operation's signature into an
 * ArgumentHandler tree, and Builder wraps the batch's typed arrays. Encoder gives the stream
 * object, and next reads one tuple per call, in stream order. Every tuple shares the one
 * ArgumentValues, so each read moves the batch's cursors forward.
 */
package com.dorrobex.engine.ui.component.canvas.model;

import com.dorrobex.engine.canvas.args.CommandArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch's argument stream, and the tuples read from it: next takes one tuple per operation, in
 * stream order, as the operation's signature describes it.
 */
public class OperationArgs extends CommandArguments {
    /**
     * This is the same object for the stream and every tuple read from it. That is why tuples must
     * be read in the order the operations appear.
     */
    private final ArgumentTypes.ArgumentValues source;

    private OperationArgs(ArgumentTypes.ArgumentValues source) {
        this.source = source;
    }

    public static final class Factory {
        private Factory() {
        }

        public static ArgumentTypes.ArgumentHandler fromSignature(char[] signature) {
            // The one-element array acts as a cursor that the recursive calls share and move
            // forward.
            return parse(signature, new int[] {0});
        }

        /**
         * Parses from at[0] up to the ']' that closes the current level, leaving at[0] on it.
         */

        private static ArgumentTypes.ArgumentHandler parse(char[] signature, int[] at) {
            // Stops at a ']' or at the end of the signature. A stray ']' at the top level
            // therefore ends parsing and drops everything after it.
            List<Character> slots = new ArrayList<Character>();
            List<ArgumentTypes.ArgumentHandler> nested = new ArrayList<ArgumentTypes.ArgumentHandler>();
            while (at[0] < signature.length && signature[at[0]] != ']') {
                char type = signature[at[0]++];
                slots.add(type);
                if (type == '[') {
                    // After the inner call, at[0] sits on the closing ']', and the increment steps
                    // past it. For example, "D[SI]B" gives the slots D, [ and B, with nested[1]
                    // holding the slots S and I.
                    nested.add(parse(signature, at));
                    at[0]++;
                } else {
                    nested.add(null);
                }
            }
            char[] types = new char[slots.size()];
            for (int i = 0; i < types.length; i++) {
                types[i] = slots.get(i);
            }
            return new ArgumentTypes.ArgumentHandler(types, nested.toArray(new ArgumentTypes.ArgumentHandler[0]));
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public static ArgumentTypes.ArgumentValues build(double[] doubles, boolean[] booleans, String[] strings, int[] ints) {
            return new ArgumentTypes.ArgumentValues(doubles, booleans, strings, ints);
        }
    }

    public static final class Encoder {
        private Encoder() {
        }

        public static OperationArgs encode(ArgumentTypes.ArgumentValues values) {
            return new OperationArgs(values);
        }
    }

    /**
     * Reads the next tuple into reuse, or into a new one when reuse is null.
     */
    public OperationArgs next(ArgumentTypes.ArgumentHandler handler, OperationArgs reuse) {
        // A reused tuple keeps its own source. The new tuple takes this stream's source.
        OperationArgs tuple = reuse != null ? reuse : new OperationArgs(source);
        // Clearing first is needed because a reused tuple still holds the previous operation's
        // values.
        tuple.getValues().clear();
        read(handler, tuple.getValues());
        return tuple;
    }

    private void read(ArgumentTypes.ArgumentHandler handler, List<Object> into) {
        for (int i = 0; i < handler.slots.length; i++) {
            if (handler.slots[i] == '[') {
                // Nested tuples are always new plain CommandArguments, even when the outer tuple
                // is reused. Their values come from the same shared source, in signature order.
                CommandArguments nested = new CommandArguments();
                read(handler.nested[i], nested.getValues());
                into.add(nested);
            } else {
                into.add(source.next(handler.slots[i]));
            }
        }
    }
}
