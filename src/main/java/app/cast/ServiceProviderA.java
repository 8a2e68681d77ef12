/*
 * Exposes a shared ServiceValue instance and keeps a private static ServiceFactory.
 */
package app.cast;

public final class ServiceProviderA {
	private static final ServiceFactory FACTORY = new ServiceProviderAFactory();

	public static ServiceValue getProvider() {
		return ServiceProviderAValue.INSTANCE;
	}
}
