/*
 * Defines a two-call RPC service on Apache Thrift: ping returns a string and stop returns nothing.
 * It provides blocking and callback clients, blocking and async server processors, and the
 * argument and result structs each call carries. A blocking call runs Client.send_x, then the
 * Processor finds the function by message name and calls the user's Iface, writes an XResult back,
 * and Client.recv_x decodes it. The async client instead queues an XCall with its manager, and
 * decodes the reply frame through the same recv_x. Each struct encodes itself through a scheme
 * looked up in its static SCHEMES map by protocol, and only PingResult has a field.
 */
package com.gartalia.file.rpc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.slf4j.Logger;

/**
 * Every service type sits as a static nested class under one outer name. The raw ProcessFunction,
 * Comparable and TBase types used below are what the unchecked and raw-type suppressions cover.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PingStopService {
  // Blocking contract that a server implementation fulfils and that Client also implements, so
  // code written against it can hold either a remote client or a local object.
  public interface Iface {

    /**
     * A null return reaches the caller as a missing-result TApplicationException rather than as
     * null, because PingResult treats null as unset.
     */
    public String ping() throws org.apache.thrift.TException;

    public void stop() throws org.apache.thrift.TException;

  }

  // Callback form of the same two calls: each method returns at once and reports its outcome
  // through resultHandler; stop's handler is typed Void, so it signals only completion or failure.
  public interface AsyncIface {

    public void ping(org.apache.thrift.async.AsyncMethodCallback<String> resultHandler) throws org.apache.thrift.TException;

    public void stop(org.apache.thrift.async.AsyncMethodCallback<Void> resultHandler) throws org.apache.thrift.TException;

  }

  // Blocking client: each public call is a send followed by a receive on the protocols handed to
  // the constructor.
  public static class Client extends TServiceClient implements Iface {
    /**
     * Lets library code that accepts a TServiceClientFactory build this client from protocols it
     * owns.
     */
    public static class Factory implements TServiceClientFactory {
      public Factory() {}

      public Client getClient(org.apache.thrift.protocol.TProtocol prot)
      {
        return new Client(prot);
      }

      public Client getClient(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot)
      {
        return new Client(iprot, oprot);
      }
    }

    /**
     * One protocol serves both directions, as when a single transport carries both the request and
     * its reply.
     */
    public Client(org.apache.thrift.protocol.TProtocol prot)
    {
      super(prot, prot);
    }

    public Client(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) {
      super(iprot, oprot);
    }

    /**
     * Blocking round trip: the request is fully written before the reply is read. Sends and
     * receives must pair in order, because the base class matches each reply against the sequence
     * id of the last send.
     */
    public String ping() throws org.apache.thrift.TException
    {
      send_ping();
      return recv_ping();
    }

    public void send_ping() throws org.apache.thrift.TException
    {
      // PingArgs has no fields, so the request body is an empty struct and only the message name
      // identifies the call.
      PingArgs args = new PingArgs();
      // The base class writes a CALL message named "ping" with its next sequence id, writes the
      // args, and flushes the output transport.
      sendBase("ping", args);
    }

    public String recv_ping() throws org.apache.thrift.TException
    {
      PingResult result = new PingResult();
      // receiveBase reads the reply header first; an exception message from the server is thrown
      // from here as TApplicationException before result is inspected.
      receiveBase(result, "ping");
      // success is set only when the reply carried field 0 with the string type; for example, a
      // reply holding "ok" returns "ok".
      if (result.isSetSuccess()) {
        return result.success;
      }
      // Reached when the reply decoded without error but its success field was never set, which
      // includes a server that returned a null string. MISSING_RESULT is the application-exception
      // type the caller sees, and no null is ever returned to it.
      throw new TApplicationException(TApplicationException.MISSING_RESULT, "ping failed: unknown result");
    }

    /**
     * Same pairing as ping; normal return is the only success signal, since stop has no value.
     */
    public void stop() throws org.apache.thrift.TException
    {
      send_stop();
      recv_stop();
    }

    public void send_stop() throws org.apache.thrift.TException
    {
      StopArgs args = new StopArgs();
      sendBase("stop", args);
    }

    public void recv_stop() throws org.apache.thrift.TException
    {
      // StopResult has no fields, so this only confirms that a matching reply arrived; a
      // server-side application exception still propagates out of receiveBase.
      StopResult result = new StopResult();
      receiveBase(result, "stop");
      return;
    }

  }
  // Callback client: calls run on the shared TAsyncClientManager's thread instead of the caller's,
  // and each call is an XCall object that writes its own request and later decodes its reply.
  public static class AsyncClient extends org.apache.thrift.async.TAsyncClient implements AsyncIface {
    /**
     * Holds one manager and one protocol factory, so every client it builds uses the same manager
     * and wire format, whatever transport it is given.
     */
    public static class Factory implements org.apache.thrift.async.TAsyncClientFactory {
      private org.apache.thrift.async.TAsyncClientManager clientManager;
      private org.apache.thrift.protocol.TProtocolFactory protocolFactory;
      public Factory(org.apache.thrift.async.TAsyncClientManager clientManager, org.apache.thrift.protocol.TProtocolFactory protocolFactory)
      {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }

      public AsyncClient getAsyncClient(org.apache.thrift.transport.TNonblockingTransport transport)
      {
        return new AsyncClient(protocolFactory, clientManager, transport);
      }
    }

    public AsyncClient(org.apache.thrift.protocol.TProtocolFactory protocolFactory, org.apache.thrift.async.TAsyncClientManager clientManager, org.apache.thrift.transport.TNonblockingTransport transport)
    {
      super(protocolFactory, clientManager, transport);
    }

    /**
     * checkReady rejects the call while another method is still outstanding on this client, so one
     * AsyncClient carries at most one call at a time; concurrent requests need separate clients.
     */
    public void ping(org.apache.thrift.async.AsyncMethodCallback<String> resultHandler) throws org.apache.thrift.TException {
      checkReady();
      PingCall method_call = new PingCall(resultHandler, this, ___protocolFactory, ___transport);
      // Recorded before hand-off so checkReady treats the client as busy until the base class
      // clears it on completion.
      ___currentMethod = method_call;
      // The manager writes the frame, reads the reply and then completes resultHandler; this
      // method does not wait for any of that.
      ___manager.call(method_call);
    }

    public static class PingCall extends org.apache.thrift.async.TAsyncMethodCall {
      public PingCall(org.apache.thrift.async.AsyncMethodCallback<String> resultHandler, org.apache.thrift.async.TAsyncClient client, org.apache.thrift.protocol.TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) throws org.apache.thrift.TException {
        // The false argument marks the call as two-way, so the manager reads a reply frame before
        // the call counts as complete.
        super(client, protocolFactory, transport, resultHandler, false);
      }

      @Override
      public void write_args(org.apache.thrift.protocol.TProtocol prot) throws org.apache.thrift.TException {
        // The sequence id is fixed at 0, matching the 0 that the fresh Client built in getResult
        // expects when recv_ping checks the reply header.
        prot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("ping", org.apache.thrift.protocol.TMessageType.CALL, 0));
        PingArgs args = new PingArgs();
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Valid only once the reply frame has been read; in any earlier state it throws
       * IllegalStateException instead of blocking.
       */
      public String getResult() throws org.apache.thrift.TException {
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The whole reply frame is wrapped in memory and decoded by a throwaway blocking Client.
        // The async path therefore applies recv_ping's checks, including the missing-result
        // exception for an unset success.
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        org.apache.thrift.protocol.TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_ping();
      }
    }

    /**
     * Same single-outstanding-call rule as ping; a second call before the first completes is
     * rejected by checkReady.
     */
    public void stop(org.apache.thrift.async.AsyncMethodCallback<Void> resultHandler) throws org.apache.thrift.TException {
      checkReady();
      StopCall method_call = new StopCall(resultHandler, this, ___protocolFactory, ___transport);
      ___currentMethod = method_call;
      ___manager.call(method_call);
    }

    public static class StopCall extends org.apache.thrift.async.TAsyncMethodCall {
      public StopCall(org.apache.thrift.async.AsyncMethodCallback<Void> resultHandler, org.apache.thrift.async.TAsyncClient client, org.apache.thrift.protocol.TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) throws org.apache.thrift.TException {
        // Two-way, like ping: even with no return value the manager waits for the server's empty
        // reply.
        super(client, protocolFactory, transport, resultHandler, false);
      }

      @Override
      public void write_args(org.apache.thrift.protocol.TProtocol prot) throws org.apache.thrift.TException {
        // Sequence id 0, consistent with the fresh Client that getResult uses to check the reply.
        prot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("stop", org.apache.thrift.protocol.TMessageType.CALL, 0));
        StopArgs args = new StopArgs();
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Returns nothing, yet it still decodes the frame, so a server exception in the reply
       * surfaces here as a thrown TApplicationException.
       */
      public void getResult() throws org.apache.thrift.TException {
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // Decodes from the buffered frame rather than the live transport, which the manager has
        // already finished reading.
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        org.apache.thrift.protocol.TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        (new Client(prot)).recv_stop();
      }
    }

  }

  // Blocking-server dispatcher. The base class reads the message name and looks it up in the
  // process map; the matching function reads the args, calls the Iface, and writes the result
  // back. A name missing from the map is answered by the base class, not by code here.
  public static class Processor<I extends Iface> extends org.apache.thrift.TBaseProcessor<I> implements org.apache.thrift.TProcessor {
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(Processor.class.getName());
    public Processor(I iface)
    {
      // Each processor builds its own fresh map holding exactly the two functions.
      super(iface, getProcessMap(new HashMap<String,  org.apache.thrift.ProcessFunction<I, ? extends  TBase>>()));
    }

    /**
     * Lets a subclass pass a map already holding its own functions; ping and stop are then added,
     * replacing any entries under those two names.
     */
    protected Processor(I iface, Map<String,  org.apache.thrift.ProcessFunction<I, ? extends  TBase>> processMap)
    {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Mutates and returns the map it was given; the keys must equal the message names clients
     * write, "ping" and "stop", for dispatch to find them.
     */
    private static <I extends Iface> Map<String,  org.apache.thrift.ProcessFunction<I, ? extends  TBase>> getProcessMap(Map<String,  org.apache.thrift.ProcessFunction<I, ? extends  TBase>> processMap) {
      processMap.put("ping", new Ping());
      processMap.put("stop", new Stop());
      return processMap;
    }

    /**
     * Server-side handling of one ping request, typed against Iface.
     */
    public static class Ping<I extends Iface> extends org.apache.thrift.ProcessFunction {
      public Ping() {
        // This name is the key the function answers to and the name written on its reply message.
        super("ping");
      }

      /**
       * A new empty struct per request, into which the base class reads the incoming args.
       */
      public PingArgs getEmptyArgsInstance() {
        return new PingArgs();
      }

      /**
       * Not one-way, so the base class writes the returned PingResult back as a reply.
       */
      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public TBase getResult(Object iface, TBase args) throws org.apache.thrift.TException {
        return getResult((I) iface, (PingArgs) args);
      }

      public PingResult getResult(I iface, PingArgs args) throws org.apache.thrift.TException {
        PingResult result = new PingResult();
        // If iface.ping() returns null, success stays unset. The standard write then omits field
        // 0, and the client's recv_ping throws MISSING_RESULT instead of returning null.
        result.success = iface.ping();
        return result;
      }
    }

    /**
     * Server-side handling of one stop request; it mirrors Ping but has no value to carry.
     */
    public static class Stop<I extends Iface> extends org.apache.thrift.ProcessFunction {
      public Stop() {
        super("stop");
      }

      public StopArgs getEmptyArgsInstance() {
        // Empty args struct per request; reading it consumes and skips any fields the client sent.
        return new StopArgs();
      }

      @Override
      protected boolean isOneway() {
        // Two-way, so even a void call gets an empty reply that the client's recv_stop waits for.
        return false;
      }

      @Override
      public TBase getResult(Object iface, TBase args) throws org.apache.thrift.TException {
        return getResult((I) iface, (StopArgs) args);
      }

      /**
       * The empty StopResult is built before stop() runs; it is returned only if stop() returns
       * normally, and that empty reply is what lets the client's stop() return.
       */
      public StopResult getResult(I iface, StopArgs args) throws org.apache.thrift.TException {
        StopResult result = new StopResult();
        iface.stop();
        return result;
      }
    }

  }

  // Dispatcher for nonblocking servers whose handlers answer through callbacks. For each request
  // the base class asks the function for a result handler and passes it to start, instead of
  // waiting for a return value.
  public static class AsyncProcessor<I extends AsyncIface> extends org.apache.thrift.TBaseAsyncProcessor<I> {
    static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(AsyncProcessor.class.getName());
    public AsyncProcessor(I iface)
    {
      // Fresh map per processor, filled by getProcessMap just as in Processor.
      super(iface, getProcessMap(new HashMap<String,  org.apache.thrift.AsyncProcessFunction<I, ? extends  TBase, ?>>()));
    }

    protected AsyncProcessor(I iface, Map<String,  org.apache.thrift.AsyncProcessFunction<I, ? extends  TBase, ?>> processMap)
    {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Same contract as Processor.getProcessMap: it writes into the given map under the wire names
     * and returns it.
     */
    private static <I extends AsyncIface> Map<String,  org.apache.thrift.AsyncProcessFunction<I, ? extends  TBase, ?>> getProcessMap(Map<String,  org.apache.thrift.AsyncProcessFunction<I, ? extends  TBase, ?>> processMap) {
      processMap.put("ping", new Ping());
      processMap.put("stop", new Stop());
      return processMap;
    }

    public static class Ping<I extends AsyncIface> extends org.apache.thrift.AsyncProcessFunction {
      public Ping() {
        super("ping");
      }

      public PingArgs getEmptyArgsInstance() {
        return new PingArgs();
      }

      @Override
      public org.apache.thrift.async.AsyncMethodCallback<String> getResultHandler(org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer frameBuffer, int seqid) {
        return new StringReplyHandler(this, this, frameBuffer, seqid);
      }

      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public void start(Object iface, Object args, org.apache.thrift.async.AsyncMethodCallback resultHandler) throws org.apache.thrift.TException {
        // Untyped entry point from the base class; the casts restore the AsyncIface and PingArgs
        // types of this map entry.
        start((I) iface, (PingArgs) args, resultHandler);
      }

      public void start(I iface, PingArgs args, org.apache.thrift.async.AsyncMethodCallback<String> resultHandler) throws org.apache.thrift.TException {
        // The implementation reports success or failure through resultHandler, possibly after this
        // method has returned.
        iface.ping(resultHandler);
      }
    }

    public static class Stop<I extends AsyncIface> extends org.apache.thrift.AsyncProcessFunction {
      public Stop() {
        super("stop");
      }

      public StopArgs getEmptyArgsInstance() {
        return new StopArgs();
      }

      @Override
      public org.apache.thrift.async.AsyncMethodCallback<Void> getResultHandler(org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer frameBuffer, int seqid) {
        // Void-typed handler, because stop's callback carries no value; the same frame buffer and
        // seqid tie it to its request.
        return new VoidReplyHandler(this, this, frameBuffer, seqid);
      }

      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public void start(Object iface, Object args, org.apache.thrift.async.AsyncMethodCallback resultHandler) throws org.apache.thrift.TException {
        start((I) iface, (StopArgs) args, resultHandler);
      }

      public void start(I iface, StopArgs args, org.apache.thrift.async.AsyncMethodCallback<Void> resultHandler) throws org.apache.thrift.TException {
        // As with ping, completion is up to the implementation, through resultHandler.
        iface.stop(resultHandler);
      }
    }

  }

  // Request body for ping. With no fields, all instances are equal, hash alike and encode as an
  // empty struct in either scheme.
  public static class PingArgs implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct name passed to writeStructBegin on every standard-scheme write.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ping_args");


    /**
     * TBase entry points take the generic field-id type and cast it to this struct's _Fields; a
     * field id from another struct fails with ClassCastException.
     */
    @Override
    public Object getFieldValue(org.apache.thrift.TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void setFieldValue(org.apache.thrift.TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean isSet(org.apache.thrift.TFieldIdEnum field) {
      return isSetFieldValue((_Fields) field);
    }

    /**
     * Always null, since _Fields has no constants to match any id.
     */
    @Override
    public org.apache.thrift.TFieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    /**
     * The raw Comparable entry point casts, so comparing against a non-PingArgs throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
      return compareTo((PingArgs) other);
    }


    public PingArgs() {
    }


    /**
     * Nothing to copy; the copy exists so deepCopy has a uniform shape.
     */
    public PingArgs(PingArgs other) {
    }

    public PingArgs deepCopy() {
      return new PingArgs(this);
    }


    @Override
    public void clear() {
    }

    /**
     * _Fields has no constants, so the only possible argument is null, and switching on a null
     * enum throws NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    /**
     * Every call throws: null fails in the switch, and no non-null _Fields value exists.
     */
    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }


    /**
     * Null is rejected first with IllegalArgumentException, which is then the exception any caller
     * sees.
     */
    public boolean isSetFieldValue(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      }
      throw new IllegalStateException();
    }

    /**
     * Any non-null PingArgs, subclass instances included, is equal to this one, because no field
     * can differ.
     */
    @Override
    public boolean equals(Object that) {
      if (that == null) {
        return false;
      }
      if (that instanceof PingArgs) {
        return this.equalsTo((PingArgs)that);
      }
      return false;
    }

    public boolean equalsTo(PingArgs that) {
      if (that == null) {
        return false;
      }

      return true;
    }

    /**
     * Hashes an empty list, so the result is always 1, which keeps it consistent with equals
     * treating all instances as equal.
     */
    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    /**
     * Same class always compares 0; an instance of another class orders by class name. other must
     * be non-null, because getClass is called on it.
     */
    public int compareTo(PingArgs other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    /**
     * The scheme is chosen by the protocol's scheme class: StandardScheme for field-tagged
     * protocols, TupleScheme for tuple protocols. These are the only two keys in SCHEMES.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Field enum with no constants, so every lookup by id or by name finds nothing.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
;
      /**
       * Filled at class initialisation from every constant; empty here, so findByName returns null
       * for any name.
       */
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }


      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
        }
        return null;
      }


      /**
       * Always throws here; for example, id 1 gives "Field 1 doesn't exist!".
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }


      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }

      private final short thriftId;
      private final String fieldName;

       _Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
        return thriftId;
      }

      @Override
      public String getFieldName() {
        return fieldName;
      }
    }



    /**
     * Empty, read-only metadata, registered under PingArgs.class when the class initialises, so
     * metadata lookups see a struct with no fields.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class));

    static {
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PingArgs.class, metaDataMap);
    }

    /**
     * Static and filled once at class initialisation, then only read by read and write.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    static {
      SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new PingArgsStandardSchemeFactory());
      SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new PingArgsTupleSchemeFactory());
    }

    /**
     * Always produces "ping_args()".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("ping_args(");
      builder.append(")");
      return builder.toString();
    }

    /**
     * There are no required fields to check, so this never throws; the schemes still call it after
     * reading and before writing.
     */
    public void validate() throws org.apache.thrift.TException {
}

    /**
     * Encodes with the compact protocol straight onto the object stream; a TException is rethrown
     * as an IOException with it as the cause.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    /**
     * Mirror of writeToStream: decodes with the compact protocol and wraps any TException in an
     * IOException.
     */
    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    /**
     * Returns a new, stateless scheme object on every call.
     */
    private static class PingArgsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public PingArgsStandardScheme getScheme() {
        return new PingArgsStandardScheme();
      }
    }

    private static class PingArgsStandardScheme extends org.apache.thrift.scheme.StandardScheme {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        write(prot, (PingArgs) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        read(prot, (PingArgs) struct);
      }

      /**
       * Reads fields until the type-0 end marker that writeFieldStop emits. With no fields
       * defined, every field is skipped by its type, so extra fields from a peer are consumed
       * rather than rejected.
       */
      public void read(org.apache.thrift.protocol.TProtocol iprot, PingArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }

      /**
       * Writes only the struct frame and the stop marker; the receiving loop ends at once on that
       * marker.
       */
      public void write(org.apache.thrift.protocol.TProtocol oprot, PingArgs struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static class PingArgsTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public PingArgsTupleScheme getScheme() {
        return new PingArgsTupleScheme();
      }
    }

    /**
     * The tuple form of a fieldless struct is empty: write and read transfer no bytes.
     */
    private static class PingArgsTupleScheme extends org.apache.thrift.scheme.TupleScheme<PingArgs> {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, PingArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, PingArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }
    }

  }

  // Reply body for ping: one string in field 0, named success. Whether it is set depends only on
  // nullness, so there is no separate flag to keep in step with it.
  public static class PingResult implements Serializable, Cloneable, Comparable, TBase {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ping_result");

    /**
     * Header for field 0; read checks the same type code before it accepts the value as a string.
     */
    private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", (byte) 11, (short)0);

    /**
     * Package-private so Client.recv_ping and the schemes use it directly; null means unset.
     */
    String success;


    @Override
    public Object getFieldValue(org.apache.thrift.TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void setFieldValue(org.apache.thrift.TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean isSet(org.apache.thrift.TFieldIdEnum field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.thrift.TFieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((PingResult) other);
    }


    public PingResult() {
    }

    /**
     * Passing null here yields an unset result, the same as the no-argument constructor.
     */
    public PingResult(
    String success)
    {
      this();
      this.success = success;
    }


    /**
     * Strings are immutable, so sharing the reference yields an independent copy; an unset source
     * leaves this copy unset.
     */
    public PingResult(PingResult other) {
      if (other.isSetSuccess()) {
        this.success = other.success;
      }
    }

    public PingResult deepCopy() {
      return new PingResult(this);
    }


    @Override
    public void clear() {
      this.success = null;
    }

    public String getSuccess() {
      return this.success;
    }


    /**
     * Passing null is equivalent to unsetSuccess.
     */
    public void setSuccess(String success) {
      this.success = success;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    public boolean isSetSuccess() {
      return this.success != null;
    }

    /**
     * Because being set means non-null, true cannot mark anything set and does nothing; false
     * clears the value. The readers call it with true right after assigning success.
     */
    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    /**
     * A null value unsets the field; any other value is cast to String, so a non-String throws
     * ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case
      SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((String)value);
        }
        break;

      }
    }

    /**
     * Returns the current string, or null when unset; there is no other field to fall through to.
     */
    public Object getFieldValue(_Fields field) {
      switch (field) {
      case
      SUCCESS:
        return getSuccess();

      default:
        throw new IllegalStateException();
      }
    }


    /**
     * Null is rejected with IllegalArgumentException before the switch would throw
     * NullPointerException on it.
     */
    public boolean isSetFieldValue(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case
      SUCCESS:
        return isSetSuccess();

      default:
        throw new IllegalStateException();
      }
    }

    @Override
    public boolean equals(Object that) {
      if (that == null) {
        return false;
      }
      if (that instanceof PingResult) {
        return this.equalsTo((PingResult)that);
      }
      return false;
    }

    /**
     * Both unset gives equal, exactly one set gives unequal, and both set compares with
     * String.equals. For example, "a" against unset is false, and unset against unset is true.
     */
    public boolean equalsTo(PingResult that) {
      if (that == null) {
        return false;
      }

      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success)) {
          return false;
        }
        if (!this.success.equals(that.success)) {
          return false;
        }
      }

      return true;
    }

    /**
     * Hashes the presence flag and, when set, the value: an unset result hashes the list [false]
     * and one holding "ok" hashes [true, "ok"], so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      boolean present_success = true && (isSetSuccess());
      list.add(present_success);
      if (present_success) {
        list.add(success);
      }

      return list.hashCode();
    }

    /**
     * Unset orders before set, since Boolean.valueOf(false).compareTo(true) is -1. When both are
     * set, TBaseHelper.compareTo orders the strings, so "a" comes before "b".
     */
    public int compareTo(PingResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison;

      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * One constant, SUCCESS with id 0: findByThriftId(0) gives SUCCESS and any other id gives
     * null, while findByName("success") gives SUCCESS.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      SUCCESS((short)0, "success");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }


      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;

        }
        return null;
      }


      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }


      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }

      private final short thriftId;
      private final String fieldName;

       _Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
        return thriftId;
      }

      @Override
      public String getFieldName() {
        return fieldName;
      }
    }



    /**
     * Built in a mutable EnumMap, frozen, and then registered under PingResult.class; the entry
     * gives success the same type code as SUCCESS_FIELD_DESC.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", (byte) 3,
          new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PingResult.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    static {
      SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new PingResultStandardSchemeFactory());
      SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new PingResultTupleSchemeFactory());
    }

    /**
     * For example "ping_result(success:null)" when unset, and "ping_result(success:ok)" when it
     * holds "ok".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("ping_result(");
      builder.append("success:");
      if (this.success == null) {
        builder.append("null");
      } else {
        builder.append(this.success);
      }
      builder.append(")");
      return builder.toString();
    }

    public void validate() throws org.apache.thrift.TException {
}

    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private static class PingResultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public PingResultStandardScheme getScheme() {
        return new PingResultStandardScheme();
      }
    }

    private static class PingResultStandardScheme extends org.apache.thrift.scheme.StandardScheme {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        write(prot, (PingResult) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        read(prot, (PingResult) struct);
      }

      /**
       * Same loop shape as the args readers, but field 0 is decoded instead of skipped; success
       * therefore starts from whatever the struct already held and is overwritten only if the
       * field is present.
       */
      public void read(org.apache.thrift.protocol.TProtocol iprot, PingResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 0: // SUCCESS
              // Accepted only with the type code that SUCCESS_FIELD_DESC declares. A field 0 of
              // another type is skipped, success stays unset, and recv_ping then reports a missing
              // result.
              if (schemeField.type == 11) {
                struct.success = iprot.readString();
                struct.setSuccessIsSet(true);
              } else {
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              // Unknown field ids are consumed by type, so a reply with extra fields still
              // decodes.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }

      public void write(org.apache.thrift.protocol.TProtocol oprot, PingResult struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // A null success writes no field at all, so the reader leaves it unset rather than seeing
        // an empty string.
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          oprot.writeString(struct.success);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static class PingResultTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public PingResultTupleScheme getScheme() {
        return new PingResultTupleScheme();
      }
    }

    private static class PingResultTupleScheme extends org.apache.thrift.scheme.TupleScheme<PingResult> {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, PingResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
        // The tuple form carries no field ids: a one-bit presence set comes first, bit 0 for
        // success, and the string follows only if that bit is set. For example, "ok" gives bits
        // {0} then "ok", and unset gives an empty set and nothing more.
        BitSet optionals = new BitSet();
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetSuccess()) {
          oprot.writeString(struct.success);
        }
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, PingResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
        // Reads exactly the one bit that write produced; both sides must agree on this count and
        // on the field order.
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
          struct.success = iprot.readString();
          struct.setSuccessIsSet(true);
        }
      }
    }

  }

  // Request body for stop. Like PingArgs it has no fields, so every instance is interchangeable
  // and encodes as an empty struct.
  public static class StopArgs implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Name used by the standard scheme's writeStructBegin for this struct.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("stop_args");


    @Override
    public Object getFieldValue(org.apache.thrift.TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void setFieldValue(org.apache.thrift.TFieldIdEnum field, Object value) {
      // Casts to this struct's own _Fields, so a field id belonging to another struct throws
      // ClassCastException.
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean isSet(org.apache.thrift.TFieldIdEnum field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.thrift.TFieldIdEnum fieldForId(int fieldId) {
      // Always null: the enum below has no ids.
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((StopArgs) other);
    }


    public StopArgs() {
    }


    public StopArgs(StopArgs other) {
    }

    public StopArgs deepCopy() {
      return new StopArgs(this);
    }


    @Override
    public void clear() {
    }

    /**
     * Only null can be passed, since _Fields is empty, and the switch then throws
     * NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }


    /**
     * Null gives IllegalArgumentException; no non-null argument exists.
     */
    public boolean isSetFieldValue(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null) {
        return false;
      }
      if (that instanceof StopArgs) {
        return this.equalsTo((StopArgs)that);
      }
      return false;
    }

    /**
     * True for any non-null argument, as there are no fields to compare.
     */
    public boolean equalsTo(StopArgs that) {
      if (that == null) {
        return false;
      }

      return true;
    }

    /**
     * The empty list hashes to 1, so every instance shares hash 1, matching equalsTo.
     */
    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    /**
     * Returns 0 for the same class and otherwise orders by class name; other must be non-null.
     */
    public int compareTo(StopArgs other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    /**
     * Dispatches on the protocol's scheme class through SCHEMES, as the other structs do.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }


      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
        }
        return null;
      }


      /**
       * Always throws for any id, since findByThriftId never finds a constant here.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }


      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }

      private final short thriftId;
      private final String fieldName;

       _Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
        return thriftId;
      }

      @Override
      public String getFieldName() {
        return fieldName;
      }
    }



    /**
     * Registered under StopArgs.class when the class initialises; empty and read-only.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class));

    static {
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(StopArgs.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    static {
      SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new StopArgsStandardSchemeFactory());
      SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new StopArgsTupleSchemeFactory());
    }

    @Override
    public String toString() {
      // Always produces "stop_args()".
      StringBuilder builder = new StringBuilder("stop_args(");
      builder.append(")");
      return builder.toString();
    }

    /**
     * Nothing is required, so this never throws.
     */
    public void validate() throws org.apache.thrift.TException {
}

    /**
     * Compact-protocol encoding onto the object stream, with TException wrapped as the cause of an
     * IOException.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private static class StopArgsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public StopArgsStandardScheme getScheme() {
        return new StopArgsStandardScheme();
      }
    }

    private static class StopArgsStandardScheme extends org.apache.thrift.scheme.StandardScheme {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        write(prot, (StopArgs) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        read(prot, (StopArgs) struct);
      }

      /**
       * Consumes and skips every incoming field up to the type-0 end marker, then validates;
       * nothing is stored.
       */
      public void read(org.apache.thrift.protocol.TProtocol iprot, StopArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }

      /**
       * Emits an empty struct: the frame and the stop marker only.
       */
      public void write(org.apache.thrift.protocol.TProtocol oprot, StopArgs struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static class StopArgsTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public StopArgsTupleScheme getScheme() {
        return new StopArgsTupleScheme();
      }
    }

    /**
     * Empty tuple encoding: write and read move no bytes, and both sides agree on that.
     */
    private static class StopArgsTupleScheme extends org.apache.thrift.scheme.TupleScheme<StopArgs> {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, StopArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, StopArgs struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }
    }

  }

  // Reply body for stop: no fields, so a decoded instance only shows that a well-formed reply
  // arrived.
  public static class StopResult implements Serializable, Cloneable, Comparable, TBase {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("stop_result");


    @Override
    public Object getFieldValue(org.apache.thrift.TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void setFieldValue(org.apache.thrift.TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean isSet(org.apache.thrift.TFieldIdEnum field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.thrift.TFieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((StopResult) other);
    }


    public StopResult() {
    }


    /**
     * Nothing to copy; deepCopy returns a fresh empty instance.
     */
    public StopResult(StopResult other) {
    }

    public StopResult deepCopy() {
      return new StopResult(this);
    }


    @Override
    public void clear() {
    }

    /**
     * No _Fields constant exists, so only null can arrive here, and it throws
     * NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }


    /**
     * The explicit null check gives IllegalArgumentException; every call ends in an exception.
     */
    public boolean isSetFieldValue(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null) {
        return false;
      }
      if (that instanceof StopResult) {
        return this.equalsTo((StopResult)that);
      }
      return false;
    }

    /**
     * True for any non-null argument; there is no state to differ.
     */
    public boolean equalsTo(StopResult that) {
      if (that == null) {
        return false;
      }

      return true;
    }

    /**
     * Always 1, the hash of an empty list.
     */
    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    /**
     * Returns 0 for the same class and orders by class name otherwise; other must be non-null.
     */
    public int compareTo(StopResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    /**
     * The scheme is chosen by the protocol's scheme class, as for the other three structs.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }


      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
        }
        return null;
      }


      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }


      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }

      private final short thriftId;
      private final String fieldName;

       _Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
        return thriftId;
      }

      @Override
      public String getFieldName() {
        return fieldName;
      }
    }



    /**
     * Empty, read-only metadata registered under StopResult.class when the class initialises.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class));

    static {
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(StopResult.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    static {
      SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new StopResultStandardSchemeFactory());
      SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new StopResultTupleSchemeFactory());
    }

    @Override
    public String toString() {
      // Always produces "stop_result()".
      StringBuilder builder = new StringBuilder("stop_result(");
      builder.append(")");
      return builder.toString();
    }

    public void validate() throws org.apache.thrift.TException {
}

    /**
     * Wraps a TException from the compact-protocol write in an IOException.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new IOException(te);
      }
    }

    private static class StopResultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public StopResultStandardScheme getScheme() {
        return new StopResultStandardScheme();
      }
    }

    private static class StopResultStandardScheme extends org.apache.thrift.scheme.StandardScheme {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        write(prot, (StopResult) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, TBase struct) throws org.apache.thrift.TException {
        read(prot, (StopResult) struct);
      }

      /**
       * Skips every field until the end marker, so a reply carrying unexpected fields still
       * decodes; recv_stop then returns normally.
       */
      public void read(org.apache.thrift.protocol.TProtocol iprot, StopResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }

      /**
       * Validates first, then writes an empty struct: the frame and the stop marker.
       */
      public void write(org.apache.thrift.protocol.TProtocol oprot, StopResult struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static class StopResultTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

      public StopResultTupleScheme getScheme() {
        return new StopResultTupleScheme();
      }
    }

    /**
     * Tuple encoding of a fieldless struct: nothing is written and nothing is read.
     */
    private static class StopResultTupleScheme extends org.apache.thrift.scheme.TupleScheme<StopResult> {

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, StopResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, StopResult struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      }
    }

  }

}
