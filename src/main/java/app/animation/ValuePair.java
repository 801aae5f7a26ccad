/*
 * Mutable holder for two values of one type; both start as null.
 */
package app.animation;

public class ValuePair<T> {
    public T first;
    public T second;
}
