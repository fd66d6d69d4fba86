package app.core;

import android.accounts.Account;
import android.accounts.AuthenticatorDescription;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Binder interface for account operations. The transaction code each method uses and the order of
 * its arguments are fixed by Stub and Proxy together, so changing either one means changing both.
 */
public abstract interface IAccountManager extends IInterface
{
  public abstract void addAccount(int userId, IBinder callback, String type, String value, String[] values, boolean flag, Bundle options)
    throws RemoteException;

  public abstract boolean addAccountExplicitly(int userId, Account account, String value, Bundle options);

  public abstract boolean accountExists(int userId, Account account);

  public abstract void clearPassword(IBinder callback, Account account, String value);

  public abstract void confirmCredentials(IBinder callback, Account account, String value, boolean flag, Bundle options);

  public abstract void editProperties(int userId, IBinder callback, Account account, Bundle options, boolean flag)
    throws RemoteException;

  public abstract void finishSession(IBinder callback, Bundle session, boolean flag, Bundle options, int value);

  public abstract String getAccountLabel(int userId, Account account);

  public abstract void getAccountFeatures(int userId, IBinder callback, Account account, String[] values)
    throws RemoteException;

  public abstract int getAccountUid(Account account, int userId, String value);

  public abstract Account[] getAccountsByType(int userId, String type);

  public abstract HashMap getAccountVisibility(int userId, Account account);

  public abstract AuthenticatorDescription[] getAuthenticatorTypes(int userId);

  public abstract void getAuthToken(int userId, IBinder callback, Account account, String value, boolean firstFlag, boolean secondFlag, Bundle options)
    throws RemoteException;

  public abstract HashMap getPackageVisibility(String name, int userId, String value);

  public abstract String getPassword(int userId, Account account);

  public abstract String getPreviousName(Account account, int userId, String value);

  public abstract String getUserData(Account account, int userId, String key);

  public abstract boolean hasFeatures(int userId, Account account, String value, Bundle options, Map map);

  public abstract boolean isAccountRemovable(int userId, Account account);

  public abstract void notifyAccountChange(int userId, IBinder callback, Account account, boolean flag)
    throws RemoteException;

  public abstract void notifyAccountEvent(int userId, IBinder callback, String name, String value)
    throws RemoteException;

  public abstract void notifyPackageRemoval(String name, String[] values);

  public abstract void notifyPackageUpdate(String name, String[] values);

  public abstract void onAccountsUpdated(String name, int userId, String value)
    throws RemoteException;

  public abstract void registerAccountListener(int userId, IBinder callback, String name, String[] values)
    throws RemoteException;

  public abstract void removeAccount(int userId, Account account)
    throws RemoteException;

  public abstract void renameAccount(Account account, int userId, String name, String value)
    throws RemoteException;

  public abstract void setAccountSyncable(int userId, IBinder callback, String name, boolean flag)
    throws RemoteException;

  public abstract boolean setAccountVisibility(Account account, int userId, String name, int value);

  public abstract void setAuthToken(Account account, int userId, String value)
    throws RemoteException;

  public abstract void setPassword(int userId, IBinder callback, Account account, String value)
    throws RemoteException;

  public abstract void setUserDataValue(Account account, int userId, String key, String value)
    throws RemoteException;

  public abstract void startAddAccount(IBinder callback, String name, String value, String[] values, boolean flag, Bundle options);

  public abstract void updateCredentials(int userId, IBinder callback, Account account, String value, boolean flag, Bundle options)
    throws RemoteException;

  /**
   * Shared null-aware encoding for Parcelable arguments, used by both Stub and Proxy.
   */
  public static abstract class ParcelHelper
  {
    /**
     * Reads the presence marker written by writeParcelable. A zero marker gives null and reads
     * nothing more, so the parcel stays in step with a writer that sent nothing for a null object.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
    {
      int present = parcel.readInt();
      Object result = null;
      if (present != 0)
        result = creator.createFromParcel(parcel);
      return result;
    }

    /**
     * Writes 1 followed by the object, or only 0 for null. Every parcelable argument in this file
     * goes through this helper, and the reading side must use readParcelable in the same position
     * to stay aligned.
     */
    public static void writeParcelable(Parcel parcel, Parcelable parcelable)
    {
      if (parcelable != null)
      {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
        return;
      }
      parcel.writeInt(0);
    }
  }

  /**
   * Server side. onTransact decodes each transaction code into a call on the abstract methods and
   * writes the result into the reply.
   */
  public static abstract class Stub extends Binder
    implements IAccountManager
  {
    public static final int TETHER_DHCP_RANGE_TRANSACT;

    static
    {
      // The constant is assigned in a static block, not at its declaration, so it is not a
      // compile-time constant and is read at run time, not inlined into other classes.
      TETHER_DHCP_RANGE_TRANSACT = 0;
    }

    @Override
    public final IBinder asBinder()
    {
      // Stub is its own binder, so a local caller talks to it directly with no parceling.
      return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // The descriptor checked here must equal the token that each Proxy method writes with
      // writeInterfaceToken, or enforceInterface rejects the call.
      String descriptor = StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR);
      // Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION have their interface token
      // checked, so the token must be the first thing a caller writes for those codes.
      // INTERFACE_TRANSACTION falls outside the range, so it is answered without any token check.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
        data.enforceInterface(descriptor);
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // This code asks for the interface descriptor and gets only the descriptor string in reply,
      // with no exception header before it.
      case INTERFACE_TRANSACTION:
        reply.writeString(descriptor);
        return true;
      case 1:
      {
        // For every code, arguments are read in exactly the order and with the same types that the
        // matching Proxy method writes them. Reordering either side shifts every later read.
        int userId = data.readInt();
        AuthenticatorDescription[] descriptions = getAuthenticatorTypes(userId);
        // writeNoException must come before any result value, because the proxy calls
        // readException first and only then reads the result.
        reply.writeNoException();
        // PARCELABLE_WRITE_RETURN_VALUE marks the array as a return value for writeTypedArray. The
        // proxy reads it back with createTypedArray, and a null array survives the round trip as
        // null.
        reply.writeTypedArray(descriptions, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      }
      case 2:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        String name = data.readString();
        String[] values = data.createStringArray();
        registerAccountListener(userId, callback, name, values);
        reply.writeNoException();
        return true;
      }
      case 3:
      {
        int userId = data.readInt();
        // A null account from the caller arrives as null here, so implementations may receive
        // null.
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String label = getAccountLabel(userId, account);
        reply.writeNoException();
        reply.writeString(label);
        return true;
      }
      case 4:
      {
        int userId = data.readInt();
        String type = data.readString();
        Account[] accounts = getAccountsByType(userId, type);
        reply.writeNoException();
        reply.writeTypedArray(accounts, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      }
      case 5:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        int firstFlagValue = data.readInt();
        // A boolean travels as an int: the proxy writes 1 or 0, and any non-zero value is taken as
        // true here.
        boolean firstFlag = false;
        if (firstFlagValue != 0)
          firstFlag = true;
        int secondFlagValue = data.readInt();
        boolean secondFlag = false;
        if (secondFlagValue != 0)
          secondFlag = true;
        // The options bundle may be null when the caller passed none.
        Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
        getAuthToken(userId, callback, account, value, firstFlag, secondFlag, options);
        reply.writeNoException();
        return true;
      }
      case 6:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        setAuthToken(account, userId, value);
        reply.writeNoException();
        return true;
      }
      case 7:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String key = data.readString();
        String value = data.readString();
        setUserDataValue(account, userId, key, value);
        reply.writeNoException();
        return true;
      }
      case 8:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String name = data.readString();
        String value = data.readString();
        renameAccount(account, userId, name, value);
        reply.writeNoException();
        return true;
      }
      case 9:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String[] values = data.createStringArray();
        getAccountFeatures(userId, callback, account, values);
        reply.writeNoException();
        return true;
      }
      case 10:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        int flagValue = data.readInt();
        boolean flag = false;
        if (flagValue != 0)
          flag = true;
        Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
        updateCredentials(userId, callback, account, value, flag, options);
        reply.writeNoException();
        return true;
      }
      case 11:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        String name = data.readString();
        int flagValue = data.readInt();
        boolean flag = false;
        if (flagValue != 0)
          flag = true;
        setAccountSyncable(userId, callback, name, flag);
        reply.writeNoException();
        return true;
      }
      case 12:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        String name = data.readString();
        String value = data.readString();
        notifyAccountEvent(userId, callback, name, value);
        reply.writeNoException();
        return true;
      }
      case 13:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String key = data.readString();
        String userData = getUserData(account, userId, key);
        reply.writeNoException();
        reply.writeString(userData);
        return true;
      }
      case 14:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String password = getPassword(userId, account);
        reply.writeNoException();
        reply.writeString(password);
        return true;
      }
      case 15:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
        int flagValue = data.readInt();
        boolean flag = false;
        if (flagValue != 0)
          flag = true;
        editProperties(userId, callback, account, options, flag);
        reply.writeNoException();
        return true;
      }
      case 16:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        String type = data.readString();
        String value = data.readString();
        String[] values = data.createStringArray();
        int flagValue = data.readInt();
        boolean flag = false;
        if (flagValue != 0)
          flag = true;
        Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
        addAccount(userId, callback, type, value, values, flag, options);
        reply.writeNoException();
        return true;
      }
      case 17:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
        boolean result = addAccountExplicitly(userId, account, value, options);
        reply.writeNoException();
        // Boolean results go back as 1 or 0. The proxy treats any non-zero int as true.
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case 18:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        boolean result = accountExists(userId, account);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case 19:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        setPassword(userId, callback, account, value);
        reply.writeNoException();
        return true;
      }
      case 20:
      {
        int userId = data.readInt();
        IBinder callback = data.readStrongBinder();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        int flagValue = data.readInt();
        boolean flag = false;
        if (flagValue != 0)
          flag = true;
        notifyAccountChange(userId, callback, account, flag);
        reply.writeNoException();
        return true;
      }
      case 21:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        removeAccount(userId, account);
        reply.writeNoException();
        return true;
      }
      case 22:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        boolean result = isAccountRemovable(userId, account);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case 23:
      {
        int userId = data.readInt();
        String name = data.readString();
        String value = data.readString();
        // The user id is read first even though the method takes the name first. This matches
        // onAccountsUpdated in Proxy, which writes the user id before the name.
        onAccountsUpdated(name, userId, value);
        reply.writeNoException();
        return true;
      }
      case 24:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        String previousName = getPreviousName(account, userId, value);
        reply.writeNoException();
        reply.writeString(previousName);
        return true;
      }
      case 25:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String name = data.readString();
        int value = data.readInt();
        // The int visibility value is passed through unchanged. The proxy writes it after the
        // package name.
        boolean result = setAccountVisibility(account, userId, name, value);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case 26:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        String value = data.readString();
        int uid = getAccountUid(account, userId, value);
        reply.writeNoException();
        reply.writeInt(uid);
        return true;
      }
      // Codes 27 to 30, 33 and 34 consume their arguments without forwarding the call.
      case 27:
        data.readStrongBinder();
        data.readString();
        data.readString();
        data.createStringArray();
        data.readInt();
        ParcelHelper.readParcelable(data, Bundle.CREATOR);
        reply.writeNoException();
        return true;
      case 28:
        data.readStrongBinder();
        ParcelHelper.readParcelable(data, Account.CREATOR);
        data.readString();
        data.readInt();
        ParcelHelper.readParcelable(data, Bundle.CREATOR);
        reply.writeNoException();
        return true;
      case 29:
      case 30:
        // Codes 29 and 30 share this body because both proxy methods write the string array before
        // the package name.
        data.createStringArray();
        data.readString();
        reply.writeNoException();
        return true;
      case 31:
      {
        int userId = data.readInt();
        Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
        HashMap visibility = getAccountVisibility(userId, account);
        reply.writeNoException();
        // A null map from the implementation is written in a form that readHashMap on the proxy
        // side turns back into null.
        reply.writeMap(visibility);
        return true;
      }
      case 32:
      {
        int userId = data.readInt();
        String name = data.readString();
        String value = data.readString();
        HashMap visibility = getPackageVisibility(name, userId, value);
        reply.writeNoException();
        reply.writeMap(visibility);
        return true;
      }
      case 33:
        data.readStrongBinder();
        // Both bundles in a finishSession call are read with the same creator. The int between
        // them is the flag, and the int after them is the trailing value.
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        ParcelHelper.readParcelable(data, creator);
        data.readInt();
        ParcelHelper.readParcelable(data, creator);
        data.readInt();
        reply.writeNoException();
        return true;
      case 34:
        data.readStrongBinder();
        ParcelHelper.readParcelable(data, Account.CREATOR);
        data.readString();
        reply.writeNoException();
        return true;
      case 35:
      }
      // Only code 35 reaches here, through the empty "case 35" label; every other code returns
      // from its case or from the default branch. Arguments are read in the order that hasFeatures
      // in Proxy writes them: user id, account, string, options bundle, map.
      int userId = data.readInt();
      Account account = (Account)ParcelHelper.readParcelable(data, Account.CREATOR);
      String value = data.readString();
      Bundle options = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
      // The map is read with this class's own class loader, so any value types inside it must be
      // loadable from that loader or the read fails on this side of the call.
      HashMap map = data.readHashMap(getClass().getClassLoader());
      boolean result = hasFeatures(userId, account, value, options, map);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }

    /**
     * Client side of the same protocol as Stub. Each method writes the interface token, then its
     * arguments in the order Stub reads them, sends one transaction code, and checks for a remote
     * exception before reading any result.
     */
    public static class Proxy
      implements IAccountManager
    {
      /**
       * Every call goes through this binder without a null check, so it must be set before any
       * method is used.
       */
      public IBinder remote;

      @Override
      public final void addAccount(int userId, IBinder callback, String type, String value, String[] values, boolean flag, Bundle options)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          data.writeString(type);
          data.writeString(value);
          data.writeStringArray(values);
          data.writeInt(flag ? 1 : 0);
          IAccountManager.ParcelHelper.writeParcelable(data, options);
          // Flags 0 make this a blocking two-way call, so the reply has been filled in by the time
          // transact returns.
          this.remote.transact(16, data, reply, 0);
          // readException rethrows an exception written by the remote side, so a remote failure
          // surfaces here instead of as a garbage result.
          reply.readException();
          return;
        }
        finally
        {
          // The parcels are recycled in finally, so they go back to the pool on both success and
          // failure. Neither parcel may be used after this method returns.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final boolean addAccountExplicitly(int userId, Account account, String value, Bundle options)
      {
        try
        {
          // The parcels are obtained inside the outer try, so a failure while obtaining them is
          // also rethrown through sneakyThrow.
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            IAccountManager.ParcelHelper.writeParcelable(data, options);
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            int resultValue = reply.readInt();
            boolean result = false;
            if (resultValue != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          // Methods whose interface signature declares no RemoteException route every failure
          // through sneakyThrow. A RemoteException from transact therefore still reaches the
          // caller, as an undeclared checked exception.
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final boolean accountExists(int userId, Account account)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
            int resultValue = reply.readInt();
            boolean result = false;
            if (resultValue != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final IBinder asBinder()
      {
        // The proxy's binder is the remote one, while Stub returns itself.
        return this.remote;
      }

      @Override
      public final void clearPassword(IBinder callback, Account account, String value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeStrongBinder(callback);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            // Code 34 is one of the codes the Stub only consumes. The reply holds nothing but the
            // exception header.
            this.remote.transact(34, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void confirmCredentials(IBinder callback, Account account, String value, boolean flag, Bundle options)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeStrongBinder(callback);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            data.writeInt(flag ? 1 : 0);
            IAccountManager.ParcelHelper.writeParcelable(data, options);
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void editProperties(int userId, IBinder callback, Account account, Bundle options, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          IAccountManager.ParcelHelper.writeParcelable(data, options);
          data.writeInt(flag ? 1 : 0);
          this.remote.transact(15, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void finishSession(IBinder callback, Bundle session, boolean flag, Bundle options, int value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeStrongBinder(callback);
            IAccountManager.ParcelHelper.writeParcelable(data, session);
            data.writeInt(flag ? 1 : 0);
            IAccountManager.ParcelHelper.writeParcelable(data, options);
            data.writeInt(value);
            // The int value written last must stay last, because the stub's code 33 reads it after
            // the second bundle.
            this.remote.transact(33, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final String getAccountLabel(int userId, Account account)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            String label = reply.readString();
            return label;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void getAccountFeatures(int userId, IBinder callback, Account account, String[] values)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeStringArray(values);
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final int getAccountUid(Account account, int userId, String value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            // The user id is written first, ahead of the account, even though account is the first
            // parameter. Code 26 reads the int first.
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            this.remote.transact(26, data, reply, 0);
            reply.readException();
            int uid = reply.readInt();
            return uid;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final Account[] getAccountsByType(int userId, String type)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            data.writeString(type);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            // createTypedArray gives null when the stub wrote a null array, so callers must handle
            // a null result as well as an empty one.
            Account[] accounts = reply.createTypedArray(Account.CREATOR);
            return accounts;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final HashMap getAccountVisibility(int userId, Account account)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            this.remote.transact(31, data, reply, 0);
            reply.readException();
            // The class loader of Proxy is used to resolve value types in the returned map.
            HashMap visibility = reply.readHashMap(getClass().getClassLoader());
            return visibility;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final AuthenticatorDescription[] getAuthenticatorTypes(int userId)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            AuthenticatorDescription[] descriptions = reply.createTypedArray(AuthenticatorDescription.CREATOR);
            return descriptions;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void getAuthToken(int userId, IBinder callback, Account account, String value, boolean firstFlag, boolean secondFlag, Bundle options)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(value);
          data.writeInt(firstFlag ? 1 : 0);
          data.writeInt(secondFlag ? 1 : 0);
          IAccountManager.ParcelHelper.writeParcelable(data, options);
          this.remote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final HashMap getPackageVisibility(String name, int userId, String value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            // The user id is written before the name, whatever the parameter order, because code
            // 32 reads the int first.
            data.writeInt(userId);
            data.writeString(name);
            data.writeString(value);
            this.remote.transact(32, data, reply, 0);
            reply.readException();
            HashMap visibility = reply.readHashMap(getClass().getClassLoader());
            return visibility;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final String getPassword(int userId, Account account)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            String password = reply.readString();
            return password;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final String getPreviousName(Account account, int userId, String value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            this.remote.transact(24, data, reply, 0);
            reply.readException();
            String previousName = reply.readString();
            return previousName;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final String getUserData(Account account, int userId, String key)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(key);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            String userData = reply.readString();
            return userData;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final boolean hasFeatures(int userId, Account account, String value, Bundle options, Map map)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(value);
            IAccountManager.ParcelHelper.writeParcelable(data, options);
            // writeMap accepts a null map, and the stub's readHashMap then yields null.
            data.writeMap(map);
            this.remote.transact(35, data, reply, 0);
            reply.readException();
            int resultValue = reply.readInt();
            boolean result = false;
            if (resultValue != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final boolean isAccountRemovable(int userId, Account account)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            this.remote.transact(22, data, reply, 0);
            reply.readException();
            int resultValue = reply.readInt();
            boolean result = false;
            if (resultValue != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void notifyAccountChange(int userId, IBinder callback, Account account, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeInt(flag ? 1 : 0);
          this.remote.transact(20, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void notifyAccountEvent(int userId, IBinder callback, String name, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          data.writeString(name);
          data.writeString(value);
          this.remote.transact(12, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void notifyPackageRemoval(String name, String[] values)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            // The string array goes before the name, which is the reverse of the parameter order.
            // The shared handler for codes 29 and 30 reads them in this order.
            data.writeStringArray(values);
            data.writeString(name);
            this.remote.transact(30, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void notifyPackageUpdate(String name, String[] values)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeStringArray(values);
            data.writeString(name);
            this.remote.transact(29, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void onAccountsUpdated(String name, int userId, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeString(name);
          data.writeString(value);
          this.remote.transact(23, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void registerAccountListener(int userId, IBinder callback, String name, String[] values)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          data.writeString(name);
          data.writeStringArray(values);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void removeAccount(int userId, Account account)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          this.remote.transact(21, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void renameAccount(Account account, int userId, String name, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(name);
          data.writeString(value);
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void setAccountSyncable(int userId, IBinder callback, String name, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          data.writeString(name);
          data.writeInt(flag ? 1 : 0);
          this.remote.transact(11, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final boolean setAccountVisibility(Account account, int userId, String name, int value)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            // As in the other account-first methods, the user id leads in the parcel so that code
            // 25 reads it first.
            data.writeInt(userId);
            IAccountManager.ParcelHelper.writeParcelable(data, account);
            data.writeString(name);
            data.writeInt(value);
            this.remote.transact(25, data, reply, 0);
            reply.readException();
            int resultValue = reply.readInt();
            boolean result = false;
            if (resultValue != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void setAuthToken(Account account, int userId, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // Every method writes the same token id, which decodes to the single
          // descriptor that Stub enforces.
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(value);
          this.remote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void setPassword(int userId, IBinder callback, Account account, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(value);
          this.remote.transact(19, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void setUserDataValue(Account account, int userId, String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(key);
          data.writeString(value);
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void startAddAccount(IBinder callback, String name, String value, String[] values, boolean flag, Bundle options)
      {
        try
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
            data.writeStrongBinder(callback);
            data.writeString(name);
            data.writeString(value);
            data.writeStringArray(values);
            data.writeInt(flag ? 1 : 0);
            IAccountManager.ParcelHelper.writeParcelable(data, options);
            // Code 27 consumes these arguments on the Stub side without calling startAddAccount,
            // so this call returns normally without the implementation running.
            this.remote.transact(27, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final void updateCredentials(int userId, IBinder callback, Account account, String value, boolean flag, Bundle options)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
          data.writeInt(userId);
          data.writeStrongBinder(callback);
          IAccountManager.ParcelHelper.writeParcelable(data, account);
          data.writeString(value);
          data.writeInt(flag ? 1 : 0);
          IAccountManager.ParcelHelper.writeParcelable(data, options);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      // Rethrows any throwable, including checked ones such as RemoteException, without declaring it.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
        throws T
      {
        // The unchecked cast is never checked at run time, so the original throwable propagates
        // unchanged. The declared RuntimeException return type exists only to let callers write
        // "throw sneakyThrow(...)" so the compiler sees the path end.
        throw (T)thrown;
      }
    }
  }
}
