package com.valnovo.fujinfamily.server.msg;

/**
 * MessageAidlInterface as the AIDL compiler makes it from MessageAidlInterface.aidl:
 * the binder interface MsgService hands out, through which the app tells the push service about
 * login and logout and starts or stops the message daemon.
 */
public interface MessageAidlInterface extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements MessageAidlInterface {
        private static final String DESCRIPTOR = "com.valnovo.fujinfamily.server.msg.MessageAidlInterface";

        static final int TRANSACTION_doMqttConnect = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onUserLogin = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onUserLogout = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopService = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startService = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder into a MessageAidlInterface, generating a proxy if needed. */
        public static MessageAidlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MessageAidlInterface) {
                return (MessageAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_doMqttConnect:
                    data.enforceInterface(DESCRIPTOR);
                    this.doMqttConnect();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUserLogin:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUserLogin();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUserLogout:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUserLogout();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopService:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startService:
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MessageAidlInterface {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doMqttConnect() throws android.os.RemoteException {
                call(TRANSACTION_doMqttConnect);
            }

            @Override
            public void onUserLogin() throws android.os.RemoteException {
                call(TRANSACTION_onUserLogin);
            }

            @Override
            public void onUserLogout() throws android.os.RemoteException {
                call(TRANSACTION_onUserLogout);
            }

            @Override
            public void stopService() throws android.os.RemoteException {
                call(TRANSACTION_stopService);
            }

            @Override
            public void startService() throws android.os.RemoteException {
                call(TRANSACTION_startService);
            }
        }
    }

    void doMqttConnect() throws android.os.RemoteException;

    void onUserLogin() throws android.os.RemoteException;

    void onUserLogout() throws android.os.RemoteException;

    void stopService() throws android.os.RemoteException;

    void startService() throws android.os.RemoteException;
}
