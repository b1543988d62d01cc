// Stand-in for the PAX payment SDK (README: stubs/pax): makes its payment client.
package pax;

public final class PaxClients {
    private PaxClients() {
    }

    public static PaymentClient create() {
        return new PaymentClient();
    }
}
