/*
 * Decodes an Aztec symbol from a binary image with the ZXing detector and decoder. decode first
 * tries the symbol as seen, then mirrored, and builds a Result from whichever pass decodes. On
 * success it reports the corner points to a callback given in the hints, and attaches byte
 * segments and the error-correction level as metadata when present.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {

    Detector detector = new Detector(image.getBlackMatrix());
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    try {
      // A failure in detection or decoding is kept rather than thrown, so the mirrored pass can
      // still run.
      com.google.zxing.aztec.AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }
    // retry with the mirrored symbol when the first pass yields nothing
    if (decoderResult == null) {
      try {
        com.google.zxing.aztec.AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // When both passes fail, the first pass's exception wins, with a NotFoundException taking
        // precedence over a FormatException. The retry's own exception is thrown only if the first
        // pass recorded none.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }
    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    // The timestamp is the current time in milliseconds, taken when the Result is built.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(),
        decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * The reader holds no fields, so there is nothing to clear between calls.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
