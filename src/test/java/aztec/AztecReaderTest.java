/*
 * Checks that AztecReader decodes an Aztec code drawn by ZXing's AztecWriter, both as drawn and
 * mirrored left to right, and that a blank image yields NotFoundException.
 */
package aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class AztecReaderTest {
    private static final int MARGIN = 20;

    /** The code drawn black on white with a white border, optionally mirrored left to right. */
    private static BinaryBitmap image(BitMatrix code, boolean mirrored) {
        // The image is the code plus MARGIN on every side, so a code W modules wide gives W + 40
        // pixels.
        int w = code.getWidth() + 2 * MARGIN, h = code.getHeight() + 2 * MARGIN;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = x - MARGIN, cy = y - MARGIN;
                // Mirroring maps each column cx to width − 1 − cx, so the code's leftmost column
                // lands on the right.
                if (mirrored) cx = code.getWidth() - 1 - cx;
                // Pixels outside the code area stay white and form the border around it.
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                pixels[y * w + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesAnAztecCodeAndItsMirrorImage() throws Exception {
        String text = "order 0042; sum 150.00";
        BitMatrix code = new AztecWriter().encode(text, BarcodeFormat.AZTEC, 100, 100);

        Result plain = new AztecReader().decode(image(code, false));
        assertEquals(text, plain.getText());
        assertEquals(BarcodeFormat.AZTEC, plain.getBarcodeFormat());
        // The mirrored image goes through the same decode call with no extra setting and must give
        // the same text.
        assertEquals(text, new AztecReader().decode(image(code, true)).getText());
    }

    @Test
    public void aBlankImageHasNoCode() {
        BitMatrix blank = new BitMatrix(100, 100);
        // An all-white 100 by 100 matrix must make decode throw rather than return a result.
        assertThrows(NotFoundException.class, () -> new AztecReader().decode(image(blank, false)));
    }
}
