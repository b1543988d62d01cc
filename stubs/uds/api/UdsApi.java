// Stand-in for the UDS loyalty service client (README: stubs/uds): its calls, each a LiveData that
// emits network.Resource (Loading, then Success with a uds.UdsOutcome).
package uds.api;

import androidx.lifecycle.LiveData;

import org.json.JSONObject;

import network.Resource;
import uds.UdsRequest;

public interface UdsApi {
    LiveData<Resource> completeOrder(JSONObject payload);

    LiveData<Resource> getOperation(String code);

    LiveData<Resource> refund(String code, UdsRequest request);
}
