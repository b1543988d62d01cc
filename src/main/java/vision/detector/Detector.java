/*
 * Runs detection on frames and hands each result to a Processor that can be replaced. processFrame
 * bundles the detected items, normalized metadata and rotation flag into a Detections object. A
 * Processor must be installed with setProcessor before frames arrive; release, or installing a
 * replacement, releases the current one. Every access to the processor is serialized on a private
 * lock.
 */
package vision.detector;

import android.util.SparseArray;

public abstract class Detector {
    private final Object lock = new Object();
    private Processor processor;

    /**
     * Subclasses return detected items keyed by int id. processFrame calls this outside the lock,
     * so it can run at the same time as setProcessor.
     */
    public abstract SparseArray detect(Frame frame);

    public abstract boolean isRotated();

    public void processFrame(Frame frame) {
        // Work on a copy of the frame's metadata so the frame itself stays untouched.
        Frame.FrameMetadata metadata = new Frame.FrameMetadata(frame.getMetadata());
        metadata.normalize();
        SparseArray detections = detect(frame);
        boolean rotated = isRotated();
        Detections result = new Detections(detections, metadata, rotated);
        // Holding the lock keeps setProcessor or release on another thread from releasing the
        // processor mid-process.
        synchronized (lock) {
            if (processor != null) {
                processor.process(result);
                return;
            }
            // Reached whenever no processor is set, including after release, so frames must not be
            // fed in until setProcessor is called again.
            throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
        }
    }

    public void release() {
        synchronized (lock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public void setProcessor(Processor newProcessor) {
        synchronized (lock) {
            if (processor != null) {
                processor.release();
            }
            // Passing null releases the current processor and leaves none, after which
            // processFrame throws.
            processor = newProcessor;
        }
    }

    public interface Processor {
        void process(Detections detections);
        void release();
    }

    public static class Detections {
        private final SparseArray items;
        private final Frame.FrameMetadata metadata;
        private final boolean rotated;
        public Detections(SparseArray items, Frame.FrameMetadata metadata, boolean rotated) {
            this.items = items;
            this.metadata = metadata;
            this.rotated = rotated;
        }

        public SparseArray getItems() {
            return this.items;
        }

    }
}
