// Stand-in for the fiscal device connected to the terminal, which LibApp.getFiscalDevice() hands
// out (README: stubs/fiscal). It registers a return against the sale's fiscal id in the in-memory
// fiscal register (fiscal.FiscalRegister) and answers the DeviceConfig.Action on its own thread,
// as the device driver does, with its fiscal data {number, fiscal_sign, sale_fiscal_id}.
package fiscaldevice;

import com.mellelor.pos.lib.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class FiscalDevice {
    private final String name;

    public FiscalDevice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendReturn(DeviceConfig.Action action, Order order, String saleFiscalId, List payments) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("device", order, payments, saleFiscalId, true);
                action.onSuccess(new JSONObject().put("number", receipt.number).put("fiscal_sign", receipt.fiscalSign)
                        .put("sale_fiscal_id", saleFiscalId).toString());
            } catch (FiscalRegister.Refusal e) {
                action.onError(e.code, e.getMessage(), name);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
