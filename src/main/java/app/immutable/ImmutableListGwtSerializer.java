/*
 * Declares an empty final class that only implements GwtSerializable.
 */
package app.immutable;

import com.google.android.gms.common.util.VisibleForTesting;

import app.serial.GwtSerializable;

@VisibleForTesting
public final class ImmutableListGwtSerializer implements GwtSerializable {}
