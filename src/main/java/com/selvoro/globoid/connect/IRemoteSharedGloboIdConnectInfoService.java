/*
 * Defines three calls on a binder service: get a string by key, set a string for a key, and
 * getPid, which returns an int. Stub is the service side: subclasses implement the three methods,
 * and onTransact reads each incoming Parcel, calls the matching method and writes the result.
 * Proxy is the client side: each method writes an interface token and its arguments, sends them
 * under a transaction code and reads back the reply. asInterface chooses between returning the
 * object directly and wrapping the binder in a Proxy. Proxy and Stub must agree on the codes and
 * on the order of Parcel fields.
 */
package com.selvoro.globoid.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of SharedGloboIdConnectInfoService (what the AIDL tool makes of
 * IRemoteSharedGloboIdConnectInfoService.aidl): string values shared between apps by key.
 */
public interface IRemoteSharedGloboIdConnectInfoService extends IInterface {

    /**
     * Returns whatever string the service implementation holds for key; the call blocks until the
     * remote side replies.
     */
    String get(String key) throws RemoteException;

    void set(String key, String value) throws RemoteException;

    /**
     * Returns the int that the service's own getPid implementation produces.
     */
    int getPid() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteSharedGloboIdConnectInfoService {
        /**
         * Written as the interface token by Proxy and checked by Stub, so both sides must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.selvoro.globoid.connect.IRemoteSharedGloboIdConnectInfoService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so reordering or
         * inserting a method changes the code older callers send.
         */
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_set = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface find it in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder from this process returns the Stub itself, so calls
         * skip parceling; any other binder is wrapped in a Proxy.
         */
        public static IRemoteSharedGloboIdConnectInfoService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteSharedGloboIdConnectInfoService) {
                return (IRemoteSharedGloboIdConnectInfoService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for each incoming call; returning true marks the code as
         * handled.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface query with DESCRIPTOR, without an interface
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_get: {
                    // Throws SecurityException if the caller's token does not match DESCRIPTOR, so
                    // a Parcel built for another interface is rejected before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    String result = get(data.readString());
                    // Written before the result so that the proxy's readException sees a clean
                    // header and then reads the string.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_set: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the same order Proxy writes them, key first and then value; swapping
                    // either side would swap the two strings.
                    String key = data.readString();
                    String value = data.readString();
                    set(key, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPid: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPid();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteSharedGloboIdConnectInfoService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String get(String key) throws RemoteException {
                // Parcels come from a pool, so both are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    // Flags 0 makes this a two-way call that waits for the reply rather than a
                    // one-way send.
                    remote.transact(TRANSACTION_get, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; otherwise it
                    // skips the no-exception header so the result can be read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void set(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    remote.transact(TRANSACTION_set, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPid, data, reply, 0);
                    reply.readException();
                    // Reads the int that the service wrote after its no-exception header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
