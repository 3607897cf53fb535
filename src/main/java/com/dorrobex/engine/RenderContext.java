/*
 * Bundles the per-page services that components share. Each context creates its own reporter,
 * loader and resource table once, and the getters always return those same objects. So a resource
 * one component registers can be found by the others.
 */
package com.dorrobex.engine;

import com.dorrobex.engine.error.ErrorReporter;
import com.dorrobex.engine.service.ImageLoader;

/**
 * What a page's components share while they render: the error reporter, the image loader and the
 * page's resources.
 */
public class RenderContext {
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final ImageLoader imageLoader = new ImageLoader();
    private final PageResources resources = new PageResources();

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public PageResources getResources() {
        return resources;
    }
}
