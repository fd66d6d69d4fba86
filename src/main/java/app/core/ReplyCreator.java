package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReplyCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new ParcelableResult[size];
   }

   /**
    * Fields absent from the parcel leave code at 0 and reply null; unknown field ids are skipped,
    * not rejected.
    */
   @Override
   public final Object createFromParcel(Parcel in) {
      ResultDetails reply = null;
      int end = ParcelReader.validateObjectHeader(in);
      int code = 0;

      while(true) {
         while(in.dataPosition() < end) {
            int header = in.readInt();
            // Only the low 16 bits of the header select the field id.
            switch((char)header) {
            case 1:
               code = ParcelReader.readInt(in, header);
               break;
            case 2:
               reply = (ResultDetails) ParcelReader.createParcelable(in, header, ResultDetails.CREATOR);
               break;
            default:
               ParcelReader.skipUnknownField(in, header);
            }
         }

         ParcelReader.ensureAtEnd(in, end);
         return new ParcelableResult(code, reply);
      }
   }

}
