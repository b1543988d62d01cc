package vision.detector;

/**
 * A camera frame handed to a Detector, with the metadata that describes it.
 */
public class Frame {
    private final FrameMetadata metadata;

    public Frame(FrameMetadata metadata) {
        this.metadata = metadata;
    }

    public FrameMetadata getMetadata() {
        return metadata;
    }

    /**
     * Size of the frame as captured and its rotation in quarter turns clockwise (0 to 3).
     */
    public static class FrameMetadata {
        public int width;
        public int height;
        public int rotation;

        public FrameMetadata(int width, int height, int rotation) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        public FrameMetadata(FrameMetadata other) {
            this(other.width, other.height, other.rotation);
        }

        /**
         * Describes the frame upright: a quarter or three-quarter turn swaps width and height, and
         * the rotation becomes 0.
         */
        public void normalize() {
            if (rotation % 2 != 0) {
                int w = width;
                width = height;
                height = w;
            }
            rotation = 0;
        }
    }
}
