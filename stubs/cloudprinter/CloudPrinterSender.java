// Stand-in for the cloud printer service client (README: stubs/fiscal): registers the document in
// the in-memory fiscal register (fiscal.FiscalRegister) and answers on the main thread with
// info.qr (the receipt's link) and pf_image, the printable form as a data URI: a PNG strip that
// shows the fiscal sign's digits as bars, the way the service renders its print form.
package cloudprinter;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import fiscal.FiscalRegister;
import model.Order;

public final class CloudPrinterSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject response);
    }

    private CloudPrinterSender() {
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A grey-scale PNG, 10 pixels a digit and 24 high, each digit a dark bar of its value's width. */
    static byte[] bars(String digits) throws IOException {
        int width = 10 * digits.length(), height = 24;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(x % 10 <= digits.charAt(x / 10) - '0' ? 0 : 255);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 0, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("cloudprinter", order, payments, null, false);
                String image = "data:image/png;base64," + Base64.encodeToString(bars(receipt.fiscalSign), Base64.NO_WRAP);
                JSONObject response = new JSONObject().put("info", new JSONObject().put("qr", receipt.link()))
                        .put("pf_image", image);
                FiscalRegister.onMain(() -> callback.onSuccess(response));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
