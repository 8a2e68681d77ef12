/*
 * Declares a ServiceValue with one shared INSTANCE and a private constructor.
 */
package app.cast;

final class ProviderSingletonB implements ServiceValue {
	static final ServiceValue INSTANCE = new ProviderSingletonB();

	private ProviderSingletonB() {}
}
