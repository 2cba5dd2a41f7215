// Device stand-in: the phone's EGL, which Robolectric can't run (android-all's one is native). It
// hands out an EGL10 that reports one config and answers everything else with defaults.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("eglChooseConfig")) {
                        ((int[]) args[4])[0] = 1;
                    }
                    // Unlike real EGL, every boolean call succeeds and other calls return null.
                    return method.getReturnType() == boolean.class ? true : null;
                });
    }

    public abstract GL getGL();
}
