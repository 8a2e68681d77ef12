/*
 * Exposes a shared ServiceValue instance and keeps a private static ServiceFactory.
 */
package app.cast;

public final class ServiceProviderB {
	private static final ServiceFactory FACTORY = new ServiceProviderBFactory();

	public static ServiceValue getProvider() {
		return ServiceProviderBValue.INSTANCE;
	}
}
