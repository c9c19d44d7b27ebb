package listener;

import android.graphics.Bitmap;

/** Data sent by the remote: clipboard text, a URL to open, a screenshot and custom messages. */
public interface DataListener {

    void onClipboardReceived(String text);

    void onUrlReceived(byte[] buffer, int length);

    void onBitmapReceived(Bitmap bitmap);

    void onBinaryReceived(byte[] buffer, int length);
}
