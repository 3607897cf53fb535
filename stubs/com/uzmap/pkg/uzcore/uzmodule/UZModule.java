/*
 * Stand-in for the host engine's SDK (not served by any registry): the base class of a plug-in
 * module. The host calls a module's public jsmethod_<name>(UZModuleContext) methods by name.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    protected final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        this.mWebView = webView;
    }
}
