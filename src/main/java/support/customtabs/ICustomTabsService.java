/*
 * Declares a Binder interface for a custom tabs service with three boolean calls, plus a client
 * Proxy that turns each call into a Binder transaction. Each proxy method writes the interface
 * token, then its arguments in a fixed order that the receiving side must read in the same order.
 * It sends the parcel through the IBinder given at construction with a per-method transaction
 * code, rethrows any exception the remote recorded, and reads the result as an int. Both parcels
 * are recycled on every path.
 */
package support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService
  extends IInterface
{
  /**
   * A null url or extras is sent as a 0 presence flag.
   */
  public abstract boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
    throws RemoteException;
  
  public abstract boolean newSession(ICustomTabsCallback callback)
    throws RemoteException;
  
  public abstract boolean warmup(long flags)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements ICustomTabsService
  {
    public static final int a_4 = 0;
    
    public static class Proxy
      implements ICustomTabsService
    {
      /**
       * Every transaction goes through this binder, which asBinder also returns.
       */
      public IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      @Override
      public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
        throws RemoteException
      {
        // Parcels come from a pool; the finally block returns both even if transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // Written first so the receiver can check that the caller targets this interface
          // descriptor.
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          // A non-null callback must be an ICustomTabsCallback.Stub, or the cast throws
          // ClassCastException.
          data.writeStrongBinder(callback != null ? (ICustomTabsCallback.Stub) callback : null);
          // A present Uri is written as flag 1 followed by its contents; a null one is written as
          // flag 0 alone.
          if (url != null)
          {
            data.writeInt(1);
            url.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The extras use the same presence flag as the Uri, 1 when present and 0 when null.
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeTypedList(otherLikelyBundles);
          // Code 4 must match the code the remote dispatches as mayLaunchUrl.
          if (!mRemote.transact(4, data, reply, 0))
          {
            // an unhandled transaction has no fallback
            int fallback = Stub.a_4;
          }
          // The reply starts with an exception header, so it is read before the result and
          // rethrown if set.
          reply.readException();
          // Any nonzero int counts as true.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean newSession(ICustomTabsCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
          // Code 3 selects newSession on the remote side.
          if (!mRemote.transact(3, data, reply, 0))
          {
            // an unhandled transaction has no fallback
            int fallback = Stub.a_4;
          }
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean warmup(long flags)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          // The flags are the only argument, sent as a 64-bit value.
          data.writeLong(flags);
          // Code 2 selects warmup.
          if (!mRemote.transact(2, data, reply, 0))
          {
            // an unhandled transaction has no fallback
            int fallback = Stub.a_4;
          }
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
