/*
 * Checks Detector.processFrame with a detector whose detect always returns the same items and
 * which reports itself as rotated. Without a processor, and again after release, processing a
 * frame throws IllegalStateException. With a processor, the exact item array reaches it, and its
 * metadata is a turned copy while the frame's own metadata stays unchanged.
 */
package vision.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {
    @Test
    public void processFrameHandsDetectionsWithAnUprightCopyOfTheMetadataToTheProcessor() throws Exception {
        SparseArray<String> found = new SparseArray<>();
        found.put(7, "code");
        Detector detector = new Detector() {
            @Override
            public SparseArray detect(Frame frame) {
                return found;
            }

            @Override
            public boolean isRotated() {
                return true;
            }
        };
        // Width 640, height 480, rotation 1, as the asserts on the frame confirm below.
        Frame frame = new Frame(new Frame.FrameMetadata(640, 480, 1));
        assertThrows(IllegalStateException.class, () -> detector.processFrame(frame));

        List<Detector.Detections> seen = new ArrayList<>();
        List<String> released = new ArrayList<>();
        detector.setProcessor(new Detector.Processor() {
            @Override
            public void process(Detector.Detections detections) {
                seen.add(detections);
            }

            @Override
            public void release() {
                released.add("released");
            }
        });
        detector.processFrame(frame);
        assertSame(found, seen.get(0).getItems());
        // The Detections metadata is private, so it is read through reflection.
        Field field = Detector.Detections.class.getDeclaredField("metadata");
        field.setAccessible(true);
        Frame.FrameMetadata handed = (Frame.FrameMetadata) field.get(seen.get(0));
        // A 640×480 frame at rotation 1 reaches the processor as 480 wide, 640 high, with rotation
        // 0.
        assertEquals(480, handed.width);
        assertEquals(640, handed.height);
        assertEquals(0, handed.rotation);
        // The frame keeps its own values, so the processor must have been given a separate copy.
        assertEquals(640, frame.getMetadata().width);
        assertEquals(1, frame.getMetadata().rotation);

        detector.release();
        assertEquals(1, released.size());
        // Once release has run, no processor is left, and processing fails as it did before one
        // was set.
        assertThrows(IllegalStateException.class, () -> detector.processFrame(frame));
    }
}
