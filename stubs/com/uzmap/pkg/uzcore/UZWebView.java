/*
 * Stand-in for the host engine's SDK (not served by any registry): the web view a module is
 * created for. The module only hands it to UZModule.
 */
package com.uzmap.pkg.uzcore;

public class UZWebView {
}
