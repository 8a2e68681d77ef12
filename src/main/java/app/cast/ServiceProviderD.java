/*
 * Exposes ProviderSingletonB's shared instance and keeps a private static ServiceFactory.
 */
package app.cast;

public final class ServiceProviderD {
	private static final ServiceFactory FACTORY = new ServiceProviderDFactory();

	public static ServiceValue getProvider() {
		return ProviderSingletonB.INSTANCE;
	}
}
