/*
 * Lets a cashier return goods from an earlier sale. The cashier picks a quantity per sale line
 * with buttons, a quantity dialog, or a typed or scanned barcode or marking code, and the refund
 * is split between the cash and card that the sale still has left. On confirm, completeReturn
 * checks that the product sum equals that split, builds a fresh return Order with its payment
 * copies, and hands both to processNextPayment. processNextPayment starts at most one electronic
 * refund per pass, through the first enabled provider that still has an unrefunded reference. Each
 * provider reports back through a callback or onActivityResult, adds the references it handled to
 * returnedRrns, and re-enters completeReturn or processNextPayment until no reference is left.
 * dispatchPrintMode then sends the document to the configured fiscal channel, optional UDS calls
 * follow, and finishSaving stores the order, restores stock, prints if asked and posts to the
 * server, which closes the screen.
 */
package com.mellelor.pos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.flow.TerminalActions;
import app.log.AppLog;
import app.pos.util.ClickHandler;
import app.pos.util.Clock;
import app.pos.util.ErrorLogger;
import app.pos.util.EventTracker;
import app.pos.util.Formatter;
import app.pos.util.ItemComparators;
import app.pos.util.LocalStore;
import app.pos.util.SoundPlayer;
import app.pos.util.PrintUtils;

import checkbox.FiscalSender;

import catalog.CategoryKind;

import cloudkassa.CloudKassaSender;

import cloudprinter.CloudPrinterSender;

import com.android.volley.VolleyError;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.DeviceConfig;
import com.mellelor.pos.lib.FiscalClient;
import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.sberbank.SberAIDLService;

import dialog.DialogHost;
import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;

import dialogs.IdsNotSetDialog;
import dialogs.QuantityDialog;

import directpay.Payments;
import directpay.Response;

import fiscalmodule.FiscalModuleSender;

import fiscalprinter.FiscalPrinter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import kotlin.Unit;

import lifepay.LifepayActions;
import lifepay.LifepaySettings;

import markcode.MarkingCodes;

import marking.DialogResult;
import marking.DialogResultListener;
import marking.ProductDialog;

import mkassa.ReceiptFormatter;
import mkassa.ReceiptIntents;

import model.Account;
import model.AccountParser;
import model.Card;
import model.CashAccount;
import model.DocumentLine;
import model.FiscalResult;
import model.Goods;
import model.Invoice;
import model.Order;
import model.SetItem;
import model.Store;
import model.Tax;
import model.TaxLine;
import model.Transaction;

import network.ErrorMessages;
import network.Resource;

import onlinecashbox.Ofd24Sender;
import onlinecashbox.OnlineCashboxSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pax.PaxClients;
import pax.PaymentClient;
import pax.model.PaxRefundRequest;
import pax.model.PaxResponse;
import pax.model.PaxReversalRequest;
import pax.model.PaxTransResponse;

import paxterminal.PaxSettings;

import payment.terminal.Commissions;
import payment.terminal.PaymentResult;
import payment.terminal.Terminal;
import payment.terminal.TerminalError;
import payment.terminal.TerminalFactory;
import payment.terminal.TransactionReference;

import posaz.PosazSender;

import pospay.PosPaySettings;

import recorder.RecordSender;

import scanner.BarcodeScanner;
import scanner.CameraBarcodeScanner;

import taxservice.TaxServiceSender;

import types.AccountType;
import types.AccountTypeValue;
import types.DocumentKind;
import types.DocumentTypeValue;
import types.OrderSource;
import types.PaymentDirection;
import types.PaymentDirectionValue;

import uds.ApiError;
import uds.UdsOutcome;
import uds.UdsRequest;
import uds.UdsResult;
import uds.api.UdsApi;
import uds.api.UdsApiProvider;
import uds.api.UdsConfig;
import uds.mapper.UdsPayloads;

import upos.SberSettings;
import upos.UposCallback;

import yandexpay.YandexPayCallback;
import yandexpay.YandexPayClient;

public class ActReturnBySale extends BaseActivity implements DialogHost, ActivityCompat.OnRequestPermissionsResultCallback {

    // extras
    private static final String KEY_DOCUMENT_SALE = "com.mellelor.pos.ActReturnBySale.KEY_DOCUMENT_SALE";
    /**
     * Extra under which completeReturn puts the latest built return Order into resultIntent. The
     * caller receives that intent with RESULT_OK once the document is saved, or when finishSaving
     * stops early for a temporary store id.
     */
    private static final String KEY_DOCUMENT_RESULT = "com.mellelor.pos.ActReturnBySale.KEY_DOCUMENT_RESULT";
    /**
     * Key of the working product copies. onSaveInstanceState writes it, and onCreate reads it back
     * from the saved state or, on a first start, from the launching intent's extras.
     */
    private static final String KEY_PRODUCTS = "com.mellelor.pos.ActReturnBySale.KEY_PRODUCTS";
    /**
     * Key that onCreate reads for the working payment copies, from the saved state or from the
     * launching intent's extras.
     */
    private static final String KEY_PAYMENTS = "com.mellelor.pos.ActReturnBySale.KEY_PAYMENTS";
    /**
     * Keeps returnedRrns across recreation, so a provider result that arrives after the activity
     * was rebuilt still skips the references that were already refunded.
     */
    private static final String KEY_ZPOS_RETURNED_RRN = "com.mellelor.pos.ActReturnBySale.KEY_ZPOS_RETURNED_RRN";

    /**
     * Created in onCreate by PaxClients.create. refundPaxPayment and reversePaxPayment send their
     * requests through it, and onActivityResult asks it to parse every result that comes back.
     */
    public PaymentClient paymentClient;
    /**
     * Copy of the return with its payments, kept while the external app started with request code
     * 22 fiscalizes it. When the result arrives, onActivityResult saves this copy and not the
     * order that sendKkmIntent was given. It is saved and restored across recreation.
     */
    private Order yakassaDoc;
    /**
     * Copy of the return with its payments and the sale's fiscal id, kept while the activity
     * started with request code 505 works. onDocumentResult fills in the fiscal fields of this
     * copy and saves it. It is saved and restored across recreation.
     */
    private Order mkassaDoc;
    /**
     * Progress dialog shared by refundSberbankPayment and refundYandexPayment. Their callbacks
     * update it or dismiss it, each after a null check.
     */
    private ProgressDialog progressDialog;
    /**
     * Set when sberConnection connects, which onStart requests on every start, and cleared when
     * the service disconnects. refundSberbankPayment calls it directly, so it can be used only
     * after the binding has completed.
     */
    private SberAIDLService sberService;
    /**
     * Listener handed to ProductDialog by openDialog. openProductDialog assigns it just before it
     * opens the dialog, so each new dialog gets a fresh listener that routes its result to
     * onDialogResult.
     */
    private DialogResultListener markingListener;

    // state
    Order saleDoc;

    // views
    private ProductAdapter productAdapter;
    /**
     * Shows paymentsSum, which has one row per payment type, and not the individual payments of
     * the sale.
     */
    private PaymentAdapter paymentAdapter;
    /**
     * Search and scan field. Each text change filters the product list or resolves a marking code
     * through onTextChanged.
     */
    private EditText barcodeInput;

    /**
     * Working copies of the sale's lines, one per non-null sale line, whose quantities are what is
     * being returned. Fresh copies start at 0. productAdapter holds this same list until a search
     * filter gives it a filtered copy.
     */
    private ArrayList products;
    /**
     * Copies of the sale's payments, sorted by ItemComparators.cardOrder. buildPaymentList takes
     * the refund copies from them, and sumRefundedByTerminal adds up their per-terminal amounts.
     */
    private ArrayList payments;
    /**
     * Per PaymentType, what the sale paid through that type minus what earlier returns already
     * took back. rebuildPayments removes a type when nothing positive is left. setupPaymentsSum
     * splits the product sum against these caps.
     */
    private Map paymentsByType;  // Map<PaymentType, Double>

    /**
     * Enabled only while some line has a non-zero quantity. Its label shows the current payments
     * sum.
     */
    private AppCompatButton confirmButton;
    /**
     * The RecyclerView of product lines. changeProductQuantity scrolls it to the line that a scan
     * just changed.
     */
    private RecyclerView productsView;
    /**
     * Mirrors printCheck. Its row is visible only for the fiscal modes where printCheck changes
     * what happens.
     */
    private SwitchCompat printSwitch;

    /**
     * Payment references already refunded during this return. processNextPayment skips any payment
     * whose reference is here. Result handlers add both the reference the refund was started with
     * and the one the provider returns, so a payment whose id was rewritten is still skipped on
     * the next pass.
     */
    private HashSet returnedRrns;
    /**
     * Sale line uuid mapped to the most that line may return, taken from getMaxQuantity in
     * onCreate. updateProductQuantity clamps to it, changeProductQuantity refuses a step past it,
     * and the row shows it as the maximum.
     */
    private HashMap maxQuantities = new HashMap<>();
    /**
     * Sale line uuid mapped to a ProductLimit holding the sold quantity and discount.
     * updateProductQuantity uses it to give a partial return its share of the discount.
     */
    private HashMap productLimits = new HashMap<>();
    /**
     * Ordinal of PaymentType mapped to the amount refunded through that type for the current
     * selection. setupPaymentsSum fills it, buildPaymentList spends it over the payment copies,
     * getPaymentsSum adds it up and PaymentAdapter shows it.
     */
    private final Map paymentsSum = new HashMap<>();  // Map<Integer (PaymentType ordinal), Double>

    // printCheck flag
    public boolean printCheck = true;

    /**
     * One intent reused for every RESULT_OK exit. completeReturn puts the newest return document
     * on it before any refund starts.
     */
    private final Intent resultIntent = new Intent();
    /**
     * Reference of the payment whose refund is in flight with an external app or service. The
     * result handlers add it to returnedRrns on success. It is saved as "rrn_psp", so it survives
     * recreation while the external app is in front.
     */
    private String currentRrn = "";

    // service connection
    private final ServiceConnection sberConnection = new ServiceConnection() {
        // Casts the binder to the service's LocalBinder to reach the service instance directly.
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            sberService = ((SberAIDLService.LocalBinder) binder).getService();
        }

        // After a disconnect sberService is null until onStart binds again.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            sberService = null;
        }
    };

    /**
     * Camera scanner that onBarcodeIconClick starts. onRequestPermissionsResult forwards the
     * permission answers for request 102 to it.
     */
    private final BarcodeScanner barcodeScanner = new CameraBarcodeScanner();

    /**
     * Callback of YandexPayClient.refund. Errors are shown on the UI thread. A result counts as a
     * refund only when its text is OPERATION_RETURN and data.code is 1; that marks currentRrn
     * returned and re-runs completeReturn so the chain moves on.
     */
    private YandexPayCallback yandexCallback = new YandexPayCallback() {
        private void showDismissError(String title, String message) {
            // The dialog may not have been created, so it is dismissed only when present, and then
            // the error dialog opens with the error_payment prefix in its title.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showErrorDialog(getString(R.string.error_payment) + title, message);
        }

        private void dismissProgress() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        // Hops to the UI thread before touching dialogs, since the client may call back on another
        // thread.
        @Override
        public void onError(String text, String message) {
            runOnUiThread(() -> showDismissError(text, message));
        }

        // Any other text or code only dismisses the progress. The chain then stops and waits for
        // the user to confirm again; references refunded so far stay in returnedRrns.
        @Override
        public void onResult(String text, JSONObject json) {
            if (text.equals("OPERATION_RETURN")) {
                JSONObject data = json.optJSONObject("data");
                // optInt with default 0 means a missing code counts as failure.
                if (data != null && data.optInt("code", 0) == 1) {
                    Analytics.logEvent("PAPP_YandexpayPayment", "operation", "refund", "endpoint", "return");
                    // Only currentRrn is recorded. The refund response's own id is not added.
                    returnedRrns.add(currentRrn);
                    completeReturn();
                }
            }
            // Dismisses on the UI thread after completeReturn has already started the next refund
            // or the save.
            runOnUiThread(() -> dismissProgress());
        }
    };

    /**
     * Only a Success result carries the bundle with the marking code and product id. Cancel and
     * any other result are ignored.
     */
    private void onDialogResult(DialogResult result) {
        if (result instanceof DialogResult.Success) {
            selectProductByMarking(((DialogResult.Success) result).getData());
        }
    }

    /**
     * The listener is kept in a field because openDialog hands it to the product dialog. The price
     * is sent as an int through Formatter.toInt, with 0 as fallback.
     */
    private void openProductDialog(DocumentLine product, int position) {
        markingListener = result -> onDialogResult(result);
        Bundle args = new Bundle();
        args.putString("arg_product_id", product.getGoods().getId());
        args.putString("arg_product_marking_type", product.getGoods().getMarkingType());
        args.putInt("arg_product_position", position);
        args.putInt("arg_product_price", Formatter.toInt(product.getPrice(), 0));
        openDialog(R.id.dialog_id_product, args);
    }

    /**
     * Success path of TerminalActions.startRefund. rrn is the meta rrn that the refund was started
     * with, which applyTerminalRefund records with the terminal's own transaction id.
     */
    private void onTerminalRefunded(Order order, List payments, Card payment, String rrn, PaymentResult paymentResult) {
        applyTerminalRefund(paymentResult, order, payments, payment, rrn);
    }

    /**
     * Cancelable dialog with a single OK button. The refund chain does not continue after it.
     */
    private void showErrorDialog(String title, String msg) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.withMessage(msg);
        builder.withTitle(title);
        builder.withPositiveButton(R.string.title_ok);
        builder.withCancelable(true);
        builder.show();
    }

    /**
     * Failure path of startRefund. TerminalActions shows the error with the return order's uuid as
     * receipt key, and the chain stops until confirm is pressed again.
     */
    private void showCardRefundError(Terminal terminal, String receiptKey, TerminalError error) {
        TerminalActions.showDocumentError(this, terminal, receiptKey, error, getString(R.string.mellelor_receipt_no));
    }

    /**
     * Non-cancelable error dialog whose title is the error_document string followed by title.
     * Exceptions while building or showing it are only printed.
     */
    private void showInfoDialog(String title, String msg) {
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
            builder.withMessage(msg);
            builder.withCancelable(false);
            builder.withPositiveButton(R.string.title_ok);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of Payments.reverse or refund for one payment copy. Success continues the chain with
     * processNextPayment and the same order and list.
     */
    private void handleDirectPaymentResult(Card payment, Order completedOrder, List allPayments, Response response) {
        if (response.isSuccess()) {
            String rrn = response.getRrn();
            // Both the old payment id and the new rrn are marked returned. processNextPayment
            // looks this payment up by getPaymentId, which now holds the new rrn, so both must be
            // in the set.
            returnedRrns.add(payment.getPaymentId());
            returnedRrns.add(rrn);
            payment.setPaymentId(rrn);
            payment.setDocId(response.getDocId());
            processNextPayment(completedOrder, allPayments);
        } else if (!response.getCode().equals("990")) {
            Payments.showError(this, response);
        }
    }

    /**
     * Shows a UDS ApiError formatted by ErrorMessages in a non-cancelable dialog. The save does
     * not continue after it.
     */
    private void showServerError(String title, ApiError error) {
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.withTitle(title);
            builder.withMessage(ErrorMessages.format(error));
            builder.withCancelable(false);
            builder.withPositiveButton(R.string.title_ok);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sale's payments when the sale came without them. On success they are stored on
     * the sale, persisted through LocalStore and split by type, and entries that do not parse
     * are skipped. Any other response closes the screen with RESULT_CANCELED.
     */
    private void loadSalePayments() {
        JSONObject request = new JSONObject();
        try {
            // On a JSONException the request goes out without doc_id. The response handling below
            // then decides whether the screen stays.
            request.put("doc_id", saleDoc.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is dismissed first thing in handle. It is not dismissed in
        // onErrorResponse, where the screen closes anyway.
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_loading_data));
        ApiClient.getPayments("ActReturnBySale", request, new ApiClient.ApiCallback() {
            public void handle(JSONObject response) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Needs status true and a data array. Anything else, including a null response,
                // falls through to the cancel below.
                if (response != null && response.optBoolean("status", false)) {
                    JSONArray data = response.optJSONArray("data");
                    if (data != null) {
                        List paymentList = new ArrayList<>();
                        int count = data.length();
                        for (int i = 0; i < count; i++) {
                            Card card = Card.fromJson(data.optJSONObject(i));
                            if (card != null) {
                                paymentList.add(card);
                            }
                        }
                        // The fetched list replaces the sale's payments in memory and in
                        // LocalStore, so a later open of the same sale can skip this fetch.
                        saleDoc.setPayments(paymentList);
                        LocalStore.updateOrder(saleDoc);
                        // Fills payments, paymentsByType and paymentsSum, and refreshes the
                        // payment list. The screen stays open.
                        rebuildPayments(paymentList);
                        return;
                    }
                }

                setResult(RESULT_CANCELED);
                ActReturnBySale.this.finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ActReturnBySale.this.setResult(RESULT_CANCELED);
                ActReturnBySale.this.finish();
            }

            @Override
            public void onResponse(Object response) {
                handle((JSONObject) response);
            }
        });
    }

    /**
     * Does nothing for a successful result. Otherwise the title carries the code and the message
     * joins text and details on two lines.
     */
    private void showFiscalError(FiscalResult result) {
        Resources res = getResources();
        if (!result.isSuccess()) {
            try {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.withTitle(res.getString(R.string.fiscal_error_no, String.valueOf(result.getCode())));
                builder.withMessage(res.getString(R.string.fiscal_error_message, result.getText() + "\n" + result.getDetails()));
                builder.withPositiveButton(R.string.title_ok);
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirm handler; the work is in completeReturn.
     */
    private void onSubmit() {
        completeReturn();
    }

    /**
     * Refunds one card payment through a generic Terminal from TerminalFactory. The amount comes
     * from Commissions.applyCommission, given the card amount, this terminal's total over the
     * sale's payments, the card amount returned by earlier returns, and whether every line is
     * returned in full. So the refunded amount is whatever applyCommission returns, which need not
     * be the card amount.
     */
    private void refundCardPayment(Terminal terminal, Order order, List payments, Card payment, String operationId, String paymentMethod) {
        double amount = Commissions.applyCommission(terminal, Math.abs(payment.getAmount().doubleValue()),
                sumRefundedByTerminal(terminal), Math.abs(saleDoc.getCardReturned()), isAllQuantityReturned());
        // Nothing to refund after commission: the reference is recorded when present, so the next
        // pass skips this card instead of stopping on it again.
        if (amount <= 0.0) {
            if (!TextUtils.isEmpty(operationId)) {
                returnedRrns.add(operationId);
            }
            processNextPayment(order, payments);
            return;
        }
        // fullReturn is true only when the sale and this return carry the same shift id.
        boolean fullReturn = TextUtils.equals(saleDoc.getShiftId(), order.getShiftId());
        String orderId = order.getUuid();
        // Runs asynchronously. The success lambda records the references and continues the chain,
        // and the error lambda shows a dialog and stops it.
        TerminalActions.startRefund(this, terminal, orderId, amount,
                new TransactionReference(terminal.getId(), paymentMethod, operationId), fullReturn,
                paymentResult -> onTerminalRefunded(order, payments, payment, operationId, paymentResult),
                terminalError -> showCardRefundError(terminal, orderId, terminalError));
    }

    /**
     * Finds the first line whose normalized marking equals the dialog's code. If that line is also
     * for the chosen product, one unit is added. A known marking on another product beeps and
     * stops, and an unknown marking sounds an alarm.
     */
    private void selectProductByMarking(Bundle dialogResult) {
        String inputMarking = MarkingCodes.normalize(dialogResult.getString("arg_marking_code", ""));
        String productId = dialogResult.getString("arg_product_id", "");

        for (int i = 0; i < products.size(); i++) {
            DocumentLine product = (DocumentLine) products.get(i);
            // Only the first line with that marking is looked at, so a second line with the same
            // marking is never reached.
            if (MarkingCodes.normalize(product.getMarking()).equals(MarkingCodes.normalize(inputMarking))) {
                if (product.getGoods().getId().equals(productId)) {
                    changeProductQuantity(product, i, true);
                    return;
                }
                // Beep and toast, with no quantity change. The code belongs to a line of a
                // different product.
                SoundPlayer.playBeep(this);
                Toast.makeText(this, R.string.message_barcode_from_list_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // No line carries this marking at all.
        SoundPlayer.playAlarm(this);
        Toast.makeText(this, R.string.message_marking_from_list_not_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds returnedQty to the stock of every component of a set in the given store and to its
     * total stock, then descends into components that are sets themselves. Each component gets the
     * same returnedQty. visitedSetIds stops a set from being entered twice, so a set that contains
     * itself through nesting still ends.
     */
    private void adjustSetStock(double returnedQty, String storeKey, Goods parentSet, Set visitedSetIds) {
        // Non-set goods add nothing here. Their own stock was already changed by restoreStock.
        if (parentSet.getKindValue().getKind() == CategoryKind.SET) {
            for (SetItem setItem : (Collection<SetItem>) parentSet.getSetItems().values()) {
                Goods childGood = LocalStore.findGoods(setItem.getGoodsId());
                if (childGood == null) {
                    continue;
                }
                // Components are looked up one by one in LocalStore. A component that is no longer
                // there is skipped without error.
                childGood.setStock(storeKey, childGood.getStock(storeKey) + returnedQty);
                childGood.setTotalStock(childGood.getTotalStock() + returnedQty);
                if (childGood.getKindValue().getKind() == CategoryKind.SET) {
                    String childId = childGood.getId();
                    // The id is added before recursing, so a set that reaches itself again further
                    // down is not entered a second time.
                    if (!visitedSetIds.contains(childId)) {
                        visitedSetIds.add(childId);
                        adjustSetStock(returnedQty, storeKey, childGood, visitedSetIds);
                    }
                }
            }
        }
    }

    /**
     * Handles the request 505 result for mkassaDoc. A cancelled result, or one without extras,
     * falls through to the unknown-error dialog at the end. On success the fiscal map sets the tax
     * url, fiscal id and fiscal data, prints the formatted receipt, and saves mkassaDoc with no
     * second print.
     */
    private void onDocumentResult(Intent data, int resultCode) {
        if (data != null && resultCode == RESULT_OK && data.getExtras() != null) {
            Bundle result = data.getExtras();
            if (!result.getBoolean("isSuccess")) {
                // isSuccess false: ReceiptIntents.getErrorRes turns the errors list into the
                // message shown, and nothing is saved.
                showInfoDialog("", getString(ReceiptIntents.getErrorRes(result.getStringArrayList("errors"))));
                return;
            }
            try {
                // The data extra is expected as a HashMap. A different type throws and is reported
                // by the catch below.
                HashMap map = (HashMap) result.getSerializable("data");
                if (mkassaDoc != null && map != null) {
                    mkassaDoc.setTaxUrl((String) map.get("url"));
                    // The whole map is serialized once, and the same string goes on the document
                    // and on each of its payments.
                    JSONObject fiscalData = new JSONObject(map);
                    String orderId = String.valueOf(map.get("id"));
                    mkassaDoc.setFiscalId(orderId);
                    mkassaDoc.setFiscalized(true);
                    // Sets the data on the objects inside mkassaDoc's list, which is the list that
                    // the save below receives.
                    for (Card payment : (ArrayList<Card>) mkassaDoc.getPayments()) {
                        payment.setFiscalData(fiscalData.toString());
                    }
                    mkassaDoc.setFiscalData(fiscalData.toString());
                    // Prints from mkassaDoc itself, with its QR code, before the save. The save is
                    // then told not to print again.
                    PrintUtils.printLines(new ReceiptFormatter().format(mkassaDoc), mkassaDoc.getQrCode(), Boolean.TRUE);
                    if (AppUtils.isUdsEnabled() && mkassaDoc.hasUds()) {
                        saveWithUdsOrder(mkassaDoc, mkassaDoc.getPayments(), false, true);
                    } else {
                        saveDocument(mkassaDoc, mkassaDoc.getPayments(), false, true);
                    }
                } else {
                    showInfoDialog("", getString(R.string.error_fiscal));
                }
            } catch (Exception e) {
                showInfoDialog("", e.getLocalizedMessage());
            }
            return;
        }
        // Reached for a non-OK result code, a null intent or missing extras.
        showInfoDialog("", getString(ReceiptIntents.ErrorCode.UNKNOWN.getMessageRes().intValue()));
    }

    /**
     * Applies an order's lines to the cached goods and saves them all. A return adds each line's
     * quantity to its return store and to total stock, and a sale subtracts from its store. Sets
     * also pass the change on to their components. Example: a RETURN_SALE line of 2 adds 2 at
     * getReturnStore and 2 to total stock.
     */
    private void restoreStock(Order order) {
        Map allGoods = LocalStore.getGoodsMap();
        String storeKey;
        int multiplier;
        // The kind picks the store key and sign. Any other kind is logged and adds to an empty
        // store key.
        switch (order.getDocType().getKind()) {
            case SALE:
                storeKey = order.getStore().getId();
                multiplier = -1;
                break;
            case RETURN_SALE:
                storeKey = order.getReturnStore().getId();
                multiplier = 1;
                break;
            default:
                AppLog.logWarning("default: " + order.getDocType().getKind());
                storeKey = "";
                multiplier = 1;
                break;
        }
        for (DocumentLine line : (ArrayList<DocumentLine>) order.getLines()) {
            Goods good = (Goods) allGoods.get(line.getGoods().getId());
            if (good != null) {
                // Line quantities on a return are positive, since only lines above zero are kept,
                // so the multiplier alone sets the sign.
                double returnedQty = multiplier * line.getQuantity();
                good.setStock(storeKey, good.getStock(storeKey) + returnedQty);
                good.setTotalStock(good.getTotalStock() + returnedQty);
                if (good.getKindValue().getKind() == CategoryKind.SET) {
                    // The top set is put in the visited set first, so adjustSetStock never
                    // re-enters it.
                    Set visitedSetIds = new HashSet<>();
                    visitedSetIds.add(good.getId());
                    adjustSetStock(returnedQty, storeKey, good, visitedSetIds);
                }
            }
        }
        // All goods are written back, not only the changed ones, because they were edited in the
        // map taken from LocalStore.
        LocalStore.saveGoods(new ArrayList<>(allGoods.values()), true);
    }

    /**
     * Refunds one payment through directpay.Payments, using its payment id and doc id. Same shift
     * as the sale reverses the original operation, and a later shift issues a refund. The result
     * goes to handleDirectPaymentResult, which continues the chain.
     */
    private void refundDirectPayment(Order completedOrder, List payments, Card payment) {
        Payments.Callback resultCallback = response -> handleDirectPaymentResult(payment, completedOrder, payments, response);
        double amount = Math.abs(payment.getAmount().doubleValue());
        String paymentId = payment.getPaymentId();
        // A payment with no amount, no id or no doc id is marked returned (when it has an id) and
        // skipped.
        if (amount > 0.0 && !TextUtils.isEmpty(paymentId)) {
            String docId = payment.getDocId();
            if (!TextUtils.isEmpty(docId)) {
                // The return's shift id is compared with the sale's, as refundCardPayment and
                // refundPaxTerminal also do.
                if (TextUtils.equals(saleDoc.getShiftId(), completedOrder.getShiftId())) {
                    Payments.reverse(getApplicationContext(), amount, paymentId, docId, resultCallback);
                } else {
                    Payments.refund(getApplicationContext(), amount, paymentId, docId, resultCallback);
                }
            } else {
                returnedRrns.add(paymentId);
                processNextPayment(completedOrder, payments);
            }
        } else {
            if (!TextUtils.isEmpty(paymentId)) {
                returnedRrns.add(paymentId);
            }
            processNextPayment(completedOrder, payments);
        }
    }

    /**
     * Reads terminal_type from the payment's meta JSON. Missing meta or unreadable JSON gives an
     * empty string, which matches no terminal id in sumRefundedByTerminal.
     */
    private String getTerminalType(Card payment) {
        if (TextUtils.isEmpty(payment.getMeta())) {
            return "";
        }
        try {
            return new JSONObject(payment.getMeta()).optString("terminal_type", "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Reads request_id, method and the primary transaction data from meta, but only when
     * terminal_type is lifepay_ru. Launching the app needs a positive amount, a non-empty request
     * id and the data object. Without them the request id is recorded when present and the chain
     * moves on.
     */
    private void refundLifepay(Order completedOrder, List allPayments, Card payment) {
        double amount = Math.abs(payment.getAmount().doubleValue());
        String rrn = "";
        String method = "terminal";
        JSONObject data = null;

        try {
            JSONObject meta = new JSONObject(payment.getMeta());
            // Another terminal_type leaves rrn empty and data null, so the else branch below skips
            // the payment.
            if (meta.optString("terminal_type", "").equals("lifepay_ru")) {
                rrn = meta.optString("request_id", "");
                method = meta.optString("method", "terminal");
                data = meta.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.v("AAAA", "rrn >> " + rrn);
        Log.v("AAAA", "method >> " + method);
        Log.v("AAAA", "jdata >> " + data);

        // data holds the original transaction, which startLifepayPayment sends as
        // primary_transaction.
        if (amount > 0.0 && !TextUtils.isEmpty(rrn) && data != null) {
            // Saved so the request 32 result can mark this request id returned.
            currentRrn = rrn;
            startLifepayPayment(method, amount, data);
        } else {
            if (!TextUtils.isEmpty(rrn)) {
                returnedRrns.add(rrn);
            }
            processNextPayment(completedOrder, allPayments);
        }
    }

    /**
     * Refunds a payment with an rrn through the PosPay intent. The amount and rrn rule matches the
     * PosPaySettings loop in processNextPayment, and the result arrives in onActivityResult as
     * request 25.
     */
    private void refundPosPay(Order completedOrder, List allPayments, Card payment) {
        double amount = Math.abs(payment.getAmount().doubleValue());
        String rrn = payment.getRrn();

        // The rrn itself is not sent to the app; it is kept in currentRrn only for bookkeeping.
        if (amount > 0.0 && !TextUtils.isEmpty(rrn)) {
            currentRrn = rrn;
            launchPosPayRefund(amount);
        } else {
            if (!TextUtils.isEmpty(rrn)) {
                returnedRrns.add(rrn);
            }
            processNextPayment(completedOrder, allPayments);
        }
    }

    /**
     * Refunds through the bound UPOS service. The reference is meta rrn when terminal_type is
     * sberbank_ru and meta transactionKey otherwise, the same rule processNextPayment used to pick
     * this payment. The reply arrives in onUposMessage.
     */
    private void refundSberbank(Order completedOrder, List allPayments, Card payment) {
        double amount = Math.abs(payment.getAmount().doubleValue());
        String rrn = "";
        try {
            JSONObject meta = new JSONObject(payment.getMeta());
            // A payment without meta makes the JSONObject constructor fail, which leaves rrn
            // empty, and the payment is skipped below.
            rrn = meta.optString("terminal_type", "").equals("sberbank_ru") ? meta.optString("rrn", "")
                    : meta.optString("transactionKey", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before the call so onUposMessage can record it when the service replies.
        if (amount > 0.0 && !TextUtils.isEmpty(rrn)) {
            currentRrn = rrn;
            refundSberbankPayment(amount, rrn);
        } else {
            if (!TextUtils.isEmpty(rrn)) {
                returnedRrns.add(rrn);
            }
            processNextPayment(completedOrder, allPayments);
        }
    }

    /**
     * Refunds a payment whose meta paymentMethod is yandex_pay, using its transactionKey. Any
     * other payment ends up with an empty key and is skipped.
     */
    private void refundYandexPay(Order completedOrder, List allPayments, Card payment) {
        double amount = Math.abs(payment.getAmount().doubleValue());
        String rrn = "";
        try {
            JSONObject meta = new JSONObject(payment.getMeta());
            // The same test that picked the payment in processNextPayment, so a payment reaching
            // here normally has a key.
            if (meta.optString("paymentMethod", "").equals("yandex_pay")) {
                rrn = meta.optString("transactionKey", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (amount > 0.0 && !TextUtils.isEmpty(rrn)) {
            currentRrn = rrn;
            // The payment's account id is passed as the invoice id. refundYandexPayment looks up
            // the invoice by it to find the device.
            refundYandexPayment(amount, rrn, payment.getAccount().getId());
        } else {
            if (!TextUtils.isEmpty(rrn)) {
                returnedRrns.add(rrn);
            }
            processNextPayment(completedOrder, allPayments);
        }
    }

    /**
     * Same shift as the sale sends a reversal and a later shift a refund, both through
     * paymentClient. Their results are parsed in onActivityResult, which records currentRrn and
     * the new rrn and re-runs completeReturn.
     */
    private void refundPaxTerminal(Order completedOrder, List allPayments, Card payment) {
        Payments.Callback childCallback = response -> handlePaxPaymentResult(payment, completedOrder, allPayments, response);
        double amount = Math.abs(payment.getAmount().doubleValue());
        String rrn = payment.getRrn();
        Log.v("AAAA", "rrn >> " + rrn);
        // A payment with no rrn, or with a zero amount, is skipped without calling paymentClient.
        if (amount > 0.0 && !TextUtils.isEmpty(rrn)) {
            currentRrn = rrn;
            // The return's shift id is compared with the sale's shift id, the same test the other
            // refund methods use.
            if (TextUtils.equals(saleDoc.getShiftId(), completedOrder.getShiftId())) {
                Log.v("AAAA", "REVERSAL");
                reversePaxPayment(getApplicationContext(), amount, rrn);
            } else {
                Log.v("AAAA", "REFUND");
                refundPaxPayment(getApplicationContext(), amount, rrn);
            }
        } else {
            if (!TextUtils.isEmpty(rrn)) {
                returnedRrns.add(rrn);
            }
            processNextPayment(completedOrder, allPayments);
        }
    }

    /**
     * True when every line with a known maximum is selected up to that maximum, compared after
     * rounding both to 3 places. Lines without a maximum are ignored. Example: maximum 2.0 and
     * selected 1.9996 both round to 2.000, so that line counts as fully returned.
     */
    private boolean isAllQuantityReturned() {
        for (DocumentLine product : (ArrayList<DocumentLine>) products) {
            Double maxQuantity = (Double) maxQuantities.get(product.getUuid());
            // A line is short only when its rounded quantity is strictly below its rounded
            // maximum. That single case returns false.
            if (maxQuantity == null
                    || !(Formatter.round(Math.abs(product.getQuantity()), 3) < Formatter.round(maxQuantity, 3))) {
                continue;
            }
            return false;
        }
        return true;
    }

    // Refunds the first not yet returned payment of each supported provider; once none is left, fiscalizes the return.
    private void processNextPayment(Order order, List payments) {
        AppLog.logDebugWithTag("AAA", "1");
        // Providers are tried in a fixed order: meta paymentMethod yandex_pay, SberSettings,
        // Payments, LifepaySettings, PaxSettings, PosPaySettings, and last the generic terminals
        // from TerminalFactory. Each refund later calls back into this method or into
        // completeReturn, so one pass starts at most one refund.
        Iterator iterator = payments.iterator();
        while (true) {
            String operationId = "";
            if (!iterator.hasNext()) {
                break;
            }
            Card payment = (Card) iterator.next();
            double amount = Math.abs(payment.getAmount().doubleValue());
            try {
                if (!TextUtils.isEmpty(payment.getMeta())) {
                    JSONObject metadata = new JSONObject(payment.getMeta());
                    // The yandex_pay check runs whatever the settings say. It only looks at meta
                    // paymentMethod and takes transactionKey as the reference.
                    if (metadata.optString("paymentMethod", "").equals("yandex_pay")) {
                        operationId = metadata.optString("transactionKey", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A payment qualifies only with a positive amount and a non-empty reference that is
            // not yet in returnedRrns.
            if (amount > 0.0 && !TextUtils.isEmpty(operationId) && !returnedRrns.contains(operationId)) {
                refundYandexPay(order, payments, payment);
                return;
            }
        }
        AppLog.logDebugWithTag("AAA", "2");

        // Meta with terminal_type sberbank_ru gives rrn, and any other meta gives transactionKey,
        // the same rule refundSberbank uses to find the reference.
        if (SberSettings.isEnabled()) {
            String operationId = "";
            for (Card payment : (List<Card>) payments) {
                double amount = Math.abs(payment.getAmount().doubleValue());
                try {
                    if (!TextUtils.isEmpty(payment.getMeta())) {
                        JSONObject metadata = new JSONObject(payment.getMeta());
                        // A yandex_pay payment also has a transactionKey, but the loop above has
                        // already recorded it in returnedRrns by the time this loop can reach it.
                        if (metadata.optString("terminal_type", "").equals("sberbank_ru")) {
                            operationId = metadata.optString("rrn", "");
                        } else {
                            operationId = metadata.optString("transactionKey", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (amount > 0.0 && !TextUtils.isEmpty(operationId) && !returnedRrns.contains(operationId)) {
                    refundSberbank(order, payments, payment);
                    return;
                }
            }
        }
        AppLog.logDebugWithTag("AAA", "3");

        // Payments uses the payment id as its reference, which handleDirectPaymentResult later
        // replaces with the refund's rrn.
        if (Payments.isEnabled()) {
            for (Card payment : (List<Card>) payments) {
                double amount = Math.abs(payment.getAmount().doubleValue());
                String paymentId = payment.getPaymentId();
                // Same qualifying rule as the other loops: a positive amount and an id not yet
                // returned.
                if (amount > 0.0 && !TextUtils.isEmpty(paymentId) && !returnedRrns.contains(paymentId)) {
                    refundDirectPayment(order, payments, payment);
                    return;
                }
            }
        }

        // Only meta with terminal_type lifepay_ru yields a request_id here.
        if (LifepaySettings.isEnabled()) {
            String operationId = "";
            for (Card payment : (List<Card>) payments) {
                double amount = Math.abs(payment.getAmount().doubleValue());
                try {
                    if (!TextUtils.isEmpty(payment.getMeta())) {
                        JSONObject metadata = new JSONObject(payment.getMeta());
                        if (metadata.optString("terminal_type", "").equals("lifepay_ru")) {
                            operationId = metadata.optString("request_id", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (amount > 0.0 && !TextUtils.isEmpty(operationId) && !returnedRrns.contains(operationId)) {
                    refundLifepay(order, payments, payment);
                    return;
                }
            }
        }

        // PAX and PosPay both read getRrn. When both are enabled, PAX takes every open rrn first
        // and the PosPay loop below finds nothing left.
        if (PaxSettings.isEnabled()) {
            for (Card payment : (List<Card>) payments) {
                double amount = Math.abs(payment.getAmount().doubleValue());
                String rrn = payment.getRrn();
                // Reference is the payment's own rrn field, not a meta value.
                if (amount > 0.0 && !TextUtils.isEmpty(rrn) && !returnedRrns.contains(rrn)) {
                    refundPaxTerminal(order, payments, payment);
                    return;
                }
            }
        }

        // Reached with an open rrn only when PAX is disabled or has already recorded that rrn.
        if (PosPaySettings.isEnabled()) {
            AppLog.logDebugWithTag("AAA", "7");
            AppLog.logDebugWithTag("AAA", "8");
            for (Card payment : (List<Card>) payments) {
                AppLog.logDebugWithTag("AAA", "9");
                double amount = Math.abs(payment.getAmount().doubleValue());
                String rrn = payment.getRrn();
                AppLog.logDebugWithTag("AAA", "rrn " + rrn);
                // Same qualifying rule as the loops above, applied to the payment's rrn field.
                if (amount > 0.0 && !TextUtils.isEmpty(rrn) && !returnedRrns.contains(rrn)) {
                    AppLog.logDebugWithTag("AAA", "10");
                    refundPosPay(order, payments, payment);
                    return;
                }
            }
        }

        // Generic terminals: meta terminal_type must produce a Terminal from TerminalFactory, and
        // meta rrn is the reference. The refund amount is then worked out by refundCardPayment.
        for (Card card : (List<Card>) payments) {
            double amount = Math.abs(card.getAmount().doubleValue());
            Terminal terminal = null;
            String refundRefId = "";
            String paymentMethod;
            try {
                if (!TextUtils.isEmpty(card.getMeta())) {
                    JSONObject metadata = new JSONObject(card.getMeta());
                    // An unknown terminal_type leaves terminal null, so the check below skips the
                    // card.
                    terminal = TerminalFactory.create(metadata.optString("terminal_type", ""));
                    refundRefId = metadata.optString("rrn", "");
                    paymentMethod = metadata.optString("method", "");
                } else {
                    paymentMethod = "";
                    refundRefId = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                paymentMethod = "";
            }
            // All four conditions must hold: a terminal, a positive amount, a reference, and no
            // earlier refund of it.
            if (terminal != null && amount > 0.0 && !TextUtils.isEmpty(refundRefId) && !returnedRrns.contains(refundRefId)) {
                refundCardPayment(terminal, order, payments, card, refundRefId, paymentMethod);
                return;
            }
        }
        AppLog.logDebugWithTag("AAA", "11");
        // No electronic refund is left open, so the return is fiscalized through the configured
        // channel and saved.
        dispatchPrintMode(order, payments);
    }

    /**
     * Saves with no custom taxes, then logs analytics. finishSaving can call finish before the log
     * runs; the log still runs, because finish does not stop the current method.
     */
    final void saveDocument(Order order, List payments, boolean printChequeNeeded, boolean isResult) {
        finishSaving(order, payments, printChequeNeeded, isResult, null);
        Log.d("ActReturnBySale", "saveDocMelleLor: ");
        Analytics.logEvent("PAPP_LogReturn_createDoc", "docNum", order.getNumber(), "docId", order.getId());
    }

    /**
     * Stores the order locally and restores stock first, whatever happens afterwards. When either
     * store id contains prefix_temp_id, the screen finishes here with RESULT_OK, with no print and
     * no server call. Otherwise it prints when asked and hands over to saveToServer, which closes
     * the screen.
     */
    private void finishSaving(Order order, List payments, boolean printChequeNeeded, boolean isResult, TreeMap customTax) {
        EventTracker.track("doc_saved", "sum", order.getTotal(), "change", order.getChange(), "currency",
                AppUtils.getCurrency(), "doc_type", order.getDocType().getName(), "doc_number", order.getNumber());
        // Saved before the server call, so the return exists locally even when the server call
        // fails.
        LocalStore.saveOrder(order);
        // Return lines add their quantity back at the order's return store.
        restoreStock(order);
        String docStoreKey = order.getReturnStore().getId();
        String checkStoreKey = order.getStore().getId();
        // && binds tighter than ||, so each store id is tested on its own: non-empty and
        // containing the marker.
        if (!TextUtils.isEmpty(docStoreKey) && docStoreKey.contains("prefix_temp_id")
                || !TextUtils.isEmpty(checkStoreKey) && checkStoreKey.contains("prefix_temp_id")) {
            setResult(RESULT_OK, resultIntent);
            finish();
            return;
        }
        // Callers pass true only on paths where no fiscal channel printed the receipt, and false
        // after a fiscal success.
        if (printChequeNeeded) {
            printDocument(order, customTax);
        }
        // The screen closes inside saveToServer's callback, not here.
        saveToServer(order, payments, printChequeNeeded, isResult);
    }

    /**
     * Picks the fiscal channel from DeviceConfig.getFiscalMode. Modes 3, 6, 11 and 13 save with a
     * local print instead when printCheck is off. Modes 9 and 11 need the sale's fiscal id and
     * show a message without it. Unknown modes save directly, going through the UDS calls first
     * when enabled.
     */
    private void dispatchPrintMode(Order order, List payments) {
        switch (DeviceConfig.getFiscalMode()) {
            case 0:
                // printCheck is passed on inside sendToFiscalPrinter, so the device path also
                // follows the print toggle.
                sendToFiscalPrinter(order, payments, !FiscalPrinter.isAutoPrint());
                break;
            case 1:
                sendToFiscalModule(order, payments);
                break;
            case 2:
                sendToFiscalRecorder(order, payments);
                break;
            case 3:
                // With printing switched off, saveDocument prints locally instead of sending to
                // the channel.
                if (printCheck) {
                    sendToCloudKassa(order, payments);
                    break;
                }
                saveDocument(order, payments, true, false);
                break;
            case 4:
                sendToCheckbox(order, payments);
                break;
            case 5:
                sendToWebkassa(order, payments);
                break;
            case 6:
                if (printCheck) {
                    sendToTaxService(order, payments);
                    break;
                }
                saveDocument(order, payments, true, false);
                break;
            case 7:
                sendToOnlineCashbox(order, payments);
                break;
            case 8:
                sendToOfd24(order, payments);
                break;
            case 9:
                // Without the sale's fiscal id, a message dialog opens and the document is neither
                // sent nor saved. Refunds already made stay recorded in returnedRrns.
                if (TextUtils.isEmpty(saleDoc.getFiscalId())) {
                    Resources res = LibApp.getRes();
                    Bundle dialogArgs = new Bundle();
                    dialogArgs.putString("arg_dialog_title", res.getString(R.string.dialog_title_sale_need_customer_order_id));
                    dialogArgs.putString("arg_dialog_msg", res.getString(R.string.title_return_without_customer_order_id));
                    openDialog(R.id.dialog_id_msg, dialogArgs);
                    break;
                }
                sendToPosAz(order, payments);
                break;
            case 10:
                sendKkmIntent(order, payments);
                break;
            case 11:
                if (printCheck) {
                    if (TextUtils.isEmpty(saleDoc.getFiscalId())) {
                        Resources res = LibApp.getRes();
                        Bundle dialogArgs = new Bundle();
                        dialogArgs.putString("arg_dialog_title", res.getString(R.string.dialog_title_sale_need_customer_order_id));
                        dialogArgs.putString("arg_dialog_msg", res.getString(R.string.title_return_without_customer_order_id));
                        openDialog(R.id.dialog_id_msg, dialogArgs);
                        break;
                    }
                    // Shows the progress dialog and builds the callback that handles the device's
                    // answer.
                    DeviceConfig.Action action = createFiscalCallback(order, payments);
                    // The device receives the sale's fiscal id together with the return and its
                    // payments.
                    LibApp.getFiscalDevice().sendReturn(action, order, saleDoc.getFiscalId(), payments);
                    break;
                }
                saveDocument(order, payments, true, false);
                break;
            case 12:
                sendToMkassa(order, payments);
                break;
            case 13:
                if (printCheck) {
                    sendToCloudPrinter(order, payments);
                    break;
                }
                saveDocument(order, payments, true, false);
                break;
            default:
                // A UDS order on the return goes to completeUdsOrder. A UDS code on the sale goes
                // through loadUdsOperation, which first reads the sale's points and then refunds
                // the matching share.
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    saveWithUdsOrder(order, payments, true, false);
                    break;
                }
                // Checked only when the return itself carries no UDS order.
                if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(order, payments, true, false);
                    break;
                }
                saveDocument(order, payments, true, false);
                break;
        }
    }

    /**
     * Sends the return to the Checkbox service. On success it prints the receipt with the store
     * address picked the same way as printDocument, marks the order fiscalized, saves it (UDS
     * first when enabled) and shows the response's QR code. A failure shows a dialog and stops.
     */
    private void sendToCheckbox(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_checkbox_data));
        FiscalSender.send(order, payments, new FiscalSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The store key depends on the document kind, as in printDocument. For a return it
                // is the return store.
                String storeKey;
                switch (order.getDocType().getKind()) {
                    case SALE:
                        storeKey = order.getStore().getId();
                        break;
                    case RETURN_SALE:
                        storeKey = order.getReturnStore().getId();
                        break;
                    default:
                        AppLog.logWarning("default: " + order.getDocType().getKind());
                        storeKey = "";
                        break;
                }
                Store store = LocalStore.findStore(storeKey);
                String storeAddress = store != null ? store.getAddress() : null;
                if (TextUtils.isEmpty(order.getSlipText())) {
                    PrintUtils.resetPrinter();
                }
                PrintUtils.printCheckboxReceipt(order, response, storeAddress, FiscalSender.getCashboxId(),
                        FiscalSender.getCashierName(), FiscalSender.getShiftNumber(), FiscalSender.getTaxNumber(),
                        FiscalSender.getAddress(), FiscalSender.getCompanyName(), Boolean.TRUE);
                // Marked fiscalized before the save so the stored and posted copies carry the
                // flag.
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    saveWithUdsOrder(order, payments, false, true);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(order, payments, false, true);
                } else {
                    saveDocument(order, payments, false, true);
                }
                // Runs after the save has been handed over, while the activity is still showing.
                FiscalSender.showQrCode(ActReturnBySale.this, FiscalSender.extractQr(response));
            }
        });
    }

    /**
     * Hands the return to FiscalPrinter with printCheck. Success marks the order fiscalized and
     * saves it without a second print. An error shows its code and message and stops.
     */
    private void sendToFiscalPrinter(Order order, List payments, boolean isNoPrint) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_fiscal_data));
        FiscalPrinter.send(getApplicationContext(), order, payments, printCheck, new FiscalPrinter.Callback() {
            @Override
            public void onSuccess() {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is set on the order passed in, which is the one that gets saved.
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    saveWithUdsOrder(order, payments, false, true);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(order, payments, false, true);
                } else {
                    saveDocument(order, payments, false, true);
                }
            }

            // The error dialog is not cancelable, and nothing is saved on this path.
            @Override
            public void onError(int errorCode, String errorMsg) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_fiscal) + ": " + errorCode);
                    builder.withMessage(errorMsg);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the return to TaxServiceSender. On success it prints the service's own receipt text,
     * split on newlines, with tax_url as the printed link, and stores the url on the order. It
     * then saves through the customTax variants with an empty map and no second print.
     */
    private void sendToTaxService(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_tax_service_data));
        TaxServiceSender.send(order, payments, new TaxServiceSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("CHECKBOX", "send doc is Success!!! ");
                // Stays empty on this path. It is handed on so the UDS variants and finishSaving
                // get a non-null map.
                TreeMap customTax = new TreeMap<>();
                JSONObject resultData = response.optJSONObject("result_data");
                if (resultData != null) {
                    String url = resultData.optString("tax_url", "");
                    // A missing text gives one empty line, which is still printed.
                    String[] parts = resultData.optString("text", "").split("\n");
                    ArrayList lines = new ArrayList<>();
                    for (String line : parts) {
                        lines.add(line);
                    }
                    // Printing happens before the save and before any UDS call.
                    printTaxLines(order, lines, url);
                    order.setTaxUrl(url);
                }
                order.setFiscalized(true);
                // The UDS paths here call the customTax variants directly, not saveWithUdsOrder or
                // saveWithUdsRefund.
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    Log.v("CHECKBOX", "Has UDS");
                    completeUdsOrder(order, payments, false, true, customTax);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    loadUdsOperation(order, payments, false, true, customTax);
                } else {
                    Log.v("CHECKBOX", "print on Termal print");
                    finishSaving(order, payments, false, true, customTax);
                }
            }
        });
    }

    /**
     * Sends to OnlineCashboxSender. result_data.link becomes the tax url, and result_data.text
     * holds receipt texts keyed by paper width, of which one is printed.
     */
    private void sendToOnlineCashbox(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_ofd_data));
        OnlineCashboxSender.send(order, payments, new OnlineCashboxSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TreeMap customTax = new TreeMap<>();
                JSONObject resultData = response.optJSONObject("result_data");
                if (resultData != null) {
                    // The link is stored even when no text object came back, in which case nothing
                    // is printed.
                    String url = resultData.optString("link", "");
                    JSONObject text = resultData.optJSONObject("text");
                    if (text != null) {
                        // the receipt text is provided per paper width
                        String[] parts = text.optString(PrintUtils.getPaperWidth() == 58 ? "30" : "42", "").split("\n");
                        ArrayList lines = new ArrayList<>();
                        for (String line : parts) {
                            lines.add(line);
                        }
                        printTaxLines(order, lines, url);
                    }
                    // Set after printing, so the printed link and the stored url are the same
                    // value.
                    order.setTaxUrl(url);
                }
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    Log.v("CHECKBOX", "Has UDS");
                    completeUdsOrder(order, payments, false, true, customTax);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    loadUdsOperation(order, payments, false, true, customTax);
                } else {
                    Log.v("CHECKBOX", "print on Termal print");
                    finishSaving(order, payments, false, true, customTax);
                }
            }
        });
    }

    /**
     * Runs on confirm and again after each external refund. It recomputes the cash/card split and
     * refuses while the products and payments sums differ. With user, device, cashbox and store
     * ids all set, it builds a fresh return Order and payment copies, records them as transactions
     * and starts processNextPayment; otherwise it opens the ids dialog.
     */
    private void completeReturn() {
        setupPaymentsSum();
        // Both sides are rounded money values. Example: 150 of products with 100 cash left and no
        // card gives cash 100 only, so 150 is compared with 100 and the toast shows.
        if (getProductsSum() != getPaymentsSum()) {
            AppUtils.showToast(this, R.string.title_products_sum_not_match_payments, Toast.LENGTH_SHORT);
            return;
        }

        String userId = AppUtils.getUserId();
        String deviceId = AppUtils.getDeviceId();
        String cashboxId = AppUtils.getCashboxId();
        String storeId = AppUtils.getStoreId();

        // All four ids are required. The ids dialog re-checks them on OK and calls back here.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(cashboxId)
                && !TextUtils.isEmpty(storeId)) {
            // A new document, with a new number from nextDocumentNumber, is built on every call,
            // including each re-entry after a refund.
            Order order = createReturnDocument(userId, deviceId, cashboxId, storeId);
            if (order == null) {
                AppUtils.showToast(this, R.string.message_return_document_failed, Toast.LENGTH_SHORT);
                return;
            }
            // The copies are built from the current paymentsSum, so refunds use the split the user
            // sees.
            List paymentCards = buildPaymentList(order, userId, deviceId, cashboxId);
            // A null JSON stops before any refund starts, so no money moves for a document that
            // cannot be serialized.
            if (order.toJson(paymentCards) == null) {
                AppUtils.showToast(this, R.string.message_return_document_failed, Toast.LENGTH_SHORT);
                return;
            }
            // Each call replaces the extra, so the caller gets the order from the last pass.
            resultIntent.putExtra(KEY_DOCUMENT_RESULT, order);
            ArrayList transactions = new ArrayList<>();
            for (Card card : (List<Card>) paymentCards) {
                // Cash copies become transactions with no account parser and kind 1. Non-cash
                // copies with an account become kind 2. Non-cash copies without an account get no
                // transaction.
                if (card.isCash()) {
                    transactions.add(new Transaction(null, Math.abs(card.getAmount().doubleValue()), card.getPaymentId(),
                            card.getDocId(), card.getRrn(), card.getMeta(), 1));
                    continue;
                }
                // Looked up in LocalStore by the account id carried on the payment.
                Account account = card.getAccount();
                if (account != null) {
                    AccountParser parser = LocalStore.findAccount(account.getId());
                    if (parser == null) {
                        // An account unknown locally gets a parser built from its id and an empty
                        // second argument.
                        parser = new AccountParser(account.getId(), "");
                    }
                    transactions.add(new Transaction(parser, Math.abs(card.getAmount().doubleValue()), card.getPaymentId(),
                            card.getDocId(), card.getRrn(), card.getMeta(), 2));
                }
            }
            // Transactions are set before the refunds, so every later save path carries them.
            order.setTransactions(transactions);
            // Starts, or after a re-entry continues, the refund chain with this pass's order and
            // copies.
            processNextPayment(order, paymentCards);
            return;
        }
        // The ids dialog's OK re-checks the ids and, when all are set, calls completeReturn again.
        openDialog(R.id.dialog_id_set_marking, new Bundle());
    }

    /**
     * Sends to Ofd24Sender with the sale's fiscal id set on the return. On success it prints
     * data.txt when present, stores data.link as the tax url, and replaces the fiscal id with
     * operatorResponse field "1040" when that object is present.
     */
    private void sendToOfd24(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_ofd_data));
        // Set before sending so the request can refer to the sale's fiscal document.
        order.setFiscalId(saleDoc.getFiscalId());
        Ofd24Sender.send(order, payments, new Ofd24Sender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TreeMap customTax = new TreeMap<>();
                JSONObject resultData = response.optJSONObject("result_data");
                if (resultData != null && resultData.optJSONObject("data") != null) {
                    JSONObject data = resultData.optJSONObject("data");
                    String url = data.optString("link", "");
                    String receiptText = data.optString("txt", "");
                    Log.v("OFD24", "test is >> " + receiptText);
                    if (!TextUtils.isEmpty(receiptText)) {
                        String[] parts = receiptText.split("\n");
                        ArrayList lines = new ArrayList<>();
                        for (String line : parts) {
                            lines.add(line);
                        }
                        printTaxLines(order, lines, url);
                    }
                    order.setTaxUrl(url);
                    // Without operatorResponse the order keeps the sale's fiscal id set above.
                    if (data.optJSONObject("operatorResponse") != null) {
                        order.setFiscalId(data.optJSONObject("operatorResponse").optString("1040", ""));
                    }
                }
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    Log.v("CHECKBOX", "Has UDS");
                    completeUdsOrder(order, payments, false, true, customTax);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    loadUdsOperation(order, payments, false, true, customTax);
                } else {
                    Log.v("CHECKBOX", "print on Termal print");
                    finishSaving(order, payments, false, true, customTax);
                }
            }
        });
    }

    /**
     * Adds the absolute amounts of the sale's non-cash payments whose meta terminal_type equals
     * the terminal's id. Example: card payments of 30 and 20 on the same terminal give 50, while a
     * cash payment or one on another terminal adds nothing.
     */
    private double sumRefundedByTerminal(Terminal terminal) {
        double result = 0.0;
        for (Card payment : (ArrayList<Card>) payments) {
            // Payments without meta give an empty type and are skipped, unless the terminal's id
            // is itself empty.
            if (payment.isCash() || !TextUtils.equals(terminal.getId(), getTerminalType(payment))) {
                continue;
            }
            result += Math.abs(payment.getAmount().doubleValue());
        }
        return result;
    }

    /**
     * Hands the return to the external fiscal app started with request code 22. fd_number is the
     * first payment's rrn, and without it the return is saved directly with a local print. Each
     * line is sent with unit price rounded |sum| / rounded |quantity|. Example: a sum of 10.00
     * over 3 units sends price 3.33 and quantity 3.0.
     */
    private void sendKkmIntent(Order order, List payments) {
        String fdNumber;
        if (!payments.isEmpty() && payments.get(0) != null) {
            fdNumber = ((Card) payments.get(0)).getRrn();
        } else {
            fdNumber = "";
        }

        // With no rrn on the first payment, the document is saved as the default fiscal mode would
        // save it.
        if (TextUtils.isEmpty(fdNumber)) {
            if (AppUtils.isUdsEnabled() && order.hasUds()) {
                saveWithUdsOrder(order, payments, true, false);
            } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                saveWithUdsRefund(order, payments, true, false);
            } else {
                saveDocument(order, payments, true, false);
            }
            return;
        }

        // cashless comes from the first payment only, even when the return mixes cash and card.
        Boolean isCard = Boolean.FALSE;
        if (!payments.isEmpty() && payments.get(0) != null) {
            isCard = !((Card) payments.get(0)).isCash();
        }

        // Explicit intent limited to one package, so only that app can answer.
        Intent intent = new Intent("YAROS_KKM_ACTION");
        intent.setPackage("kg.yaros.kkm");
        JSONObject data = new JSONObject();
        try {
            data.put("id", order.getUuid());
            data.put("operation", "INCOME_RETURN");
            data.put("cashless", isCard);
            data.put("fd_number", fdNumber);

            JSONArray products = new JSONArray();
            for (DocumentLine line : (ArrayList<DocumentLine>) order.getLines()) {
                JSONObject prod = new JSONObject();
                prod.put("id", line.getGoods().getId());
                prod.put("name", line.getGoods().getName());
                prod.put("calcItemAttributeCode", line.getGoods().isCalcAttribute() ? "1" : "0");
                // Rounded to 3 places before it is both sent and used as the divisor for the unit
                // price.
                double qty = Formatter.round(Math.abs(line.getQuantity()), 3);
                // The line sum is rounded to 2 places before division and the result again.
                // Example: sum 9.999 becomes 10.00, and over 3 units gives 3.33.
                prod.put("price", Formatter.round(Math.abs(Formatter.round(Math.abs(line.getSum()), 2) / qty), 2));
                prod.put("quantity", qty);
                if (!line.getTaxes().isEmpty()) {
                    // Only the first tax line's value is sent. Lines without taxes omit vat_value.
                    prod.put("vat_value", ((TaxLine) line.getTaxes().get(0)).getValue());
                }
                // Excise is sent only when it is positive.
                if (line.getGoods().getExciseValue() > 0L) {
                    prod.put("st_value", line.getGoods().getExciseValue());
                }
                products.put(prod);
            }
            data.put("products", products);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("data", data.toString());
        Log.d("AAA", "data >> " + data.toString());
        // A copy is kept with its payments, and the request 22 result saves this copy.
        yakassaDoc = new Order(order);
        yakassaDoc.setPayments(payments);

        // Without an app to handle the intent, only a toast appears. The return is not saved, and
        // refunds already made stay recorded.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 22);
        } else {
            AppUtils.showToast(this, R.string.message_kkm_app_missing, Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds an unsaved RETURN_SALE order from the selected lines. It returns null only when
     * LibApp has no instance. The currency comes from the sale, or else the default. The store is
     * the current one, the default store, or a bare Store with just the id, while the return store
     * comes from the sale.
     */
    private Order createReturnDocument(String userId, String deviceId, String cashboxId, String storeId) {
        if (LibApp.getInstance() == null) {
            return null;
        }

        // Falls back to the default store when the id is not in LocalStore.
        Store store = LocalStore.findStore(storeId);
        if (store == null) {
            store = AppUtils.getDefaultStore();
        }

        DocumentKind kind = DocumentKind.RETURN_SALE;
        Order order = new Order(new DocumentTypeValue(kind));
        order.setDate(Clock.now());
        // Only lines with a positive quantity are taken, and they are the same objects the screen
        // edits.
        order.setLines(findProductsForReturn());

        // The sale's currency wins. The default applies only when neither the sale nor the new
        // order has one.
        if (!TextUtils.isEmpty(saleDoc.getCurrencyCode())) {
            order.setCurrencyCode(saleDoc.getCurrencyCode());
        }
        if (TextUtils.isEmpty(order.getCurrencyCode())) {
            order.setCurrencyCode(AppUtils.getDefaultCurrencyCode());
        }

        order.setCurrency(LocalStore.findCurrency(order.getCurrencyCode()));
        // Draws the next number for this kind, so every call consumes a number.
        order.setNumber(AppUtils.nextDocumentNumber(kind));
        order.setDeviceId(deviceId);
        order.setCashboxId(cashboxId);
        order.setUserId(userId);
        // Stock comes back at the sale's return store, which restoreStock and printDocument use
        // for returns.
        order.setReturnStore(saleDoc.getReturnStore());
        // A copy of the found store is set, so later changes to the order do not touch the cached
        // store.
        order.setStore(store != null ? new Store(store) : new Store(storeId, ""));
        order.setSaleId(saleDoc.getId());
        // Totals are recomputed after the lines and currency are in place.
        order.recalculate();
        order.setSynced(false);
        order.setClient(saleDoc.getClient());
        order.setComment(saleDoc.getComment());
        return order;
    }

    /**
     * Sends to CloudKassaSender. Success marks the order fiscalized and saves it without a second
     * print. A failure shows a non-cancelable dialog and stops.
     */
    private void sendToCloudKassa(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_fiscal_data));
        CloudKassaSender.send(order, payments, new CloudKassaSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_fiscal) + ": " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess() {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    saveWithUdsOrder(order, payments, false, true);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(order, payments, false, true);
                } else {
                    saveDocument(order, payments, false, true);
                }
            }
        });
    }

    /**
     * For each type in paymentsSum, copies the sale's payments of that type until the type's
     * amount is spent, capping the last copy at what is left. Each copy becomes a credit return
     * payment with a new uuid and date and no id or parent, but it keeps payment id, doc id and
     * rrn so processNextPayment can match references. Example: a card share of 70 over card
     * payments of 50 and 40 gives copies of 50 and 20.
     */
    private List buildPaymentList(Order order, String userId, String deviceId, String cashboxId) {
        List list = new ArrayList<>();
        double cashSum = 0.0;
        for (Map.Entry entry : (Set<Map.Entry>) paymentsSum.entrySet()) {
            double remaining = (Double) entry.getValue();
            int type = (Integer) entry.getKey();
            // Walks payments in their sorted order, so cardOrder decides which payment is copied
            // first.
            for (Card payment : (ArrayList<Card>) payments) {
                if (payment.isCash() && type == PaymentType.CASH.ordinal()
                        || !payment.isCash() && type == PaymentType.CARD.ordinal() && remaining > 0.0) {
                    Card card = new Card(payment);
                    // The copy is capped at the remaining share and remaining drops to 0, which
                    // ends the card copies for this type.
                    if (card.getAmount() > remaining) {
                        card.setAmount(remaining);
                        remaining = 0.0;
                    } else {
                        remaining -= card.getAmount();
                    }
                    // CREDIT direction and the return flag mark the copy as money going back.
                    card.setDirection(new PaymentDirectionValue(PaymentDirection.CREDIT));
                    card.setDate(Clock.now());
                    card.setId(null);
                    card.setUuid(UUID.randomUUID().toString());
                    card.setOrderId(null);
                    card.setSource(new OrderSource(201));
                    card.setReturn(true);
                    card.setParentId(null);
                    card.setComment(null);
                    card.setExternalId(null);
                    card.setComment(order.getTitle() + " " + order.getNumber());
                    card.setUserId(userId);
                    card.setDeviceId(deviceId);
                    // The references are carried over from the source payment, since each refund
                    // is looked up by them.
                    card.setPaymentId(payment.getPaymentId());
                    card.setDocId(payment.getDocId());
                    card.setRrn(payment.getRrn());
                    // Only cash copies get the cashbox account and count toward cashSum.
                    if (card.isCash()) {
                        card.setCashAccount(new CashAccount(cashboxId, "", new AccountTypeValue(AccountType.STORE)));
                        cashSum += Math.abs(card.getAmount().doubleValue());
                    }
                    list.add(card);
                }
            }
        }
        // The card sum is always 0 here, and the cash sum is the rounded total of the cash copies.
        order.setCashSum(Formatter.round(cashSum, 2));
        order.setCardSum(0.0);
        return list;
    }

    /**
     * Without the sale's fiscal id, the return is saved directly with a local print. Otherwise a
     * copy with its payments and the sale's fiscal id goes to the activity built by
     * ReceiptIntents, whose result onDocumentResult handles as request 505.
     */
    private void sendToMkassa(Order order, List payments) {
        // Only null is tested here, so an empty fiscal id still takes the fiscal path.
        if (saleDoc.getFiscalId() == null) {
            if (AppUtils.isUdsEnabled() && order.hasUds()) {
                saveWithUdsOrder(order, payments, true, false);
            } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                saveWithUdsRefund(order, payments, true, false);
            } else {
                saveDocument(order, payments, true, false);
            }
            return;
        }

        // The copy, not the passed order, is what onDocumentResult fills and saves.
        mkassaDoc = new Order(order);
        mkassaDoc.setPayments(payments);
        mkassaDoc.setFiscalId(saleDoc.getFiscalId());
        Intent intent = ReceiptIntents.createIntent(this, mkassaDoc, DocumentKind.RETURN_SALE);
        // When ReceiptIntents returns no intent, nothing more happens and the return stays
        // unsaved.
        if (intent != null) {
            startActivityForResult(intent, 505);
        }
    }

    /**
     * Linear search of products by uuid. Returns null when no line has that uuid.
     */
    private DocumentLine findProductByUuid(String productUuid) {
        for (DocumentLine product : (ArrayList<DocumentLine>) products) {
            if (product.getUuid().equals(productUuid)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Sends to PosazSender with the sale's fiscal id. Success marks the order fiscalized and saves
     * through the customTax variants with an empty map and no print. A failure shows a dialog and
     * stops.
     */
    private void sendToPosAz(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_loading_data));
        // dispatchPrintMode has already checked that this fiscal id is not empty.
        PosazSender.send(order, payments, saleDoc.getFiscalId(), new PosazSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("POSAZ", "send doc is Success!!! ");
                TreeMap customTax = new TreeMap<>();
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    Log.v("POSAZ", "Has UDS");
                    completeUdsOrder(order, payments, false, true, customTax);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    loadUdsOperation(order, payments, false, true, customTax);
                } else {
                    Log.v("POSAZ", "print on Termal print");
                    finishSaving(order, payments, false, true, customTax);
                }
            }
        });
    }

    /**
     * Walks the lines in order and acts on the first hit. A line whose normalized marking matches
     * adds a unit as a marking scan. A line whose goods barcode equals the raw code opens the
     * product dialog when the line carries a marking, and otherwise adds a unit. No hit sounds an
     * alarm and shows a toast.
     */
    private void findProductByBarcode(String barcode) {
        Log.d("ActReturnBySale", "findProductByBarcode: barcode= " + barcode);
        String normalized = MarkingCodes.normalize(barcode);
        for (int i = 0; i < products.size(); i++) {
            DocumentLine product = (DocumentLine) products.get(i);
            // Checked before the barcode on each line, so a full marking code wins over a barcode
            // on the same line.
            if (MarkingCodes.normalize(product.getMarking()).equals(normalized)) {
                changeProductQuantity(product, i, true);
                return;
            }
            // The barcode is compared raw, with no normalization.
            if (product.getGoods().getBarcode().equals(barcode)) {
                SoundPlayer.playWarning(this);
                // A marked line cannot be returned by barcode alone. The product dialog asks for
                // its marking code, and selectProductByMarking handles the answer.
                if (!product.getMarking().isEmpty()) {
                    openProductDialog(product, i);
                    return;
                }
                changeProductQuantity(product, i, false);
                return;
            }
        }
        // Reached only when no line matched by marking or by barcode.
        SoundPlayer.playAlarm(this);
        Toast.makeText(this, R.string.message_barcode_not_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends to FiscalModuleSender. Success marks the order fiscalized and saves it without a
     * second print. An error shows its code and message and stops.
     */
    private void sendToFiscalModule(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_fiscal_data));
        FiscalModuleSender.send(order, payments, new FiscalModuleSender.Callback() {
            @Override
            public void onSuccess() {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    saveWithUdsOrder(order, payments, false, true);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(order, payments, false, true);
                } else {
                    saveDocument(order, payments, false, true);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_fiscal) + ": " + errorCode);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the printable ticket for an order uuid when the return response carried none. An
     * Errors array shows its first entry, and Data.Lines is printed. A network error is only
     * logged, and any other shape shows an empty error.
     */
    private void loadTicketFormat(String orderId, boolean allInRam) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_receive_checkbox_data));
        FiscalClient.loadTicket("ActReturnBySale", orderId, new ApiClient.ApiCallback() {
            public void handle(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Errors are checked before Data, so a response with both only shows the
                    // error.
                    JSONArray errors = response.optJSONArray("Errors");
                    if (errors != null && errors.length() > 0) {
                        JSONObject errorInfo = errors.optJSONObject(0);
                        if (errorInfo != null) {
                            showFiscalError(new FiscalResult(false, errorInfo.optInt("Code", -1),
                                    errorInfo.optString("Text", ""), ""));
                        }
                        return;
                    }
                    JSONObject data = response.optJSONObject("Data");
                    if (data != null) {
                        try {
                            // A missing Lines array is only printed as a stack trace, and nothing
                            // is printed on paper.
                            PrintUtils.printTicket(data.getJSONArray("Lines"), allInRam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                // Reached for a null response or one without Data.
                ErrorLogger.showError("");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ErrorLogger.logError(error);
                AppLog.logVolleyError(error);
            }

            @Override
            public void onResponse(Object response) {
                handle((JSONObject) response);
            }
        });
    }

    /**
     * Sends to CloudPrinterSender. info.qr becomes the tax url when present, and pf_image is
     * printed as an image. Then it saves through the customTax variants with an empty map and no
     * second print.
     */
    private void sendToCloudPrinter(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_fiscal_data));
        CloudPrinterSender.send(order, payments, new CloudPrinterSender.Callback() {
            @Override
            public void onFailure(String title, String message) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(LibApp.getRes().getString(R.string.error_document) + " " + title);
                    builder.withMessage(message);
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TreeMap customTax = new TreeMap<>();
                JSONObject info = response.optJSONObject("info");
                if (info != null) {
                    // An empty qr leaves the tax url as it was.
                    String qr = info.optString("qr", "");
                    if (!TextUtils.isEmpty(qr)) {
                        order.setTaxUrl(qr);
                    }
                }
                String image = response.optString("pf_image", "");
                // the image may come as a data URI; only its base64 part is printed
                PrintUtils.printImage(!TextUtils.isEmpty(image) && image.contains(",") ? image.split(",")[1] : image,
                        Boolean.TRUE);
                order.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && order.hasUds()) {
                    completeUdsOrder(order, payments, false, true, customTax);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    loadUdsOperation(order, payments, false, true, customTax);
                } else {
                    finishSaving(order, payments, false, true, customTax);
                }
            }
        });
    }

    /**
     * Keeps the lines with a positive quantity. To each kept line's goods it adds every tax named
     * in the line's tax lines that the goods lack, so the goods' tax list covers the sale's taxes.
     * The lines are the same objects as in products, so these changes stay on the screen's copies.
     */
    private List findProductsForReturn() {
        List list = new ArrayList<>();
        for (DocumentLine product : (ArrayList<DocumentLine>) products) {
            if (product.getQuantity() > 0.0) {
                for (TaxLine taxLine : (ArrayList<TaxLine>) product.getTaxes()) {
                    Tax tax = LocalStore.findTax(taxLine.getTaxId());
                    // A tax id not in LocalStore is skipped, and taxes already on the goods are
                    // not added twice.
                    if (tax != null && !product.getGoods().getTaxes().contains(tax)) {
                        product.getGoods().getTaxes().add(tax);
                    }
                }
                list.add(product);
            }
        }
        return list;
    }

    /**
     * Sends the return with the sale's return details. An Errors array shows its first code and
     * text. Data prints the ticket, fetching it separately when the response has none, stores a
     * fiscal info JSON and saves. Any other shape shows a generic fiscal error with code -1.
     */
    private void sendToWebkassa(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_receive_checkbox_data));
        // The return details come from the sale document and were logged in onCreate.
        FiscalClient.sendReturn("ActReturnBySale", order, payments, saleDoc.getReturnDetails(), new ApiClient.ApiCallback() {
            public void handle(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int errorCode = -1;
                String registrationNumber = "";
                if (response != null) {
                    JSONArray errors = response.optJSONArray("Errors");
                    if (errors != null && errors.length() > 0) {
                        JSONObject errorInfo = errors.optJSONObject(0);
                        String errorText;
                        if (errorInfo != null) {
                            errorCode = errorInfo.optInt("Code", -1);
                            errorText = errorInfo.optString("Text", "");
                        } else {
                            errorText = "";
                        }
                        showFiscalError(new FiscalResult(false, errorCode, errorText, ""));
                        return;
                    }
                    JSONObject data = response.optJSONObject("Data");
                    if (data != null) {
                        // The check number falls back to the return's own number when the service
                        // omits it.
                        String checkNumber = data.optString("CheckNumber", order.getNumber());
                        String dateTime = data.optString("DateTime", "");
                        boolean offlineMode = data.optBoolean("OfflineMode", false);
                        JSONObject cashbox = data.optJSONObject("Cashbox");
                        if (cashbox != null) {
                            registrationNumber = cashbox.optString("RegistrationNumber", "");
                        }
                        if (TextUtils.isEmpty(order.getSlipText())) {
                            PrintUtils.resetPrinter();
                        }
                        JSONArray ticket;
                        try {
                            ticket = data.getJSONArray("TicketPrintFormat");
                        } catch (JSONException e) {
                            ticket = new JSONArray();
                            e.printStackTrace();
                        }
                        // An empty ticket starts a separate fetch whose printing happens later,
                        // while the save below goes ahead at once.
                        if (ticket.length() == 0) {
                            loadTicketFormat(order.getUuid(), true);
                        } else {
                            PrintUtils.printTicket(ticket, Boolean.TRUE);
                        }
                        try {
                            // Fiscal info keeps check number, time, registration number, total and
                            // offline flag as one JSON string on the order.
                            JSONObject fiscalInfo = new JSONObject();
                            fiscalInfo.put("CheckNumber", checkNumber);
                            fiscalInfo.put("DateTime", dateTime);
                            fiscalInfo.put("RegistrationNumber", registrationNumber);
                            fiscalInfo.put("Total", order.getTotal());
                            fiscalInfo.put("IsOffline", offlineMode);
                            order.setFiscalInfo(fiscalInfo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        order.setFiscalized(true);
                        if (AppUtils.isUdsEnabled() && order.hasUds()) {
                            saveWithUdsOrder(order, payments, false, true);
                        } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                            saveWithUdsRefund(order, payments, false, true);
                        } else {
                            saveDocument(order, payments, false, true);
                        }
                        return;
                    }
                }
                // Reached for a null response or one with neither Errors nor Data.
                showFiscalError(new FiscalResult(false, -1, "", ""));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // The dialog title is error_document, and the message is the parsed error text
                    // or the error's toString when the text is empty.
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitleRes(R.string.error_document);
                    if (error != null) {
                        String message = error.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            builder.withMessage(ErrorLogger.parseMessage(message));
                        } else {
                            builder.withMessage(error.toString());
                        }
                    }
                    builder.withCancelable(false);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object response) {
                handle((JSONObject) response);
            }
        });
    }

    /**
     * Shows a progress dialog titled with the fiscal device's name, or with the configured fiscal
     * name when no device is set. ReturnBySaleFiscalCallback receives the dialog together with the
     * order and payments.
     */
    private DeviceConfig.Action createFiscalCallback(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_sending_document_to_x,
                LibApp.getFiscalDevice() != null ? LibApp.getFiscalDevice().getName() : DeviceConfig.getFiscalName()));
        return new ReturnBySaleFiscalCallback(this, progress, order, payments);
    }

    /**
     * Sends through the RecordSender instance. Its callbacks move to the UI thread before touching
     * dialogs. Success marks the order fiscalized and saves it without a second print, and an
     * error shows the counts of fiscal and terminal checks with the message.
     */
    private void sendToFiscalRecorder(Order order, List payments) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_sending_receipt_data));
        RecordSender sender = RecordSender.getInstance();
        // The printer is reset before sending when the order has no slip text.
        if (TextUtils.isEmpty(order.getSlipText())) {
            PrintUtils.resetPrinter();
        }
        sender.send(order, payments, new RecordSender.Callback() {
            private void showError(ProgressDialog dialog, int fiscalChecksCount, int terminalChecksCount, String error) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(ActReturnBySale.this);
                    builder.withTitle(ActReturnBySale.this.getResources().getString(R.string.title_number_fiscal_checks_result,
                            String.valueOf(fiscalChecksCount), String.valueOf(terminalChecksCount)));
                    builder.withMessage(error);
                    builder.withPositiveButton(R.string.title_ok);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.showError(error);
                }
            }

            private void showSuccess(ProgressDialog dialog, Order fiscalOrder, List fiscalPayments) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fiscalOrder.setFiscalized(true);
                if (AppUtils.isUdsEnabled() && fiscalOrder.hasUds()) {
                    saveWithUdsOrder(fiscalOrder, fiscalPayments, false, true);
                } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                    saveWithUdsRefund(fiscalOrder, fiscalPayments, false, true);
                } else {
                    saveDocument(fiscalOrder, fiscalPayments, false, true);
                }
            }

            @Override
            public void onError(int fiscalChecksCount, String error, int terminalChecksCount, String text) {
                // text is not shown. The dialog uses error as its message.
                runOnUiThread(() -> showError(progress, fiscalChecksCount, terminalChecksCount, error));
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> showSuccess(progress, order, payments));
            }
        });
    }

    /**
     * Sum of the amounts in paymentsSum, rounded as money. An empty map gives 0.
     */
    private double getPaymentsSum() {
        double total = 0.0;
        for (Integer key : (Set<Integer>) paymentsSum.keySet()) {
            total += (Double) paymentsSum.get(key);
        }
        Log.d("ActReturnBySale", "getSumPayments: " + total);
        return Formatter.roundMoney(total);
    }

    /**
     * UDS order completion with no custom taxes.
     */
    final void saveWithUdsOrder(Order order, List payments, boolean printChequeNeeded, boolean isResult) {
        completeUdsOrder(order, payments, printChequeNeeded, isResult, null);
    }

    /**
     * Sum of the absolute line sums, rounded as money, so lines at quantity 0 add nothing. A null
     * or empty list gives 0.
     */
    private double getProductsSum() {
        double total = 0.0;
        if (products != null && !products.isEmpty()) {
            for (DocumentLine product : (ArrayList<DocumentLine>) products) {
                total += Math.abs(product.getSum());
            }
        }
        Log.d("ActReturnBySale", "getSumProducts: " + total);
        return Formatter.roundMoney(total);
    }

    /**
     * Posts the return to UDS completeOrder and observes the LiveData with the activity as owner.
     * Loading values are skipped, and on the first final value the observer removes itself. Error
     * and Failure show a dialog and stop. Success stores a returned code on the order and
     * continues with finishSaving.
     */
    private void completeUdsOrder(Order order, List payments, boolean printChequeNeeded, boolean isResult, TreeMap customTax) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_document_x_checkout, AppUtils.getUdsName()));
        // The api is created from the configured base url. When none can be created, the progress
        // closes, an error shows, and nothing is saved.
        UdsApi uds = UdsApiProvider.INSTANCE.create(UdsConfig.getBaseUrl());
        if (uds == null) {
            try {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
            return;
        }
        // The payload is built from the return order by UdsPayloads.fromOrder.
        LiveData call = uds.completeOrder(UdsPayloads.fromOrder(order));
        String errorTitle = LibApp.getRes().getString(R.string.sending_document_to_x, AppUtils.getUdsName());
        call.observe(this, new Observer() {
            public void handleResult(Resource result) {
                if (result instanceof Resource.Loading) {
                    return;
                }
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removed on the first non-loading value, so a later emission cannot save the
                // document twice.
                call.removeObserver(this);
                if (result instanceof Resource.Error) {
                    ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
                    return;
                }
                UdsOutcome outcome = (UdsOutcome) ((Resource.Success) result).getData();
                if (outcome instanceof UdsOutcome.Failure) {
                    ApiError error = ((UdsOutcome.Failure) outcome).getError();
                    showServerError(errorTitle, error);
                } else {
                    UdsResult udsResult = (UdsResult) ((UdsOutcome.Success) outcome).getValue();
                    Analytics.logEvent("papp_uds_success");
                    // An empty code leaves the order's UDS code untouched.
                    if (!TextUtils.isEmpty(udsResult.getCode())) {
                        order.setUdsCode(udsResult.getCode());
                    }
                    finishSaving(order, payments, printChequeNeeded, isResult, customTax);
                }
            }

            @Override
            public void onChanged(Object object) {
                handleResult((Resource) object);
            }
        });
    }

    /**
     * Parses a UPOS reply. ERROR 0 prints CHEQUE when present, records currentRrn and the reply's
     * RRN, and re-runs completeReturn. Any other code chooses one of three fixed messages, for 99,
     * 2000 and anything else, and shows it with the code. A reply that is not JSON is only logged.
     */
    private void onUposMessage(String response) {
        Log.v("ActReturnBySale", "MessageFromUPOS >> " + response);
        try {
            JSONObject uposReply = new JSONObject(response);
            Log.v("ActReturnBySale", "response >> " + uposReply);
            Log.v("ActReturnBySale", "response.optString(error) >> " + uposReply.optString("ERROR", "error not found"));
            // A missing ERROR defaults to "0", so a JSON reply without that field is handled as a
            // success.
            int error = Formatter.parseInt(uposReply.optString("ERROR", "0"), 0);
            Log.v("ActReturnBySale", "error >> " + error);
            if (error == 0) {
                String cheque = uposReply.optString("CHEQUE", "");
                if (!cheque.isEmpty()) {
                    ArrayList lines = new ArrayList<>();
                    lines.add(cheque);
                    PrintUtils.print(lines, Boolean.TRUE);
                }
                // Both references are recorded, as other providers do, so the next pass skips this
                // payment.
                returnedRrns.add(currentRrn);
                returnedRrns.add(uposReply.optString("RRN", ""));
                completeReturn();
            } else {
                String message = "\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430";
                // Only 99 and 2000 have their own message. Every other non-zero code keeps the
                // first one.
                if (error != 99) {
                    if (error == 2000) {
                        message = "\u041e\u043f\u0435\u0440\u0430\u0446\u0438\u044f \u043e\u0442\u043c\u0435\u043d\u0435\u043d\u0430 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u043c";
                    }
                } else {
                    message = "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u043e\u043c \u043f\u0440\u0438\u0435\u043c\u0430 \u043f\u043b\u0430\u0442\u0435\u0436\u0435\u0439";
                }
                showErrorDialog("\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438: " + error, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * UDS refund against the sale's code with no custom taxes. It reads the operation first and
     * then refunds.
     */
    final void saveWithUdsRefund(Order order, List payments, boolean printChequeNeeded, boolean isResult) {
        loadUdsOperation(order, payments, printChequeNeeded, isResult, null);
    }

    /**
     * Records a generic terminal refund and continues the chain. The payment copy's amount becomes
     * what the terminal charged, with the copy's original sign. Example: a copy of 50 refunded for
     * 45 becomes 45, and a copy of -50 becomes -45.
     */
    private void applyTerminalRefund(PaymentResult result, Order completedOrder, List allPayments, Card payment, String rrn) {
        // The copy now carries the amount actually refunded, which is what later gets saved.
        payment.setAmount(Math.copySign(result.getCharged(), payment.getAmount().doubleValue()));
        returnedRrns.add(rrn);
        // The terminal's own transaction id is recorded too, when it reports one.
        String refId = result.getReference().getTransactionId();
        if (!TextUtils.isEmpty(refId)) {
            returnedRrns.add(refId);
        }
        processNextPayment(completedOrder, allPayments);
    }

    /**
     * Reads the sale's UDS operation with the same LiveData pattern as completeUdsOrder, then
     * hands over to refundUdsOperation.
     */
    private void loadUdsOperation(Order order, List payments, boolean printChequeNeeded, boolean isResult, TreeMap customTax) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_document_x_checkout, AppUtils.getUdsName()));
        UdsApi uds = UdsApiProvider.INSTANCE.create(UdsConfig.getBaseUrl());
        if (uds == null) {
            try {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
            return;
        }
        // Reads the sale's operation to learn its total and points. refundUdsOperation needs both on
        // saleDoc before it computes the refund.
        LiveData call = uds.getOperation(saleDoc.getUdsCode());
        String errorTitle = LibApp.getRes().getString(R.string.sending_document_to_x, AppUtils.getUdsName());
        call.observe(this, new Observer() {
            public void handleResult(Resource result) {
                if (result instanceof Resource.Loading) {
                    return;
                }
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                call.removeObserver(this);
                if (result instanceof Resource.Error) {
                    ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
                    return;
                }
                UdsOutcome outcome = (UdsOutcome) ((Resource.Success) result).getData();
                if (outcome instanceof UdsOutcome.Failure) {
                    ApiError error = ((UdsOutcome.Failure) outcome).getError();
                    showServerError(errorTitle, error);
                } else {
                    UdsResult udsResult = (UdsResult) ((UdsOutcome.Success) outcome).getValue();
                    // Points, cash and total are set on saleDoc, since refundUdsOperation reads
                    // the total and points from there.
                    saleDoc.setUdsPoints(udsResult.getPoints());
                    saleDoc.setUdsCash(udsResult.getCash());
                    saleDoc.setUdsTotal(udsResult.getTotal());
                    refundUdsOperation(order, payments, printChequeNeeded, isResult, customTax);
                }
            }

            @Override
            public void onChanged(Object object) {
                handleResult((Resource) object);
            }
        });
    }

    /**
     * True when any line has a non-zero quantity. A null or empty list gives false.
     */
    private boolean hasNonZeroProducts() {
        if (products != null && !products.isEmpty()) {
            for (DocumentLine product : (ArrayList<DocumentLine>) products) {
                if (product.getQuantity() != 0.0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts the order with its payments and finishes with RESULT_OK in every outcome. The local
     * copy saved earlier stays unsynced unless the server answers with status true and data. On
     * success the server id is stored, a creation log is sent, and the companion package is
     * launched with the export JSON when it is installed.
     */
    private void saveToServer(Order order, List payments, boolean printChequeNeeded, boolean isResult) {
        ProgressDialog progress = DialogUtils.showProgress(this, LibApp.getRes().getString(R.string.title_loading_data));
        // Taken before the JSON is built, so the logged time covers serialization and the network
        // call.
        long sendingStart = Clock.now();
        JSONObject json = order.toJson(payments);
        ApiClient.saveDocument("ActReturnBySale", order, order.getDocType().getKind(), json, new ApiClient.ApiCallback() {
            public void handle(JSONObject response) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String status = "";
                // Only status true counts as success. A null response takes the else branch.
                if (response != null && response.optBoolean("status", false)) {
                    sendCreateDocumentLog(order, printChequeNeeded, isResult, Clock.now() - sendingStart);
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // The local order takes the server's _id, or an empty id when that field
                        // is missing.
                        order.setId(data.optString("_id", ""));
                        order.setSynced(true);
                        LocalStore.updateOrder(order);
                    }
                    // The launch intent is null when that package is not installed, and then
                    // nothing is started.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.example.companion");
                    if (launchIntent != null) {
                        launchIntent.putExtra("json", order.toExportJson().toString());
                        startActivity(launchIntent);
                    }
                } else {
                    if (response != null) {
                        status = response.optString("error", "");
                    }
                    // Errors "508" and "409" are not reported to ErrorLogger. Every other failure
                    // is.
                    if (!TextUtils.equals(status, "508") && !TextUtils.equals(status, "409")) {
                        ErrorLogger.logResponse(response);
                    }
                }
                // Reached after success and after a reported failure alike, so the caller always
                // gets the order back.
                setResult(RESULT_OK, resultIntent);
                ActReturnBySale.this.finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is logged, and the screen still closes with RESULT_OK.
                AppLog.logVolleyError(error);
                setResult(RESULT_OK, resultIntent);
                ActReturnBySale.this.finish();
            }

            @Override
            public void onResponse(Object response) {
                handle((JSONObject) response);
            }
        });
    }

    /**
     * Adds one unit for a scan and refuses a step past the line's maximum with a beep and a toast.
     * Example: maximum 2 and current 2 give 3 > 2, so it is refused, while current 1 becomes 2.
     * fromMarking only picks the wording of the messages.
     */
    private void changeProductQuantity(DocumentLine product, int index, boolean fromMarking) {
        double newQty = product.getQuantity() + 1.0;
        // The maximum comes from maxQuantities, which onCreate filled for every line's uuid.
        if (newQty > (Double) maxQuantities.get(product.getUuid())) {
            int messageResId = fromMarking
                    ? R.string.message_marking_from_list_not_allow_change_quantity
                    : R.string.message_barcode_from_list_not_allow_change_quantity;
            SoundPlayer.playBeep(this);
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepted, so the quantity update also rebuilds the payment split and the total.
        SoundPlayer.playWarning(this);
        updateProductQuantity(product.getUuid(), index, newQty);
        productsView.smoothScrollToPosition(index);
        Toast.makeText(this, fromMarking ? R.string.system_marking_added : R.string.system_product_added_to_list,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a createDocument log built by order.toLogJson. The terminal name is sent only when a
     * fiscal mode is set, meaning not -1. hasMarked is true when any line's goods are marked. The
     * response or error is only logged.
     */
    private void sendCreateDocumentLog(Order order, boolean printed, boolean viaFiscal, long elapsedTime) {
        // A fiscal mode of -1 leaves the terminal name null.
        String terminalName = DeviceConfig.getFiscalMode() != -1 ? DeviceConfig.getFiscalName() : null;
        // Stops at the first marked line, because one is enough to set the flag.
        Iterator lines = order.getLines().iterator();
        boolean hasMarked;
        while (true) {
            if (!lines.hasNext()) {
                hasMarked = false;
                break;
            }
            if (((DocumentLine) lines.next()).getGoods().isMarked()) {
                hasMarked = true;
                break;
            }
        }
        ApiClient.sendLog("ActReturnBySale",
                AppUtils.buildLog("createDocument", order.toLogJson(printed, viaFiscal, elapsedTime, false, terminalName, hasMarked)),
                new ApiClient.ApiCallback() {
                    public void handle(JSONObject response) {
                        AppLog.logDebug(String.valueOf(response));
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLog.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        handle((JSONObject) response);
                    }
                });
    }

    /**
     * With the field empty, starts the camera scanner, whose codes go to findProductByBarcode.
     * Otherwise the icon clears the field and gives the adapter the full list back, undoing the
     * search filter.
     */
    private void onBarcodeIconClick(View v) {
        if (barcodeInput.getText().toString().isEmpty()) {
            Bundle args = new Bundle();
            args.putString("arg_barcode_key", "arg_marking_code");
            args.putInt("arg_barcode_field", R.id.edt_barcode);
            // The callback is set again on each start, so a scan always reaches this activity's
            // products.
            barcodeScanner.setCallback(barcode -> findProductByBarcode(barcode));
            barcodeScanner.start(this, args);
        } else {
            // Clearing the text also fires onTextChanged, which does nothing for an empty string,
            // so the list is restored explicitly below.
            barcodeInput.setText("");
            productAdapter.setProducts(products);
        }
    }

    /**
     * Clamps the quantity to [0, max] and sets it on the line. It then rescales the line's
     * discount, rebuilds the payments from the sale, refreshes the total and redraws the row.
     * Quantity clicks, scans and the quantity dialog all come through here.
     */
    private void updateProductQuantity(String productUuid, int index, double quantity) {
        double max = (Double) maxQuantities.get(productUuid);
        DocumentLine product = findProductByUuid(productUuid);
        // Values below 0 or above the line's maximum are clamped, so the plus, minus and dialog
        // paths cannot leave the range.
        if (quantity < 0.0) {
            quantity = 0.0;
        } else if (quantity > max) {
            quantity = max;
        }
        product.setQuantity(quantity);

        // limit holds the sale line's discount and sold quantity, captured in onCreate. The line's
        // discount is reset from it on every change: its share for a partial quantity.
        ProductLimit limit = (ProductLimit) productLimits.get(productUuid);
        if (limit != null) {
            double soldQuantity = limit.soldQuantity;
            // Example: sold 4 with discount 8.0. Returning 1 gives 8.0 / 4 * 1 = 2.0, and
            // returning 4 or more gives the full 8.0.
            if (quantity < soldQuantity) {
                product.setDiscount(limit.discount / soldQuantity * quantity);
            } else {
                product.setDiscount(limit.discount);
            }
        }

        // Rebuilding also re-runs setupPaymentsSum, so the cash/card split follows the new product
        // sum.
        rebuildPayments(saleDoc.getPayments());
        updateTotal();
        productAdapter.notifyItemChanged(index);
    }

    /**
     * Returns Unit so it can serve as the function that ClickHandler wraps.
     */
    private Unit onSubmitButton(View v) {
        onSubmit();
        return Unit.INSTANCE;
    }

    /**
     * Refunds against the sale's UDS code the order total minus its share of the sale's points. On
     * success it stores a returned code and continues with finishSaving. Error and Failure show a
     * dialog and stop.
     */
    private void refundUdsOperation(Order order, List payments, boolean printChequeNeeded, boolean isResult, TreeMap customTax) {
        ProgressDialog progress = DialogUtils.showProgress(this, getString(R.string.title_document_x_checkout, AppUtils.getUdsName()));
        // refundSum = total - total / udsTotal * udsPoints, rounded to 2 places. Example: a return
        // of 100 against a sale with UDS total 200 and 40 points gives 100 - 0.5 * 40 = 80.
        double refundSum = Formatter.round(order.getTotal() - order.getTotal() / saleDoc.getUdsTotal() * saleDoc.getUdsPoints(), 2);
        UdsApi api = UdsApiProvider.INSTANCE.create(UdsConfig.getBaseUrl());
        if (api == null) {
            try {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
            return;
        }
        // The request carries only the computed sum. The operation is identified by the sale's UDS
        // code.
        LiveData call = api.refund(saleDoc.getUdsCode(), new UdsRequest(refundSum));
        String errorTitle = LibApp.getRes().getString(R.string.sending_document_to_x, AppUtils.getUdsName());
        call.observe(this, new Observer() {
            public void handleResult(Resource result) {
                if (result instanceof Resource.Loading) {
                    return;
                }
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                call.removeObserver(this);
                if (result instanceof Resource.Error) {
                    ErrorLogger.showError(LibApp.getRes().getString(R.string.error_document));
                    return;
                }
                UdsOutcome outcome = (UdsOutcome) ((Resource.Success) result).getData();
                if (outcome instanceof UdsOutcome.Failure) {
                    ApiError error = ((UdsOutcome.Failure) outcome).getError();
                    showServerError(errorTitle, error);
                } else {
                    UdsResult udsResult = (UdsResult) ((UdsOutcome.Success) outcome).getValue();
                    Analytics.logEvent("papp_uds_success");
                    if (!TextUtils.isEmpty(udsResult.getCode())) {
                        order.setUdsCode(udsResult.getCode());
                    }
                    finishSaving(order, payments, printChequeNeeded, isResult, customTax);
                }
            }

            @Override
            public void onChanged(Object object) {
                handleResult((Resource) object);
            }
        });
    }

    /**
     * Flips printCheck and syncs the switch. The switch's listener then sets printCheck to the
     * same value again.
     */
    private void onPrintToggle(View v) {
        // XOR with true negates the flag.
        printCheck ^= true;
        printSwitch.setChecked(printCheck);
    }

    /**
     * The button needs at least one line at a non-zero quantity. Its label shows the rounded
     * payments sum.
     */
    private void updateTotal() {
        confirmButton.setEnabled(hasNonZeroProducts());
        confirmButton.setText(getString(R.string.title_confirm_return_sale, Formatter.formatMoney(getPaymentsSum())));
    }

    /**
     * The switch is the single place where the user's choice is stored in printCheck.
     */
    private void onPrintSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        printCheck = isChecked;
    }

    /**
     * Copies each non-null payment into payments and totals the amounts per type, then subtracts
     * what earlier returns took from each type. A type with nothing positive left is dropped.
     * Example: cash 100 with 30 already returned leaves 70, and card 50 with 50 returned removes
     * card. It then sorts, re-splits the product sum and refreshes the list.
     */
    private void rebuildPayments(List paymentList) {
        payments.clear();
        paymentsByType.clear();
        // These come from the sale document, so they cover returns made before this screen opened.
        double cashReturned = saleDoc.getCashReturned();
        double cardReturned = saleDoc.getCardReturned();
        for (Card payment : (List<Card>) paymentList) {
            if (payment != null) {
                payments.add(new Card(payment));
                PaymentType type = payment.isCash() ? PaymentType.CASH : PaymentType.CARD;
                // The first payment of a type starts from 0.0, and later ones add to the running
                // total.
                paymentsByType.put(type, (paymentsByType.containsKey(type)
                        ? ((Double) paymentsByType.get(type)).doubleValue() : 0.0) + payment.getAmount().doubleValue());
            }
        }
        for (PaymentType type : PaymentType.values()) {
            if (paymentsByType.containsKey(type)) {
                // Cash is reduced by the cash returned and card by the card returned.
                double diff = (Double) paymentsByType.get(type) - (type == PaymentType.CASH ? cashReturned : cardReturned);
                if (diff > 0.0) {
                    paymentsByType.put(type, diff);
                } else {
                    paymentsByType.remove(type);
                }
            }
        }
        // Sorted before buildPaymentList walks them, so cardOrder decides which payment is
        // refunded first.
        Collections.sort(payments, ItemComparators.cardOrder);
        setupPaymentsSum();
        paymentAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as handleDirectPaymentResult, keyed on the rrn. On success the old and new rrn
     * are recorded, the payment copy takes the new rrn and the chain continues. "990" stops
     * silently, and any other failure shows the error.
     */
    private void handlePaxPaymentResult(Card payment, Order completedOrder, List allPayments, Response response) {
        if (response.isSuccess()) {
            String rrn = response.getRrn();
            returnedRrns.add(payment.getRrn());
            returnedRrns.add(rrn);
            payment.setRrn(rrn);
            processNextPayment(completedOrder, allPayments);
        } else if (!response.getCode().equals("990")) {
            Payments.showError(this, response);
        }
    }

    // Splits the products sum between cash and card, cash first.
    private void setupPaymentsSum() {
        // Does nothing while there are no payments, so paymentsSum keeps whatever it held.
        if (payments != null && !payments.isEmpty()) {
            double productsSum = getProductsSum();
            // A split that already matches the product sum is kept unchanged.
            if (productsSum != getPaymentsSum()) {
                if (paymentsByType.containsKey(PaymentType.CASH)) {
                    // Products above the cash left: cash takes all of it and card takes the rest.
                    // Example: products 150, cash left 100, card present gives cash 100 and card
                    // 50.
                    if (productsSum > (Double) paymentsByType.get(PaymentType.CASH)) {
                        paymentsSum.put(PaymentType.CASH.ordinal(), (Double) paymentsByType.get(PaymentType.CASH));
                        if (paymentsByType.containsKey(PaymentType.CARD)) {
                            paymentsSum.put(PaymentType.CARD.ordinal(),
                                    productsSum - (Double) paymentsSum.get(PaymentType.CASH.ordinal()));
                        }
                    } else {
                        // Products fit in cash: cash takes everything, and card is set to 0 when a
                        // card type exists.
                        paymentsSum.put(PaymentType.CASH.ordinal(), productsSum);
                        if (paymentsByType.containsKey(PaymentType.CARD)) {
                            paymentsSum.put(PaymentType.CARD.ordinal(),
                                    productsSum - (Double) paymentsSum.get(PaymentType.CASH.ordinal()));
                        }
                    }
                } else {
                    // No cash left, so card takes the whole product sum, even beyond the card
                    // amount left.
                    paymentsSum.put(PaymentType.CARD.ordinal(), productsSum);
                }
            }
            Log.d("ActReturnBySale", "setupPaymentsSum: ");
            paymentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves without a document. The caller gets RESULT_CANCELED, and any refunds already made
     * stay only in returnedRrns.
     */
    private void onBackClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        // Titled before it becomes the action bar, so the activity's label does not replace the title.
        toolbar.setTitle(getString(R.string.title_check_return_no, saleDoc.getNumber()));
        setSupportActionBar(toolbar);
        // The navigation icon works like back and cancels the return.
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * Starts a UPOS refund through the bound service under a shared progress dialog. Progress
     * messages update the dialog, an error shows a dialog and stops, and a result dismisses the
     * dialog and goes to onUposMessage. Every callback moves to the UI thread first.
     */
    public void refundSberbankPayment(double sum, String transactionKey) {
        AppLog.logDebugWithTag("TAG", "ActReturnSale onPaymentSberCheckTotal");
        // Stored in the field so the callbacks below can update and dismiss this dialog.
        progressDialog = DialogUtils.showProgress(this, "Connecting... UPOS Client");
        // sberService is set only after the binding from onStart has connected.
        sberService.refund(sum, transactionKey, new UposCallback() {
            private void showOperationError(String title, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showErrorDialog("\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438: " + title, msg);
            }

            private void showProgressText(String msg) {
                if (progressDialog != null) {
                    progressDialog.setMessage(msg);
                }
            }

            private void dismissAndHandle(String text) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                onUposMessage(text);
            }

            @Override
            public void onError(String text, String message) {
                runOnUiThread(() -> showOperationError(text, message));
            }

            @Override
            public void onResult(String text, String message) {
                runOnUiThread(() -> dismissAndHandle(message));
            }

            @Override
            public void onProgress(String text, String message) {
                runOnUiThread(() -> showProgressText(message));
            }
        });
    }

    /**
     * Looks up the invoice by the given id to find the device that runs the refund. Without an
     * invoice it returns silently, and the chain stops until confirm is pressed again. The result
     * arrives in yandexCallback.
     */
    public void refundYandexPayment(double sum, String transactionKey, String invoiceId) {
        AppLog.logDebugWithTag("TAG", "ActReturnSale onPaymentYandexCheckTotal");
        // The id passed in is the payment's account id, as refundYandexPay supplies it.
        Invoice invoice = LocalStore.findInvoice(invoiceId);
        if (invoice == null) {
            return;
        }
        progressDialog = DialogUtils.showProgress(this, "Connecting... YandexPay Terminal");
        YandexPayClient.refund(transactionKey, sum, invoice.getDeviceId(), yandexCallback);
    }

    /**
     * Prints the order locally with the address of the store that matches its kind: the return
     * store for returns. The printer is reset first when the order has no slip text. customTax is
     * passed through to PrintUtils, and may be null.
     */
    public void printDocument(Order order, TreeMap customTax) {
        String storeKey;
        switch (order.getDocType().getKind()) {
            case SALE:
                storeKey = order.getStore().getId();
                break;
            case RETURN_SALE:
                storeKey = order.getReturnStore().getId();
                break;
            default:
                AppLog.logWarning("default: " + order.getDocType().getKind());
                storeKey = "";
                break;
        }
        Store store = LocalStore.findStore(storeKey);
        String address = store != null ? store.getAddress() : null;
        if (TextUtils.isEmpty(order.getSlipText())) {
            PrintUtils.resetPrinter();
        }
        PrintUtils.printDocument(order, address, customTax, Boolean.TRUE);
    }

    /**
     * Prints externally formatted receipt lines with a url. The printer is reset first when the
     * order has no slip text.
     */
    public void printTaxLines(Order order, ArrayList lines, String url) {
        if (TextUtils.isEmpty(order.getSlipText())) {
            PrintUtils.resetPrinter();
        }
        PrintUtils.printLines(lines, url, Boolean.TRUE);
    }

    /**
     * Launches the Lifepay app for a refund with the original transaction, and the result comes
     * back as request 32. The amount goes in minor units: sum * 100 formatted with no decimals and
     * parsed as a long, so 12.34 becomes 1234. With no app to handle the intent, a toast shows
     * unless the activity is finishing.
     */
    public void startLifepayPayment(String method, double sum, JSONObject data) {
        Log.v("LIFEPAY", "runLifeLayRUPayment method >> " + method);
        EventTracker.track("payment_lifepayru_check", "log_key", "Launch LifePay, sum", "log_value", String.valueOf(sum));
        // The method stored in meta decides between the terminal action and the QR action.
        String intentAction = method.equals("terminal") ? LifepayActions.INSTANCE.terminalAction()
                : LifepayActions.INSTANCE.qrAction();
        Intent intent = new Intent(intentAction);
        HashMap meta = new HashMap<>();
        meta.put("method", method);
        intent.putExtra("metadata", meta);
        // Formatting first rounds away floating error before parsing. An unparsable value falls
        // back to 0.
        intent.putExtra("amount", Formatter.parseLong(Formatter.formatDecimal(sum * 100.0, 0), 0L));
        intent.putExtra("primary_transaction", data.toString());
        // Credentials are added only for the terminal method and only when both are set.
        if (method.equals("terminal") && !LifepaySettings.getLogin().isEmpty() && !LifepaySettings.getPassword().isEmpty()) {
            intent.putExtra("login", LifepaySettings.getLogin());
            intent.putExtra("password", LifepaySettings.getPassword());
        }
        // Only the QR method gets a purpose text.
        if (method.equals("qr")) {
            intent.putExtra("purpose", "Payment from Demo Store");
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 32);
        } else if (!isFinishing()) {
            AppUtils.showToast(this, R.string.message_payment_app_missing, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends a refund for the original rrn through paymentClient, with the amount in minor units.
     * Example: 25.5 becomes 2550. The result is parsed in onActivityResult.
     */
    public void refundPaxPayment(Context context, double amount, String rrn) {
        PaxRefundRequest request = new PaxRefundRequest();
        request.setOriginalRrn(rrn);
        // Long.parseLong has no fallback, unlike the Formatter parse used for Lifepay.
        request.setAmount(Long.parseLong(Formatter.formatDecimal(amount * 100.0, 0)));
        request.setAction("android.pax.payment.refund");
        request.setPackageName("com.pax.psptieto");
        paymentClient.send(this, request);
    }

    /**
     * Sends a reversal for the original rrn through paymentClient. A reversal request carries no
     * amount, because the original rrn identifies the operation.
     */
    public void reversePaxPayment(Context context, double amount, String rrn) {
        PaxReversalRequest request = new PaxReversalRequest();
        request.setOriginalRrn(rrn);
        request.setAction("android.pax.payment.uniReversal");
        request.setPackageName("com.pax.psptieto");
        paymentClient.send(this, request);
    }

    /**
     * Launches the PosPay app with a refund of type 2, and the result comes back as request 25.
     * The amount is sent as a string in minor units. Example: 12.5 becomes "1250". Without an app,
     * a missing-app event is logged and a toast shows unless the activity is finishing.
     */
    public void launchPosPayRefund(double sum) {
        EventTracker.track("payment_pospayua_check", "log_key", "Launch PosPay, refund sum", "log_value", String.valueOf(sum));
        Intent intent = new Intent("pos.pay");
        intent.setType("text/plain");
        // Type 2 is the operation type sent for this refund. The other extras are fixed values.
        intent.putExtra("type", 2);
        intent.putExtra("amount", Formatter.formatDecimal(100.0 * sum, 0));
        intent.putExtra("discount", "");
        intent.putExtra("merchantId", "0");
        intent.putExtra("option", "false");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 25);
        } else {
            Analytics.logEvent("papp_payment_pospayua_no_app", "sum", Formatter.formatMoney(sum));
            if (!isFinishing()) {
                AppUtils.showToast(this, R.string.message_payment_app_missing, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Routes OK from this activity's dialogs. The product dialog hands its bundle to
     * selectProductByMarking. The ids dialog re-checks the ids and retries the return, or opens
     * itself again. The quantity dialog applies the entered quantity. Other buttons do nothing,
     * and unknown dialogs are logged.
     */
    @Override
    public void onDialogButtonClick(int dialogId, int buttonId, Bundle bundle) {
        if (dialogId == R.id.dialog_id_product) {
            if (buttonId == R.id.dialog_id_ok) {
                selectProductByMarking(bundle);
            }
        } else if (dialogId == R.id.dialog_id_set_marking) {
            if (buttonId == R.id.dialog_id_ok) {
                if (!TextUtils.isEmpty(AppUtils.getUserId())
                        && !TextUtils.isEmpty(AppUtils.getDeviceId())
                        && !TextUtils.isEmpty(AppUtils.getCashboxId())
                        && !TextUtils.isEmpty(AppUtils.getStoreId())) {
                    completeReturn();
                } else {
                    openDialog(R.id.dialog_id_set_marking, new Bundle());
                }
            }
        } else if (dialogId == R.id.dialog_id_edit_quantity) {
            if (buttonId == R.id.dialog_id_ok) {
                // A missing position gives -1, which still updates the line by uuid; only the row
                // refresh gets that index.
                int position = bundle.getInt("arg_product_position", -1);
                updateProductQuantity(bundle.getString("arg_product_uuid", ""), position,
                        bundle.getDouble("arg_dialog_ext", 0.0));
            }
        } else {
            AppLog.logError("default: " + dialogId);
        }
    }

    /**
     * Opens a dialog by id with the id stored in its bundle. Message dialogs go through
     * showMessageDialog, and the ids and quantity dialogs through showDialogFragment. The product
     * dialog is shown with its id as the tag. Unknown ids are logged and nothing opens.
     */
    @Override
    public void openDialog(int dialogId, Bundle bundle) {
        // A null bundle is replaced so the dialog id can always be stored.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Every dialog gets its own id back through this key.
        bundle.putInt("arg_dialog_id", dialogId);
        if (dialogId == R.id.dialog_id_msg) {
            showMessageDialog(bundle);
            return;
        }
        DialogFragment dialogFragment;
        String fragmentTag;
        if (dialogId != R.id.dialog_id_product) {
            if (dialogId == R.id.dialog_id_set_marking) {
                showDialogFragment(new IdsNotSetDialog(this, bundle));
                return;
            }
            if (dialogId == R.id.dialog_id_edit_quantity) {
                showDialogFragment(new QuantityDialog(this, bundle));
                return;
            }
            AppLog.logError("default: " + dialogId);
            dialogFragment = null;
            fragmentTag = null;
        } else {
            ProductDialog productDialog = new ProductDialog();
            productDialog.setResultListener(markingListener);
            productDialog.setArguments(bundle);
            fragmentTag = String.valueOf(dialogId);
            dialogFragment = productDialog;
        }
        if (dialogFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            // A product dialog already showing under the same tag blocks a second one, so double
            // taps and repeated scans open only one.
            if (manager.findFragmentByTag(fragmentTag) == null) {
                try {
                    dialogFragment.show(manager, fragmentTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Nothing to do when a dialog closes; button clicks arrive through onDialogButtonClick.
     */
    @Override
    public void onDialogClosed(int dialogId, int buttonId, Bundle bundle) {
    }

    /**
     * Routes external results by request code: 22 is the fiscal app from sendKkmIntent, 25 PosPay,
     * 32 Lifepay and 505 the receipt app. After that, every result is also offered to
     * paymentClient.parseResult, and any non-null response is handled as a PAX result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is read. A cancelled run leaves yakassaDoc unsaved.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK && data != null) {
                Log.d("AAA", "data >> " + data);
                Log.d("AAA", "data.response >> " + data.getStringExtra("result_data"));
                try {
                    JSONObject kkmResult = new JSONObject(data.getStringExtra("result_data"));
                    // status OK saves the kept copy as fiscalized with the reply as fiscal data.
                    // Any other status shows the app's error description.
                    if (kkmResult.optString("status", "ERROR").equals("OK")) {
                        yakassaDoc.setFiscalized(true);
                        yakassaDoc.setFiscalData(kkmResult.toString());
                        yakassaDoc.setFiscalResult(new FiscalResult(new FiscalResult(true, 0, "", "")));
                        // For a cashless return, the copy takes the sale's slip text and uses the
                        // reply's qr as the tax url.
                        if (kkmResult.optBoolean("cashless", false)) {
                            yakassaDoc.setSlipText(saleDoc.getSlipText());
                            yakassaDoc.setTaxUrl(kkmResult.optString("qr", ""));
                        }
                        if (AppUtils.isUdsEnabled() && yakassaDoc.hasUds()) {
                            saveWithUdsOrder(yakassaDoc, yakassaDoc.getPayments(), false, true);
                        } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(saleDoc.getUdsCode())) {
                            saveWithUdsRefund(yakassaDoc, yakassaDoc.getPayments(), false, true);
                        } else {
                            saveDocument(yakassaDoc, yakassaDoc.getPayments(), false, true);
                        }
                    } else {
                        DialogUtils.showMessageWithTitle(this, kkmResult.optString("errorDescription", getString(R.string.error_payment)), "YaKassa");
                    }
                } catch (JSONException ignored) {
                }
            }
        } else if (requestCode == 25) {
            // The result code is not checked. Only the response extra decides.
            if (data != null) {
                Log.d("AAA", "data >> " + data);
                Log.d("AAA", "data.response >> " + data.getStringExtra("response"));
                try {
                    JSONObject posPayReply = new JSONObject(data.getStringExtra("response"));
                    // errorCode is read as a boolean, and a missing field means true, which counts
                    // as failure.
                    if (!posPayReply.optBoolean("errorCode", true)) {
                        Analytics.logEvent("papp_payment_pospayua_success");
                        returnedRrns.add(currentRrn);
                        // The app's own rrn is recorded too when the reply has a data object.
                        JSONObject responseData = posPayReply.optJSONObject("data");
                        if (responseData != null) {
                            returnedRrns.add(responseData.optString("rrn"));
                        }
                        completeReturn();
                    } else {
                        AppUtils.showToastText(this, posPayReply.optString("errorDescription", getString(R.string.error_payment)), Toast.LENGTH_LONG);
                        Analytics.logEvent("papp_payment_pospayua_cancel");
                    }
                } catch (JSONException ignored) {
                }
            }
        } else if (requestCode == 32) {
            Log.d("LIFEPAY", "resultCode >> " + resultCode);
            // A non-OK result code or missing data does nothing, and the chain waits for a new
            // confirm.
            if (resultCode == RESULT_OK && data != null) {
                int code = data.getExtras().getInt("code", -1);
                Log.d("LIFEPAY", "code >> " + code);
                // Code 0 is success. Any other code shows its message, and a missing code reads as
                // -1.
                if (code == 0) {
                    // Recorded before the rest is parsed, so a failure in the try below still
                    // leaves this request id marked as returned.
                    returnedRrns.add(currentRrn);
                    try {
                        JSONObject meta = new JSONObject();
                        HashMap metaData = (HashMap) data.getExtras().getSerializable("metadata");
                        String method = (String) metaData.get("method");
                        try {
                            JSONObject body = new JSONObject();
                            // The terminal method prints the reply's print_view when present,
                            // while the QR method reads its transaction instead.
                            if (method.equals("terminal")) {
                                body = new JSONObject(data.getExtras().getString("data", ""));
                                String printView = body.optString("print_view", "");
                                if (!printView.isEmpty()) {
                                    ArrayList lines = new ArrayList<>();
                                    lines.add(printView);
                                    PrintUtils.print(lines, Boolean.TRUE);
                                }
                            } else {
                                body = new JSONObject(data.getExtras().getString("transaction", ""));
                            }
                            meta.put("data", body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        meta.put("method", metaData.get("method"));
                        meta.put("request_id", data.getExtras().getString("request_id"));
                        meta.put("terminal_type", "lifepay_ru");
                        Log.v("LIFEPAY", "meta >> " + meta);
                        Analytics.logEvent("PAPP_LifepayPayment", "operation", "refund");
                        returnedRrns.add(data.getExtras().getString("request_id"));
                        completeReturn();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Bundle dialogArgs = new Bundle();
                        dialogArgs.putString("arg_dialog_title", getString(R.string.title_error));
                        dialogArgs.putString("arg_dialog_msg", "LIFE POS Checkout, response error.\nCan't found data.");
                        openDialog(R.id.dialog_id_msg, dialogArgs);
                    }
                } else {
                    // The app's message is shown with its code in a dialog.
                    String message = data.getExtras().getString("message", "");
                    Bundle dialogArgs = new Bundle();
                    dialogArgs.putString("arg_dialog_title", getString(R.string.title_error));
                    dialogArgs.putString("arg_dialog_msg", "LIFE POS Checkout, code: " + code + ",\n" + message);
                    openDialog(R.id.dialog_id_msg, dialogArgs);
                }
            }
        } else if (requestCode == 505) {
            onDocumentResult(data, resultCode);
        }

        Log.d("AAA", "START CHECK");
        // Runs for every request code, including those handled above.
        PaxResponse baseResponse = paymentClient.parseResult(requestCode, resultCode, data);
        Log.d("AAA", "baseResponse = " + baseResponse);
        // Non-null only when paymentClient recognizes the result.
        if (baseResponse != null) {
            boolean isTransResponse = baseResponse instanceof PaxTransResponse;
            Log.d("AAA", "isTransResponse = " + isTransResponse);
            if (isTransResponse) {
                PaxTransResponse transResponse = (PaxTransResponse) baseResponse;
                // A non-empty rrn means the refund or reversal went through. Then currentRrn and
                // the new rrn are recorded and the return is rebuilt.
                if (!TextUtils.isEmpty(transResponse.getRrn())) {
                    returnedRrns.add(currentRrn);
                    Log.d("AAA", "Trans SUCCESS");
                    returnedRrns.add(transResponse.getRrn());
                    completeReturn();
                } else {
                    DialogUtils.showMessage(this, "\u041f\u043b\u0430\u0442\u0451\u0436 \u043e\u0442\u043c\u0435\u043d\u0451\u043d.");
                    Log.d("AAA", "Trans CANCEL");
                }
            } else {
                AppUtils.showToastText(this, baseResponse.getMessage(), Toast.LENGTH_LONG);
                Log.d("AAA", "Trans is NOT");
                Log.d("!isTransResponse", baseResponse.getMessage());
            }
        }
    }

    /**
     * Builds the screen from the saved state or, on a first start, from the launch extras, and
     * finishes at once when there is no sale document. It drops null sale lines, records each
     * line's limits, makes working copies at quantity 0, and loads or rebuilds the payments. It
     * then wires the lists, the print toggle and the payment client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_return_sale);

        productAdapter = new ProductAdapter(this);
        paymentAdapter = new PaymentAdapter(this);

        barcodeInput = findViewById(R.id.edt_barcode);
        barcodeInput.clearFocus();
        barcodeInput.requestFocus();

        ImageView barcodeIcon = findViewById(R.id.img_barcode);
        barcodeIcon.setOnClickListener(view -> onBarcodeIconClick(view));
        // The icon shows a scan glyph while the field is empty and a clear glyph otherwise, which
        // matches what onBarcodeIconClick does.
        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                barcodeIcon.setImageResource(s.toString().isEmpty() ? R.drawable.ic_barcode_general : R.drawable.ic_clear_24);
            }

            // Filters the list as the user types; an empty field leaves the list as it is. Text
            // whose normalized form equals a line's normalized marking is handled at once by
            // findProductByBarcode. Lines whose marking or goods match the text are collected and
            // shown.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HashSet matchingProducts = new HashSet<>();
                Log.d("ActReturnBySale", "onTextChanged: " + s);
                if (!s.toString().isEmpty()) {
                    boolean productFound = false;
                    for (DocumentLine product : (ArrayList<DocumentLine>) products) {
                        // A full marking typed into the field adds a unit right away, so the code
                        // does not have to be entered anywhere else.
                        if (MarkingCodes.normalize(s.toString()).equals(MarkingCodes.normalize(product.getMarking()))) {
                            findProductByBarcode(s.toString());
                            matchingProducts.add(product);
                        }
                        if (product.getMarking().equals(s)) {
                            matchingProducts.add(product);
                            productFound = true;
                        }
                        // Goods.matches decides whether the text matches the goods, for example by
                        // name or code.
                        if (product.getGoods().matches(s.toString())) {
                            matchingProducts.add(product);
                        }
                    }
                    if (productFound && matchingProducts.size() == 1) {
                        findProductByBarcode(s.toString());
                    } else {
                        // The hits come from a HashSet, so they are not shown in the sale's order.
                        // productAdapter now holds a filtered copy, not products.
                        productAdapter.setProducts(new ArrayList<>(matchingProducts));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickHandler(view -> onSubmitButton((View) view)));

        // The saved state wins, and the launch extras are read only on a first start.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            saleDoc = (Order) state.getSerializable(KEY_DOCUMENT_SALE);
            try {
                products = (ArrayList) state.getSerializable(KEY_PRODUCTS);
                payments = (ArrayList) state.getSerializable(KEY_PAYMENTS);
                returnedRrns = (HashSet) state.getSerializable(KEY_ZPOS_RETURNED_RRN);
            } catch (ClassCastException e) {
                Log.e("ActReturnBySale", "onCreate: ", e);
            }
            // Restores the reference whose refund may still be in flight with an external app.
            currentRrn = state.getString("rrn_psp", "");
            yakassaDoc = (Order) state.getSerializable("arg_yakassa_doc");
            mkassaDoc = (Order) state.getSerializable("mkassa_doc");
        }

        if (returnedRrns == null) {
            returnedRrns = new HashSet<>();
        }
        // A return needs its sale. Without one the screen closes with no result set.
        if (saleDoc == null) {
            Log.e("ActReturnBySale", "docSale == null");
            finish();
            return;
        }
        setupToolbar();

        List productList = saleDoc.getLines();
        // Walks backwards so removing an entry does not shift the entries still to be visited.
        for (int i = productList.size() - 1; i >= 0; i--) {
            if (productList.get(i) == null) {
                productList.remove(i);
            }
        }
        // getMaxQuantity becomes the line's ceiling, and the sold quantity with its discount goes
        // to productLimits. The sale's lines keep their quantities, so a recreated screen takes
        // the same limits.
        for (DocumentLine product : (List<DocumentLine>) productList) {
            maxQuantities.put(product.getUuid(), product.getMaxQuantity());
            productLimits.put(product.getUuid(), new ProductLimit(product.getDiscount(), Math.abs(product.getQuantity())));
        }

        // New copies start at 0 so the user picks what to return. Restored products keep the
        // user's quantities.
        if (products == null) {
            products = new ArrayList<>(productList.size());
            for (DocumentLine product : (List<DocumentLine>) productList) {
                DocumentLine copy = new DocumentLine(product);
                copy.setQuantity(0.0);
                products.add(copy);
            }
        }
        productAdapter.setProducts(products);

        // paymentsByType is created together with payments. Payments are loaded from the server
        // when the sale has none, and rebuilt from the sale otherwise.
        if (payments == null) {
            payments = new ArrayList<>();
            paymentsByType = new HashMap<>();
            List sourcePayments = saleDoc.getPayments();
            // The fetch fills the list asynchronously, and the screen closes when it fails.
            if (sourcePayments.isEmpty()) {
                loadSalePayments();
            } else {
                rebuildPayments(sourcePayments);
            }
        }

        productsView = findViewById(R.id.rv_products);
        productsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productsView.setHasFixedSize(false);
        productsView.setBackground(ContextCompat.getDrawable(productsView.getContext(), R.drawable.divider_horizontal));
        productsView.setAdapter(productAdapter);
        productsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ActReturnBySale", "onClick: ");
            }
        });

        RecyclerView paymentView = findViewById(R.id.rv_payments);
        // Tablets show payments in two columns with a divider between them.
        paymentView.setLayoutManager(LibApp.isTablet() ? new GridLayoutManager(this, 2)
                : new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        paymentView.setHasFixedSize(false);
        paymentView.setAdapter(paymentAdapter);
        if (LibApp.isTablet()) {
            paymentView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        }

        updateTotal();
        // Reset to true on every create, including after recreation, and the switch below shows
        // it.
        printCheck = true;

        View printToggle = findViewById(R.id.llt_print_toggle);
        // Visible only for modes 0, 3, 6, 11 and 13, the modes where printCheck changes what
        // dispatchPrintMode or FiscalPrinter does.
        printToggle.setVisibility(DeviceConfig.getFiscalMode() != 6 && DeviceConfig.getFiscalMode() != 13
                && DeviceConfig.getFiscalMode() != 3 && DeviceConfig.getFiscalMode() != 0
                && DeviceConfig.getFiscalMode() != 11 ? View.GONE : View.VISIBLE);
        printToggle.setOnClickListener(view -> onPrintToggle(view));

        printSwitch = findViewById(R.id.sw_print);
        printSwitch.setChecked(printCheck);
        printSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPrintSwitchChanged(buttonView, isChecked));

        // Created after the views, so onActivityResult can use it for any result.
        paymentClient = PaxClients.create();
        Log.d("WEBKASSA", "docSale.getReturnDetails() >> " + saleDoc.getReturnDetails());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d("ActReturnBySale", "onPause: ");
        super.onPause();
    }

    /**
     * Only request 102 is forwarded to the scanner. Every request also reaches the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            barcodeScanner.onPermissionsResult(this, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        Log.d("ActReturnBySale", "onResume: ");
        super.onResume();
    }

    /**
     * Saves the sale, the working products, the refunded references, the in-flight reference and
     * both pending fiscal copies, so refunds and external results survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_DOCUMENT_SALE, saleDoc);
        outState.putSerializable(KEY_PRODUCTS, products);
        outState.putSerializable(KEY_ZPOS_RETURNED_RRN, returnedRrns);
        outState.putString("rrn_psp", currentRrn);
        outState.putSerializable("arg_yakassa_doc", yakassaDoc);
        outState.putSerializable("mkassa_doc", mkassaDoc);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the UPOS service when it is not running and binds to it on every start, and onStop
     * unbinds it. The product sum computed afterwards is only logged.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Started explicitly as well as bound, so the service can keep running outside this
        // binding.
        if (!SberAIDLService.isRunning) {
            startService(new Intent(this, SberAIDLService.class));
        }
        bindService(new Intent(this, SberAIDLService.class), sberConnection, BIND_AUTO_CREATE);
        // Same absolute-sum rule as getProductsSum, without rounding.
        double sumProducts = 0.0;
        if (products != null && !products.isEmpty()) {
            for (DocumentLine product : (ArrayList<DocumentLine>) products) {
                sumProducts += Math.abs(product.getSum());
            }
        }
        Log.d("TEST", "getSumProducts: " + sumProducts);
    }

    /**
     * Balances the bind made in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindService(sberConnection);
    }

    /**
     * Rows of sale lines with quantity controls. It shows whatever list setProducts gave it, which
     * is either the activity's products or a filtered copy, and reads maximums from maxQuantities.
     */
    private class ProductAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        /**
         * Shares its reference with the activity's products until a filter replaces it.
         */
        private ArrayList products;

        ProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            products = new ArrayList<>();
        }

        /**
         * Positions outside the shown list are ignored. The new value goes through
         * updateProductQuantity, which clamps it to the line's range.
         */
        private void changeQuantity(ProductViewHolder holder, int position, int delta) {
            if (position >= 0 && position < products.size()) {
                DocumentLine product = (DocumentLine) products.get(position);
                updateProductQuantity(product.getUuid(), position, product.getQuantity() + delta);
            }
        }

        /**
         * Opens the quantity dialog for a line. Sets allow 0 decimals and other goods 3. The
         * answer returns through onDialogButtonClick with the line's uuid and position.
         */
        private void showProductOptions(DocumentLine product, int position) {
            Goods good = product.getGoods();
            // Set goods are returned in whole units only.
            int decimalPlaces;
            if (good.getKindValue().getKind() == CategoryKind.SET) {
                decimalPlaces = 0;
            } else {
                decimalPlaces = 3;
            }
            Bundle args = new Bundle();
            args.putString("arg_dialog_title", LibApp.getRes().getString(R.string.title_quantity));
            args.putString("arg_product_id", good.getId());
            args.putString("arg_product_uuid", product.getUuid());
            args.putInt("arg_product_position", position);
            args.putString("arg_dialog_ext", Formatter.formatQuantity(product.getQuantity(), decimalPlaces, true));
            args.putInt("arg_dialog_digit", decimalPlaces);
            args.putBoolean("arg_dialog_is_weight", good.isWeight());
            ActReturnBySale.this.openDialog(R.id.dialog_id_edit_quantity, args);
        }

        /**
         * Each row gets its line and that line's maximum from maxQuantities.
         */
        public void bindProduct(ProductViewHolder holder, int index) {
            holder.bind((DocumentLine) products.get(index),
                    (Double) maxQuantities.get(((DocumentLine) products.get(index)).getUuid()));
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lay_check_item_advanced, parent, false);
            return new ProductViewHolder(view);
        }

        /**
         * Keeps the given list as is, without copying, so edits to products show up when the rows
         * are redrawn.
         */
        public void setProducts(ArrayList newProducts) {
            Log.d("ActReturnBySale", "setAdapterProducts: new size:" + newProducts.size());
            products = newProducts;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 when the list is null.
         */
        @Override
        public int getItemCount() {
            try {
                return products.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindProduct((ProductViewHolder) holder, position);
        }

        /**
         * One sale line row. product is the line last bound, which the quantity and remove clicks
         * act on.
         */
        private class ProductViewHolder extends RecyclerView.ViewHolder {
            public DocumentLine product;
            private TextView nameText;
            private TextView sumText;
            private TextView quantityText;
            private ImageView plusButton;
            private final ImageView minusButton;
            private LinearLayout quantityLayout;
            private TextView removeButton;
            private TextView totalText;

            ProductViewHolder(View itemView) {
                super(itemView);
                View.OnClickListener onClickListener = view -> onItemClick(view);
                nameText = (TextView) itemView.findViewById(R.id.txt_name);
                sumText = (TextView) itemView.findViewById(R.id.txt_price);
                quantityText = (TextView) itemView.findViewById(R.id.txt_quantity);
                quantityText.setOnClickListener(onClickListener);
                plusButton = (ImageView) itemView.findViewById(R.id.img_plus);
                plusButton.setOnClickListener(onClickListener);
                minusButton = (ImageView) itemView.findViewById(R.id.img_minus);
                minusButton.setOnClickListener(onClickListener);
                quantityLayout = (LinearLayout) itemView.findViewById(R.id.llt_quantity);
                removeButton = (TextView) itemView.findViewById(R.id.txt_remove);
                removeButton.setOnClickListener(onClickListener);
                totalText = (TextView) itemView.findViewById(R.id.txt_return_total);
            }

            private void resetViews() {
                nameText.setText(R.string.text_placeholder);
                sumText.setText(R.string.text_placeholder);
                quantityText.setText(R.string.text_placeholder);
            }

            /**
             * getBindingAdapterPosition is -1 while the row has no adapter position, and
             * changeQuantity ignores positions outside the list.
             */
            private void onItemClick(View v) {
                // A null view counts as id 0 and matches no control.
                int id = v != null ? v.getId() : 0;
                if (id == R.id.img_plus) {
                    changeQuantity(this, getBindingAdapterPosition(), -1);
                } else if (id == R.id.img_minus) {
                    changeQuantity(this, getBindingAdapterPosition(), 1);
                } else if (id == R.id.txt_quantity) {
                    showProductOptions(product, getBindingAdapterPosition());
                } else if (id == R.id.txt_remove) {
                    openProductDialog(product, getBindingAdapterPosition());
                }
            }

            /**
             * Clears the texts, then fills name, sum and quantity. A marked line at quantity 0
             * shows the remove control, which opens the marking dialog, instead of the quantity
             * controls. The maximum is shown with the goods' unit.
             */
            public void bind(DocumentLine line, Double maxQuantity) {
                resetViews();
                if (line != null) {
                    product = line;
                    Goods good = line.getGoods();
                    nameText.setText(Formatter.formatName(good.getName()));
                    sumText.setText(Formatter.formatMoney(line.getSum()));

                    // Marked goods must be added back by their marking code, so quantity buttons
                    // are hidden until a code selects the line.
                    boolean isRemoved = !line.getMarking().isEmpty() && line.getQuantity() == 0.0;
                    removeButton.setVisibility(isRemoved ? View.VISIBLE : View.GONE);
                    quantityLayout.setVisibility(!isRemoved ? View.VISIBLE : View.GONE);

                    quantityText.setText(Html.fromHtml("<u>" + Formatter.formatQuantityWithUnit(line.getQuantity(), 3, null) + "</u>"));
                    // The quantity turns the positive color once something is selected, and stays
                    // dark red at 0.
                    quantityText.setTextColor(LibApp.getRes().getColor(line.getQuantity() > 0.0 ? R.color.positive : R.color.colorDarkRed));

                    // plusButton is enabled only while the quantity is above 0, and minusButton
                    // only while it is below the maximum.
                    plusButton.setEnabled(line.getQuantity() > 0.0);
                    minusButton.setEnabled(line.getQuantity() < maxQuantity);

                    // Shows the line's maximum quantity with the goods' unit.
                    totalText.setText(itemView.getContext().getString(R.string.system_total_maximum,
                            Formatter.formatQuantityWithUnit(maxQuantity.doubleValue(), 3, line.getGoods().getUnit())));
                }
            }
        }
    }

    /**
     * One row per entry of paymentsSum, showing a cash or card label and the absolute amount. Rows
     * follow the HashMap's iteration order.
     */
    private class PaymentAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        PaymentAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilt on every bind, so a row always shows the map's current values.
         */
        private ArrayList toPairList(Map map) {
            ArrayList list = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                list.add(new Pair((Integer) entry.getKey(), (Double) entry.getValue()));
            }
            return list;
        }

        /**
         * The index is taken from a fresh pair list, in the same order that getItemCount counts.
         */
        public void bindPayment(PaymentViewHolder holder, int index) {
            holder.bind((Pair) toPairList(paymentsSum).get(index));
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lay_item_return_payment, parent, false);
            return new PaymentViewHolder(view);
        }

        /**
         * Counts the entries in paymentsSum, including a card entry of 0 when setupPaymentsSum put
         * one there.
         */
        @Override
        public int getItemCount() {
            try {
                return paymentsSum.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPayment((PaymentViewHolder) holder, position);
        }

        private class PaymentViewHolder extends RecyclerView.ViewHolder {
            private TextView amountText;
            private TextView labelText;

            PaymentViewHolder(View itemView) {
                super(itemView);
                amountText = (TextView) itemView.findViewById(R.id.txt_payment_amount);
                labelText = (TextView) itemView.findViewById(R.id.txt_payment_title);
            }

            /**
             * Labels by type ordinal, so any key other than the cash ordinal is shown as card. A
             * null amount is shown as 0.
             */
            public void bind(Pair payment) {
                if (payment != null) {
                    // Keys are PaymentType ordinals, as setupPaymentsSum stores them.
                    int type = (Integer) payment.first;
                    if (type == PaymentType.CASH.ordinal()) {
                        labelText.setText(R.string.title_cash_payment);
                        double amount = payment.second != null ? ((Double) payment.second).doubleValue() : 0.0;
                        amountText.setText(Formatter.formatMoney(Math.abs(amount)));
                    } else {
                        labelText.setText(itemView.getContext().getString(R.string.title_card_payment, ""));
                        double amount = payment.second != null ? ((Double) payment.second).doubleValue() : 0.0;
                        amountText.setText(Formatter.formatMoney(Math.abs(amount)));
                    }
                }
            }
        }
    }

    /**
     * The sale line's discount and its sold quantity as an absolute value, captured once in
     * onCreate, from which updateProductQuantity scales a partial return's discount.
     */
    private class ProductLimit {
        double discount;
        double soldQuantity;

        protected ProductLimit(double discount, double soldQuantity) {
            this.discount = discount;
            this.soldQuantity = soldQuantity;
        }
    }

    /**
     * The ordinals are the keys of paymentsSum, so reordering these constants changes what those
     * keys mean.
     */
    enum PaymentType {
        CASH,
        CARD
    }
}
