/*
 * A ValueVerifier implementation that declares no members of its own.
 */
package app.cast;

final class EmptyValidatorFactory implements ValueVerifier {}
