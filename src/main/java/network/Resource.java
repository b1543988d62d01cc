package network;

/**
 * The state of a network call as its LiveData emits it: loading, a transport error, or the
 * answer (getData) once it has arrived.
 */
public abstract class Resource {

    public static final class Loading extends Resource {
    }

    public static final class Error extends Resource {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class Success extends Resource {
        private final Object data;

        public Success(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
