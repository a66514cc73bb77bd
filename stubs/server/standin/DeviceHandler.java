package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Part of the host stand-in (Robolectric as the device). On a device, an exception that escapes
 * a handler run by Looper.loop() ends that loop; a nested loop (PluginAPI.init's) thus returns to
 * its caller and the app's outer loop goes on. Robolectric instead parks the main thread for
 * good once a loop's handler throws. Here such an exception is logged, and DeviceMessageQueue
 * ends the loop that dispatched it, so loop() returns to its caller as on a device. Exceptions
 * outside a Looper.loop() still reach the test.
 */
@Implements(Handler.class)
public class DeviceHandler {
    @RealObject
    private Handler realHandler;

    @Implementation
    protected void dispatchMessage(Message msg) {
        try {
            reflector(HandlerReflector.class, realHandler).dispatchMessage(msg);
        } catch (RuntimeException e) {
            if (!insideLoop()) {
                throw e;
            }
            e.printStackTrace();
            DeviceMessageQueue.endLoop(Looper.myQueue());
        }
    }

    private static boolean insideLoop() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().equals("android.os.Looper") && frame.getMethodName().contains("loopOnce")) {
                return true;
            }
        }
        return false;
    }

    @ForType(Handler.class)
    interface HandlerReflector {
        @Direct
        void dispatchMessage(Message msg);
    }
}
