/*
 * Exposes ProviderSingletonA's shared instance and keeps a private static ServiceFactory.
 */
package app.cast;

public final class ServiceProviderC {
	private static final ServiceFactory FACTORY = new ServiceProviderCFactory();

	public static ServiceValue getProvider() {
		return ProviderSingletonA.INSTANCE;
	}
}
