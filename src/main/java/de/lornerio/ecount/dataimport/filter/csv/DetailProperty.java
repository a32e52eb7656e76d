/*
 * Immutable pair binding a name to an ExpressionProperty; both fields are final and set only by
 * the constructor.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class DetailProperty {
    public final ExpressionProperty expr;
    public final String name;

    public DetailProperty(String name, ExpressionProperty expr) {
        this.name = name;
        this.expr = expr;
    }
}
