/*
 * Builds one renderer when the view is constructed, gives it to the view to draw with, and hands
 * that same renderer to callers.
 */
package com.dalranix.min;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GEGLSurfaceView extends GLSurfaceView {

    private final GERenderer m_Renderer;

    public GEGLSurfaceView(Context context) {
        super(context);

        m_Renderer = new GERenderer();
        setRenderer(m_Renderer);
    }

    public GERenderer GetRenderer() {
        return m_Renderer;
    }
}
