/*
 * Abstract callbacks for detection results, tracked detections with an associated item, events
 * keyed by id, and stopping.
 */
package vision.detector;

public abstract class DetectorListener {
    public abstract void onDetections(Detector.Detections detections);

    public abstract void onEvent(int id, Object item);

    public abstract void onStop();

    public abstract void onTrackedDetections(Detector.Detections detections, Object item);
}
