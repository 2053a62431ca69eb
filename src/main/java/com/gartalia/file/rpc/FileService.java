/*
 * Describes the file calls as a blocking Iface, used through Client, and a callback AsyncIface,
 * served by AsyncProcessor. A client call packs its arguments by position into an Args struct,
 * sends it under the method's wire name and reads a ResMsg back through a matching Result. On the
 * serving side, the processor finds the operation by that name. The operation gives the server an
 * empty Args to read into and a reply handler bound to the request. Its start method then casts
 * each positional argument back, unboxing the Integer ones, and calls the AsyncIface method.
 */
package com.gartalia.file.rpc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.FileChunkEntity;
import com.gartalia.cloud.FileEntity;
import com.gartalia.cloud.ResMsg;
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
 * Files of a user's app in the cloud: the app id, file records, their chunks, deletes, scaled
 * images and file details. Every call answers with a ResMsg or throws CloudException.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FileService {
  public interface Iface {

    /** The id of the user's app of this type, made on first use. */
    public ResMsg getOrCreateApp(String appType, UserEntity user) throws CloudException, TException;

    /**
     * Makes the record of a file to upload: rtn 0 with its id in obj, or, with mode 0 when a file
     * of the same sign is already stored, rtn 1 with {"fileUrl": ...} in msg.
     */
    public ResMsg createFile(FileEntity file, UserEntity user, int mode) throws CloudException, TException;

    /** Stores one chunk, checked against its MD5 sign; the last one completes the file. */
    public ResMsg uploadChunkFile(FileChunkEntity chunk, UserEntity user) throws CloudException, TException;

    /**
     * The ids travel as the List field of DeleteFileBatchArgs.
     */
    public ResMsg deleteFileBatch(List<Integer> ids, UserEntity user) throws CloudException, TException;

  }

  // Mirrors Iface and adds four calls; every answer goes to resultHandler rather than being
  // returned.
  public interface AsyncIface {

    public void getOrCreateApp(String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    public void createFile(FileEntity file, UserEntity user, int mode, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    public void uploadChunkFile(FileChunkEntity chunk, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    public void deleteFileBatch(List<Integer> ids, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** The files of a FileSignature sign request that the cloud does not hold yet. */
    public void checkAppFiles(String request, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** The address of a stored image scaled to fit width x height. */
    public void zoomImgById(int fileId, int width, int height, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /**
     * Takes the same width and height as zoomImgById, but names the stored file by its sign string
     * instead of an id.
     */
    public void zoomImgBySign(String sign, int width, int height, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

    /** One file's record as FileDetail JSON. */
    public void getFileDetail(int fileId, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) throws TException;

  }

  // Each method wraps its arguments with with, in the order the matching Args constructor lists
  // them, and lets the inherited call send the request and read the reply.
  public static class Client extends ServiceStruct.Caller implements Iface {
    public Client(TProtocol prot) {
      super(prot);
    }

    public ResMsg getOrCreateApp(String appType, UserEntity user) throws CloudException, TException {
      // appType goes in at index 0 and user at index 1, as GetOrCreateAppArgs declares.
      return call("getOrCreateApp", new GetOrCreateAppArgs().with(appType, user), new GetOrCreateAppResult());
    }

    public ResMsg createFile(FileEntity file, UserEntity user, int mode) throws CloudException, TException {
      // mode is boxed to an Integer for the args struct, and AsyncCreateFile.start unboxes it
      // again.
      return call("createFile", new CreateFileArgs().with(file, user, mode), new CreateFileResult());
    }

    public ResMsg uploadChunkFile(FileChunkEntity chunk, UserEntity user) throws CloudException, TException {
      return call("uploadChunkFile", new UploadChunkFileArgs().with(chunk, user), new UploadChunkFileResult());
    }

    public ResMsg deleteFileBatch(List<Integer> ids, UserEntity user) throws CloudException, TException {
      // ids go in at index 0 and user at index 1.
      return call("deleteFileBatch", new DeleteFileBatchArgs().with(ids, user), new DeleteFileBatchResult());
    }
  }

  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    static final Logger logger = LoggerFactory.getLogger(AsyncProcessor.class.getName());

    public AsyncProcessor(I iface) {
      // One processor holds one map of eight operations, keyed by wire method name.
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
    }

    /**
     * The keys must match the names that Client sends, for example createFile; a name with no
     * entry is never dispatched to the iface.
     */
    private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      processMap.put("getOrCreateApp", new AsyncGetOrCreateApp());
      processMap.put("createFile", new AsyncCreateFile());
      processMap.put("uploadChunkFile", new AsyncUploadChunkFile());
      processMap.put("deleteFileBatch", new AsyncDeleteFileBatch());
      processMap.put("checkAppFiles", new AsyncCheckAppFiles());
      processMap.put("zoomImgById", new AsyncZoomImgById());
      processMap.put("zoomImgBySign", new AsyncZoomImgBySign());
      processMap.put("getFileDetail", new AsyncGetFileDetail());
      return processMap;
    }

    public static class AsyncGetOrCreateApp<I extends AsyncIface> extends AsyncProcessFunction<I, GetOrCreateAppArgs, ResMsg> {
      public AsyncGetOrCreateApp() {
        super("getOrCreateApp");
      }

      /**
       * Returns a new, empty struct for each call; the server reads the request into it before
       * start runs.
       */
      public GetOrCreateAppArgs getEmptyArgsInstance() {
        return new GetOrCreateAppArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        // The handler is bound to this request's frame buffer and seqid, so the reply goes back to
        // the same request.
        return new GetOrCreateAppReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        // Not one-way: the caller waits for a ResMsg in reply.
        return false;
      }

      public void start(I iface, GetOrCreateAppArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // Index 0 is appType and index 1 is the user.
        iface.getOrCreateApp((String) args.get(0), (UserEntity) args.get(1), resultHandler);
      }
    }

    public static class AsyncCreateFile<I extends AsyncIface> extends AsyncProcessFunction<I, CreateFileArgs, ResMsg> {
      public AsyncCreateFile() {
        super("createFile");
      }

      public CreateFileArgs getEmptyArgsInstance() {
        return new CreateFileArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new CreateFileReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, CreateFileArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The file is at index 0, the user at 1 and the mode at 2; the Integer cast is unboxed to
        // the int parameter.
        iface.createFile((FileEntity) args.get(0), (UserEntity) args.get(1), (Integer) args.get(2), resultHandler);
      }
    }

    public static class AsyncUploadChunkFile<I extends AsyncIface> extends AsyncProcessFunction<I, UploadChunkFileArgs, ResMsg> {
      public AsyncUploadChunkFile() {
        super("uploadChunkFile");
      }

      public UploadChunkFileArgs getEmptyArgsInstance() {
        return new UploadChunkFileArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new UploadChunkFileReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, UploadChunkFileArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The chunk is at index 0 and the user at index 1, as UploadChunkFileArgs declares.
        iface.uploadChunkFile((FileChunkEntity) args.get(0), (UserEntity) args.get(1), resultHandler);
      }
    }

    public static class AsyncDeleteFileBatch<I extends AsyncIface> extends AsyncProcessFunction<I, DeleteFileBatchArgs, ResMsg> {
      public AsyncDeleteFileBatch() {
        super("deleteFileBatch");
      }

      public DeleteFileBatchArgs getEmptyArgsInstance() {
        return new DeleteFileBatchArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new DeleteFileBatchReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, DeleteFileBatchArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The cast to List<Integer> is unchecked, so the element types are not verified at this
        // point.
        iface.deleteFileBatch((List<Integer>) args.get(0), (UserEntity) args.get(1), resultHandler);
      }
    }

    public static class AsyncCheckAppFiles<I extends AsyncIface> extends AsyncProcessFunction<I, CheckAppFilesArgs, ResMsg> {
      public AsyncCheckAppFiles() {
        super("checkAppFiles");
      }

      public CheckAppFilesArgs getEmptyArgsInstance() {
        return new CheckAppFilesArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new CheckAppFilesReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, CheckAppFilesArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The request string at index 0 is passed through unchanged.
        iface.checkAppFiles((String) args.get(0), (UserEntity) args.get(1), resultHandler);
      }
    }

    public static class AsyncZoomImgById<I extends AsyncIface> extends AsyncProcessFunction<I, ZoomImgByIdArgs, ResMsg> {
      public AsyncZoomImgById() {
        super("zoomImgById");
      }

      public ZoomImgByIdArgs getEmptyArgsInstance() {
        return new ZoomImgByIdArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new ZoomImgByIdReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, ZoomImgByIdArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // The three Integer arguments, fileId, width and height, are unboxed to ints; the user
        // sits at index 3.
        iface.zoomImgById((Integer) args.get(0), (Integer) args.get(1), (Integer) args.get(2), (UserEntity) args.get(3), resultHandler);
      }
    }

    public static class AsyncZoomImgBySign<I extends AsyncIface> extends AsyncProcessFunction<I, ZoomImgBySignArgs, ResMsg> {
      public AsyncZoomImgBySign() {
        super("zoomImgBySign");
      }

      public ZoomImgBySignArgs getEmptyArgsInstance() {
        return new ZoomImgBySignArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new ZoomImgBySignReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, ZoomImgBySignArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // Works like zoomImgById, except that index 0 holds the sign string.
        iface.zoomImgBySign((String) args.get(0), (Integer) args.get(1), (Integer) args.get(2), (UserEntity) args.get(3), resultHandler);
      }
    }

    public static class AsyncGetFileDetail<I extends AsyncIface> extends AsyncProcessFunction<I, GetFileDetailArgs, ResMsg> {
      public AsyncGetFileDetail() {
        super("getFileDetail");
      }

      public GetFileDetailArgs getEmptyArgsInstance() {
        return new GetFileDetailArgs();
      }

      public AsyncMethodCallback<ResMsg> getResultHandler(AsyncFrameBuffer fb, int seqid) {
        return new GetFileDetailReplyHandler(this, this, fb, seqid);
      }

      protected boolean isOneway() {
        return false;
      }

      public void start(I iface, GetFileDetailArgs args, AsyncMethodCallback<ResMsg> resultHandler) throws TException {
        // fileId is unboxed from index 0.
        iface.getFileDetail((Integer) args.get(0), (UserEntity) args.get(1), resultHandler);
      }
    }
  }

  public static class GetOrCreateAppArgs extends ServiceStruct.Args {
    public GetOrCreateAppArgs() {
      // The struct name comes first, then name and type pairs; the pair order is the index order
      // that with and get use.
      super("getOrCreateApp_args", "appType", String.class, "user", UserEntity.class);
    }
  }

  public static class CreateFileArgs extends ServiceStruct.Args {
    public CreateFileArgs() {
      // mode is declared as Integer.class, so the int argument is stored boxed.
      super("createFile_args", "file", FileEntity.class, "user", UserEntity.class, "mode", Integer.class);
    }
  }

  public static class UploadChunkFileArgs extends ServiceStruct.Args {
    public UploadChunkFileArgs() {
      super("uploadChunkFile_args", "chunk", FileChunkEntity.class, "user", UserEntity.class);
    }
  }

  public static class DeleteFileBatchArgs extends ServiceStruct.Args {
    public DeleteFileBatchArgs() {
      // Declared as the raw List class, so no element type is recorded here.
      super("deleteFileBatch_args", "ids", List.class, "user", UserEntity.class);
    }
  }

  public static class CheckAppFilesArgs extends ServiceStruct.Args {
    public CheckAppFilesArgs() {
      super("checkAppFiles_args", "request", String.class, "user", UserEntity.class);
    }
  }

  public static class ZoomImgByIdArgs extends ServiceStruct.Args {
    public ZoomImgByIdArgs() {
      // There are four pairs, so the indexes run from 0 to 3.
      super("zoomImgById_args", "fileId", Integer.class, "width", Integer.class, "height", Integer.class, "user", UserEntity.class);
    }
  }

  public static class ZoomImgBySignArgs extends ServiceStruct.Args {
    public ZoomImgBySignArgs() {
      super("zoomImgBySign_args", "sign", String.class, "width", Integer.class, "height", Integer.class, "user", UserEntity.class);
    }
  }

  public static class GetFileDetailArgs extends ServiceStruct.Args {
    public GetFileDetailArgs() {
      super("getFileDetail_args", "fileId", Integer.class, "user", UserEntity.class);
    }
  }

  public static class GetOrCreateAppResult extends ServiceStruct.Result<ResMsg> {
    public GetOrCreateAppResult() {
      // Names the result struct and fixes ResMsg as the type of its success value.
      super("getOrCreateApp_result", ResMsg.class);
    }
  }

  public static class CreateFileResult extends ServiceStruct.Result<ResMsg> {
    public CreateFileResult() {
      super("createFile_result", ResMsg.class);
    }
  }

  public static class UploadChunkFileResult extends ServiceStruct.Result<ResMsg> {
    public UploadChunkFileResult() {
      super("uploadChunkFile_result", ResMsg.class);
    }
  }

  public static class DeleteFileBatchResult extends ServiceStruct.Result<ResMsg> {
    public DeleteFileBatchResult() {
      super("deleteFileBatch_result", ResMsg.class);
    }
  }

  public static class CheckAppFilesResult extends ServiceStruct.Result<ResMsg> {
    public CheckAppFilesResult() {
      super("checkAppFiles_result", ResMsg.class);
    }
  }

  public static class ZoomImgByIdResult extends ServiceStruct.Result<ResMsg> {
    public ZoomImgByIdResult() {
      super("zoomImgById_result", ResMsg.class);
    }
  }

  public static class ZoomImgBySignResult extends ServiceStruct.Result<ResMsg> {
    public ZoomImgBySignResult() {
      super("zoomImgBySign_result", ResMsg.class);
    }
  }

  public static class GetFileDetailResult extends ServiceStruct.Result<ResMsg> {
    public GetFileDetailResult() {
      super("getFileDetail_result", ResMsg.class);
    }
  }
}
