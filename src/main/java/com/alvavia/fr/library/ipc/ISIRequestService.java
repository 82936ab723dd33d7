/*
 * Written in the form the aidl tool gives an interface; the .aidl source is not here.
 */
package com.alvavia.fr.library.ipc;

public interface ISIRequestService extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.alvavia.fr.library.ipc.ISIRequestService {
        private static final java.lang.String DESCRIPTOR = "com.alvavia.fr.library.ipc.ISIRequestService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alvavia.fr.library.ipc.ISIRequestService interface,
         * generating a proxy if needed.
         */
        public static com.alvavia.fr.library.ipc.ISIRequestService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.alvavia.fr.library.ipc.ISIRequestService))) {
                return ((com.alvavia.fr.library.ipc.ISIRequestService) iin);
            }
            return new com.alvavia.fr.library.ipc.ISIRequestService.Stub.Proxy(obj);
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
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    com.alvavia.fr.library.ipc.ISICallback _arg2;
                    _arg2 = com.alvavia.fr.library.ipc.ISICallback.Stub.asInterface(data.readStrongBinder());
                    com.alvavia.fr.library.ipc.ISICancellable _result = this.request(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_requestWithSessionTag: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    com.alvavia.fr.library.ipc.ISICallback _arg3;
                    _arg3 = com.alvavia.fr.library.ipc.ISICallback.Stub.asInterface(data.readStrongBinder());
                    com.alvavia.fr.library.ipc.ISICancellable _result = this.requestWithSessionTag(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.alvavia.fr.library.ipc.ISIRequestService {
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
            public com.alvavia.fr.library.ipc.ISICancellable request(int type, byte[] data, com.alvavia.fr.library.ipc.ISICallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.alvavia.fr.library.ipc.ISICancellable _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    _reply.readException();
                    _result = com.alvavia.fr.library.ipc.ISICancellable.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public com.alvavia.fr.library.ipc.ISICancellable requestWithSessionTag(java.lang.String sessionTag, int type, byte[] data, com.alvavia.fr.library.ipc.ISICallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.alvavia.fr.library.ipc.ISICancellable _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sessionTag);
                    _data.writeInt(type);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_requestWithSessionTag, _data, _reply, 0);
                    _reply.readException();
                    _result = com.alvavia.fr.library.ipc.ISICancellable.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_requestWithSessionTag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public com.alvavia.fr.library.ipc.ISICancellable request(int type, byte[] data, com.alvavia.fr.library.ipc.ISICallback callback) throws android.os.RemoteException;

    public com.alvavia.fr.library.ipc.ISICancellable requestWithSessionTag(java.lang.String sessionTag, int type, byte[] data, com.alvavia.fr.library.ipc.ISICallback callback) throws android.os.RemoteException;
}
