/*
 * Holds the one Thrift connection to the cloud service: a framed socket transport in a static
 * field carries four multiplexed compact-protocol clients. getInstance creates the shared instance
 * and starts ConnectTask, which opens the transport or logs in on a background thread. ConnectTask
 * then reports to the caller's handler with 102, then 101 or 200. Login copies the client id and
 * key into the static userEntity and fetches a session whose cloud token goes back into that
 * entity. It also resolves appId. CloseTransportTask, AppIdTask and CloudSyncManager use the
 * static transport, userEntity and fileApi directly.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.DirectoryService;
import com.gartalia.file.rpc.FileService;
import com.gartalia.file.rpc.PingStopService;
import com.gartalia.file.rpc.UserService;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ThriftClient {
    private ThriftClient spareClient;
    private com.gartalia.file.rpc.PingStopService.Client basicApi;
    private com.gartalia.file.rpc.UserService.Client userApi;
    private DirectoryService.Client dirApi;
    private UserDataEntity session;
    FileService.Client fileApi;
    private static ThriftClient instance = null;
    /**
     * Set when a ConnectTask starts; notifyDisconnect sends 103 only while it is set.
     */
    private boolean connecting;
    protected static final String logTag = "ThriftClient";
    private final String host = "rpc.photo-vault.example";
    private final String fallbackHost = "203.0.113.17";
    private final int port = 9100;
    private Handler handler;
    /**
     * Static and shared by all tasks: the constructor and setUserEntity replace it, and each login
     * writes client id, key and cloud token into it.
     */
    static UserEntity userEntity;
    /**
     * Shared by every client built on it; initClients and connectFallback replace it with a new
     * unopened transport, and CloseTransportTask sets it to null.
     */
    static TTransport transport = null;
    private Context context;

    public static final String BOX_TYPE = "3dBox";
    /**
     * Copied with clientKey into the user before each login, overwriting the values the caller
     * set.
     */
    public static final String clientId = "8";
    public static final String clientKey = "8";

    private ThriftClient(Context context, UserEntity user, Handler h) {
        this.handler = h;
        userEntity = user;
        this.context = context;
    }

    /**
     * Closes the transport, waiting at most a second, and drops the instance so the next
     * getInstance builds new clients.
     */
    public static void release() {
        stopTransportThread();
        if (instance != null)
            instance = null;
    }

    /**
     * Leaves the field set, so openTransport later calls open on this same transport instead of
     * building new clients.
     */
    public static void closeTransport(){
        if (transport != null) {
            transport.close();
        }
    }

    /**
     * Closes on a separate thread and waits at most 1000 ms, so a slow close holds the caller no
     * longer than a second; the close may finish after this returns.
     */
    public static void stopTransportThread(){
        Thread stopTransport = new Thread(new CloseTransportTask());
        stopTransport.start();
        try {
            stopTransport.join(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isTransportOpen(){
        return transport != null && transport.isOpen();
    }

    /**
     * Unlike the three-argument form, this one keeps the current user when given null and connects
     * only when the transport is missing or closed, or when reconnect is true. A new instance
     * always connects, because initClients leaves the transport unopened.
     */
    public static ThriftClient getInstance(Context context, UserEntity user, Handler h, boolean reconnect) {
        if (instance == null) {
            instance = new ThriftClient(context, user, h);
            instance.initClients();
        } else {
            if (user != null)
                instance.setUserEntity(user);
            instance.handler = h;
        }

        if (transport == null) {
            instance.connectIfNeeded();
        } else if (!transport.isOpen() || reconnect) {
            instance.connectIfNeeded();
        }

        return instance;
    }

    public void connectIfNeeded() {
        ConnectTask task = new ConnectTask();
        task.execute();
    }

    /**
     * Always starts a new connect and replaces the user and handler, even with null.
     */
    public static ThriftClient getInstance(Context context, UserEntity user, Handler h) {
        if (instance == null) {
            instance = new ThriftClient(context, user, h);
            instance.initClients();
        } else {
            instance.setUserEntity(user);
            instance.handler = h;
        }

        instance.connectAsync();

        return instance;
    }

    public void connectAsync() {
        ConnectTask task = new ConnectTask();
        task.execute();
    }

    /**
     * Builds the transport and clients first if the transport was cleared; an ALREADY_OPEN error
     * still counts as success, and any other open error returns false.
     */
    public boolean openTransport(){
        boolean success = true;
        if (transport == null)
            initClients();
        try {
            transport.open();
        } catch (TTransportException e) {
            e.printStackTrace();
            if(e.getType() != TTransportException.ALREADY_OPEN){
                success=false;
            }
        }
        return success;
    }

    /**
     * Logs in over the existing clients, then pings to check the link. Any failure returns false,
     * and a CloudException or a failed ping also closes the transport. A TException during login
     * still lets the ping run.
     */
    private boolean loginAndInit(){
        boolean success = true;
        try {
            userEntity.setClientId(clientId);
            userEntity.setSuperProjectId(clientKey);
            session = userApi.getUser(userEntity);
            userEntity.setCloudToken(session.getCloudToken());
            appId = fileApi.getOrCreateApp(BOX_TYPE, userEntity).getObj();
        } catch (CloudException e) {
            transport.close();
            e.printStackTrace();
            success = false;
        } catch (TException e){
            success = false;
        }
        try {
            Log.d(logTag, basicApi.ping());
        } catch (TException e) {
            e.printStackTrace();
            transport.close();
            success = false;
        }
        return success;
    }

    // Logs in again unless the transport is open and a cloud token is already present
    private boolean connectOrLogin() {
        // For example, if the open succeeds and a token is present, no login runs; if the open
        // fails or the token is null, loginAndInit decides the result.
        boolean success = (openTransport() && userEntity.getCloudToken() != null) || loginAndInit();
        return  success;
    }


    /**
     * Repeats initClients, openTransport and loginAndInit against fallbackHost, but pings before
     * creating the other clients and logging in; every failure closes the transport and returns
     * false.
     */
    private boolean connectFallback() {
        transport = new org.apache.thrift.transport.TFramedTransport.Factory().getTransport(new TSocket(fallbackHost, port));

        try {
            transport.open();
        } catch (TTransportException e) {
            e.printStackTrace();
            return false;
        }

        TMultiplexedProtocol basic_prot = new TMultiplexedProtocol(new org.apache.thrift.protocol.TCompactProtocol(transport),
                "basicApiServiceHandler");
        basicApi = new PingStopService.Client(basic_prot);
        try {
            Log.d(logTag, basicApi.ping());
        } catch (TException e) {
            e.printStackTrace();
            transport.close();
            return false;
        }

        TMultiplexedProtocol protocol = new TMultiplexedProtocol(new org.apache.thrift.protocol.TCompactProtocol(transport),
                "userApiServiceHandler");
        userApi = new com.gartalia.file.rpc.UserService.Client(protocol);
        TMultiplexedProtocol protocol_directory = new TMultiplexedProtocol(new org.apache.thrift.protocol.TCompactProtocol(transport),
                "dirApiServiceHandler");
        dirApi = new DirectoryService.Client(protocol_directory);
        TMultiplexedProtocol protocol_file = new TMultiplexedProtocol(new org.apache.thrift.protocol.TCompactProtocol(transport),
                "fileApiServiceHandler");
        fileApi = new FileService.Client(protocol_file);
        if (userEntity == null) {
            Log.d(logTag, "mUserEntity is null");
            transport.close();
            return false;
        }

        userEntity.getToken();
        try {
            userEntity.setClientId(clientId);
            userEntity.setSuperProjectId(clientKey);
            session = userApi.getUser(userEntity);
            userEntity.setCloudToken(session.getCloudToken());
            appId = fileApi.getOrCreateApp(BOX_TYPE, userEntity).getObj();
        } catch (CloudException e) {
            e.printStackTrace();
            transport.close();
            return false;
        } catch (TException e) {
            e.printStackTrace();
            transport.close();
            return false;
        }
        return true;
    }

    /**
     * Replaces the shared transport with a new unopened one and builds all four clients on it;
     * each protocol is tagged with a service name, so calls sharing the one socket reach the
     * matching server handler. Callers must still open the transport.
     */
    private void initClients(){
        transport = new org.apache.thrift.transport.TFramedTransport.Factory().getTransport(new TSocket(host,port));

        TMultiplexedProtocol basicProtocol = new TMultiplexedProtocol(
                new org.apache.thrift.protocol.TCompactProtocol(transport), "basicApiServiceHandler");
        basicApi = new PingStopService.Client(basicProtocol);
        TMultiplexedProtocol protocol = new TMultiplexedProtocol(
                new org.apache.thrift.protocol.TCompactProtocol(transport), "userApiServiceHandler");
        userApi = new com.gartalia.file.rpc.UserService.Client(protocol);
        TMultiplexedProtocol protocolDirectory = new TMultiplexedProtocol(
                new org.apache.thrift.protocol.TCompactProtocol(transport), "dirApiServiceHandler");
        dirApi = new DirectoryService.Client(protocolDirectory);
        TMultiplexedProtocol protocolFile = new TMultiplexedProtocol(
                new org.apache.thrift.protocol.TCompactProtocol(transport), "fileApiServiceHandler");
        fileApi = new FileService.Client(protocolFile);
    }

    public UserService.Client getUserApi() {
        return userApi;
    }

    /**
     * Returns 0 when connectOrLogin succeeds and 1 otherwise; the network work runs off the main
     * thread, and the handler messages are sent on it.
     */
    private class ConnectTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... arg0) {
            if (connectOrLogin()) {
                return 0;
            } else {
                return 1;
            }
        }

        // 200: connection failed, 101: connected
        @Override
        protected void onPostExecute(Integer rc) {
            Log.d(logTag, "result: " + rc);
            if (rc == 1) {
                if (handler != null) handler.sendEmptyMessage(200);
            } else {
                if (handler != null) handler.sendEmptyMessage(101);
            }
        }

        @Override
        protected void onPreExecute() {
            // Sent before the background work starts, so the manager shows its loading dialog
            // while connecting.
            if (handler != null) handler.sendEmptyMessage(102);
            connecting = true;
        }
    }

    /**
     * Sends 103 at most once per connect attempt; later calls do nothing until the next
     * ConnectTask sets connecting again.
     */
    private void notifyDisconnect() {
        if (connecting) {
            if (handler != null) handler.sendEmptyMessage(103);
            connecting = false;
        }
    }

    public com.gartalia.file.rpc.PingStopService.Client getBasicApi() {
        return basicApi;
    }

    public void setBasicApi(com.gartalia.file.rpc.PingStopService.Client basicApi) {
        this.basicApi = basicApi;
    }

    public void setUserApi(com.gartalia.file.rpc.UserService.Client userApi) {
        this.userApi = userApi;
    }

    public DirectoryService.Client getDirApi() {
        return dirApi;
    }

    public void setDirApi(DirectoryService.Client dirApi) {
        this.dirApi = dirApi;
    }

    public FileService.Client getFileApi() {
        return fileApi;
    }

    public void setFileApi(FileService.Client fileApi) {
        this.fileApi = fileApi;
    }

    public UserDataEntity getSession() {
        return session;
    }

    public void setSession(UserDataEntity session) {
        this.session = session;
    }

    /**
     * Stays -1 until a login or AppIdTask sets it; getAppId treats -1 as not yet known.
     */
    int appId = -1;

    /**
     * When the id is unknown, fetches it on a new thread and blocks the caller until that thread
     * ends. A failed fetch still returns -1, and an interrupt returns the current value while the
     * fetch goes on.
     */
    public int getAppId() {
        if (appId == -1) {
            Thread task = new Thread(new AppIdTask(this));
            task.start();
            try {
                task.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return appId;
    }


    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * The field is static, so this changes the user seen by every task and by the next login.
     */
    public void setUserEntity(UserEntity user) {
        userEntity = user;
    }
}
