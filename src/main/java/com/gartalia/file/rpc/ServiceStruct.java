/*
 * Moves a subclass's values to and from a Thrift protocol. read walks the incoming fields until
 * STOP, finds each one by wire id and stores it through set. write pulls each value through get
 * and writes only the ones that are not null. Subclasses keep the values themselves and reach them
 * through get and set by position in the fields array, so a field's index and its wire id are
 * different numbers. Args numbers its fields from 1 in parameter order, Result puts the return
 * value at id 0 and the error at id 1, and Caller sends an Args and fills a Result.
 */
package com.gartalia.file.rpc;

import java.util.ArrayList;
import java.util.List;

import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.SortOrder;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Body shared by the argument and result structs of FileService, DirectoryService and
 * UserService. A struct lists its fields (id, name, Java type: Integer, Long, String, SortOrder,
 * List of Integer or a struct class) and keeps their values, null meaning unset. It reads and
 * writes them with the standard scheme, skipping unknown fields.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class ServiceStruct implements TBase, Cloneable {
  /** One field as it goes on the wire. */
  static final class Field implements TFieldIdEnum {
    /**
     * Wire field number; the int given to the constructor is narrowed to short.
     */
    final short id;
    final String name;
    /**
     * The value's Java type decides both the wire type (thriftType) and how readValue decodes the
     * value.
     */
    final Class<?> type;

    Field(int id, String name, Class<?> type) {
      this.id = (short) id;
      this.name = name;
      this.type = type;
    }

    /**
     * Integer and SortOrder travel as I32, Long as I64, String as STRING and List as LIST; any
     * other class is treated as a nested struct.
     */
    byte thriftType() {
      if (type == Integer.class || type == SortOrder.class) {
        return TType.I32;
      }
      if (type == Long.class) {
        return TType.I64;
      }
      if (type == String.class) {
        return TType.STRING;
      }
      return type == List.class ? TType.LIST : TType.STRUCT;
    }

    @Override
    public short getThriftFieldId() {
      return id;
    }

    @Override
    public String getFieldName() {
      return name;
    }
  }

  // Struct name written at the start of every struct and shown by toString.
  private final TStruct desc;
  // The order in this array fixes the get/set index, the write order and the compareTo order.
  final Field[] fields;

  ServiceStruct(String name, Field... fields) {
    this.desc = new TStruct(name);
    this.fields = fields;
  }

  // The index is a position in fields, not a wire id.
  abstract Object get(int index);

  abstract void set(int index, Object value);

  // Linear search by wire id; returns -1 when no field has that id.
  private int indexOf(int fieldId) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].id == fieldId) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    // Loops until STOP, so the order of fields on the wire does not matter.
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == TType.STOP) {
        break;
      }
      int i = indexOf(schemeField.id);
      // A known id whose wire type differs from the declared one is skipped like an unknown id,
      // and the field keeps its current value; for example, a STRING that arrives under an Integer
      // field's id is dropped.
      if (i >= 0 && fields[i].thriftType() == schemeField.type) {
        set(i, readValue(iprot, fields[i].type));
      } else {
        // skip consumes the whole value, nested structs and lists included, so the next
        // readFieldBegin starts at the next field.
        TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  private static Object readValue(TProtocol iprot, Class<?> type) throws TException {
    if (type == Integer.class) {
      return iprot.readI32();
    } else if (type == SortOrder.class) {
      return SortOrder.findByValue(iprot.readI32());
    } else if (type == Long.class) {
      return iprot.readI64();
    } else if (type == String.class) {
      return iprot.readString();
    } else if (type == List.class) {
      // The element type in the list header is not checked; all list.size elements are read as
      // i32, which matches how write emits them.
      TList list = iprot.readListBegin();
      List<Integer> values = new ArrayList<Integer>(list.size);
      for (int i = 0; i < list.size; i++) {
        values.add(iprot.readI32());
      }
      iprot.readListEnd();
      return values;
    }
    // Any other type is a nested struct: a fresh instance is made through its no-arg constructor
    // and read in place, and a reflection failure is rethrown as TException.
    try {
      TBase struct = (TBase) type.getDeclaredConstructor().newInstance();
      struct.read(iprot);
      return struct;
    } catch (ReflectiveOperationException e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(desc);
    for (int i = 0; i < fields.length; i++) {
      Object value = get(i);
      // Null means unset, so the field is left out entirely.
      if (value == null) {
        continue;
      }
      oprot.writeFieldBegin(new TField(fields[i].name, fields[i].thriftType(), fields[i].id));
      // The encoding is chosen by the value's runtime class, while the field header takes its wire
      // type from thriftType.
      if (value instanceof Integer) {
        oprot.writeI32((Integer) value);
      } else if (value instanceof SortOrder) {
        oprot.writeI32(((SortOrder) value).getValue());
      } else if (value instanceof Long) {
        oprot.writeI64((Long) value);
      } else if (value instanceof String) {
        oprot.writeString((String) value);
      } else if (value instanceof List) {
        List<Integer> values = (List<Integer>) value;
        oprot.writeListBegin(new TList(TType.I32, values.size()));
        for (Integer element : values) {
          oprot.writeI32(element);
        }
        oprot.writeListEnd();
      } else {
        ((TBase) value).write(oprot);
      }
      oprot.writeFieldEnd();
    }
    // STOP ends the field list, which is what read's loop waits for.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    int i = indexOf(fieldId);
    // Returns null when no field has the id.
    return i < 0 ? null : fields[i];
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    // A field is set exactly when its value is not null; there are no separate flags.
    return getFieldValue(field) != null;
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    return get(indexOf(field.getThriftFieldId()));
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    set(indexOf(field.getThriftFieldId()), value);
  }

  @Override
  public void clear() {
    for (int i = 0; i < fields.length; i++) {
      set(i, null);
    }
  }

  @Override
  public TBase deepCopy() {
    try {
      // The runtime class needs a no-arg constructor; a reflection failure surfaces as
      // IllegalStateException.
      ServiceStruct copy = getClass().getDeclaredConstructor().newInstance();
      for (int i = 0; i < fields.length; i++) {
        Object value = get(i);
        // Nested structs are deep-copied, lists are copied into a new ArrayList holding the same
        // elements, and other values are shared.
        copy.set(i, value instanceof TBase ? ((TBase) value).deepCopy()
            : value instanceof List ? new ArrayList((List) value) : value);
      }
      return copy;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public int compareTo(Object other) {
    // other must be a ServiceStruct with the same field layout, or the cast throws
    // ClassCastException.
    ServiceStruct that = (ServiceStruct) other;
    for (int i = 0; i < fields.length; i++) {
      Object mine = get(i);
      Object theirs = that.get(i);
      // Fields are compared in order and the first difference decides. An unset field sorts before
      // a set one: mine null and theirs 7 gives Boolean.compare(false, true) = -1. When both are
      // null the result is 0 and the loop moves on.
      int lastComparison = mine == null || theirs == null
          ? Boolean.compare(mine != null, theirs != null)
          : mine instanceof List ? TBaseHelper.compareTo((List) mine, (List) theirs)
          : TBaseHelper.compareTo((Comparable) mine, (Comparable) theirs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // An Args whose user is unset prints as getUser_args(user:null).
    StringBuilder builder = new StringBuilder(desc.name).append("(");
    for (int i = 0; i < fields.length; i++) {
      builder.append(i == 0 ? "" : ", ").append(fields[i].name).append(":").append(get(i));
    }
    return builder.append(")").toString();
  }

  /** The arguments of one call, fields numbered from 1 in the order of the call's parameters. */
  static class Args extends ServiceStruct {
    /**
     * One slot per field, null until it is filled.
     */
    private final Object[] values;

    /** names and types alternate: "path", String.class, "user", UserEntity.class, ... */
    Args(String name, Object... namesAndTypes) {
      super(name, fieldsOf(namesAndTypes));
      values = new Object[fields.length];
    }

    /**
     * Reads the pairs two at a time and gives ids 1..n; Args("getUser_args", "user",
     * UserEntity.class) yields one field with id 1 named user. A trailing unpaired name is dropped
     * by the integer division.
     */
    private static Field[] fieldsOf(Object[] namesAndTypes) {
      Field[] fields = new Field[namesAndTypes.length / 2];
      for (int i = 0; i < fields.length; i++) {
        fields[i] = new Field(i + 1, (String) namesAndTypes[2 * i], (Class<?>) namesAndTypes[2 * i + 1]);
      }
      return fields;
    }

    <A extends Args> A with(Object... values) {
      // Fills fields from the first one in parameter order, and fewer values leave the rest
      // unchanged. More values than fields makes arraycopy throw IndexOutOfBoundsException.
      // Returns this, cast to the caller's subtype.
      System.arraycopy(values, 0, this.values, 0, values.length);
      return (A) this;
    }

    @Override
    Object get(int index) {
      return values[index];
    }

    @Override
    void set(int index, Object value) {
      values[index] = value;
    }
  }

  /** The result of one call: its return value (field 0) or the CloudException it threw (field 1). */
  static class Result<S> extends ServiceStruct {
    S success;
    CloudException ex;

    Result(String name, Class<S> successType) {
      super(name, new Field(0, "success", successType), new Field(1, "ex", CloudException.class));
    }

    /**
     * false clears ex; true changes nothing, because being set just means not null.
     */
    public void setExIsSet(boolean value) {
      if (!value) {
        ex = null;
      }
    }

    @Override
    Object get(int index) {
      // Any index other than 0 maps to ex.
      return index == 0 ? success : ex;
    }

    @Override
    void set(int index, Object value) {
      if (index == 0) {
        success = (S) value;
      } else {
        ex = (CloudException) value;
      }
    }
  }

  /** A service client: sends one call's arguments and returns its result or throws its error. */
  static class Caller extends TServiceClient {
    Caller(TProtocol prot) {
      super(prot, prot);
    }

    <S> S call(String method, Args args, Result<S> result) throws TException {
      // sendBase writes the call message carrying args; receiveBase reads the reply into result
      // and throws TApplicationException if the server answered with one.
      sendBase(method, args);
      receiveBase(result, method);
      // success is checked before ex, so a reply that carries both returns success.
      if (result.success != null) {
        return result.success;
      }
      if (result.ex != null) {
        throw result.ex;
      }
      // A reply with neither field set, for example one holding only STOP, is reported as
      // MISSING_RESULT.
      throw new TApplicationException(TApplicationException.MISSING_RESULT, method + " failed: unknown result");
    }
  }
}
