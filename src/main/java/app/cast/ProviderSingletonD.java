/*
 * Declares a ServiceValue with one shared INSTANCE and a private constructor.
 */
package app.cast;

final class ProviderSingletonD implements ServiceValue {
	static final ServiceValue INSTANCE = new ProviderSingletonD();

	private ProviderSingletonD() {}
}
