package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Message;
import android.os.MessageQueue;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Part of the host stand-in: lets DeviceHandler end the Looper.loop() whose handler threw. The
 * loop asks its queue for the next message and returns when it gets none; the queue itself stays
 * open, as the main queue of a device does.
 */
@Implements(value = MessageQueue.class, isInAndroidSdk = false)
public class DeviceMessageQueue extends ShadowPausedMessageQueue {
    private static final Set<MessageQueue> ENDING = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<MessageQueue, Boolean>()));

    @RealObject
    private MessageQueue queue;

    static void endLoop(MessageQueue queue) {
        ENDING.add(queue);
    }

    @Implementation
    protected Message next() {
        if (ENDING.remove(queue)) {
            return null;
        }
        return reflector(QueueReflector.class, queue).next();
    }

    @ForType(MessageQueue.class)
    interface QueueReflector {
        @Direct
        Message next();
    }
}
