/*
 * Converts remote permissions between the model's string set and the protobuf's array of byte
 * arrays, one entry per permission.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class PermissionsProtobufConverter : ProtobufConverter<RemotePermissions, ProtoPermissions> {

    override fun fromModel(remotePermissions: RemotePermissions) = ProtoPermissions().apply {
        permissions = remotePermissions.permissions.map { it.toByteArray() }.toTypedArray()
    }

    /**
     * A null array yields an empty set, and duplicate entries collapse into one.
     */
    override fun toModel(proto: ProtoPermissions): RemotePermissions =
        RemotePermissions(
            proto.permissions?.map { String(it) }?.toSet() ?: emptySet()
        )
}
