/*
 * Builds one command batch by hand and runs it through the canvas executor onto an in-memory
 * bitmap. Op names become codes by their position in CanvasOperationRegistry.OPERATION_NAMES, and
 * the operations take their values from the doubles, booleans and strings arrays in running order,
 * so those arrays must line up with the names list. The bitmap is then saved as a PNG so the
 * drawing can be looked at.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrobex.a.canvas.command.CanvasContext;
import com.dorrobex.a.canvas.command.CanvasOperationExecutor;
import com.dorrobex.a.canvas.command.CanvasOperationRegistry;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the canvas component's part: one batch of op codes with its argument arrays, drawn on a
 * 200x200 bitmap that is written to the PNG -Dout names (default target/canvas.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasExample {

    @Test
    public void draw() throws Exception {
        RenderContext renderContext = new RenderContext();
        // With the native graphics mode set on the class, drawing lands in real pixels, so the PNG
        // shows it.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        CanvasContext canvas = new CanvasContext(renderContext, new Canvas(bitmap), new View(RuntimeEnvironment.getApplication()));
        // The gradient is registered under "sky" before the batch runs; the strings array refers
        // to it by that name.
        canvas.addGradient("sky");

        String[] names = {
                "createLinearGradient", "addColorStop", "addColorStop", "fillStyle", "fillRect",
                "strokeStyle", "lineWidth", "beginPath", "moveTo", "arc", "lineTo", "stroke",
                "fillStyle", "font", "fillText"};
        int[] codes = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // indexOf gives -1 for a name that is not in the registry, and that -1 is passed on as
            // a code without a check.
            codes[i] = Arrays.asList(CanvasOperationRegistry.OPERATION_NAMES).indexOf(names[i]);
        }
        // Each operation takes its arguments from these arrays in the order the operations run.
        double[] doubles = {
                0, 0, 0, 200, 0, 0,        // createLinearGradient: x0, y0, (r0), x1, y1, (r1)
                0, 1,                      // the two colour stops' offsets
                10, 10, 180, 60,           // fillRect
                4,                         // lineWidth
                20, 150,                   // moveTo
                100, 150, 80, Math.PI, 2 * Math.PI, // arc: x, y, radius, start, end
                180, 150,                  // lineTo
                60, 190, -1};              // fillText: x, y, no width limit
        boolean[] booleans = {false, false, false, false};
        String[] strings = {"sky", "sky", "#1e90ff", "sky", "#ffffff", "sky", "#c0392b", "#2c3e50",
                "bold 20px sans-serif", "Canvas"};

        CanvasOperationExecutor executor = CanvasOperationRegistry.createOperations(renderContext);
        // The last argument is the command count, here codes.length, which is 15; the empty int
        // array supplies no integer arguments.
        executor.execute(canvas, new CommandArguments(codes, doubles, booleans, strings, new int[0], codes.length));

        // FileOutputStream does not create folders, so the default target/canvas.png needs a
        // target folder to exist or the test fails with FileNotFoundException.
        File out = new File(System.getProperty("out", "target/canvas.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
