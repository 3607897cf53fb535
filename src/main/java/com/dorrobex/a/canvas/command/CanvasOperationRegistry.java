/*
 * Builds the executor that runs canvas operations. Each operation object is stored in a map under
 * the name it reports, and the executor then looks up every entry of OPERATION_NAMES in that map,
 * so the order of the array fixes the opcode numbers, and the name an operation reports decides
 * which opcode reaches it.
 */
package com.dorrobex.a.canvas.command;

import java.util.HashMap;

import com.dorrobex.engine.RenderContext;

public class CanvasOperationRegistry {

  /**
   * An opcode is an index into this array: fillStyle is 0, strokeStyle 1, bezierCurveTo 28.
   * Inserting or reordering entries renumbers every opcode after that point, so whatever encodes
   * the opcodes must use the same order. A name here with no registered operation makes the
   * executor report that opcode as unsupported, and a registered operation whose name is not here
   * has no opcode at all.
   */
  public final static String[] OPERATION_NAMES = {
    "fillStyle",
    "strokeStyle",
    "shadowColor",
    "shadowBlur",
    "shadowOffsetX",
    "shadowOffsetY",
    "createLinearGradient",
    "createPattern",
    "createRadialGradient",
    "addColorStop",
    "lineCap",
    "lineJoin",
    "lineWidth",
    "miterLimit",
    "lineDashOffset",
    "setLineDash",
    "rect",
    "fillRect",
    "strokeRect",
    "clearRect",
    "fill",
    "stroke",
    "beginPath",
    "moveTo",
    "closePath",
    "lineTo",
    "clip",
    "quadraticCurveTo",
    "bezierCurveTo",
    "arc",
    "arcTo",
    "isPointInPath",
    "isPointInStroke",
    "scale",
    "rotate",
    "translate",
    "transform",
    "setTransform",
    "font",
    "textAlign",
    "textBaseline",
    "fillText",
    "strokeText",
    "measureText",
    "drawImage",
    "globalAlpha",
    "globalCompositeOperation",
    "save",
    "restore"
  };

  /**
   * Each call builds fresh operation instances and a new executor; nothing is cached between
   * calls.
   */
  public static CanvasOperationExecutor createOperations(RenderContext context) {
    HashMap<String, CanvasOperation> operations = new HashMap<String, CanvasOperation>();
    return registerAll(context, operations);
  }

  /**
   * Registration order does not affect opcodes, which come from OPERATION_NAMES; it matters only
   * if two operations report the same name, in which case the later one replaces the earlier in
   * the map.
   */
  private static CanvasOperationExecutor registerAll(RenderContext context, HashMap<String, CanvasOperation> operations) {
    register(operations, new BeginPathOperation());
    register(operations, new ClosePathCommand());
    register(operations, new FillOperation());
    register(operations, new StrokeOperation());
    register(operations, new FillStyleOperation());
    register(operations, new StrokeRectOperation(context));
    register(operations, new ShadowColorOperation());
    register(operations, new FillRectCommand(context));

    register(operations, new CreateLinearGradientCommand(context));
    register(operations, new CreateRadialGradientCommand(context));
    register(operations, new CreatePatternCommand(context));
    register(operations, new AddColorStopOperation());

    register(operations, new ShadowBlurOperation());
    register(operations, new StrokeStyleOperation());
    register(operations, new GlobalAlphaOperation());
    register(operations, new GlobalCompositeOperationCommand(context));
    register(operations, new LineWidthOperation(context));
    register(operations, new LineCapOperation(context));
    register(operations, new LineJoinOperation(context));
    register(operations, new LineDashOffsetOperation(context));
    register(operations, new SetLineDashOperation(context));
    register(operations, new MiterLimitOperation(context));

    register(operations, new FontCommand(context));
    register(operations, new TextBaselineOperation(context));
    register(operations, new TextAlignOperation(context));

    register(operations, new RectOperation(context));
    register(operations, new QuadraticCurveToOperation(context));
    register(operations, new BezierCurveToCommand(context));
    register(operations, new EllipseCommand(context));
    register(operations, new MoveToOperation(context));
    register(operations, new LineToOperation(context));
    register(operations, new ClipCommand());

    register(operations, new PointInPathOperation(context));
    register(operations, new PointInStrokeOperation(context));

    register(operations, new DrawImageCommand(context));

    register(operations, new FillTextCommand(context));
    register(operations, new StrokeTextOperation(context));
    register(operations, new MeasureTextOperation(context));

    register(operations, new ArcOperation(context));
    register(operations, new ArcToOperation(context));
    register(operations, new ClearRectCommand(context));

    register(operations, new RotateOperation());

    register(operations, new TranslateOperation(context));
    register(operations, new ScaleOperation(context));
    register(operations, new SetTransformOperation(context));
    register(operations, new TransformOperation(context));

    register(operations, new SaveOperation());
    register(operations, new RestoreOperation());

    register(operations, new ShadowOffsetXOperation());
    register(operations, new ShadowOffsetYOperation());
    return new CanvasOperationExecutor(context, operations);
  }

  /**
   * Keys by the name the operation reports, not by its class, so that name must match an entry in
   * OPERATION_NAMES exactly, including case.
   */
  private static void register(HashMap<String, CanvasOperation> operations, CanvasOperation operation) {
    operations.put(operation.getName(), operation);
  }
}
