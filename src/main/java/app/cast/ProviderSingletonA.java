/*
 * Declares a ServiceValue with one shared INSTANCE and a private constructor.
 */
package app.cast;

final class ProviderSingletonA implements ServiceValue {
	static final ServiceValue INSTANCE = new ProviderSingletonA();

	private ProviderSingletonA() {}
}
