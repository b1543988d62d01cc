package catalog;

import java.io.Serializable;

/**
 * The kind of a good in the catalog.
 */
public class CategoryKindValue implements Serializable {
    private final CategoryKind kind;

    public CategoryKindValue(CategoryKind kind) {
        this.kind = kind;
    }

    public CategoryKind getKind() {
        return kind;
    }
}
