// Device stand-in: the EGL context handle that EGL10's constants are built from, with no native GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // Android's returns a GL object; this returns null.
        return null;
    }
}
