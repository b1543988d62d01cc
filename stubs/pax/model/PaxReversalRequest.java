// Stand-in for the PAX payment SDK (README: stubs/pax): a reversal of an operation of the open
// shift, by its rrn alone.
package pax.model;

public class PaxReversalRequest extends PaxRequest {
}
