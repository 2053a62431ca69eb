/*
 * Serializes the caller's identity as a Thrift struct of five fields: an i32 id (field 1) and four
 * strings (fields 2 to 5). getFieldValue, equals, hashCode and compareTo all work from the private
 * values() snapshot, which is ordered like the _Fields constants. So the enum order, the array
 * order and the wire ids must stay in step. read routes each string field through findByThriftId
 * and setFieldValue, and write emits the strings in id order after the id.
 */
package com.gartalia.cloud;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * The caller's identity, sent with every cloud call: the user id, the sign-in (UC) token, the
 * client and project ids, and the cloud token that getUser hands out. Strings are unset while
 * null; the id is always written.
 */
public class UserEntity implements Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("UserEntity");
  private static final TField ID_FIELD_DESC = new TField("id", (byte) 8, (short) 1);
  private static final TField TOKEN_FIELD_DESC = new TField("token", (byte) 11, (short) 2);
  private static final TField CLIENT_ID_FIELD_DESC = new TField("clientId", (byte) 11, (short) 3);
  private static final TField SUPER_PROJECT_ID_FIELD_DESC = new TField("superProjectId", (byte) 11, (short) 4);
  private static final TField CLOUD_TOKEN_FIELD_DESC = new TField("cloudToken", (byte) 11, (short) 5);

  private int id;
  private String token;
  private String clientId;
  private String superProjectId;
  private String cloudToken;

  public enum _Fields implements TFieldIdEnum {
    ID((short) 1, "id"),
    TOKEN((short) 2, "token"),
    CLIENT_ID((short) 3, "clientId"),
    SUPER_PROJECT_ID((short) 4, "superProjectId"),
    CLOUD_TOKEN((short) 5, "cloudToken");

    private final short thriftId;
    private final String fieldName;

    _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    /**
     * A linear search over the five constants; an id that matches none of them gives null.
     */
    public static _Fields findByThriftId(int fieldId) {
      for (_Fields field : values()) {
        if (field.thriftId == fieldId) {
          return field;
        }
      }
      return null;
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

  public UserEntity() {
  }

  public UserEntity(UserEntity other) {
    this.id = other.id;
    this.token = other.token;
    this.clientId = other.clientId;
    this.superProjectId = other.superProjectId;
    this.cloudToken = other.cloudToken;
  }

  @Override
  public UserEntity deepCopy() {
    return new UserEntity(this);
  }

  @Override
  public void clear() {
    id = 0;
    token = null;
    clientId = null;
    superProjectId = null;
    cloudToken = null;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public String getSuperProjectId() {
    return superProjectId;
  }

  public void setSuperProjectId(String superProjectId) {
    this.superProjectId = superProjectId;
  }

  public String getCloudToken() {
    return cloudToken;
  }

  public void setCloudToken(String cloudToken) {
    this.cloudToken = cloudToken;
  }

  /**
   * Boxes id into an Integer and lists the fields in the order _Fields declares them, so index 0
   * is id and index 4 is cloudToken. Reordering either the enum or this array would make
   * getFieldValue return the wrong field.
   */
  private Object[] values() {
    return new Object[] {id, token, clientId, superProjectId, cloudToken};
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    // id is a primitive and always counts as set; each string field counts as set only when it is
    // non-null.
    return field == _Fields.ID || getFieldValue(field) != null;
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    // Indexes the snapshot by the constant's ordinal. For example, CLIENT_ID has ordinal 2 and
    // reads clientId.
    return values()[((_Fields) field).ordinal()];
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    switch ((_Fields) field) {
      case ID:
        // A null id is stored as 0, which matches what clear leaves.
        id = value == null ? 0 : (Integer) value;
        break;
      case TOKEN:
        token = (String) value;
        break;
      case CLIENT_ID:
        clientId = (String) value;
        break;
      case SUPER_PROJECT_ID:
        superProjectId = (String) value;
        break;
      case CLOUD_TOKEN:
        cloudToken = (String) value;
        break;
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
        id = iprot.readI32();
      } else if (schemeField.id >= 2 && schemeField.id <= 5 && schemeField.type == 11) {
        setFieldValue(_Fields.findByThriftId(schemeField.id), iprot.readString());
      } else {
        TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(ID_FIELD_DESC);
    oprot.writeI32(id);
    oprot.writeFieldEnd();
    // The two arrays are parallel: descs[i] is written with strings[i], in field id order from 2
    // to 5.
    TField[] descs = {TOKEN_FIELD_DESC, CLIENT_ID_FIELD_DESC, SUPER_PROJECT_ID_FIELD_DESC, CLOUD_TOKEN_FIELD_DESC};
    String[] strings = {token, clientId, superProjectId, cloudToken};
    for (int i = 0; i < descs.length; i++) {
      if (strings[i] != null) {
        oprot.writeFieldBegin(descs[i]);
        oprot.writeString(strings[i]);
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public boolean equals(Object that) {
    // Arrays.equals compares element by element with equals, so the boxed ids compare by value and
    // a null string matches only null.
    return that instanceof UserEntity && Arrays.equals(values(), ((UserEntity) that).values());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(values());
  }

  @Override
  public int compareTo(Object other) {
    Object[] mine = values();
    Object[] theirs = ((UserEntity) other).values();
    int lastComparison = TBaseHelper.compareTo(id, ((UserEntity) other).id);
    // Starts at index 1 because index 0, the id, has already been compared, and stops at the first
    // nonzero result. A null sorts before any string; for example, a null token against "t" gives
    // -1.
    for (int i = 1; i < mine.length && lastComparison == 0; i++) {
      lastComparison = mine[i] == null || theirs[i] == null
          ? Boolean.compare(mine[i] != null, theirs[i] != null)
          : TBaseHelper.compareTo((String) mine[i], (String) theirs[i]);
    }
    return lastComparison;
  }

  @Override
  public String toString() {
    return "UserEntity(id:" + id + ", token:" + token + ", clientId:" + clientId
        + ", superProjectId:" + superProjectId + ", cloudToken:" + cloudToken + ")";
  }
}
