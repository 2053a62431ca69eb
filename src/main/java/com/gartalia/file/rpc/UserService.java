/*
 * Connects the getUser call to the shared struct code. Client sends getUser_args with the user in
 * field 1 and unpacks getUser_result, either returning the UserDataEntity or throwing the
 * CloudException. On the server side, AsyncProcessor registers the call under its method name. For
 * each request it reads the arguments into the GetUserArgs from getEmptyArgsInstance, passes the
 * user to the AsyncIface, and replies through the handler from getResultHandler.
 */
package com.gartalia.file.rpc;

import java.util.HashMap;
import java.util.Map;

import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseAsyncProcessor;
import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Users of the cloud: getUser checks the sign-in token and answers with the user's limits and
 * a cloud token for the other services.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserService {
  public interface Iface {

    public UserDataEntity getUser(UserEntity user) throws CloudException, TException;

  }

  public interface AsyncIface {

    public void getUser(UserEntity user, AsyncMethodCallback<UserDataEntity> resultHandler) throws TException;

  }

  public static class Client extends ServiceStruct.Caller implements Iface {
    public Client(TProtocol prot) {
      super(prot);
    }

    public UserDataEntity getUser(UserEntity user) throws CloudException, TException {
      // with(user) fills field id 1; the result holds success at id 0 and ex at id 1.
      return call("getUser", new GetUserArgs().with(user), new GetUserResult());
    }
  }

  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    static final Logger LOGGER = LoggerFactory.getLogger(AsyncProcessor.class.getName());

    public AsyncProcessor(I iface) {
      // Incoming messages are dispatched by method name through this map, so the names must match
      // what clients send.
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
    }

    private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      // The key is the same string Client passes to call.
      processMap.put("getUser", new GetUser());
      return processMap;
    }

    public static class GetUser<I extends AsyncIface> extends AsyncProcessFunction<I, GetUserArgs, UserDataEntity> {
      public GetUser() {
        super("getUser");
      }

      public GetUserArgs getEmptyArgsInstance() {
        return new GetUserArgs();
      }

      public AsyncMethodCallback<UserDataEntity> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        // seqid ties the reply to its request.
        return new InfoReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        // Returning false means a reply is always sent, which the client's receiveBase waits for.
        return false;
      }

      public void start(I iface, GetUserArgs args, AsyncMethodCallback<UserDataEntity> resultHandler) throws TException {
        // Index 0 is field id 1, "user"; it is null when the request left the field out.
        iface.getUser((UserEntity) args.get(0), resultHandler);
      }
    }
  }

  public static class GetUserArgs extends ServiceStruct.Args {
    public GetUserArgs() {
      // One field: id 1, "user".
      super("getUser_args", "user", UserEntity.class);
    }
  }

  public static class GetUserResult extends ServiceStruct.Result<UserDataEntity> {
    public GetUserResult() {
      // success is a UserDataEntity at id 0 and ex a CloudException at id 1.
      super("getUser_result", UserDataEntity.class);
    }
  }
}
