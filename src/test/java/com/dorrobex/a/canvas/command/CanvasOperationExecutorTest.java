/*
 * Checks canvas operations end to end by drawing into a 100 by 100 bitmap and reading its pixels
 * back. Tests queue operations with chained op calls, which sort each argument into a stream by
 * its Java type. run then packs the streams into arrays, executes them as one CommandArguments
 * batch on the shared CanvasContext and empties the queues. The canvas, its path and its drawing
 * state outlive a run, so later batches in a test draw over earlier ones and continue from them.
 * Pixels are judged either by exact colour or by drawn and anyDrawn, which look only at alpha.
 */
package com.dorrobex.a.canvas.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.engine.ui.component.canvas.model.FontSpec;
import com.dorrobex.engine.ui.component.image.BitmapResource;
import com.dorrobex.engine.util.ValueParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasOperationExecutorTest {
    private static final double PI = Math.PI;
    /**
     * Shared by the canvas and by every operation set that run creates, so resources registered on
     * it during a test reach the image and pattern operations.
     */
    private final RenderContext renderContext = new RenderContext();
    /**
     * Codes are kept in call order, while arguments are kept per Java type across the whole batch
     * rather than per operation.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Held as Object so op can add without casts; run unboxes them.
     */
    private final List<Object> doubles = new ArrayList<>();
    private final List<Object> booleans = new ArrayList<>();
    private final List<Object> strings = new ArrayList<>();
    private final List<Object> ints = new ArrayList<>();
    private Bitmap bitmap;
    private CanvasContext canvas;
    /**
     * Counts invalidate calls on the canvas view; the image test expects one per image drawn.
     */
    private int invalidated;

    @Before
    public void setUp() {
        // A new ARGB_8888 bitmap is fully transparent, so untouched pixels read 0 and fail drawn.
        bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Overrides invalidate only to count the calls, without calling the superclass.
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidate() {
                invalidated++;
            }
        };
        // Created per test; arcToUnderATransform replaces it with a larger bitmap and an uncounted
        // view.
        canvas = new CanvasContext(renderContext, new Canvas(bitmap), view);
    }

    /** Queues an operation; its arguments go to the stream array of their Java type. */
    private CanvasOperationExecutorTest op(String name, Object... args) {
        // A name not in OPERATION_NAMES gives -1 and is then read as a numeric code, so op("99")
        // queues code 99 while any other unknown non-numeric name throws NumberFormatException.
        int code = Arrays.asList(CanvasOperationRegistry.OPERATION_NAMES).indexOf(name);
        codes.add(code < 0 ? Integer.parseInt(name) : code);
        for (Object arg : args) {
            (arg instanceof Double ? doubles : arg instanceof Boolean ? booleans : arg instanceof String ? strings : ints).add(arg);
        }
        return this;
    }

    private void run() {
        // An empty queue gives an empty array, not null.
        double[] d = new double[doubles.size()];
        boolean[] b = new boolean[booleans.size()];
        int[] i = new int[ints.size()];
        int[] c = new int[codes.size()];
        for (int k = 0; k < d.length; k++) d[k] = (Double) doubles.get(k);
        for (int k = 0; k < b.length; k++) b[k] = (Boolean) booleans.get(k);
        // Any non-Integer that reached ints, such as a Long, fails here with ClassCastException.
        for (int k = 0; k < i.length; k++) i[k] = (Integer) ints.get(k);
        for (int k = 0; k < c.length; k++) c[k] = codes.get(k);
        // A fresh operation set is made each run but draws on the same canvas; the last argument
        // is the number of queued codes.
        CanvasOperationRegistry.createOperations(renderContext)
                .execute(canvas, new CommandArguments(c, d, b, strings.toArray(new String[0]), i, c.length));
        // Only the queues are cleared; the bitmap and canvas state are left as they are for the
        // next batch.
        codes.clear();
        doubles.clear();
        booleans.clear();
        strings.clear();
        ints.clear();
    }

    private boolean drawn(int x, int y) {
        // More than half opaque counts as drawn, so faint antialiased edges with alpha 128 or less
        // do not.
        return Color.alpha(bitmap.getPixel(x, y)) > 128;
    }

    /**
     * Scans from left and top up to, but not including, right and bottom.
     */
    private boolean anyDrawn(int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (drawn(x, y)) return true;
            }
        }
        return false;
    }

    @Test
    public void rectanglesTakeTheirStylesInStreamOrder() {
        // Red covers 0 to 20 until clearRect empties 5 to 10; the 4 wide blue stroke around x 40
        // spans 38 to 42 and leaves the inside empty; each fill takes the style set just before
        // it.
        op("fillStyle", "#f00").op("fillRect", 0.0, 0.0, 20.0, 20.0)
                .op("strokeStyle", "rgb(0, 0, 255)").op("lineWidth", 4.0).op("strokeRect", 40.0, 0.0, 20.0, 20.0)
                .op("fillStyle", "#00ff00").op("fillRect", 70.0, 0.0, 10.0, 10.0)
                .op("clearRect", 5.0, 5.0, 5.0, 5.0).run();

        assertEquals(Color.RED, bitmap.getPixel(2, 2));
        assertEquals(0, bitmap.getPixel(7, 7));
        assertEquals(Color.BLUE, bitmap.getPixel(38, 10));
        assertEquals(0, bitmap.getPixel(50, 10));
        assertEquals(Color.GREEN, bitmap.getPixel(75, 5));
    }

    @Test
    public void pathsFillAndStroke() {
        // Traced points: the triangle fills below the line from (0,0) to (40,40), so (30,5) but
        // not (5,30); the radius 10 circle at (70,20) reaches y 10; the arc from 0 to PI, not
        // anticlockwise, is the lower half; at t 0.5 the quadratic is at (20,50) and the cubic at
        // (20,75); arcTo rounds the corner at (99,99) around the centre (89,89), leaving (98,98)
        // empty.
        op("beginPath").op("moveTo", 0.0, 0.0).op("lineTo", 40.0, 0.0).op("lineTo", 40.0, 40.0).op("closePath").op("fill")
                .op("beginPath").op("arc", 70.0, 20.0, 10.0, 0.0, 2 * PI, false).op("fill")
                .op("beginPath").op("arc", 70.0, 70.0, 10.0, 0.0, PI, false).op("fill")
                .op("lineWidth", 2.0).op("beginPath").op("moveTo", 0.0, 60.0).op("quadraticCurveTo", 20.0, 40.0, 40.0, 60.0)
                .op("moveTo", 0.0, 90.0).op("bezierCurveTo", 10.0, 70.0, 30.0, 70.0, 40.0, 90.0)
                .op("moveTo", 50.0, 99.0).op("arcTo", 99.0, 99.0, 99.0, 50.0, 10.0).op("stroke").run();

        assertTrue(drawn(30, 5));
        assertTrue(!drawn(5, 30));
        assertTrue(drawn(70, 20) && drawn(70, 12) && !drawn(70, 8));
        assertTrue(drawn(70, 75) && !drawn(70, 65));
        assertTrue(drawn(20, 50));
        assertTrue(drawn(20, 75));
        assertTrue(anyDrawn(95, 95, 97, 97) && !drawn(98, 98));
    }

    @Test
    public void ellipseTurnsByItsRotation() {
        // "ellipse" has no op code in OPERATION_NAMES, so the command is applied as the executor would.
        // The lower half of a wide ellipse, turned a quarter clockwise, is the left half of a tall one.
        new EllipseCommand(renderContext).apply(canvas, new CommandArguments(null, 50.0, 50.0, 40.0, 10.0, PI / 2, 0.0, PI, false));
        // The path's current point is the turned end, where a later arcTo starts.
        assertEquals(50, canvas.getPath().getCurrentPoint().x, 0.01);
        // Angle PI is (-40, 0) on the unturned ellipse; turning by PI/2 maps it to (0, -40), which
        // from the centre (50, 50) is (50, 10).
        assertEquals(10, canvas.getPath().getCurrentPoint().y, 0.01);
        // The batch fill uses the path built by the direct apply because both share the canvas.
        op("fill").run();

        assertTrue(drawn(45, 20) && drawn(45, 80));
        assertTrue(!drawn(55, 20) && !drawn(85, 50));
    }

    @Test
    public void strokeOptionsAndClip() {
        // Width 6 with a square cap reaches 3 past x 10, so x 8 is drawn; the 4 on, 4 off butt
        // dash draws 0 to 4 and an offset of 4 moves the ink to 4 to 8; the segments meet at about
        // 53 degrees, so the miter reaches about x 36.7 under limit 10 but limit 1, below about
        // 2.24, bevels the second join; the clip keeps only 90 to 95 of the last fill.
        op("lineWidth", 6.0).op("lineCap", "square").op("beginPath").op("moveTo", 10.0, 10.0).op("lineTo", 30.0, 10.0).op("stroke")
                .op("lineCap", "butt").op("setLineDash", 4, 4).op("beginPath").op("moveTo", 0.0, 30.0).op("lineTo", 100.0, 30.0).op("stroke")
                .op("lineDashOffset", 4.0).op("beginPath").op("moveTo", 0.0, 40.0).op("lineTo", 100.0, 40.0).op("stroke")
                .op("setLineDash", 0, 0).op("lineJoin", "miter").op("miterLimit", 10.0)
                .op("beginPath").op("moveTo", 10.0, 60.0).op("lineTo", 30.0, 70.0).op("lineTo", 10.0, 80.0).op("stroke")
                .op("miterLimit", 1.0)
                .op("beginPath").op("moveTo", 60.0, 60.0).op("lineTo", 80.0, 70.0).op("lineTo", 60.0, 80.0).op("stroke")
                .op("beginPath").op("rect", 90.0, 90.0, 5.0, 5.0).op("clip").op("fillRect", 80.0, 80.0, 20.0, 20.0).run();

        assertTrue(drawn(8, 10));
        assertTrue(drawn(2, 30) && !drawn(6, 30));
        assertTrue(!drawn(2, 40) && drawn(6, 40));
        assertTrue(drawn(35, 70) && !drawn(85, 70));
        assertTrue(drawn(92, 92) && !drawn(85, 85));
    }

    @Test
    public void gradientsAndPatternsOnRegisteredIds() {
        // A 2 by 2 green tile registered as "tile", the id createPattern names.
        Bitmap tile = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.GREEN);
        renderContext.getResources().register("tile", new BitmapResource(tile));
        // Ids are added before the batch uses them, including "missing", whose pattern image
        // "nope" is never registered.
        canvas.addGradient("lin");
        canvas.addGradient("rad");
        canvas.addGradient("pat");
        canvas.addGradient("missing");

        // Stops are added out of order, yet the test expects red at the left and blue at the
        // right; the radial gradient is white at (50,50) and near black 18 of its 20 out; the
        // stroke takes the green tile; a pattern with no registered image is expected to leave the
        // earlier blue fill in force.
        op("createLinearGradient", "lin", 0.0, 0.0, 0.0, 100.0, 0.0, 0.0)
                .op("addColorStop", "lin", 1.0, "blue").op("addColorStop", "lin", 0.0, "red")
                .op("fillStyle", "lin").op("fillRect", 0.0, 0.0, 100.0, 10.0)
                .op("createRadialGradient", "rad", 50.0, 50.0, 0.0, 50.0, 50.0, 20.0)
                .op("addColorStop", "rad", 0.0, "white").op("addColorStop", "rad", 1.0, "black")
                .op("fillStyle", "rad").op("fillRect", 30.0, 30.0, 40.0, 40.0)
                .op("createPattern", "pat", "tile", "repeat").op("strokeStyle", "pat").op("lineWidth", 4.0)
                .op("strokeRect", 10.0, 80.0, 10.0, 10.0)
                .op("fillStyle", "#0000ff").op("createPattern", "missing", "nope", "repeat").op("fillStyle", "missing")
                .op("fillRect", 80.0, 80.0, 10.0, 10.0).run();

        int left = bitmap.getPixel(1, 5);
        int right = bitmap.getPixel(98, 5);
        assertTrue(Color.red(left) > 240 && Color.blue(left) < 15);
        assertTrue(Color.blue(right) > 240 && Color.red(right) < 15);
        assertTrue(Color.red(bitmap.getPixel(50, 50)) > 240);
        assertTrue(Color.red(bitmap.getPixel(50, 68)) < 30);
        assertEquals(Color.GREEN, bitmap.getPixel(10, 85));
        assertEquals(Color.BLUE, bitmap.getPixel(85, 85));
    }

    @Test
    public void transformsAndStateChangeLaterDraws() {
        // Traced: the translate puts the first square at 10 to 15; scale 2 on top of it sends x 10
        // to 15 to 30 to 40; restore drops the scale but keeps the translate; rotating by PI/2
        // sends (10, -60) to (60, 10), so that square spans x 55 to 60; transform adds a shift of
        // 70; the default black fill casts a blue shadow 20 to the right; destination-out erases
        // the left half of the second rect; globalAlpha 0.5 gives alpha about 128.
        op("translate", 10.0, 10.0).op("fillRect", 0.0, 0.0, 5.0, 5.0)
                .op("save").op("scale", 2.0, 2.0).op("fillRect", 10.0, 0.0, 5.0, 5.0).op("restore")
                .op("fillRect", 0.0, 20.0, 5.0, 5.0)
                .op("setTransform", 1.0, 0.0, 0.0, 1.0, 0.0, 0.0).op("rotate", PI / 2).op("fillRect", 10.0, -60.0, 5.0, 5.0)
                .op("setTransform", 1.0, 0.0, 0.0, 1.0, 0.0, 0.0).op("transform", 1.0, 0.0, 0.0, 1.0, 70.0, 0.0)
                .op("fillRect", 0.0, 0.0, 5.0, 5.0).op("setTransform", 1.0, 0.0, 0.0, 1.0, 0.0, 0.0)
                .op("shadowColor", "#0000ff").op("shadowBlur", 1.0).op("shadowOffsetX", 20.0).op("shadowOffsetY", 0.0)
                .op("fillRect", 0.0, 50.0, 10.0, 10.0).op("shadowColor", "transparent")
                .op("fillRect", 50.0, 50.0, 10.0, 10.0).op("globalCompositeOperation", "destination-out")
                .op("fillRect", 50.0, 50.0, 5.0, 10.0).op("globalCompositeOperation", "source-over")
                .op("globalAlpha", 0.5).op("fillRect", 0.0, 80.0, 10.0, 10.0).run();

        assertTrue(drawn(12, 12) && !drawn(2, 2));
        assertTrue(drawn(35, 15) && !drawn(25, 15));
        assertTrue(drawn(12, 32));
        assertTrue(drawn(57, 12));
        assertTrue(drawn(72, 2));
        assertEquals(Color.BLACK, bitmap.getPixel(5, 55));
        assertTrue(Color.blue(bitmap.getPixel(25, 55)) > 200 && Color.alpha(bitmap.getPixel(25, 55)) > 200);
        assertTrue(!drawn(52, 55) && drawn(57, 55));
        assertEquals(128, Color.alpha(bitmap.getPixel(5, 85)), 1);
    }

    @Test
    public void saveAndRestoreTheWholeDrawingState() {
        // A restore with nothing saved is expected not to stop the batch.
        op("restore").op("fillRect", 0.0, 0.0, 5.0, 5.0).run();
        assertTrue(drawn(2, 2));

        // restore brings back blue and drops both red and the shift of 100; it also brings back
        // width 2, so the stroke covers 69 to 71 rather than 65 to 75 and x 67 stays empty.
        op("fillStyle", "#0000ff").op("save").op("fillStyle", "#ff0000").op("translate", 100.0, 0.0).op("restore")
                .op("fillRect", 10.0, 10.0, 50.0, 50.0)
                .op("lineWidth", 2.0).op("save").op("lineWidth", 10.0).op("restore").op("strokeRect", 70.0, 70.0, 20.0, 20.0).run();

        assertEquals(Color.BLUE, bitmap.getPixel(20, 20));
        assertTrue(drawn(70, 80) && !drawn(67, 80));
    }

    @Test
    public void arcToUnderATransform() {
        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        canvas = new CanvasContext(renderContext, new Canvas(bitmap), new View(RuntimeEnvironment.getApplication()));

        // With the shift of 50 the corner is at (150,50), and radius 40 gives tangent points
        // (110,50) and (150,90) around the centre (110,90); (138,62) lies about 40 from that
        // centre, the 4 wide first line ends before y 44, and (150,120) is on the closing line.
        op("translate", 50.0, 50.0).op("lineWidth", 4.0).op("beginPath").op("moveTo", 0.0, 0.0)
                .op("arcTo", 100.0, 0.0, 100.0, 100.0, 40.0).op("lineTo", 100.0, 100.0).op("stroke").run();

        assertTrue(drawn(100, 50) && !drawn(100, 44));
        assertTrue(drawn(138, 62));
        assertTrue(drawn(150, 120));
    }

    @Test
    public void textWithFontAlignAndBaseline() {
        // Each text operation takes one string, three booleans and three doubles; with a top
        // baseline the 20px glyphs hang below y 0, and right alignment at 100 with an alphabetic
        // baseline at 60 keeps the stroked text left of 100 and above 60.
        op("font", "bold 20px sans-serif").op("textBaseline", "top").op("fillText", "WW", false, false, false, 0.0, 0.0, -1.0)
                .op("textBaseline", "alphabetic").op("textAlign", "right")
                .op("strokeText", "WW", false, false, false, 100.0, 60.0, -1.0).run();

        assertTrue(anyDrawn(0, 0, 40, 25));
        assertTrue(anyDrawn(0, 14, 40, 25));
        assertTrue(anyDrawn(50, 40, 100, 60));
        assertTrue(!anyDrawn(0, 60, 100, 80));
    }

    /**
     * Counts the pixels that pass drawn over the whole bitmap.
     */
    private int drawnCount() {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (drawn(x, y)) count++;
            }
        }
        return count;
    }

    @Test
    public void strokeTextOutlineIgnoresAnEarlierStroke() {
        op("font", "bold 90px sans-serif").op("textBaseline", "top")
                .op("strokeText", "H", false, false, false, 10.0, 0.0, -1.0).run();
        int alone = drawnCount();
        // Only pixels are cleared; canvas state from the first run stays.
        bitmap.eraseColor(Color.TRANSPARENT);

        // The wide stroke lies wholly off the bitmap and adds no pixels; width is then set to 1,
        // and the test expects exactly the count of the outline alone.
        op("lineWidth", 10.0).op("strokeRect", -50.0, -50.0, 10.0, 10.0).op("lineWidth", 1.0)
                .op("strokeText", "H", false, false, false, 10.0, 0.0, -1.0).run();

        assertTrue(alone > 0);
        assertEquals(alone, drawnCount());
    }

    @Test
    public void imagesFromResourcesAndFilesInvalidateTheView() throws Exception {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        renderContext.getResources().register("red", new BitmapResource(red));
        Bitmap green = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Each drawImage takes an id or path plus eight doubles; the red image goes to 20 to 30,
        // the green file is scaled to 50 to 70, and the missing path draws nothing and, by the
        // count of 2, requests no redraw.
        op("drawImage", "red", 0.0, 0.0, 10.0, 10.0, 20.0, 20.0, 10.0, 10.0)
                .op("drawImage", file.getPath(), 0.0, 0.0, 10.0, 10.0, 50.0, 50.0, 20.0, 20.0)
                .op("drawImage", "/no/such.png", 0.0, 0.0, 10.0, 10.0, 0.0, 0.0, 10.0, 10.0).run();

        assertEquals(Color.RED, bitmap.getPixel(25, 25));
        assertEquals(Color.GREEN, bitmap.getPixel(65, 65));
        assertEquals(0, bitmap.getPixel(5, 5));
        assertEquals(2, invalidated);
    }

    @Test
    public void unknownCodesAreReportedAndTheBatchGoesOn() {
        ShadowLog.clear();
        // The executor is expected to log code 99 under CanvasError and still run the fillRect
        // after it.
        op("99").op("fillRect", 0.0, 0.0, 10.0, 10.0).run();

        assertTrue(drawn(5, 5));
        assertTrue(ShadowLog.getLogsForTag("CanvasError").stream()
                .anyMatch(log -> log.msg.equals("Unsupported operation code: 99")));
        try {
            // The reported count of 2 includes the leading null.
            new FillRectCommand(renderContext).apply(canvas, new CommandArguments(null, 1.0));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The graphics operation 'fillRect' has to be a 5 element tuple. Got a 2 element tuple.", e.getMessage());
        }
    }

    @Test
    public void sweepColourAndFontRules() {
        // Clockwise is positive and anticlockwise negative, taking the long way when needed (0 to
        // 90 anticlockwise is -270), wrapping when the end is behind the start (90 to 0 is 270)
        // and capped at a full turn (0 to 400 is 360).
        assertEquals(90, MathUtil.sweepAngle(0, 90, false), 0);
        assertEquals(-270, MathUtil.sweepAngle(0, 90, true), 0);
        assertEquals(270, MathUtil.sweepAngle(90, 0, false), 0);
        assertEquals(360, MathUtil.sweepAngle(0, 400, false), 0);
        assertEquals(-360, MathUtil.sweepAngle(0, -360, true), 0);

        assertEquals(Color.RED, ValueParser.parseColor("#f00"));
        assertEquals(Color.argb(128, 0, 0, 255), ValueParser.parseColor("rgba(0, 0, 255, 0.5)"));
        assertEquals(Color.GREEN, ValueParser.parseColor("#00FF00"));
        assertEquals(Color.BLUE, ValueParser.parseColor("blue"));
        // An unreadable colour gives TRANSPARENT rather than an exception.
        assertEquals(Color.TRANSPARENT, ValueParser.parseColor("nonsense"));

        FontSpec font = FontSpec.parse(renderContext, "italic small-caps bold 16px serif");
        assertEquals(16f, font.getSize(), 0);
        assertTrue(font.isSmallCaps());
        assertEquals(Typeface.BOLD_ITALIC, font.getTypeface().getStyle());
        // A font with no size gives a null size.
        assertEquals(null, FontSpec.parse(renderContext, "serif").getSize());
    }
}
