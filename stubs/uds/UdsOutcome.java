// Stand-in for the UDS loyalty service client (README: stubs/uds): the service's answer, a
// result or the error it reported.
package uds;

public abstract class UdsOutcome {

    public static final class Success extends UdsOutcome {
        private final Object value;

        public Success(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    public static final class Failure extends UdsOutcome {
        private final ApiError error;

        public Failure(ApiError error) {
            this.error = error;
        }

        public ApiError getError() {
            return error;
        }
    }
}
