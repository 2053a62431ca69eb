/*
 * Describes the directory calls in two forms: Iface, a blocking form that Client implements, and
 * AsyncIface, a callback form that AsyncProcessor serves. Client turns each call into a method
 * name, an Args struct filled by position through with, and an empty Result typed for ResMsg. On
 * the serving side, AsyncProcessor looks up the incoming method name in its map. The matching
 * operation supplies an empty Args for the server to read into, and start then unpacks it by
 * position into the AsyncIface method, whose answer goes to a per-call reply handler. The
 * positions used by with and get follow the field order that each Args constructor declares.
 */
package com.gartalia.file.rpc;

import java.util.HashMap;
import java.util.Map;

import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.ResMsg;
import com.gartalia.cloud.SortOrder;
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
 * Directories of a user's app in the cloud: their detail (with a sign that changes with the
 * content), listings, new directories and deletes. Every call answers with a ResMsg whose msg
 * holds the JSON, or throws CloudException.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DirectoryService {
  public interface Iface {

    /** Brings the directory's sign up to date with its content; msg is its DirectoryDetail JSON. */
    public ResMsg updateDirectory(String path, String appType, UserEntity user) throws CloudException, TException;

    /** The entries of the directory in the given order; msg is a FileDetail JSON array. */
    public ResMsg searchDirectory(String path, SortOrder order, String appType, UserEntity user) throws CloudException, TException;

  }

  // Holds the same two calls plus three more, and each hands its ResMsg to resultHandler instead
  // of returning it.
  public interface AsyncIface {

    public void updateDirectory(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    public void searchDirectory(String path, SortOrder order, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** Makes the directory (and its parents) if missing; msg is its DirectoryDetail JSON. */
    public void createDirectory(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** Deletes the file or directory (with its content) at the path. */
    public void deleteFile(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** The directory's DirectoryDetail JSON as last brought up to date. */
    public void findDirectoryDetail(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

  }

  // Each method passes the wire name, the filled args and a fresh result to the inherited call.
  public static class Client extends ServiceStruct.Caller implements Iface {
    public Client(TProtocol prot) {
      super(prot);
    }

    public ResMsg updateDirectory(String path, String appType, UserEntity user) throws CloudException, TException {
      // The name string must equal the processMap key that the serving side uses, here
      // updateDirectory.
      return call("updateDirectory", new UpdateDirectoryArgs().with(path, appType, user), new UpdateDirectoryResult());
    }

    public ResMsg searchDirectory(String path, SortOrder order, String appType, UserEntity user) throws CloudException, TException {
      // Arguments go to with in the order SearchDirectoryArgs declares them: path, order, appType,
      // user.
      return call("searchDirectory", new SearchDirectoryArgs().with(path, order, appType, user), new SearchDirectoryResult());
    }
  }

  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    static final Logger logger = LoggerFactory.getLogger(AsyncProcessor.class.getName());

    public AsyncProcessor(I iface) {
      // The map is built once per processor; each key is a wire method name, and each value is the
      // operation that runs it.
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
    }

    /**
     * A name with no entry here has no operation, so a call under that name never reaches the
     * iface.
     */
    private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      processMap.put("updateDirectory", new AsyncUpdateDirectoryOperation());
      processMap.put("searchDirectory", new AsyncSearchDirectoryOperation());
      processMap.put("createDirectory", new AsyncCreateDirectoryOperation());
      processMap.put("deleteFile", new AsyncDeleteFileOperation());
      processMap.put("findDirectoryDetail", new AsyncFindDirectoryDetailOperation());
      return processMap;
    }

    /**
     * Runs updateDirectory for the processor; the four methods below are what the processor asks
     * of each operation.
     */
    public static class AsyncUpdateDirectoryOperation<I extends AsyncIface> extends AsyncProcessFunction<I, UpdateDirectoryArgs, ResMsg> {
      public AsyncUpdateDirectoryOperation() {
        super("updateDirectory");
      }

      public UpdateDirectoryArgs getEmptyArgsInstance() {
        // Returns a fresh, empty struct for each call, which the server fills from the incoming
        // message before start runs.
        return new UpdateDirectoryArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        // The frame buffer and seqid tie the handler's answer to the request that asked for it.
        return new UpdateDirectoryReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        // false means the caller waits for a reply, so a handler is created for every call.
        return false;
      }

      public void start(I iface, UpdateDirectoryArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The indexes follow UpdateDirectoryArgs: 0 is path, 1 is appType and 2 is user.
        // Reordering that constructor without changing these casts would throw ClassCastException.
        iface.updateDirectory((String) args.get(0), (String) args.get(1), (UserEntity) args.get(2), resultHandler);
      }
    }

    public static class AsyncSearchDirectoryOperation<I extends AsyncIface> extends AsyncProcessFunction<I, SearchDirectoryArgs, ResMsg> {
      public AsyncSearchDirectoryOperation() {
        super("searchDirectory");
      }

      public SearchDirectoryArgs getEmptyArgsInstance() {
        return new SearchDirectoryArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new SearchDirectoryReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, SearchDirectoryArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The sort order sits at index 1, which moves appType to index 2 and user to index 3.
        iface.searchDirectory((String) args.get(0), (SortOrder) args.get(1), (String) args.get(2), (UserEntity) args.get(3), resultHandler);
      }
    }

    public static class AsyncCreateDirectoryOperation<I extends AsyncIface> extends AsyncProcessFunction<I, CreateDirectoryArgs, ResMsg> {
      public AsyncCreateDirectoryOperation() {
        super("createDirectory");
      }

      public CreateDirectoryArgs getEmptyArgsInstance() {
        return new CreateDirectoryArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new CreateDirectoryReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, CreateDirectoryArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // Uses the same three positions as updateDirectory: path, appType, user.
        iface.createDirectory((String) args.get(0), (String) args.get(1), (UserEntity) args.get(2), resultHandler);
      }
    }

    public static class AsyncDeleteFileOperation<I extends AsyncIface> extends AsyncProcessFunction<I, DeleteFileArgs, ResMsg> {
      public AsyncDeleteFileOperation() {
        super("deleteFile");
      }

      public DeleteFileArgs getEmptyArgsInstance() {
        return new DeleteFileArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new DeleteFileReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, DeleteFileArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // Unpacks path, appType and user from positions 0 to 2 of DeleteFileArgs.
        iface.deleteFile((String) args.get(0), (String) args.get(1), (UserEntity) args.get(2), resultHandler);
      }
    }

    public static class AsyncFindDirectoryDetailOperation<I extends AsyncIface> extends AsyncProcessFunction<I, FindDirectoryDetailArgs, ResMsg> {
      public AsyncFindDirectoryDetailOperation() {
        super("findDirectoryDetail");
      }

      public FindDirectoryDetailArgs getEmptyArgsInstance() {
        return new FindDirectoryDetailArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new FindDirectoryDetailReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, FindDirectoryDetailArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        iface.findDirectoryDetail((String) args.get(0), (String) args.get(1), (UserEntity) args.get(2), resultHandler);
      }
    }
  }

  public static class UpdateDirectoryArgs extends ServiceStruct.Args {
    public UpdateDirectoryArgs() {
      // The first string names the struct on the wire. Pairs of field name and type follow, and
      // their order sets each argument's index.
      super("updateDirectory_args", "path", String.class, "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class SearchDirectoryArgs extends ServiceStruct.Args {
    public SearchDirectoryArgs() {
      // There are four pairs, so get and with use indexes 0 to 3 here.
      super("searchDirectory_args", "path", String.class, "order", SortOrder.class, "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class CreateDirectoryArgs extends ServiceStruct.Args {
    public CreateDirectoryArgs() {
      super("createDirectory_args", "path", String.class, "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class DeleteFileArgs extends ServiceStruct.Args {
    public DeleteFileArgs() {
      super("deleteFile_args", "path", String.class, "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class FindDirectoryDetailArgs extends ServiceStruct.Args {
    public FindDirectoryDetailArgs() {
      super("findDirectoryDetail_args", "path", String.class, "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class UpdateDirectoryResult extends ServiceStruct.Result<ResMsg> {
    public UpdateDirectoryResult() {
      // The ResMsg class fixes the type of the success value read back from the reply.
      super("updateDirectory_result", ResMsg.class);
    }
  }

  public static class SearchDirectoryResult extends ServiceStruct.Result<ResMsg> {
    public SearchDirectoryResult() {
      super("searchDirectory_result", ResMsg.class);
    }
  }

  public static class CreateDirectoryResult extends ServiceStruct.Result<ResMsg> {
    public CreateDirectoryResult() {
      super("createDirectory_result", ResMsg.class);
    }
  }

  public static class DeleteFileResponse extends ServiceStruct.Result<ResMsg> {
    public DeleteFileResponse() {
      super("deleteFile_result", ResMsg.class);
    }
  }

  public static class FindDirectoryDetailResult extends ServiceStruct.Result<ResMsg> {
    public FindDirectoryDetailResult() {
      super("findDirectoryDetail_result", ResMsg.class);
    }
  }
}
