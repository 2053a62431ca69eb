/*
 * Carries a cloud call's declared error across Thrift as a struct with a single string field, id
 * 1, which is also the exception's message. read walks the incoming fields up to the stop marker
 * and keeps only a string at id 1. write emits that field only when it is set, so a null message
 * travels as an empty struct and reads back as null. Copies, ordering and the field accessors all
 * work on that one value.
 */
package com.gartalia.cloud;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * The error a cloud call declares: a refused token, a missing file or directory, a bad chunk.
 * Its one field is the reason, which comes back as the exception message.
 */
public class CloudException extends TException implements Cloneable, Comparable, TBase {
  /**
   * These descriptors name the struct and its field on the wire. Type 11 is Thrift's string type,
   * and 1 is the field id that read checks for.
   */
  private static final TStruct STRUCT_DESC = new TStruct("CloudException");
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 1);

  private String message;

  public enum _Fields implements TFieldIdEnum {
    MESSAGE((short) 1, "message");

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

  public CloudException() {
  }

  public CloudException(String message) {
    this.message = message;
  }

  /**
   * Returns the Thrift field rather than a message given to Throwable, because neither constructor
   * passes one to super.
   */
  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public CloudException deepCopy() {
    return new CloudException(message);
  }

  @Override
  public void clear() {
    message = null;
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return fieldId == 1 ? _Fields.MESSAGE : null;
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    // With only one field, the argument is not consulted: any field counts as set exactly when
    // message is non-null.
    return message != null;
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    return message;
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    message = (String) value;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // Type 0 is Thrift's stop marker, which ends the struct.
      if (schemeField.type == 0) {
        break;
      }
      if (schemeField.id == 1 && schemeField.type == 11) {
        message = iprot.readString();
      } else {
        // Any other id or type is skipped, so the next field starts at the right byte.
        TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);
    if (message != null) {
      oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
      oprot.writeString(message);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public int compareTo(Object other) {
    // String.valueOf turns a null message into "null", so a null sorts like that text. For
    // example, null against "abc" becomes "null".compareTo("abc"), which is positive.
    return String.valueOf(message).compareTo(String.valueOf(((CloudException) other).message));
  }

  @Override
  public String toString() {
    return "CloudException(message:" + message + ")";
  }
}
