/*
 * Plays the host for one module call: it builds an OkhttpModule and a call context from the
 * properties, finds the jsmethod_ method by reflection and invokes it. A ModuleResult return is
 * printed at once; otherwise the test blocks until the module answers through success or error, or
 * a minute passes.
 */
package examples;

import com.jalnovia.okhttp.OkhttpModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part for one JS call: -Dmethod names the module method (default ajax), -Dargs
 * holds the call's JSON parameters. Prints what the module answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AjaxExample {

    @Test
    public void call() throws Exception {
        String method = System.getProperty("method", "ajax");
        String args = System.getProperty("args", "{}");
        OkhttpModule module = new OkhttpModule(new UZWebView());
        UZModuleContext context = new UZModuleContext(new JSONObject(args));

        // getMethod needs a public method taking exactly one UZModuleContext, so -Dmethod=ajax
        // resolves jsmethod_ajax; an unknown name throws NoSuchMethodException and fails the test.
        Object returned = OkhttpModule.class.getMethod("jsmethod_" + method, UZModuleContext.class)
                .invoke(module, context);
        if (returned instanceof ModuleResult) {
            System.out.println(((ModuleResult) returned).getValue());
        } else if (context.await(60_000)) {
            System.out.println((context.isSuccess() ? "success: " : "error: ") + context.getResult());
        } else {
            System.out.println("no answer within 60 s");
        }
    }
}
