/*
 * Runs a batch of encoded canvas operations against one canvas. The constructor pairs each
 * registered operation with its index in the registry's name table and builds an argument handler
 * from its signature once. execute then walks the batch's opcodes, gets each operation's arguments
 * from one shared encoded argument set through that handler, and calls the matching operation.
 * Out-of-range or unregistered opcodes are reported and skipped, so later commands in the batch
 * still run.
 */
package com.dorrobex.a.canvas.command;

import java.util.Map;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.error.CanvasError;
import com.dorrobex.engine.ui.component.canvas.model.ArgumentTypes;
import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.engine.ui.component.canvas.model.OperationArgs;

public final class CanvasOperationExecutor {

  /**
   * Both arrays are indexed by opcode, the position in OPERATION_NAMES; a slot stays null when no
   * operation with that name was registered.
   */
  private ArgumentTypes.ArgumentHandler[] handlerParams;
  private CanvasOperation[] handlers;
  private final RenderContext context;

  CanvasOperationExecutor(RenderContext context, Map<String, CanvasOperation> handlers) {
    this.handlerParams = new ArgumentTypes.ArgumentHandler[CanvasOperationRegistry.OPERATION_NAMES.length];
    this.handlers = new CanvasOperation[CanvasOperationRegistry.OPERATION_NAMES.length];

    this.context = context;

    for (int i = 0; i < CanvasOperationRegistry.OPERATION_NAMES.length; i++) {
      CanvasOperation op = handlers.get(CanvasOperationRegistry.OPERATION_NAMES[i]);
      if (op != null) {
        this.handlers[i] = op;
        handlerParams[i] = OperationArgs.Factory.fromSignature(op.getSignature());
      }

    }
  }

  private OperationArgs createAttributes(CommandArguments params) {
    return OperationArgs.Encoder.encode(createParams(params));
  }

  /**
   * Slots 1 to 4 of the batch hold the number, boolean, string and int arrays that every
   * operation's arguments in this batch are taken from.
   */
  private ArgumentTypes.ArgumentValues createParams(CommandArguments params) {
    return OperationArgs.Builder.build(
            (double[])params.get(1),
            (boolean[])params.get(2),
            (String[])params.get(3),
            (int[])params.get(4)
    );
  }

  public final void execute(CanvasContext canvas, CommandArguments params) {
    int[] commands = (int[]) params.get(0);
    OperationArgs attrs = createAttributes(params);
    // Slot 5 gives how many opcodes to run and must not exceed the length of the opcode array in
    // slot 0.
    int cmdCount = params.getInt(5);
    OperationArgs tmp = null;
    for (int i = 0; i < cmdCount; i++) {
      int opCode = commands[i];
      if (opCode >= 0 && opCode < CanvasOperationRegistry.OPERATION_NAMES.length) {
        CanvasOperation handler = handlers[opCode];
        if (handler != null) {
          tmp = attrs.next(handlerParams[opCode], tmp);
          handler.apply(canvas, tmp);
        } else {
          context.getErrorReporter().report(CanvasError.create("Unsupported operation: " + CanvasOperationRegistry.OPERATION_NAMES[opCode]));
        }
      } else {
        context.getErrorReporter().report(CanvasError.create("Unsupported operation code: " + opCode));
      }
    }
  }
}
