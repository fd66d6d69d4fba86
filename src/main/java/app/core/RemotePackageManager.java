/*
 * Defines a Binder interface for package, component and permission queries and implements both
 * ends of it. A caller holds a Stub.Proxy whose remote field points at the service's binder. Each
 * proxy method writes the interface token and its arguments into a pooled Parcel, sends them under
 * a fixed transaction code, and decodes the reply. On the service side, Stub.onTransact checks the
 * token and reads the same values in the same order. It then calls into PackageService or one of
 * Stub's own abstract methods and writes the result after a no-exception header.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder contract for package queries. Each method maps to one transaction code in
 * Stub.onTransact, and Stub.Proxy encodes the same call on the client side. For every code, the
 * order and type of the values the proxy writes must match what the stub reads.
 */
public interface RemotePackageManager extends IInterface {
    /**
     * Sent as code 7; on the wire the component comes first, with a presence marker, then flags,
     * then uid, so the wire order differs from the parameter order here.
     */
    ActivityInfo getActivityInfo(int flags, int uid, ComponentName name);

    /**
     * Sent as code 29; the long goes on the wire before the int flags, the reverse of the
     * parameter order.
     */
    ParceledResult getSizeEstimate(int flags, long time);

    /**
     * Sent as code 40 with the package name first, then the long version, then uid; the reply is a
     * single ApplicationInfo or null.
     */
    ApplicationInfo getApplicationInfoByVersion(long version, String pkgName, int uid);

    /**
     * Sent as code 30 with flags then uid, the same order as the parameters; the reply is one
     * ParceledResult or null.
     */
    ParceledResult getCapabilities(int flags, int uid);

    /**
     * Sent as code 22; the wire order is intent, typeName, flags, uid, so the two ints follow the
     * intent rather than lead it.
     */
    ResolveInfo resolveActivity(int flags, int uid, Intent intent, String typeName);

    /**
     * Sent as code 15 with the component, the long version and uid in parameter order.
     */
    ProviderInfo getProviderInfoForComponent(ComponentName name, long version, int uid);

    /**
     * Sent as code 23 with intent, typeName, the long time and uid in parameter order; the reply
     * holds at most one ResolveInfo.
     */
    ResolveInfo resolveIntentReceiver(Intent intent, String typeName, long time, int uid);

    /**
     * Sent as code 37; the authority string goes first, then flags, then uid.
     */
    ProviderInfo getProviderInfo(int flags, String authority, int uid) throws RemoteException;

    /**
     * Sent as code 32; both strings are written before the int, so the wire order is pkg,
     * permName, flags.
     */
    List queryPermissionsByGroup(String pkg, int flags, String permName);

    /**
     * Sent as code 1 with the package name first and flags second; the reply is a bare int.
     */
    int getUidOf(int flags, String pkgName);

    /**
     * Sent as code 38; authority first, then the long version, then uid.
     */
    ProviderInfo getProviderInfoByUri(long version, String authority, int uid);

    /**
     * Sent as code 24; the reply is a length-prefixed list of ResolveInfo, or null when the
     * service returned null.
     */
    List queryContentProviders(int flags, int uid, Intent intent, String typeName);

    /**
     * Sent as code 9 with component, intent and type in parameter order; the reply int is read as
     * true when nonzero.
     */
    boolean isIntentHandled(ComponentName name, Intent intent, String typeName);

    /**
     * Sent as code 10 with component, flags, uid on the wire; the result travels as an
     * ActivityInfo.
     */
    ActivityInfo getReceiverInfo(int flags, int uid, ComponentName name);

    /**
     * Sent as code 20; like the other intent queries it writes intent, typeName, flags, uid.
     */
    List queryServices(int flags, int uid, Intent intent, String typeName);

    /**
     * Sent as code 4; the boolean is written first as an int of 1 or 0, followed by op, pkgName
     * and flags.
     */
    int checkAppOp(String op, String pkgName, int flags, boolean allowed);

    /**
     * Sent as code 35 with the group name before flags.
     */
    PermissionGroupInfo getPermissionGroupInfo(int flags, String groupName);

    /**
     * Sent as code 17 with intent, typeName, the long time and uid in parameter order.
     */
    ResolveInfo resolveService(Intent intent, String typeName, long time, int uid);

    /**
     * Sent as code 34 with permName before flags; the reply list is rebuilt as an ArrayList, or
     * null.
     */
    ArrayList getPermissionInfos(int flags, String permName);

    /**
     * Sent as code 46 with the two package names in parameter order; the reply is a bare int.
     */
    int checkSignatures(String pkgName, String pkgName2);

    /**
     * Sent as code 12 with component, flags, uid on the wire.
     */
    ServiceInfo getServiceInfo(int flags, int uid, ComponentName name);

    /**
     * Sent as code 33 with permName before flags.
     */
    PermissionInfo getPermissionInfo(int flags, String permName) throws RemoteException;

    /**
     * Sent as code 49 with the component and then the int; the reply is a single int.
     */
    int getComponentEnabledSetting(ComponentName name, int flags);

    /**
     * Sent as code 31; the long precedes the int flags on the wire.
     */
    ParceledResult getVersionInfo(int flags, long time);

    /**
     * Sent as code 48 with component, newState, flags, uid; the reply carries no value, only the
     * exception header.
     */
    void setComponentEnabledSetting(ComponentName name, int newState, int flags, int uid);

    /**
     * Sent as code 16 with intent, typeName, flags, uid on the wire; the reply is one ResolveInfo
     * or null.
     */
    ResolveInfo resolveBroadcast(int flags, int uid, Intent intent, String typeName);

    /**
     * Sent as code 13 with component, the long time and uid in parameter order.
     */
    ServiceInfo getServiceInfoForComponent(ComponentName name, long time, int uid);

    /**
     * Sent as code 26; the reply is a length-prefixed ResolveInfo list, or null.
     */
    List queryActivities(int flags, int uid, Intent intent, String typeName);

    /**
     * Sent as code 36 with the single flags int; the reply is a PermissionGroupInfo list, or null.
     */
    ArrayList getPermissionGroups(int flags);

    /**
     * Sent as code 11 with component, the long time and flags in parameter order.
     */
    ActivityInfo getActivityInfoByTime(ComponentName name, long time, int flags);

    /**
     * Sent as code 14 with component, flags, uid on the wire.
     */
    ProviderInfo getProviderInfoByComponent(int flags, int uid, ComponentName name);

    /**
     * Sent as code 39 with package name, flags, uid on the wire.
     */
    ApplicationInfo getApplicationInfoForPackage(int flags, String pkgName, int uid);

    /**
     * Sent as code 44; the reply is a single string, which may be null.
     */
    String getNameForUid(int uid);

    /**
     * Sent as code 5 with package name, flags, uid on the wire; the reply is one PackageInfo or
     * null.
     */
    PackageInfo getPackageInfo(int flags, String pkgName, int uid);

    /**
     * Sent as code 28 with uid first and flags second, matching the parameter order.
     */
    ParceledResult getCacheSize(int uid, int flags);

    /**
     * Sent as code 41 with package name, flags, uid on the wire.
     */
    ParceledResult getPackageSize(int flags, String pkgName, int uid);

    /**
     * Sent as code 18; the reply is a length-prefixed ResolveInfo list, or null.
     */
    List queryBroadcasts(int flags, int uid, Intent intent, String typeName) throws RemoteException;

    /**
     * Sent as code 6; unlike code 5 the flags value is a long, so it is written and read with the
     * long methods.
     */
    PackageInfo getPackageInfoByTime(long flags, String pkgName, int uid);

    /**
     * Sent as code 45 with no arguments; the reply is a strong binder reference, which may be
     * null.
     */
    IBinder getBinderHandle();

    /**
     * Sent as code 8 with component, the long time and uid in parameter order.
     */
    ActivityInfo getActivityInfoForComponent(ComponentName name, long time, int uid);

    /**
     * Sent as code 2 with the uid; the reply string array may come back as null.
     */
    String[] getPackagesForUid(int uid);

    /**
     * Holds the presence-marker encoding used for every single Parcelable argument and result in
     * both Stub and Proxy, so a null value survives the trip.
     */
    abstract class ParcelHelper {
        /**
         * Reads the int marker and calls the creator only when it is nonzero; the creator must
         * match the type the writer used, or the following bytes are misread.
         */
        public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            // Example: a null ComponentName is written as the single int 0, so this returns null
            // and consumes only those four bytes.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        /**
         * Writes 1 then the object's own fields, or just 0 for null; readParcelable on the other
         * side expects exactly this shape.
         */
        public static void writeParcelable(Parcel out, Parcelable parcelable, int flag) {
            // Without the marker a null value could not be told apart from an object whose fields
            // start with zero.
            if (parcelable != null) {
                out.writeInt(1);
                // The flag is passed through unchanged; the stub uses
                // PARCELABLE_WRITE_RETURN_VALUE for results and the proxy passes 0 for arguments.
                parcelable.writeToParcel(out, flag);
            } else {
                // A lone 0 is the whole encoding of null; no fields follow.
                out.writeInt(0);
            }
        }
    }

    /**
     * Service-side base that is itself the Binder object, so the object returned by asBinder is
     * the one the transactions arrive on. Most cases in onTransact cast this to PackageService, so
     * a subclass that is not a PackageService throws ClassCastException on those codes; codes 3,
     * 19, 21, 25, 27, 42, 43 and 47 instead call the abstract methods declared on Stub.
     */
    abstract class Stub extends Binder implements RemotePackageManager {
        /**
         * FIRST_CALL_TRANSACTION is 1, so this value is 0 and adding a method's number to it gives
         * the same value as the literal case labels.
         */
        public static final int TRANSACTION_BASE = Binder.FIRST_CALL_TRANSACTION -1;

        @Override
        public final IBinder asBinder() {
            // A local caller that gets this object talks to the implementation directly, without
            // parceling.
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int transactionFlags) throws RemoteException {
            // The descriptor comes from the same decode call used by every proxy method; the token
            // written by writeInterfaceToken and the one enforced here must be identical, so a
            // change to one call must be made in both places.
            String descriptor = StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey);
            // Only user call codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION lie outside this range and their senders do not write one.
            if (code >= Binder.FIRST_CALL_TRANSACTION && code <= Binder.LAST_CALL_TRANSACTION) {
                // enforceInterface throws SecurityException on a token mismatch, before any
                // argument is read.
                data.enforceInterface(descriptor);
            }
            // Scratch values shared by several cases; a case may overwrite argInt with its own
            // result before writing it out.
            int argInt;
            String argString;
            // Each handled case writes its whole reply and returns true; any code without a case
            // drops out of the switch to Binder's own handling.
            switch (code) {
                // Answers the descriptor query with the same string the token check uses, and
                // without a no-exception header, the same reply Binder gives for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Reads the package name before the int, the order the proxy writes them, which is
                // the reverse of getUidOf's parameter order.
                case 1: {
                    argString = data.readString();
                    argInt = data.readInt();
                    // argInt is reused to hold the returned uid, so the flags value read above is
                    // gone after this call.
                    argInt = ((PackageService) this).getUidOf(argInt, argString);
                    reply.writeNoException();
                    reply.writeInt(argInt);
                    return true;
                }
                // writeStringArray sends -1 for a null array, which the proxy's createStringArray
                // turns back into null.
                case 2: {
                    argInt = data.readInt();
                    String[] result = ((PackageService) this).getPackagesForUid(argInt);
                    reply.writeNoException();
                    reply.writeStringArray(result);
                    return true;
                }
                // Served by Stub's own getPermissionNames rather than PackageService; the list is
                // written as a count followed by each string.
                case 3: {
                    argString = data.readString();
                    ArrayList<String> names = getPermissionNames(argString);
                    reply.writeNoException();
                    reply.writeStringList(names);
                    return true;
                }
                // The boolean arrives first as an int, nonzero meaning true; the fourth value is
                // named uid here but lands in the flags slot of checkAppOp, the slot the proxy
                // fills from its flags argument.
                case 4: {
                    boolean allowed = data.readInt() != 0;
                    argString = data.readString();
                    String pkg = data.readString();
                    int uid = data.readInt();
                    int mode = ((PackageService) this).checkAppOp(argString, pkg, uid, allowed);
                    reply.writeNoException();
                    reply.writeInt(mode);
                    return true;
                }
                // A null PackageInfo is sent as the single marker 0; otherwise 1 and the object
                // follow.
                case 5: {
                    String packageName = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getPackageInfo(flags, packageName, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (PackageInfo) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The middle value is a long here, where code 5 reads an int; reading it as an int
                // would shift the uid by four bytes.
                case 6: {
                    String packageName = data.readString();
                    long flags = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getPackageInfoByTime(flags, packageName, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (PackageInfo) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The component is read with its presence marker, so a caller may send null and
                // the service method receives null.
                case 7: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getActivityInfo(flags, uid, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same component, long, int layout as codes 13 and 15, differing only in which
                // service method is called and what type it returns.
                case 8: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    long time = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getActivityInfoForComponent(name, time, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The reply is the boolean as an int, 1 or 0; the proxy treats any nonzero value
                // as true.
                case 9: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    boolean result = ((PackageService) this).isIntentHandled(name, intent, type);
                    reply.writeNoException();
                    // Example: a true result writes 1 after the exception header, and the proxy's
                    // readInt() != 0 yields true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Receiver lookups share the component, flags, uid layout with codes 7, 12 and 14;
                // the result is written as an ActivityInfo.
                case 10: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getReceiverInfo(flags, uid, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The last int is read as flags and passed as the third argument, unlike codes 8,
                // 13 and 15, which take a uid in that position.
                case 11: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    long time = data.readLong();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getActivityInfoByTime(name, time, flags);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Service info lookup with the component, flags, uid layout; a null result becomes
                // the marker 0.
                case 12: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getServiceInfo(flags, uid, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Service info lookup with the component, long, uid layout.
                case 13: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    long time = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getServiceInfoForComponent(name, time, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Provider info lookup by component with the component, flags, uid layout.
                case 14: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getProviderInfoByComponent(flags, uid, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Provider info lookup by component with the component, long, uid layout.
                case 15: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    long time = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getProviderInfoForComponent(name, time, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The intent carries a presence marker and the type string may be null; the two
                // ints that follow go to the first two parameters of resolveBroadcast.
                case 16: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).resolveBroadcast(flags, uid, intent, type);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same intent, type, long, int layout as codes 19, 21, 23, 25 and 27, handed to
                // resolveService in that order.
                case 17: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).resolveService(intent, type, time, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Returns a list instead of one object, so the reply uses the count-and-elements
                // layout described below instead of a single marker.
                case 18: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    List<ResolveInfo> result = ((PackageService) this).queryBroadcasts(flags, uid, intent, type);
                    reply.writeNoException();
                    // Lists go out as a size (-1 for null) followed by each element flagged as a return value
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    // Example: two results write 2, then 1 and the first object, then 1 and the
                    // second; a null element writes only 0 in its slot. The proxy's
                    // createTypedArrayList reads exactly this layout.
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Served by Stub's own queryFilteredActivities, with the same intent, type, long,
                // int input layout and the same list reply as code 18.
                case 19: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    List result = queryFilteredActivities(intent, type, time, uid);
                    reply.writeNoException();
                    // A null list is sent as -1 alone; an empty list is sent as 0, so the proxy
                    // can tell the two apart.
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Service query using the intent, type, flags, uid layout; the list is encoded
                // like code 18.
                case 20: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    List<ResolveInfo> result = ((PackageService) this).queryServices(flags, uid, intent, type);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Served by Stub's own queryCandidateReceivers; the list reply follows the same
                // count-then-marked-elements layout.
                case 21: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    List result = queryCandidateReceivers(intent, type, time, uid);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Single-result activity resolution with the intent, type, flags, uid layout; the
                // two ints become the first two arguments of resolveActivity.
                case 22: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).resolveActivity(flags, uid, intent, type);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Single-result receiver resolution with the intent, type, long, int layout,
                // passed to resolveIntentReceiver in read order.
                case 23: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).resolveIntentReceiver(intent, type, time, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Content provider query with the intent, type, flags, uid layout; the list reply
                // follows code 18's encoding.
                case 24: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    List<ResolveInfo> result = ((PackageService) this).queryContentProviders(flags, uid, intent, type);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Served by Stub's own queryCandidateServices with the intent, type, long, int
                // layout.
                case 25: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    List result = queryCandidateServices(intent, type, time, uid);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Activity query with the intent, type, flags, uid layout; the list reply follows
                // code 18's encoding.
                case 26: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    List<ResolveInfo> result = ((PackageService) this).queryActivities(flags, uid, intent, type);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Served by Stub's own queryCandidateActivities with the intent, type, long, int
                // layout.
                case 27: {
                    Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                    String type = data.readString();
                    long time = data.readLong();
                    int uid = data.readInt();
                    List result = queryCandidateActivities(intent, type, time, uid);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // uid is read before flags, matching both the proxy's write order and
                // getCacheSize's parameter order.
                case 28: {
                    int uid = data.readInt();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getCacheSize(uid, flags);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (ParceledResult) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The long is read before the int, matching the proxy; getSizeEstimate takes them
                // in the opposite order, so the call swaps them back.
                case 29: {
                    long time = data.readLong();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getSizeEstimate(flags, time);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (ParceledResult) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Two ints in flags, uid order; the result is written as a ParceledResult with a
                // presence marker.
                case 30: {
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getCapabilities(flags, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (ParceledResult) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same long-then-int layout as code 29, passed to getVersionInfo with the int
                // first.
                case 31: {
                    long time = data.readLong();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getVersionInfo(flags, time);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (ParceledResult) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The second string is passed as the third argument of queryPermissionsByGroup,
                // after the flags int read third.
                case 32: {
                    String name = data.readString();
                    String group = data.readString();
                    int flags = data.readInt();
                    List result = ((PackageService) this).queryPermissionsByGroup(name, flags, group);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Permission lookup: name then flags on the wire, passed to getPermissionInfo in
                // the opposite order.
                case 33: {
                    String name = data.readString();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getPermissionInfo(flags, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same name-then-flags input as code 33, but the reply is a list in code 18's
                // layout.
                case 34: {
                    String name = data.readString();
                    int flags = data.readInt();
                    List<PermissionInfo> result = ((PackageService) this).getPermissionInfos(flags, name);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Permission group lookup: name then flags on the wire, passed with flags first.
                case 35: {
                    String name = data.readString();
                    int flags = data.readInt();
                    Object result = ((PackageService) this).getPermissionGroupInfo(flags, name);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // argInt first holds the flags argument and is then reused for the list size, so
                // the flags value is not available after the call.
                case 36: {
                    argInt = data.readInt();
                    List<PermissionGroupInfo> result = ((PackageService) this).getPermissionGroups(argInt);
                    reply.writeNoException();
                    if(result == null) {
                        reply.writeInt(-1);
                        return true;
                    }
                    argInt = result.size();
                    reply.writeInt(argInt);
                    for(int i = 0; i < argInt; i++){
                        ParcelHelper.writeParcelable(reply, (Parcelable) result.get(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                }
                // Provider lookup by authority string: name, flags, uid on the wire, passed with
                // flags first.
                case 37: {
                    String name = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getProviderInfo(flags, name, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Provider lookup with a long in the middle; reading it as an int would misplace
                // the uid.
                case 38: {
                    String authority = data.readString();
                    long version = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getProviderInfoByUri(version, authority, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Application info lookup: name, flags, uid on the wire.
                case 39: {
                    String name = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getApplicationInfoForPackage(flags, name, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Application info lookup with the long version in the middle, passed to
                // getApplicationInfoByVersion with the long first.
                case 40: {
                    String name = data.readString();
                    long version = data.readLong();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getApplicationInfoByVersion(version, name, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Served by Stub's own getSizeForName; the int is read before the long here, so a
                // sender must write name, int, long, even though the method takes the long first.
                // Case labels need no order, so this one sitting before 41 has no effect.
                case 42: {
                    String name = data.readString();
                    int uid = data.readInt();
                    long time = data.readLong();
                    Object result = getSizeForName(time, name, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Package size lookup: name, flags, uid on the wire, passed with flags first; the
                // reply is a marked ParceledResult.
                case 41: {
                    String name = data.readString();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    Object result = ((PackageService) this).getPackageSize(flags, name, uid);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, (Parcelable) result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Served by Stub's own getPackageNamesBy; the list is written as a count and the
                // strings, with -1 for null.
                case 43: {
                    String name = data.readString();
                    List<String> result = getPackageNamesBy(name);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                // argString is reused for the returned name; writeString handles null, which the
                // proxy reads back as null.
                case 44: {
                    argInt = data.readInt();
                    argString = ((PackageService) this).getNameForUid(argInt);
                    reply.writeNoException();
                    reply.writeString(argString);
                    return true;
                }
                // Takes no arguments, so only the token precedes this case's reply;
                // writeStrongBinder also accepts null.
                case 45: {
                    IBinder binder = ((PackageService) this).getBinderHandle();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Two strings in order, then a bare int reply.
                case 46: {
                    argString = data.readString();
                    String pkg2 = data.readString();
                    int result = ((PackageService) this).checkSignatures(argString, pkg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Served by Stub's own getPermissionNamesFor; the array is written with a length
                // prefix, -1 for null.
                case 47: {
                    argString = data.readString();
                    String[] result = getPermissionNamesFor(argString);
                    reply.writeNoException();
                    reply.writeStringArray(result);
                    return true;
                }
                // Reads four values and writes no result; the reply carries only the no-exception
                // header.
                case 48: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int newState = data.readInt();
                    int flags = data.readInt();
                    int uid = data.readInt();
                    ((PackageService) this).setComponentEnabledSetting(name, newState, flags, uid);
                    reply.writeNoException();
                    return true;
                }
                // The int read here is named state but is passed in the flags slot and then
                // overwritten with the returned setting before it is written back.
                case 49: {
                    ComponentName name = (ComponentName) ParcelHelper.readParcelable(data, ComponentName.CREATOR);
                    int state = data.readInt();
                    state = ((PackageService) this).getComponentEnabledSetting(name, state);
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }
            }
            // Binder's own onTransact handles system codes and returns false for any other unknown
            // code, so the caller sees the transaction as not handled.
            return super.onTransact(code, data, reply, transactionFlags);
        }

        /**
         * Backs code 3; the returned list is written with writeStringList.
         */
        public abstract ArrayList getPermissionNames(String packageName);
        /**
         * Backs code 19; the returned list's elements must be Parcelable, because each is cast
         * before writing.
         */
        public abstract List queryFilteredActivities(Intent intent, String type, long time, int uid);
        /**
         * Backs code 21; the list is encoded like the other query replies.
         */
        public abstract List queryCandidateReceivers(Intent intent, String type, long time, int uid);
        /**
         * Backs code 25; the list is encoded like the other query replies.
         */
        public abstract List queryCandidateServices(Intent intent, String type, long time, int uid);
        /**
         * Backs code 27; the list is encoded like the other query replies.
         */
        public abstract List queryCandidateActivities(Intent intent, String type, long time, int uid);
        /**
         * Backs code 42, which reads name, uid and time but passes time first.
         */
        public abstract ParceledResult getSizeForName(long time, String name, int uid);
        /**
         * Backs code 43; the result is written as a string list.
         */
        public abstract List getPackageNamesBy(String name);
        /**
         * Backs code 47; the result is written as a string array.
         */
        public abstract String[] getPermissionNamesFor(String name);

        /**
         * Client side of the contract. Every method obtains two Parcels, writes the token and its
         * arguments in the order the matching stub case reads them, transacts synchronously with
         * flags 0, rethrows any exception the reply carries, and decodes the result before
         * recycling both Parcels.
         */
        public static class Proxy implements RemotePackageManager {
            /**
             * Must point at the service's binder before any method runs; a null value makes every
             * transact call fail with NullPointerException.
             */
            public IBinder remote;

            /**
             * Sends the uid under code 2 and gets back an array of strings.
             */
            @Override
            public final String[] getPackagesForUid(int uid) {
                try {
                    // Both Parcels come from the shared pool and are returned to it in the finally
                    // block, even when transact or decoding throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String[] result;

                    try {
                        // The token must come first; the stub's enforceInterface reads it before
                        // any argument.
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(uid);
                        // Flag 0 makes the call synchronous, so the reply is filled in by the time
                        // transact returns.
                        remote.transact(2, data, reply, 0);
                        // Reads the header the stub wrote with writeNoException; if the service
                        // side wrote an exception instead, it is rethrown here and no result is
                        // read.
                        reply.readException();
                        // createStringArray returns null when the stub sent -1 for a null array.
                        result = reply.createStringArray();
                    } finally {
                        // The result is already decoded into ordinary objects, so recycling the
                        // reply here does not affect the value returned below.
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    // The RemoteException is rethrown unchanged, so callers see it even though
                    // this method does not declare it.
                    throw rethrow(e);
                }
            }

            /**
             * Writes authority, then the long, then uid under code 38; the reply is decoded with
             * ProviderInfo's creator.
             */
            @Override
            public final ProviderInfo getProviderInfoByUri(long version, String authority, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ProviderInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(authority);
                        data.writeLong(version);
                        data.writeInt(uid);
                        remote.transact(38, data, reply, 0);
                        reply.readException();
                        // A marker of 0 yields null, which callers must handle.
                        result = (ProviderInfo) ParcelHelper.readParcelable(reply, ProviderInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes both strings before the int flags under code 32, matching the stub's two
             * readString calls followed by readInt.
             */
            @Override
            public final List<ActivityFilterInfo> queryPermissionsByGroup(String pkg, int flags, String permName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    List<ActivityFilterInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkg);
                        data.writeString(permName);
                        data.writeInt(flags);
                        remote.transact(32, data, reply, 0);
                        reply.readException();
                        // Elements are rebuilt with ActivityFilterInfo's creator; each element in
                        // the stub's reply is preceded by its own presence marker, which
                        // createTypedArrayList consumes.
                        result = reply.createTypedArrayList(ActivityFilterInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes the package name before flags under code 1; the reply is a single int.
             */
            @Override
            public final int getUidOf(int flags, String pkgName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeInt(flags);
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Sends the intent with its presence marker, then type, flags and uid, under code 24.
             */
            @Override
            public final List<ResolveInfo> queryContentProviders(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    List<ResolveInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        // Flag 0 marks this as an argument rather than a return value.
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(24, data, reply, 0);
                        reply.readException();
                        // A count of -1 decodes to null and 0 to an empty list; otherwise one
                        // element is read per count, null where the marker is 0.
                        result = reply.createTypedArrayList(ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes authority, flags, uid under code 37, the order stub case 37 reads them.
             */
            @Override
            public final ProviderInfo getProviderInfo(int flags, String authority, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ProviderInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(authority);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(37, data, reply, 0);
                        reply.readException();
                        result = (ProviderInfo) ParcelHelper.readParcelable(reply, ProviderInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * The boolean goes first as 1 or 0, because stub case 4 reads it before the strings.
             */
            @Override
            public final int checkAppOp(String op, String pkgName, int flags, boolean allowed) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(allowed ? 1 : 0);
                        data.writeString(op);
                        data.writeString(pkgName);
                        data.writeInt(flags);
                        remote.transact(4, data, reply, 0);
                        reply.readException();
                        // The int reply is whatever checkAppOp returned on the service side.
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes two marked Parcelables and then the type string under code 9; either
             * Parcelable may be null.
             */
            @Override
            public final boolean isIntentHandled(ComponentName name, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        remote.transact(9, data, reply, 0);
                        reply.readException();
                        // Any nonzero reply means true, matching the 1 or 0 the stub writes.
                        result = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes the component and the int under code 49; the stub returns the setting as one
             * int.
             */
            @Override
            public final int getComponentEnabledSetting(ComponentName name, int flags) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(flags);
                        remote.transact(49, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes name, flags, uid under code 41 and decodes a ParceledResult with its marker.
             */
            @Override
            public final ParceledResult getPackageSize(int flags, String pkgName, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ParceledResult result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(41, data, reply, 0);
                        reply.readException();
                        result = (ParceledResult) ParcelHelper.readParcelable(reply, ParceledResult.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * The long goes before the int under code 31, the order stub case 31 reads them.
             */
            @Override
            public final ParceledResult getVersionInfo(int flags, long time) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ParceledResult result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeLong(time);
                        data.writeInt(flags);
                        remote.transact(31, data, reply, 0);
                        reply.readException();
                        result = (ParceledResult) ParcelHelper.readParcelable(reply, ParceledResult.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes the marked component, the long, then uid under code 15.
             */
            @Override
            public final ProviderInfo getProviderInfoForComponent(ComponentName name, long version, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ProviderInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeLong(version);
                        data.writeInt(uid);
                        remote.transact(15, data, reply, 0);
                        reply.readException();
                        result = (ProviderInfo) ParcelHelper.readParcelable(reply, ProviderInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, flags, uid under code 18; the reply list may be null or contain null
             * elements.
             */
            @Override
            public final List<ResolveInfo> queryBroadcasts(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    List<ResolveInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(18, data, reply, 0);
                        reply.readException();
                        result = reply.createTypedArrayList(ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, flags, uid under code 26; the list is decoded with ResolveInfo's
             * creator.
             */
            @Override
            public final List<ResolveInfo> queryActivities(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    List<ResolveInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(26, data, reply, 0);
                        reply.readException();
                        result = reply.createTypedArrayList(ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * The long goes before the int under code 29, matching stub case 29.
             */
            @Override
            public final ParceledResult getSizeEstimate(int flags, long time) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ParceledResult result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeLong(time);
                        data.writeInt(flags);
                        remote.transact(29, data, reply, 0);
                        reply.readException();
                        result = (ParceledResult) ParcelHelper.readParcelable(reply, ParceledResult.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Sends only the token under code 45.
             */
            @Override
            public final IBinder getBinderHandle() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    IBinder result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        remote.transact(45, data, reply, 0);
                        reply.readException();
                        // readStrongBinder returns the reference the stub wrote, or null when the
                        // stub wrote null.
                        result = reply.readStrongBinder();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes name, the long, then uid under code 40; writing the long as an int would
             * shift uid on the service side.
             */
            @Override
            public final ApplicationInfo getApplicationInfoByVersion(long version, String pkgName, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ApplicationInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeLong(version);
                        data.writeInt(uid);
                        remote.transact(40, data, reply, 0);
                        reply.readException();
                        result = (ApplicationInfo) ParcelHelper.readParcelable(reply, ApplicationInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes name, flags, uid under code 5; the reply PackageInfo may be null.
             */
            @Override
            public final PackageInfo getPackageInfo(int flags, String pkgName, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    PackageInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(5, data, reply, 0);
                        reply.readException();
                        result = (PackageInfo) ParcelHelper.readParcelable(reply, PackageInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes the uid under code 44; the returned string may be null.
             */
            @Override
            public final String getNameForUid(int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(uid);
                        remote.transact(44, data, reply, 0);
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, the long, then uid under code 23; the reply holds at most one
             * ResolveInfo.
             */
            @Override
            public final ResolveInfo resolveIntentReceiver(Intent intent, String typeName, long time, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ResolveInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeLong(time);
                        data.writeInt(uid);
                        remote.transact(23, data, reply, 0);
                        reply.readException();
                        result = (ResolveInfo) ParcelHelper.readParcelable(reply, ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, flags, uid under code 10; the result is read with ActivityInfo's creator,
             * matching what stub case 10 writes.
             */
            @Override
            public final ActivityInfo getReceiverInfo(int flags, int uid, ComponentName name) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ActivityInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(10, data, reply, 0);
                        reply.readException();
                        result = (ActivityInfo) ParcelHelper.readParcelable(reply, ActivityInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Two ints under code 30 in flags, uid order.
             */
            @Override
            public final ParceledResult getCapabilities(int flags, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ParceledResult result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(30, data, reply, 0);
                        reply.readException();
                        result = (ParceledResult) ParcelHelper.readParcelable(reply, ParceledResult.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * uid before flags under code 28, the order stub case 28 reads them.
             */
            @Override
            public final ParceledResult getCacheSize(int uid, int flags) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ParceledResult result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(uid);
                        data.writeInt(flags);
                        remote.transact(28, data, reply, 0);
                        reply.readException();
                        result = (ParceledResult) ParcelHelper.readParcelable(reply, ParceledResult.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes the flags argument as a long under code 6, which stub case 6 reads with
             * readLong.
             */
            @Override
            public final PackageInfo getPackageInfoByTime(long flags, String pkgName, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    PackageInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeLong(flags);
                        data.writeInt(uid);
                        remote.transact(6, data, reply, 0);
                        reply.readException();
                        result = (PackageInfo) ParcelHelper.readParcelable(reply, PackageInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes name, flags, uid under code 39.
             */
            @Override
            public final ApplicationInfo getApplicationInfoForPackage(int flags, String pkgName, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ApplicationInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(39, data, reply, 0);
                        reply.readException();
                        result = (ApplicationInfo) ParcelHelper.readParcelable(reply, ApplicationInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes both package names in parameter order under code 46 and reads back a bare
             * int.
             */
            @Override
            public final int checkSignatures(String pkgName, String pkgName2) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(pkgName);
                        data.writeString(pkgName2);
                        remote.transact(46, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, flags, uid under code 12; the result is read with ServiceInfo's creator.
             */
            @Override
            public final ServiceInfo getServiceInfo(int flags, int uid, ComponentName name) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ServiceInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(12, data, reply, 0);
                        reply.readException();
                        result = (ServiceInfo) ParcelHelper.readParcelable(reply, ServiceInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Name before flags under code 33.
             */
            @Override
            public final PermissionInfo getPermissionInfo(int flags, String permName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    PermissionInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(permName);
                        data.writeInt(flags);
                        remote.transact(33, data, reply, 0);
                        reply.readException();
                        result = (PermissionInfo) ParcelHelper.readParcelable(reply, PermissionInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, flags, uid under code 20; a -1 count decodes to null.
             */
            @Override
            public final List<ResolveInfo> queryServices(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    List<ResolveInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(20, data, reply, 0);
                        reply.readException();
                        result = reply.createTypedArrayList(ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Writes four values under code 48 and returns nothing.
             */
            @Override
            public final void setComponentEnabledSetting(ComponentName name, int newState, int flags, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(newState);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(48, data, reply, 0);
                        // Read even though no value follows, so an exception written into the
                        // reply by the service side still reaches this caller.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, flags, uid under code 16; the reply is one marked ResolveInfo.
             */
            @Override
            public final ResolveInfo resolveBroadcast(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ResolveInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(16, data, reply, 0);
                        reply.readException();
                        result = (ResolveInfo) ParcelHelper.readParcelable(reply, ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, the long, then uid under code 17.
             */
            @Override
            public final ResolveInfo resolveService(Intent intent, String typeName, long time, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ResolveInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeLong(time);
                        data.writeInt(uid);
                        remote.transact(17, data, reply, 0);
                        reply.readException();
                        result = (ResolveInfo) ParcelHelper.readParcelable(reply, ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Group name before flags under code 35.
             */
            @Override
            public final PermissionGroupInfo getPermissionGroupInfo(int flags, String groupName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    PermissionGroupInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(groupName);
                        data.writeInt(flags);
                        remote.transact(35, data, reply, 0);
                        reply.readException();
                        result = (PermissionGroupInfo) ParcelHelper.readParcelable(reply, PermissionGroupInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Name before flags under code 34; createTypedArrayList returns an ArrayList, which
             * matches this method's declared return type.
             */
            @Override
            public final ArrayList<PermissionInfo> getPermissionInfos(int flags, String permName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ArrayList<PermissionInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeString(permName);
                        data.writeInt(flags);
                        remote.transact(34, data, reply, 0);
                        reply.readException();
                        result = reply.createTypedArrayList(PermissionInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * The single flags int under code 36; a -1 count in the reply yields null.
             */
            @Override
            public final ArrayList<PermissionGroupInfo> getPermissionGroups(int flags) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ArrayList<PermissionGroupInfo> result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        data.writeInt(flags);
                        remote.transact(36, data, reply, 0);
                        reply.readException();
                        result = reply.createTypedArrayList(PermissionGroupInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, the long, then uid under code 13.
             */
            @Override
            public final ServiceInfo getServiceInfoForComponent(ComponentName name, long time, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ServiceInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeLong(time);
                        data.writeInt(uid);
                        remote.transact(13, data, reply, 0);
                        reply.readException();
                        result = (ServiceInfo) ParcelHelper.readParcelable(reply, ServiceInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, the long, then flags under code 11; the last int is a flags value here,
             * not a uid.
             */
            @Override
            public final ActivityInfo getActivityInfoByTime(ComponentName name, long time, int flags) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ActivityInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeLong(time);
                        data.writeInt(flags);
                        remote.transact(11, data, reply, 0);
                        reply.readException();
                        result = (ActivityInfo) ParcelHelper.readParcelable(reply, ActivityInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Intent, type, flags, uid under code 22; the reply is one marked ResolveInfo.
             */
            @Override
            public final ResolveInfo resolveActivity(int flags, int uid, Intent intent, String typeName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ResolveInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, intent, 0);
                        data.writeString(typeName);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(22, data, reply, 0);
                        reply.readException();
                        result = (ResolveInfo) ParcelHelper.readParcelable(reply, ResolveInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, flags, uid under code 7; the result is read with ActivityInfo's creator.
             */
            @Override
            public final ActivityInfo getActivityInfo(int flags, int uid, ComponentName name) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ActivityInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(7, data, reply, 0);
                        reply.readException();
                        result = (ActivityInfo) ParcelHelper.readParcelable(reply, ActivityInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, flags, uid under code 14; the result is read with ProviderInfo's creator.
             */
            @Override
            public final ProviderInfo getProviderInfoByComponent(int flags, int uid, ComponentName name) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ProviderInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeInt(flags);
                        data.writeInt(uid);
                        remote.transact(14, data, reply, 0);
                        reply.readException();
                        result = (ProviderInfo) ParcelHelper.readParcelable(reply, ProviderInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Component, the long, then uid under code 8.
             */
            @Override
            public final ActivityInfo getActivityInfoForComponent(ComponentName name, long time, int uid) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ActivityInfo result;

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
                        ParcelHelper.writeParcelable(data, name, 0);
                        data.writeLong(time);
                        data.writeInt(uid);
                        remote.transact(8, data, reply, 0);
                        reply.readException();
                        result = (ActivityInfo) ParcelHelper.readParcelable(reply, ActivityInfo.CREATOR);
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, so the proxy's asBinder gives the service's binder
                // rather than the proxy object.
                return remote;
            }

            // Rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // At each call site T is inferred as RuntimeException, so the compiler accepts the
                // throw; this method never returns normally, and the throw at the call site only
                // ends the caller's flow for the compiler.
                throw (T) thrown;
            }
        }
    }

}
