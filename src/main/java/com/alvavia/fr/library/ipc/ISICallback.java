/*
 * Written in the form the aidl tool gives an interface; the .aidl source is not here.
 */
package com.alvavia.fr.library.ipc;

public interface ISICallback extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.alvavia.fr.library.ipc.ISICallback {
        private static final java.lang.String DESCRIPTOR = "com.alvavia.fr.library.ipc.ISICallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alvavia.fr.library.ipc.ISICallback interface,
         * generating a proxy if needed.
         */
        public static com.alvavia.fr.library.ipc.ISICallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.alvavia.fr.library.ipc.ISICallback))) {
                return ((com.alvavia.fr.library.ipc.ISICallback) iin);
            }
            return new com.alvavia.fr.library.ipc.ISICallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    this.onResponse(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onEnd();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.alvavia.fr.library.ipc.ISICallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(int code, java.lang.String message, byte[] payload) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(message);
                    _data.writeByteArray(payload);
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void onResponse(int code, java.lang.String message, byte[] payload) throws android.os.RemoteException;

    public void onEnd() throws android.os.RemoteException;
}
