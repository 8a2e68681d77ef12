/*
 * Public class with no fields, methods or declared constructors.
 */
package app.cast;

public class MessageLiteHolder {
}
