/*
 * Wraps a thumbnail address as a one-field Thrift struct: the string url, id 1. write omits the
 * field while url is null, and read keeps only a string at id 1 and skips everything else, so a
 * missing url reads back as null. equals, hashCode and compareTo all depend on url alone.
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
 * One thumbnail of a stored file: the HTTP address of the scaled-down image. An element of
 * FileDetail's thumbnail list, and a bean for the JSON listings.
 */
public class Thumbnail implements Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("Thumbnail");
  private static final TField URL_FIELD_DESC = new TField("url", (byte) 11, (short) 1);

  private String url;

  public enum _Fields implements TFieldIdEnum {
    URL((short) 1, "url");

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

  public Thumbnail() {
  }

  public Thumbnail(String url) {
    this.url = url;
  }

  public Thumbnail(Thumbnail other) {
    // Shares the String reference, which is enough for deepCopy because strings are immutable.
    this.url = other.url;
  }

  @Override
  public Thumbnail deepCopy() {
    return new Thumbnail(this);
  }

  @Override
  public void clear() {
    url = null;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return fieldId == 1 ? _Fields.URL : null;
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    // The argument is not consulted; the one field is set whenever url is non-null.
    return url != null;
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    return url;
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    url = (String) value;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // Type 0 is the stop marker that closes the struct.
      if (schemeField.type == 0) {
        break;
      }
      if (schemeField.id == 1 && schemeField.type == 11) {
        url = iprot.readString();
      } else {
        // Other fields are skipped by their type, so reading stays aligned with the stream.
        TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);
    if (url != null) {
      oprot.writeFieldBegin(URL_FIELD_DESC);
      oprot.writeString(url);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public boolean equals(Object that) {
    return that instanceof Thumbnail && Objects.equals(url, ((Thumbnail) that).url);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(url);
  }

  @Override
  public int compareTo(Object other) {
    String theirs = ((Thumbnail) other).url;
    // A null url sorts before any address. Two null urls compare equal, since
    // Boolean.compare(false, false) is 0.
    return url == null || theirs == null
        ? Boolean.compare(url != null, theirs != null) : TBaseHelper.compareTo(url, theirs);
  }

  @Override
  public String toString() {
    return "Thumbnail(url:" + url + ")";
  }
}
