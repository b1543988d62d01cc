// Stand-in for the PAX payment SDK (README: stubs/pax): a refund, with its amount in minor units.
package pax.model;

import android.content.Intent;

public class PaxRefundRequest extends PaxRequest {
    private long amount;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    @Override
    public Intent toIntent() {
        return super.toIntent().putExtra("amount", amount);
    }
}
