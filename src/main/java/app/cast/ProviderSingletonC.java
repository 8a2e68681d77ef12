/*
 * Declares a ServiceValue with one shared INSTANCE and a private constructor.
 */
package app.cast;

final class ProviderSingletonC implements ServiceValue {
	static final ServiceValue INSTANCE = new ProviderSingletonC();

	private ProviderSingletonC() {}
}
