package types;

import java.io.Serializable;

/**
 * A document's type: its kind and the name it goes under in reports and on receipts.
 */
public class DocumentTypeValue implements Serializable {
    private final DocumentKind kind;

    public DocumentTypeValue(DocumentKind kind) {
        this.kind = kind;
    }

    public DocumentKind getKind() {
        return kind;
    }

    /** The kind as the back end names it, e.g. "return_sale". */
    public String getName() {
        return kind.name().toLowerCase(java.util.Locale.US);
    }
}
