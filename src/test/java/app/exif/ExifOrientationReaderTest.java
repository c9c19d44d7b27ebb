package app.exif;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExifOrientationReaderTest {

    /** A JPEG holding only an EXIF block whose one tag is Orientation. */
    private static byte[] jpegWithOrientation(int orientation) {
        return new byte[] {
                (byte) 0xFF, (byte) 0xD8,                   // start of image
                (byte) 0xFF, (byte) 0xE1, 0, 34,            // APP1, 34 bytes
                'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8,                // big-endian TIFF, IFD at 8
                0, 1,                                       // one entry
                0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, // Orientation, SHORT
                0, 0, 0, 0,                                 // no next IFD
                (byte) 0xFF, (byte) 0xD9                    // end of image
        };
    }

    @Test
    public void readsTheRotationOfAnImage() throws Exception {
        // 6 is "rotate 90 clockwise".
        assertEquals(90, ExifOrientationReader.INSTANCE.readRotationDegrees(jpegWithOrientation(6)));
    }

    @Test
    public void readsAFileAndAnUnreadableFileCountsAsUnrotated() throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        Files.write(file.toPath(), jpegWithOrientation(8));
        assertEquals(270, ExifOrientationReader.INSTANCE.readRotationDegreesFromFile(file));
        file.delete();
        assertEquals(0, ExifOrientationReader.INSTANCE.readRotationDegreesFromFile(file));
    }
}
