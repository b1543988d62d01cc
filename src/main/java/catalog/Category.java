/*
 * Holds a catalog category's id, kind and position; ordering uses position first and id second.
 */
package catalog;

import java.io.Serializable;

/**
 * A catalog category. Categories sort by their position in the catalog, then by id.
 */
public class Category implements Comparable<Category>, Serializable {
    private final long id;
    private final CategoryKind kind;
    private final int position;

    public Category(long id, CategoryKind kind, int position) {
        this.id = id;
        this.kind = kind;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public CategoryKind getKind() {
        return kind;
    }

    @Override
    public int compareTo(Category other) {
        // Ties on position fall back to id, so two categories at position 2 with ids 7 and 5 sort
        // as 5, then 7.
        int byPosition = Integer.compare(position, other.position);
        return byPosition != 0 ? byPosition : Long.compare(id, other.id);
    }
}
