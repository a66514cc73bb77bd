/*
 * Wraps another GLSurfaceView renderer: every callback is logged under "FirstGL2" and forwarded to
 * the delegate. Each frame also calls takeScreenShot with the same GL10 handle on the GL thread.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ScreenshotRenderer implements GLSurfaceView.Renderer {

    final GlobalScreenShot screenShot;

    GLSurfaceView.Renderer delegate;

    public ScreenshotRenderer(GlobalScreenShot shot, GLSurfaceView.Renderer delegate) {
        screenShot = shot;
        this.delegate = delegate;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i("FirstGL2", "onSurfaceCreated");
        delegate.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i("FirstGL2", "onSurfaceChanged");
        delegate.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // 绘图
        Log.i("FirstGL2", "onDrawFrame");
        // The delegate draws first, so takeScreenShot runs after the frame's drawing calls have
        // been issued.
        delegate.onDrawFrame(gl);

        // 截屏
        screenShot.takeScreenShot(gl);
    }

}
