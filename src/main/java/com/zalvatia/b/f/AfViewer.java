package com.zalvatia.b.f;

import com.zalvatia.api.view.Viewer;

/**
 * The Viewer that the pages and modules hand to their views.
 */
public interface AfViewer extends Viewer {
}
