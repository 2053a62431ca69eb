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

import org.apache.b.e_2;
import org.apache.b.f_2;
import org.apache.b.w;
import org.apache.b.x;
import org.b.c_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PingStopService {
  public interface Iface {

    public String ping() throws org.apache.b.n;

    public void stop() throws org.apache.b.n;

  }

  public interface AsyncIface {

    public void ping(org.apache.b.a.a_2<String> resultHandler) throws org.apache.b.n;

    public void stop(org.apache.b.a.a_2<Void> resultHandler) throws org.apache.b.n;

  }

  public static class Client extends w implements Iface {
    public static class Factory implements x {
      public Factory() {}

      @Override
      public w b(org.apache.b.c.k prot)
      {
        return getClient(prot);
      }

      @Override
      public w b(org.apache.b.c.k iprot, org.apache.b.c.k oprot)
      {
        return getClient(iprot, oprot);
      }

      public Client getClient(org.apache.b.c.k prot)
      {
        return new Client(prot);
      }

      public Client getClient(org.apache.b.c.k iprot, org.apache.b.c.k oprot)
      {
        return new Client(iprot, oprot);
      }
    }

    public Client(org.apache.b.c.k prot)
    {
      super(prot, prot);
    }

    public Client(org.apache.b.c.k iprot, org.apache.b.c.k oprot) {
      super(iprot, oprot);
    }

    public String ping() throws org.apache.b.n
    {
      send_ping();
      return recv_ping();
    }

    public void send_ping() throws org.apache.b.n
    {
      PingArgs args = new PingArgs();
      a("ping", args);
    }

    public String recv_ping() throws org.apache.b.n
    {
      PingResult result = new PingResult();
      a(result, "ping");
      if (result.isSetSuccess()) {
        return result.success;
      }
      // Reached when the reply decoded without error but its success field was never set, which
      // includes a server that returned a null string. The 5 is the application-exception type
      // code the caller sees, and no null is ever returned to it.
      throw new e_2(5, "ping failed: unknown result");
    }

    public void stop() throws org.apache.b.n
    {
      send_stop();
      recv_stop();
    }

    public void send_stop() throws org.apache.b.n
    {
      StopArgs args = new StopArgs();
      a("stop", args);
    }

    public void recv_stop() throws org.apache.b.n
    {
      StopResult result = new StopResult();
      // The reply is read only to consume it and surface any transport or protocol error, because
      // a stop result carries no fields to check.
      a(result, "stop");
      return;
    }

  }
  public static class AsyncClient extends org.apache.b.a.b implements AsyncIface {
    public static class Factory implements org.apache.b.a.c {
      private org.apache.b.a.d clientManager;
      private org.apache.b.c.n protocolFactory;
      public Factory(org.apache.b.a.d clientManager, org.apache.b.c.n protocolFactory)
      {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }

      @Override
      public org.apache.b.a.b b(org.apache.b.f.o transport)
      {
        return getAsyncClient(transport);
      }

      public AsyncClient getAsyncClient(org.apache.b.f.o transport)
      {
        return new AsyncClient(protocolFactory, clientManager, transport);
      }
    }

    public AsyncClient(org.apache.b.c.n protocolFactory, org.apache.b.a.d clientManager, org.apache.b.f.o transport)
    {
      super(protocolFactory, clientManager, transport);
    }

    public void ping(org.apache.b.a.a_2<String> resultHandler) throws org.apache.b.n {
      // Runs the base client's check before a new call is built, and it may throw, so nothing is
      // queued when the check fails.
      f();
      // The protocol factory and transport are inherited fields of the base async client, passed
      // through so the call can frame its own message.
      PingCall method_call = new PingCall(resultHandler, this, a, b);
      // The pending call is recorded on the client before it goes to the manager, so the client
      // knows a call is in flight while the manager runs it.
      d = method_call;
      c.a(method_call);
    }

    public static class PingCall extends org.apache.b.a.e {
      public PingCall(org.apache.b.a.a_2<String> resultHandler, org.apache.b.a.b client, org.apache.b.c.n protocolFactory, org.apache.b.f.o transport) throws org.apache.b.n {
        super(client, protocolFactory, transport, resultHandler, false);
      }

      @Override
      public void a(org.apache.b.c.k prot) throws org.apache.b.n {
        // Writes the message header with the method name, message type 1 and sequence id 0, in the
        // order the receiving side expects.
        prot.a(new org.apache.b.c.h("ping", (byte) 1, 0));
        PingArgs args = new PingArgs();
        args.b(prot);
        // Closes the message, which has to follow the argument struct or the frame is incomplete.
        prot.b();
      }

      public String getResult() throws org.apache.b.n {
        // The raw reply bytes only exist once the whole response has been read, so asking earlier
        // is a caller error, not a protocol error.
        if (b() != org.apache.b.a.e.a_2.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The buffered reply frame is replayed through an in-memory transport so the synchronous
        // decoding path can be reused without touching the network.
        org.apache.b.f.k memoryTransport = new org.apache.b.f.k(j().array());
        org.apache.b.c.k prot = b.a().a(memoryTransport);
        // A throwaway synchronous client decodes the reply, so a reply with no success field fails
        // here the same way as in the blocking client.
        return (new Client(prot)).recv_ping();
      }
    }

    public void stop(org.apache.b.a.a_2<Void> resultHandler) throws org.apache.b.n {
      f();
      StopCall method_call = new StopCall(resultHandler, this, a, b);
      d = method_call;
      c.a(method_call);
    }

    public static class StopCall extends org.apache.b.a.e {
      public StopCall(org.apache.b.a.a_2<Void> resultHandler, org.apache.b.a.b client, org.apache.b.c.n protocolFactory, org.apache.b.f.o transport) throws org.apache.b.n {
        super(client, protocolFactory, transport, resultHandler, false);
      }

      @Override
      public void a(org.apache.b.c.k prot) throws org.apache.b.n {
        prot.a(new org.apache.b.c.h("stop", (byte) 1, 0));
        StopArgs args = new StopArgs();
        args.b(prot);
        prot.b();
      }

      public void getResult() throws org.apache.b.n {
        if (b() != org.apache.b.a.e.a_2.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        org.apache.b.f.k memoryTransport = new org.apache.b.f.k(j().array());
        // The reply is decoded with the same protocol factory the call was sent with, so both
        // sides of the buffer agree on encoding.
        org.apache.b.c.k prot = b.a().a(memoryTransport);
        (new Client(prot)).recv_stop();
      }
    }

  }

  public static class Processor<I extends Iface> extends org.apache.b.i<I> implements org.apache.b.t {
    private static final c_2 LOGGER = org.b.d.a(Processor.class.getName());
    public Processor(I iface)
    {
      // Each processor starts with a fresh map, so handlers registered by one instance never leak
      // into another.
      super(iface, getProcessMap(new HashMap<String,  org.apache.b.c_2<I, ? extends  f_2>>()));
    }

    protected Processor(I iface, Map<String,  org.apache.b.c_2<I, ? extends  f_2>> processMap)
    {
      // Subclasses can pass a map that already holds their own handlers. Entries named "ping" or
      // "stop" in it are replaced by the ones added here.
      super(iface, getProcessMap(processMap));
    }

    private static <I extends Iface> Map<String,  org.apache.b.c_2<I, ? extends  f_2>> getProcessMap(Map<String,  org.apache.b.c_2<I, ? extends  f_2>> processMap) {
      // The keys must match the method names the clients write in their message headers, or the
      // request is not dispatched.
      processMap.put("ping", new Ping());
      processMap.put("stop", new Stop());
      return processMap;
    }

    public static class Ping<I extends Iface> extends org.apache.b.c_2 {
      public Ping() {
        super("ping");
      }

      @Override
      public f_2 c() {
        return getEmptyArgsInstance();
      }

      public PingArgs getEmptyArgsInstance() {
        return new PingArgs();
      }

      @Override
      protected boolean b() {
        // Returning false makes the server send a reply for this method, which the blocking
        // client's recv step waits for.
        return false;
      }

      @Override
      public f_2 a(Object iface, f_2 args) throws org.apache.b.n {
        return getResult((I) iface, (PingArgs) args);
      }

      public PingResult getResult(I iface, PingArgs args) throws org.apache.b.n {
        PingResult result = new PingResult();
        // A null string returned by the handler leaves success unset, so the client sees the
        // "unknown result" error instead of null.
        result.success = iface.ping();
        return result;
      }
    }

    public static class Stop<I extends Iface> extends org.apache.b.c_2 {
      public Stop() {
        super("stop");
      }

      @Override
      public f_2 c() {
        return getEmptyArgsInstance();
      }

      public StopArgs getEmptyArgsInstance() {
        return new StopArgs();
      }

      @Override
      protected boolean b() {
        // A reply is always sent for stop, even though it is empty, because the client reads one
        // after sending.
        return false;
      }

      @Override
      public f_2 a(Object iface, f_2 args) throws org.apache.b.n {
        return getResult((I) iface, (StopArgs) args);
      }

      public StopResult getResult(I iface, StopArgs args) throws org.apache.b.n {
        StopResult result = new StopResult();
        // The empty result is built before the handler runs. If the handler throws, the exception
        // propagates and this result is never returned.
        iface.stop();
        return result;
      }
    }

  }

  public static class AsyncProcessor<I extends AsyncIface> extends org.apache.b.g<I> {
    static final c_2 LOGGER = org.b.d.a(AsyncProcessor.class.getName());
    public AsyncProcessor(I iface)
    {
      super(iface, getProcessMap(new HashMap<String,  org.apache.b.a_2<I, ? extends  f_2, ?>>()));
    }

    protected AsyncProcessor(I iface, Map<String,  org.apache.b.a_2<I, ? extends  f_2, ?>> processMap)
    {
      super(iface, getProcessMap(processMap));
    }

    private static <I extends AsyncIface> Map<String,  org.apache.b.a_2<I, ? extends  f_2, ?>> getProcessMap(Map<String,  org.apache.b.a_2<I, ? extends  f_2, ?>> processMap) {
      // These names must stay in step with the synchronous processor and the client method names,
      // or async servers cannot dispatch the same calls.
      processMap.put("ping", new Ping());
      processMap.put("stop", new Stop());
      return processMap;
    }

    public static class Ping<I extends AsyncIface> extends org.apache.b.a_2 {
      public Ping() {
        super("ping");
      }

      @Override
      public Object c() {
        return getEmptyArgsInstance();
      }

      public PingArgs getEmptyArgsInstance() {
        return new PingArgs();
      }

      @Override
      public org.apache.b.a.a_2<String> a(org.apache.b.e.a_2.c frameBuffer, int seqid) {
        // The callback is tied to the frame buffer and sequence id so the response goes back on
        // the connection and with the id of the request that started it.
        return new PingCallback(this, this, frameBuffer, seqid);
      }

      @Override
      protected boolean b() {
        return false;
      }

      @Override
      public void a(Object iface, Object args, org.apache.b.a.a_2 resultHandler) throws org.apache.b.n {
        start((I) iface, (PingArgs) args, resultHandler);
      }

      public void start(I iface, PingArgs args, org.apache.b.a.a_2<String> resultHandler) throws org.apache.b.n {
        // The handler must complete resultHandler itself, since no reply is written until that
        // callback fires.
        iface.ping(resultHandler);
      }
    }

    public static class Stop<I extends AsyncIface> extends org.apache.b.a_2 {
      public Stop() {
        super("stop");
      }

      @Override
      public Object c() {
        return getEmptyArgsInstance();
      }

      public StopArgs getEmptyArgsInstance() {
        return new StopArgs();
      }

      @Override
      public org.apache.b.a.a_2<Void> a(org.apache.b.e.a_2.c frameBuffer, int seqid) {
        return new StopCallback(this, this, frameBuffer, seqid);
      }

      @Override
      protected boolean b() {
        return false;
      }

      @Override
      public void a(Object iface, Object args, org.apache.b.a.a_2 resultHandler) throws org.apache.b.n {
        start((I) iface, (StopArgs) args, resultHandler);
      }

      public void start(I iface, StopArgs args, org.apache.b.a.a_2<Void> resultHandler) throws org.apache.b.n {
        // As with ping, the stop reply is sent only when the handler signals resultHandler.
        iface.stop(resultHandler);
      }
    }

  }

  // Argument struct for ping. It has no fields, so every instance is equal and serialises to an
  // empty struct.
  public static class PingArgs implements Serializable, Cloneable, Comparable, f_2 {
    private static final org.apache.b.c.r STRUCT_DESC = new org.apache.b.c.r("ping_args");


    @Override
    public Object a(org.apache.b.o field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void a(org.apache.b.o field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean b(org.apache.b.o field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.b.o c(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((PingArgs) other);
    }

    @Override
    public f_2 j() {
      return deepCopy();
    }


    public PingArgs() {
    }


    public PingArgs(PingArgs other) {
    }

    public PingArgs deepCopy() {
      return new PingArgs(this);
    }


    @Override
    public void b() {
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      // Every lookup fails here because the field enum has no constants.
      throw new IllegalStateException();
    }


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

    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    public int compareTo(PingArgs other) {
      // Instances of different classes are ordered by class name so mixed comparisons stay
      // consistent. A null argument throws a NullPointerException here.
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    @Override
    public void a(org.apache.b.c.k iprot) throws org.apache.b.n {
      // The encoding scheme is chosen by the protocol's scheme class. A protocol whose scheme
      // class is not one of the two registered ones gets a null here and fails with a
      // NullPointerException.
      SCHEMES.get(iprot.F()).b().b(iprot, this);
    }

    @Override
    public void b(org.apache.b.c.k oprot) throws org.apache.b.n {
      SCHEMES.get(oprot.F()).b().a(oprot, this);
    }

    public enum _Fields implements org.apache.b.o {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.b(), field);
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
      public short a() {
        return thriftId;
      }

      @Override
      public String b() {
        return fieldName;
      }
    }



    public static final Map<_Fields, org.apache.b.b.b> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.b.b.b>(_Fields.class));

    static {
      org.apache.b.b.b.a(PingArgs.class, metaDataMap);
    }

    /**
     * Maps each supported scheme type to its factory. Only the standard and tuple schemes are
     * registered.
     */
    private static final Map<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b> SCHEMES = new HashMap<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b>();

    static {
      SCHEMES.put(org.apache.b.d.c.class, new PingArgsStandardSchemeFactory());
      SCHEMES.put(org.apache.b.d.d.class, new PingArgsTupleSchemeFactory());
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("ping_args(");
      builder.append(")");
      return builder.toString();
    }

    public void validate() throws org.apache.b.n {
}

    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        // Java serialisation goes through the struct's own encoding over a stream-backed
        // transport, so only the wire fields survive.
        b(new org.apache.b.c.c(new org.apache.b.f.i(out)));
      } catch (org.apache.b.n te) {
        // Protocol errors are wrapped because the stream API only allows IOException.
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        a(new org.apache.b.c.c(new org.apache.b.f.i(in)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private static class PingArgsStandardSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public PingArgsStandardScheme getScheme() {
        return new PingArgsStandardScheme();
      }
    }

    private static class PingArgsStandardScheme extends org.apache.b.d.c {

      @Override
      public void a(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        write(prot, (PingArgs) struct);
      }

      @Override
      public void b(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        read(prot, (PingArgs) struct);
      }

      public void read(org.apache.b.c.k iprot, PingArgs struct) throws org.apache.b.n {
        org.apache.b.c.d schemeField;
        iprot.j();
        while (true)
        {
          schemeField = iprot.l();
          // A field header of type 0 marks the end of the struct.
          if (schemeField.b == 0) {
            break;
          }
          switch (schemeField.c) {
          default:
            // Every field is unknown to this struct and is skipped, so peers that send extra
            // fields still decode.
            org.apache.b.c.o.a(iprot, schemeField.b);
          }
          iprot.m();
        }
        iprot.k();
        // Validation runs after the whole struct is read, so a partial struct never passes.
        struct.validate();
      }

      public void write(org.apache.b.c.k oprot, PingArgs struct) throws org.apache.b.n {
        struct.validate();

        oprot.a(STRUCT_DESC);
        // Writes the field-stop marker before closing the struct. The reader relies on it to end
        // its loop.
        oprot.e();
        oprot.c();
      }

    }

    private static class PingArgsTupleSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public PingArgsTupleScheme getScheme() {
        return new PingArgsTupleScheme();
      }
    }

    private static class PingArgsTupleScheme extends org.apache.b.d.d<PingArgs> {

      @Override
      public void a(org.apache.b.c.k prot, PingArgs struct) throws org.apache.b.n {
        // With no fields there is nothing to write, so the tuple form of this struct takes no
        // bytes.
        org.apache.b.c.s oprot = (org.apache.b.c.s) prot;
      }

      @Override
      public void b(org.apache.b.c.k prot, PingArgs struct) throws org.apache.b.n {
        org.apache.b.c.s iprot = (org.apache.b.c.s) prot;
      }
    }

  }

  // Result struct for ping. Field id 0 holds the returned string, and null means no result was
  // set.
  public static class PingResult implements Serializable, Cloneable, Comparable, f_2 {
    private static final org.apache.b.c.r STRUCT_DESC = new org.apache.b.c.r("ping_result");

    /**
     * Type code 11 is the string type, and the reader checks for it before accepting field 0.
     */
    private static final org.apache.b.c.d SUCCESS_FIELD_DESC = new org.apache.b.c.d("success", (byte) 11, (short)0);

    String success;


    @Override
    public Object a(org.apache.b.o field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void a(org.apache.b.o field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean b(org.apache.b.o field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.b.o c(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((PingResult) other);
    }

    @Override
    public f_2 j() {
      return deepCopy();
    }


    public PingResult() {
    }

    public PingResult(
    String success)
    {
      this();
      this.success = success;
    }


    public PingResult(PingResult other) {
      // Strings are immutable, so sharing the reference gives a full deep copy.
      if (other.isSetSuccess()) {
        this.success = other.success;
      }
    }

    public PingResult deepCopy() {
      return new PingResult(this);
    }


    @Override
    public void b() {
      this.success = null;
    }

    public String getSuccess() {
      return this.success;
    }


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
     * Set state is derived from the null check, so passing true changes nothing and only false
     * clears the value.
     */
    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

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

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case
      SUCCESS:
        return getSuccess();

      default:
        throw new IllegalStateException();
      }
    }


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

    public boolean equalsTo(PingResult that) {
      if (that == null) {
        return false;
      }

      // Two results are equal when both lack success, or when both have it and the strings match.
      // One set and one unset are never equal.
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

    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      boolean present_success = true && (isSetSuccess());
      // The presence flag is hashed first so an unset result hashes differently from one holding a
      // value, in the same way equalsTo distinguishes them.
      list.add(present_success);
      if (present_success) {
        list.add(success);
      }

      return list.hashCode();
    }

    public int compareTo(PingResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison;

      // Unset sorts before set because false compares lower than true, and string values are
      // compared only when both are present.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = org.apache.b.h.a(this.success, other.success);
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
    public void a(org.apache.b.c.k iprot) throws org.apache.b.n {
      SCHEMES.get(iprot.F()).b().b(iprot, this);
    }

    @Override
    public void b(org.apache.b.c.k oprot) throws org.apache.b.n {
      SCHEMES.get(oprot.F()).b().a(oprot, this);
    }

    public enum _Fields implements org.apache.b.o {
      SUCCESS((short)0, "success");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.b(), field);
        }
      }


      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;

        }
        // Unknown ids return null instead of throwing. Use the OrThrow variant when a missing
        // field is an error.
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
      public short a() {
        return thriftId;
      }

      @Override
      public String b() {
        return fieldName;
      }
    }



    public static final Map<_Fields, org.apache.b.b.b> metaDataMap;

    static {
      Map<_Fields, org.apache.b.b.b> tmpMap = new EnumMap<_Fields, org.apache.b.b.b>(_Fields.class);
      // The 3 is the requirement level recorded for success in the field metadata, and 11 is the
      // string type also used on the wire.
      tmpMap.put(_Fields.SUCCESS, new org.apache.b.b.b("success", (byte) 3,
          new org.apache.b.b.c((byte) 11)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Registers the metadata for this class at class load so that generic code can look up the
      // field layout.
      org.apache.b.b.b.a(PingResult.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b> SCHEMES = new HashMap<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b>();

    static {
      SCHEMES.put(org.apache.b.d.c.class, new PingResultStandardSchemeFactory());
      SCHEMES.put(org.apache.b.d.d.class, new PingResultTupleSchemeFactory());
    }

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

    public void validate() throws org.apache.b.n {
}

    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        b(new org.apache.b.c.c(new org.apache.b.f.i(out)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        a(new org.apache.b.c.c(new org.apache.b.f.i(in)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private static class PingResultStandardSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public PingResultStandardScheme getScheme() {
        return new PingResultStandardScheme();
      }
    }

    private static class PingResultStandardScheme extends org.apache.b.d.c {

      @Override
      public void a(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        write(prot, (PingResult) struct);
      }

      @Override
      public void b(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        read(prot, (PingResult) struct);
      }

      public void read(org.apache.b.c.k iprot, PingResult struct) throws org.apache.b.n {
        org.apache.b.c.d schemeField;
        iprot.j();
        while (true)
        {
          schemeField = iprot.l();
          if (schemeField.b == 0) {
            break;
          }
          switch (schemeField.c) {
            case 0: // SUCCESS
              // A field 0 with the wrong type is skipped instead of rejected, so a mismatched peer
              // yields an unset result and no read error.
              if (schemeField.b == 11) {
                struct.success = iprot.z();
                struct.setSuccessIsSet(true);
              } else {
                org.apache.b.c.o.a(iprot, schemeField.b);
              }
              break;
            default:
              org.apache.b.c.o.a(iprot, schemeField.b);
          }
          iprot.m();
        }
        iprot.k();
        struct.validate();
      }

      public void write(org.apache.b.c.k oprot, PingResult struct) throws org.apache.b.n {
        struct.validate();

        oprot.a(STRUCT_DESC);
        // Success is written only when set. The reader then sees no field 0, and the client
        // reports "unknown result".
        if (struct.success != null) {
          oprot.a(SUCCESS_FIELD_DESC);
          oprot.a(struct.success);
          oprot.d();
        }
        oprot.e();
        oprot.c();
      }

    }

    private static class PingResultTupleSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public PingResultTupleScheme getScheme() {
        return new PingResultTupleScheme();
      }
    }

    private static class PingResultTupleScheme extends org.apache.b.d.d<PingResult> {

      @Override
      public void a(org.apache.b.c.k prot, PingResult struct) throws org.apache.b.n {
        org.apache.b.c.s oprot = (org.apache.b.c.s) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        // The tuple form writes a one-bit presence mask first. For example, a set success gives
        // the mask 1, then the string follows.
        oprot.a(optionals, 1);
        if (struct.isSetSuccess()) {
          oprot.a(struct.success);
        }
      }

      @Override
      public void b(org.apache.b.c.k prot, PingResult struct) throws org.apache.b.n {
        org.apache.b.c.s iprot = (org.apache.b.c.s) prot;
        // Reads the same one-bit mask the writer sent, and the string is read only when bit 0 is
        // set, so both sides must agree on the field order.
        BitSet incoming = iprot.b(1);
        if (incoming.get(0)) {
          struct.success = iprot.z();
          struct.setSuccessIsSet(true);
        }
      }
    }

  }

  // Argument struct for stop. It has no fields and mirrors PingArgs in its encoding rules.
  public static class StopArgs implements Serializable, Cloneable, Comparable, f_2 {
    private static final org.apache.b.c.r STRUCT_DESC = new org.apache.b.c.r("stop_args");


    @Override
    public Object a(org.apache.b.o field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void a(org.apache.b.o field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean b(org.apache.b.o field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.b.o c(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((StopArgs) other);
    }

    @Override
    public f_2 j() {
      return deepCopy();
    }


    public StopArgs() {
    }


    public StopArgs(StopArgs other) {
    }

    public StopArgs deepCopy() {
      return new StopArgs(this);
    }


    @Override
    public void b() {
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }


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

    public boolean equalsTo(StopArgs that) {
      if (that == null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    public int compareTo(StopArgs other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    @Override
    public void a(org.apache.b.c.k iprot) throws org.apache.b.n {
      // As for the other structs, a protocol with an unregistered scheme class fails with a
      // NullPointerException here.
      SCHEMES.get(iprot.F()).b().b(iprot, this);
    }

    @Override
    public void b(org.apache.b.c.k oprot) throws org.apache.b.n {
      SCHEMES.get(oprot.F()).b().a(oprot, this);
    }

    public enum _Fields implements org.apache.b.o {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.b(), field);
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
      public short a() {
        return thriftId;
      }

      @Override
      public String b() {
        return fieldName;
      }
    }



    public static final Map<_Fields, org.apache.b.b.b> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.b.b.b>(_Fields.class));

    static {
      org.apache.b.b.b.a(StopArgs.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b> SCHEMES = new HashMap<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b>();

    static {
      SCHEMES.put(org.apache.b.d.c.class, new StopArgsStandardSchemeFactory());
      SCHEMES.put(org.apache.b.d.d.class, new StopArgsTupleSchemeFactory());
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("stop_args(");
      builder.append(")");
      return builder.toString();
    }

    public void validate() throws org.apache.b.n {
}

    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        b(new org.apache.b.c.c(new org.apache.b.f.i(out)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        a(new org.apache.b.c.c(new org.apache.b.f.i(in)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private static class StopArgsStandardSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public StopArgsStandardScheme getScheme() {
        return new StopArgsStandardScheme();
      }
    }

    private static class StopArgsStandardScheme extends org.apache.b.d.c {

      @Override
      public void a(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        write(prot, (StopArgs) struct);
      }

      @Override
      public void b(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        read(prot, (StopArgs) struct);
      }

      public void read(org.apache.b.c.k iprot, StopArgs struct) throws org.apache.b.n {
        org.apache.b.c.d schemeField;
        iprot.j();
        while (true)
        {
          schemeField = iprot.l();
          if (schemeField.b == 0) {
            break;
          }
          switch (schemeField.c) {
          default:
            // Any incoming field is skipped, since stop takes no arguments.
            org.apache.b.c.o.a(iprot, schemeField.b);
          }
          iprot.m();
        }
        iprot.k();
        struct.validate();
      }

      public void write(org.apache.b.c.k oprot, StopArgs struct) throws org.apache.b.n {
        struct.validate();

        oprot.a(STRUCT_DESC);
        // The stop marker is required even for an empty struct, or the reader runs past the end.
        oprot.e();
        oprot.c();
      }

    }

    private static class StopArgsTupleSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public StopArgsTupleScheme getScheme() {
        return new StopArgsTupleScheme();
      }
    }

    private static class StopArgsTupleScheme extends org.apache.b.d.d<StopArgs> {

      @Override
      public void a(org.apache.b.c.k prot, StopArgs struct) throws org.apache.b.n {
        org.apache.b.c.s oprot = (org.apache.b.c.s) prot;
      }

      @Override
      public void b(org.apache.b.c.k prot, StopArgs struct) throws org.apache.b.n {
        org.apache.b.c.s iprot = (org.apache.b.c.s) prot;
      }
    }

  }

  // Result struct for stop. It is always empty, so a reply proves only that the server finished
  // handling the call.
  public static class StopResult implements Serializable, Cloneable, Comparable, f_2 {
    private static final org.apache.b.c.r STRUCT_DESC = new org.apache.b.c.r("stop_result");


    @Override
    public Object a(org.apache.b.o field) {
      return getFieldValue((_Fields) field);
    }

    @Override
    public void a(org.apache.b.o field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    @Override
    public boolean b(org.apache.b.o field) {
      return isSetFieldValue((_Fields) field);
    }

    @Override
    public org.apache.b.o c(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((StopResult) other);
    }

    @Override
    public f_2 j() {
      return deepCopy();
    }


    public StopResult() {
    }


    public StopResult(StopResult other) {
    }

    public StopResult deepCopy() {
      return new StopResult(this);
    }


    @Override
    public void b() {
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }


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

    public boolean equalsTo(StopResult that) {
      if (that == null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      List<Object> list = new ArrayList<Object>();

      return list.hashCode();
    }

    public int compareTo(StopResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      return 0;
    }

    public  _Fields findByThriftId(int fieldId) {
      return  _Fields.findByThriftId(fieldId);
    }

    @Override
    public void a(org.apache.b.c.k iprot) throws org.apache.b.n {
      // The tuple and standard schemes both encode nothing for this struct, so which one is chosen
      // only affects the framing.
      SCHEMES.get(iprot.F()).b().b(iprot, this);
    }

    @Override
    public void b(org.apache.b.c.k oprot) throws org.apache.b.n {
      SCHEMES.get(oprot.F()).b().a(oprot, this);
    }

    public enum _Fields implements org.apache.b.o {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.b(), field);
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
      public short a() {
        return thriftId;
      }

      @Override
      public String b() {
        return fieldName;
      }
    }



    public static final Map<_Fields, org.apache.b.b.b> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.b.b.b>(_Fields.class));

    static {
      org.apache.b.b.b.a(StopResult.class, metaDataMap);
    }

    private static final Map<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b> SCHEMES = new HashMap<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b>();

    static {
      SCHEMES.put(org.apache.b.d.c.class, new StopResultStandardSchemeFactory());
      SCHEMES.put(org.apache.b.d.d.class, new StopResultTupleSchemeFactory());
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("stop_result(");
      builder.append(")");
      return builder.toString();
    }

    public void validate() throws org.apache.b.n {
}

    private void writeToStream(ObjectOutputStream out) throws IOException {
      try {
        b(new org.apache.b.c.c(new org.apache.b.f.i(out)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        a(new org.apache.b.c.c(new org.apache.b.f.i(in)));
      } catch (org.apache.b.n te) {
        throw new IOException(te);
      }
    }

    private static class StopResultStandardSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public StopResultStandardScheme getScheme() {
        return new StopResultStandardScheme();
      }
    }

    private static class StopResultStandardScheme extends org.apache.b.d.c {

      @Override
      public void a(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        write(prot, (StopResult) struct);
      }

      @Override
      public void b(org.apache.b.c.k prot, f_2 struct) throws org.apache.b.n {
        read(prot, (StopResult) struct);
      }

      public void read(org.apache.b.c.k iprot, StopResult struct) throws org.apache.b.n {
        org.apache.b.c.d schemeField;
        iprot.j();
        while (true)
        {
          schemeField = iprot.l();
          if (schemeField.b == 0) {
            break;
          }
          switch (schemeField.c) {
          default:
            // Fields sent by a server with a richer stop result are skipped, so the client still
            // completes.
            org.apache.b.c.o.a(iprot, schemeField.b);
          }
          iprot.m();
        }
        iprot.k();
        struct.validate();
      }

      public void write(org.apache.b.c.k oprot, StopResult struct) throws org.apache.b.n {
        struct.validate();

        oprot.a(STRUCT_DESC);
        // Only the field-stop marker is written, so the encoded result is just the struct framing.
        oprot.e();
        oprot.c();
      }

    }

    private static class StopResultTupleSchemeFactory implements org.apache.b.d.b {
      @Override
      public org.apache.b.d.a_2 b() {
        return getScheme();
      }

      public StopResultTupleScheme getScheme() {
        return new StopResultTupleScheme();
      }
    }

    private static class StopResultTupleScheme extends org.apache.b.d.d<StopResult> {

      @Override
      public void a(org.apache.b.c.k prot, StopResult struct) throws org.apache.b.n {
        org.apache.b.c.s oprot = (org.apache.b.c.s) prot;
      }

      @Override
      public void b(org.apache.b.c.k prot, StopResult struct) throws org.apache.b.n {
        org.apache.b.c.s iprot = (org.apache.b.c.s) prot;
      }
    }

  }

}
