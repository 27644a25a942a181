package com.zalvatia.b.f;

import android.content.Context;
import android.view.View;

import com.zalvatia.api.view.Viewer;

/**
 * A Viewer under the short names.
 */
public interface AfViewer extends Viewer {

    default Context c() {
        return getContext();
    }

}
