package standin;

import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeImageReader;

/**
 * Part of the host stand-in (Robolectric as the device), for native graphics: Robolectric's media
 * projection draws no frames into a reader, yet its native ImageReader hands out empty images
 * without end, so acquireLatestImage never returns. Here a reader that no frame has reached
 * answers null, as a device's does.
 */
@Implements(value = ImageReader.class, isInAndroidSdk = false)
public class DeviceImageReader extends ShadowNativeImageReader {
    @Implementation
    protected Image acquireLatestImage() {
        return null;
    }
}
