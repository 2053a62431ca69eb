/*
 * Holds the reply of the cloud calls as a three-field Thrift struct: the i32 fields rtn (id 1) and
 * obj (id 3), and the string msg (id 2). The ints are primitives, so they are always written and
 * always count as set. msg is written, and counts as set, only when it is non-null. read fills
 * fields by id and type and skips the rest. equals, hashCode and compareTo cover all three fields,
 * and compareTo orders by rtn, then msg, then obj.
 */
package com.gartalia.cloud;

import java.io.Serializable;
import java.util.Objects;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * The reply of every file and directory call: a return code (0 = done, 1 = the file is already
 * stored, other values are errors), a message that carries the JSON payload or the error text, and
 * an int result such as a new file id or the app id.
 */
public class ResMsg implements Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("ResMsg");
  private static final TField RTN_FIELD_DESC = new TField("rtn", (byte) 8, (short) 1);
  private static final TField MSG_FIELD_DESC = new TField("msg", (byte) 11, (short) 2);
  private static final TField OBJ_FIELD_DESC = new TField("obj", (byte) 8, (short) 3);

  private int rtn;
  private String msg;
  private int obj;

  public enum _Fields implements TFieldIdEnum {
    RTN((short) 1, "rtn"),
    MSG((short) 2, "msg"),
    OBJ((short) 3, "obj");

    private final short thriftId;
    private final String fieldName;

    _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    public static _Fields findByThriftId(int fieldId) {
      // Maps an id to a constant by position, which works because the constants are declared in id
      // order. For example, id 2 gives values()[1], which is MSG; any id outside 1 to 3 gives
      // null.
      return fieldId >= 1 && fieldId <= 3 ? values()[fieldId - 1] : null;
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

  public ResMsg() {
  }

  public ResMsg(int rtn, String msg, int obj) {
    this.rtn = rtn;
    this.msg = msg;
    this.obj = obj;
  }

  public ResMsg(ResMsg other) {
    // Shares other's msg reference; a String cannot change, so the copy still stands on its own.
    this(other.rtn, other.msg, other.obj);
  }

  @Override
  public ResMsg deepCopy() {
    return new ResMsg(this);
  }

  @Override
  public void clear() {
    rtn = 0;
    msg = null;
    obj = 0;
  }

  public int getRtn() {
    return rtn;
  }

  public void setRtn(int rtn) {
    this.rtn = rtn;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getObj() {
    return obj;
  }

  public void setObj(int obj) {
    this.obj = obj;
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    // Only msg can be unset; rtn and obj report set even when they are zero.
    return field != _Fields.MSG || msg != null;
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    switch ((_Fields) field) {
      case RTN:
        return rtn;
      case MSG:
        return msg;
      default:
        // Any field other than RTN or MSG reads obj.
        return obj;
    }
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    switch ((_Fields) field) {
      case RTN:
        // A null value stores 0, the same value clear leaves.
        rtn = value == null ? 0 : (Integer) value;
        break;
      case MSG:
        msg = (String) value;
        break;
      default:
        obj = value == null ? 0 : (Integer) value;
    }
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) {
        break;
      }
      if (schemeField.id == 1 && schemeField.type == 8) {
        rtn = iprot.readI32();
      } else if (schemeField.id == 2 && schemeField.type == 11) {
        msg = iprot.readString();
      } else if (schemeField.id == 3 && schemeField.type == 8) {
        obj = iprot.readI32();
      } else {
        // An unknown id, or a known id with an unexpected type, is skipped, and the field keeps
        // its previous value.
        TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(RTN_FIELD_DESC);
    oprot.writeI32(rtn);
    oprot.writeFieldEnd();
    // A null msg is left off the wire; a reader of this struct then keeps its own msg, which is
    // null on a fresh instance.
    if (msg != null) {
      oprot.writeFieldBegin(MSG_FIELD_DESC);
      oprot.writeString(msg);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(OBJ_FIELD_DESC);
    oprot.writeI32(obj);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public boolean equals(Object that) {
    return that instanceof ResMsg && rtn == ((ResMsg) that).rtn && obj == ((ResMsg) that).obj
        && Objects.equals(msg, ((ResMsg) that).msg);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rtn, msg, obj);
  }

  @Override
  public int compareTo(Object other) {
    ResMsg that = (ResMsg) other;
    int lastComparison = TBaseHelper.compareTo(rtn, that.rtn);
    if (lastComparison == 0) {
      // When either msg is null, Boolean.compare puts null first. For example, null against "ok"
      // is compare(false, true), which is -1. Two nulls compare equal and fall through to obj.
      lastComparison = msg == null || that.msg == null
          ? Boolean.compare(msg != null, that.msg != null) : TBaseHelper.compareTo(msg, that.msg);
    }
    return lastComparison != 0 ? lastComparison : TBaseHelper.compareTo(obj, that.obj);
  }

  @Override
  public String toString() {
    return "ResMsg(rtn:" + rtn + ", msg:" + msg + ", obj:" + obj + ")";
  }
}
