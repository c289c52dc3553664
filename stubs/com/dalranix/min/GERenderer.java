/* Stand-in for the renderer and its native engine: it draws a plain frame and keeps what the engine is told. */
package com.dalranix.min;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GERenderer implements GLSurfaceView.Renderer {

    private boolean m_bDemo = true;
    private String m_PurchaseID;
    private boolean m_bSignedOut = false;

    public void MMDSetRunAsDemoVersionFalse(String id) {
        m_bDemo = false;
        m_PurchaseID = id;
    }

    public void nativeGooglePlaySignOut() {
        m_bSignedOut = true;
    }

    public boolean isDemo() {
        return m_bDemo;
    }

    public String getPurchaseID() {
        return m_PurchaseID;
    }

    public boolean isSignedOut() {
        return m_bSignedOut;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
