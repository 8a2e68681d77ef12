/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel by looping while dataPosition is below the end
 * value from w4.a_2.K. Each header from B is keyed by its id from u. Ids 1 and 3 fill the first
 * and last int through D, id 2 fills the string through o, and any other id goes to J. Fields that
 * never appear keep 0, null and 0, and a repeated id overwrites the earlier value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = w4.a_2.K(parcel);
        String str = null;
        int lastInt = 0;
        int firstInt = 0;
        while (parcel.dataPosition() < end) {
            int header = w4.a_2.B(parcel);
            int fieldId = w4.a_2.u(header);
            if (fieldId == 1) {
                firstInt = w4.a_2.D(parcel, header);
            } else if (fieldId == 2) {
                str = w4.a_2.o(parcel, header);
            } else if (fieldId != 3) {
                w4.a_2.J(parcel, header);
            } else {
                lastInt = w4.a_2.D(parcel, header);
            }
        }
        w4.a_2.t(parcel, end);
        return new FavaDiagnosticsEntity(firstInt, str, lastInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
