package video.codec;

import android.content.Context;
import android.os.Build;

/** Describes the device for the codec helpers before a decoder is created. */
public class DecoderFactory {
    /** The device's hardware and board names, logged with the codec setup. */
    public final String info;

    public DecoderFactory(String info) {
        this.info = info;
    }

    public static DecoderFactory create(Context context) {
        return new DecoderFactory(Build.HARDWARE + "/" + Build.BOARD);
    }
}
