/*
 * Performs atomic and plain writes on FutureState and WaiterNode fields through sun.misc.Unsafe,
 * using field offsets resolved once during class initialization. The exchange methods swap a list
 * head and return the one they replaced. The cas methods delegate to UnsafeCas with the matching
 * offset, and setNext and setThread write directly. If Unsafe cannot be obtained, even through
 * privileged reflection, or any field lookup fails, initialization throws and the class is
 * unusable.
 */
package app.cast;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

final class UnsafeAtomicHelper extends AtomicOps {
	static final Unsafe UNSAFE;
	static final long waitersOffset;
	static final long listenersOffset;
	static final long valueOffset;
	static final long threadOffset;
	static final long nextOffset;

	/**
	 * The marker argument is ignored and the superclass receives null.
	 */
	UnsafeAtomicHelper(AtomicOpsMarker marker) {
		super(null);
	}

	@Override
	final ListenerNode exchangeListeners(FutureState<?> future, ListenerNode update) {
		ListenerNode previous;
		// Re-reads the head and retries until the CAS succeeds, so a concurrent change between
		// read and swap only costs another pass. If the head already equals update, it returns at
		// once without writing.
		do {
			previous = FutureState.getListeners(future);
			if (update == previous) {
				return previous;
			}
		} while (!casListeners(future, previous, update));
		return previous;
	}

	@Override
	final WaiterNode exchangeWaiters(FutureState<?> future, WaiterNode update) {
		// Same retry loop as exchangeListeners, applied to the waiters head.
		WaiterNode previous;
		do {
			previous = FutureState.getWaiters(future);
			if (update == previous) {
				return previous;
			}
		} while (!casWaiters(future, previous, update));
		return previous;
	}

	@Override
	final void setNext(WaiterNode waiter, WaiterNode next) {
		// putObject is a plain store, not a volatile one, so setNext and setThread give no
		// ordering guarantee of their own.
		UNSAFE.putObject(waiter, nextOffset, next);
	}

	@Override
	final void setThread(WaiterNode waiter, Thread thread) {
		UNSAFE.putObject(waiter, threadOffset, thread);
	}

	@Override
	final boolean casListeners(FutureState<?> future, ListenerNode expect, ListenerNode update) {
		return UnsafeCas.compareAndSwap(UNSAFE, future, listenersOffset, expect, update);
	}

	@Override
	final boolean casValue(FutureState<?> future, Object expect, Object update) {
		return UnsafeCas.compareAndSwap(UNSAFE, future, valueOffset, expect, update);
	}

	@Override
	final boolean casWaiters(FutureState<?> future, WaiterNode expect, WaiterNode update) {
		return UnsafeCas.compareAndSwap(UNSAFE, future, waitersOffset, expect, update);
	}

	static {
		Unsafe unsafe;
		try {
			// getUnsafe throws SecurityException unless the caller was loaded by the boot class
			// loader, which application classes are not.
			unsafe = Unsafe.getUnsafe();
		} catch (SecurityException e) {
			// request denied
			try {
				unsafe = AccessController.doPrivileged(
						new PrivilegedExceptionAction<Unsafe>() {
							public Unsafe run() throws Exception {
								Class<Unsafe> k = Unsafe.class;
								// Scans Unsafe's declared fields and returns the first value read
								// with a null receiver that is an Unsafe instance.
								for (Field f : k.getDeclaredFields()) {
									f.setAccessible(true);
									Object x = f.get(null);
									if (k.isInstance(x)) {
										return k.cast(x);
									}
								}
								throw new NoSuchFieldError("the Unsafe");
							}
						});
			} catch (PrivilegedActionException e1) {
				// Checked exceptions from the scan arrive wrapped in PrivilegedActionException;
				// their cause is rethrown inside a RuntimeException, failing class initialization.
				throw new RuntimeException("Could not initialize intrinsics", e1.getCause());
			}
		}
		try {
			waitersOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField(""));
			listenersOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField(""));
			valueOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField(""));
			threadOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField(""));
			nextOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField(""));
			// UNSAFE is assigned only after every offset has resolved, so one failed lookup leaves
			// the class uninitialized.
			UNSAFE = unsafe;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
