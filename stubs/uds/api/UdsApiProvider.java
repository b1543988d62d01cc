// Stand-in for the UDS loyalty service client (README: stubs/uds). Instead of calling the
// service at baseUrl it keeps one small in-memory service per address, which answers on a worker
// thread: completeOrder registers an operation (total, points, cash) under a new code,
// getOperation reads one back, refund takes a sum back from an operation's cash and registers
// the refund as an operation of its own, answering with its code. Unknown codes and sums beyond
// what is left are refused with an ApiError.
package uds.api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import network.Resource;
import uds.ApiError;
import uds.UdsOutcome;
import uds.UdsRequest;
import uds.UdsResult;

public final class UdsApiProvider {
    public static final UdsApiProvider INSTANCE = new UdsApiProvider();

    private final Map<String, Service> services = new HashMap<>();

    private UdsApiProvider() {
    }

    /** Null when no address is set up. */
    public synchronized UdsApi create(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return null;
        }
        return services.computeIfAbsent(baseUrl, url -> new Service());
    }

    private static final class Operation {
        final double points;
        final double cash;
        final double total;
        double refunded;

        Operation(double points, double cash, double total) {
            this.points = points;
            this.cash = cash;
            this.total = total;
        }
    }

    private static final class Service implements UdsApi {
        private final Map<String, Operation> operations = new HashMap<>();
        private final AtomicInteger nextCode = new AtomicInteger(100001);
        private final ExecutorService worker = Executors.newSingleThreadExecutor();

        private LiveData<Resource> answer(Supplier<UdsOutcome> call) {
            MutableLiveData<Resource> data = new MutableLiveData<>(new Resource.Loading());
            worker.execute(() -> {
                UdsOutcome outcome;
                synchronized (operations) {
                    outcome = call.get();
                }
                data.postValue(new Resource.Success(outcome));
            });
            return data;
        }

        private static UdsOutcome notFound(String code) {
            return new UdsOutcome.Failure(new ApiError("notFound", "Операция " + code + " не найдена"));
        }

        @Override
        public LiveData<Resource> completeOrder(JSONObject payload) {
            return answer(() -> {
                double total = payload.optDouble("total", 0.0);
                double points = payload.optDouble("points", 0.0);
                if (total <= 0.0 || points < 0.0 || points > total) {
                    return new UdsOutcome.Failure(new ApiError("invalidSum", "Неверная сумма операции: " + total));
                }
                String code = String.valueOf(nextCode.getAndIncrement());
                operations.put(code, new Operation(points, total - points, total));
                return new UdsOutcome.Success(new UdsResult(code, points, total - points, total));
            });
        }

        @Override
        public LiveData<Resource> getOperation(String code) {
            return answer(() -> {
                Operation op = operations.get(code);
                return op == null ? notFound(code) : new UdsOutcome.Success(new UdsResult(code, op.points, op.cash, op.total));
            });
        }

        @Override
        public LiveData<Resource> refund(String code, UdsRequest request) {
            return answer(() -> {
                Operation op = operations.get(code);
                if (op == null) {
                    return notFound(code);
                }
                double sum = request.getRefundSum();
                if (!(sum > 0.0) || sum > op.cash - op.refunded + 0.005) {
                    return new UdsOutcome.Failure(new ApiError("invalidRefundSum", "Нельзя вернуть " + sum + " по операции " + code));
                }
                op.refunded += sum;
                String refundCode = String.valueOf(nextCode.getAndIncrement());
                operations.put(refundCode, new Operation(0.0, sum, sum));
                return new UdsOutcome.Success(new UdsResult(refundCode, 0.0, sum, sum));
            });
        }
    }
}
