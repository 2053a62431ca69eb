/*
 * Holds a record of an integer id and four strings (name, dirPath, sign, updatetime) and encodes
 * it with Apache Thrift. Reading and writing go through a static table that maps the class of
 * scheme a protocol reports to a factory. The standard scheme emits tagged fields ended by a stop
 * marker. The tuple scheme emits a five-bit presence mask followed by the present values in a
 * fixed order. The id's set state lives in a bit flag, while each string counts as set exactly
 * when it is non-null; equals, hashCode, compareFields and both schemes all rely on that rule, and
 * Java serialization reuses the same Thrift path through the compact protocol.
 */
package com.gartalia.cloud;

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
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements the raw Comparable and TBase interfaces, so compareTo and the TBase overloads take
 * Object or TFieldIdEnum and cast to this class's own types; passing any other type fails with
 * ClassCastException.
 */
public class DirectoryDetail implements Serializable,Cloneable,Comparable, TBase{
  /**
   * Struct name written at the start of each standard-scheme encoding.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DirectoryDetail");

  /**
   * Each descriptor pairs a field name with its Thrift type code (8 is I32, 11 is STRING) and wire
   * id. The ids 1 to 5 must agree with the Fields enum and with the cases in the standard scheme's
   * read switch, or decoded values land in the wrong field or are skipped.
   */
  private static final TField ID_FIELD_DESC = new TField("id", (byte)8, (short)1);
  private static final TField NAME_FIELD_DESC = new TField("name", (byte)11, (short)2);
  private static final TField DIR_PATH_FIELD_DESC = new TField("dirPath", (byte)11, (short)3);
  private static final TField SIGN_FIELD_DESC = new TField("sign", (byte)11, (short)4);
  private static final TField UPDATETIME_FIELD_DESC = new TField("updatetime", (byte)11, (short)5);

  /**
   * Keyed by the scheme class a protocol reports; the static block below registers only the
   * standard and tuple schemes.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  private int id;
  private String name;
  private String dirPath;
  private String sign;
  private String updatetime;
  
  /**
   * Per-field metadata built once in a static initializer and read-only once published.
   */
  public static final Map<Fields, FieldMetaData> metaDataMap;
  
  // bit 0 records whether id has been set
  private byte __isset_bitfield = 0;

  static {
    // TProtocol reports StandardScheme by default and TTupleProtocol reports TupleScheme, so these
    // two entries cover the encodings that read and write dispatch to.
    schemes.put(StandardScheme.class, new DirectoryDetailStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DirectoryDetailTupleSchemeFactory());
  }

  /**
   * Links each field to its Thrift wire id and name, so generic TBase callers can address fields
   * through this enum.
   */
  public enum Fields implements TFieldIdEnum {
	  	ID((short)1, "id"),
	    NAME((short)2, "name"),
	    DIR_PATH((short)3, "dirPath"),
	    SIGN((short)4, "sign"),
	    UPDATETIME((short)5, "updatetime"),
	    ;

    /**
     * Filled once when the enum class initializes; a lookup for an unknown name returns null.
     */
    private static final Map<String, Fields> byName = new HashMap<String, Fields>();
    private final short thriftId;
    private final String fieldName;
    
    static{
        Iterator iterator = EnumSet.allOf(Fields.class).iterator();

        while(iterator.hasNext()) {
            DirectoryDetail.Fields field = (DirectoryDetail.Fields)iterator.next();
            byName.put(field.getFieldName(), field);
        }
        
    }

    /**
     * Maps a wire id to its field and returns null for any id outside 1 to 5.
     */
    public static DirectoryDetail.Fields findByThriftId(int thriftId) {
        DirectoryDetail.Fields field;
        switch(thriftId) {
        case 1:
            field = ID;
            break;
	    case 2:
	        field = NAME;
            break;
        case 3:
            field = DIR_PATH;
            break;
        case 4:
            field = SIGN;
            break;
        case 5:
            field = UPDATETIME;
            break;
        default:
            field = null;
        }

        return field;
    }

    /**
     * Same lookup, but an unknown id such as 9 becomes IllegalArgumentException with the message
     * "Field 9 doesn't exist!".
     */
    public static DirectoryDetail.Fields findByThriftIdOrThrow(int thriftId) {
        DirectoryDetail.Fields field = findByThriftId(thriftId);
        if(field == null) {
            throw new IllegalArgumentException("Field " + thriftId + " doesn\'t exist!");
        } else {
            return field;
        }
    }

    public static DirectoryDetail.Fields findByName(String name) {
        return (DirectoryDetail.Fields)byName.get(name);
    }

    private Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this.thriftId;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }
  }
  static {
    // EnumMap keeps entries in declaration order. Requirement code 3 is Thrift's default kind
    // (neither required nor optional), and the value types repeat the wire codes used by the field
    // descriptors.
    Map<Fields, FieldMetaData> tmpMap = new EnumMap(Fields.class);
    tmpMap.put(Fields.ID, new FieldMetaData("id", (byte)3, 
    		new FieldValueMetaData((byte)8)));
    tmpMap.put(Fields.NAME, new FieldMetaData("name", (byte)3, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(Fields.DIR_PATH, new FieldMetaData("dirPath", (byte)3, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(Fields.SIGN, new FieldMetaData("sign", (byte)3, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(Fields.UPDATETIME, new FieldMetaData("updatetime", (byte)3, 
        new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata globally under this class so Thrift utilities can look it up by
    // class.
    FieldMetaData.addStructMetaDataMap(DirectoryDetail.class, metaDataMap);
  }

  /**
   * These TBase overloads only cast and forward to the typed versions, so a constant from another
   * struct's field enum throws ClassCastException.
   */
  @Override
  public Object getFieldValue(TFieldIdEnum field) {
      return this.getFieldValue((DirectoryDetail.Fields)field);
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
      this.setFieldValue((DirectoryDetail.Fields)field, value);
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
      return this.isSet((DirectoryDetail.Fields)field);
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
      // Delegates to the static enum lookup, so an unknown id yields null rather than an
      // exception.
      return this.findByThriftId(fieldId);
  }

  @Override
  public int compareTo(Object other) {
      return this.compareFields((DirectoryDetail)other);
  }

  @Override
  public TBase deepCopy() {
      // Builds a new instance through the copy constructor; strings are immutable, so sharing them
      // keeps the copy independent.
      return this.copy();
  }
  /**
   * Leaves id unset and every string null.
   */
  public DirectoryDetail() {
  }

  /**
   * Copying the whole bit field first carries over id's set flag. Each string is taken only when
   * non-null, and otherwise stays null, so the copy matches the source field by field.
   */
  public DirectoryDetail(DirectoryDetail other) {
    this.__isset_bitfield = other.__isset_bitfield;
    this.id = other.id;
    if(other.isSetName()) {
      this.name = other.name;
    }
    if (other.isSetDirPath()){
    	this.dirPath = other.dirPath;
    }
    if (other.isSetSign()){
    	this.sign = other.sign;
    }
    if (other.isSetUpdatetime()){
    	this.updatetime = other.updatetime;
    }
  }

  /**
   * Marks id as set even when it is 0; any string passed as null stays unset.
   */
  public DirectoryDetail(int id, String name,String dirPath,String sign,String updatetime) {
    this();
    this.id = id;
    this.setIdIsSet(true);
    this.name = name;
    this.dirPath = dirPath;
    this.sign=sign;
    this.updatetime=updatetime;
  }

  public DirectoryDetail copy() {
      return new DirectoryDetail(this);
  }

  @Override
  public void clear() {
      // Clears the id flag as well as zeroing the value, so isSetId reports false afterwards; the
      // strings return to unset by becoming null.
      this.setIdIsSet(false);
      this.id = 0;
      this.name = null;
      this.dirPath = null;
      this.sign = null;
      this.updatetime = null;
  }

  public int getId() {
      return this.id;
  }

  /**
   * Any assignment, including 0, marks id as set.
   */
  public void setId(int id) {
      this.id = id;
      this.setIdIsSet(true);
  }

  public void unsetId() {
      // Clears only the flag; the stored number stays and getId still returns it.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public boolean isSetId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  /**
   * Returns the name; its set state is simply whether it is non-null.
   */
  public String getName2() {
      return this.name;
  }

  public void setName(String name) {
      this.name = name;
  }

  public void unsetName() {
      this.name = null;
  }

  /**
   * Set means non-null, so an empty string still counts as set.
   */
  public boolean isSetName() {
      return this.name != null;
  }

  /**
   * Passing true does nothing, because a string field becomes set only by holding a value; false
   * nulls the field.
   */
  public void setNameIsSet(boolean value) {
      if(!value) {
          this.name = null;
      }

  }

  public String getDirPath() {
      return this.dirPath;
  }

  public void setDirPath(String dirPath) {
      this.dirPath = dirPath;
  }

  public void unsetDirPath() {
      this.dirPath = null;
  }

  public boolean isSetDirPath() {
      return this.dirPath != null;
  }

  /**
   * As with the name flag, true changes nothing and false drops the value.
   */
  public void setDirPathIsSet(boolean value) {
      if(!value) {
          this.dirPath = null;
      }

  }
  public String getSign() {
      return this.sign;
  }

  public void setSign(String sign) {
      this.sign = sign;
  }

  public void unsetSign() {
      this.sign = null;
  }

  public boolean isSetSign() {
      return this.sign != null;
  }

  public void setSignIsSet(boolean value) {
      if(!value) {
          this.sign = null;
      }

  }
  
  public String getUpdatetime() {
      return this.updatetime;
  }

  public void setUpdatetime(String updatetime) {
      this.updatetime = updatetime;
  }

  public void unsetUpdatetime() {
      this.updatetime = null;
  }

  public boolean isSetUpdatetime() {
      return this.updatetime != null;
  }

  public void setUpdatetimeIsSet(boolean value) {
      if(!value) {
          this.updatetime = null;
      }
  }
  
  /**
   * A null value unsets the field. Otherwise the value is cast to the field's type, so ID needs an
   * Integer and the others need Strings, or ClassCastException is thrown; a null field fails at
   * the switch with NullPointerException.
   */
  public void setFieldValue(DirectoryDetail.Fields field, Object value) {
      switch(field) {
      case ID:
          if(value == null) {
              this.unsetId();
          } else {
              this.setId(((Integer)value).intValue());
          }
          break;  
      case NAME:
          if(value == null) {
              this.unsetName();
          } else {
              this.setName((String)value);
          }
          break;
      case DIR_PATH:
          if(value == null) {
              this.unsetDirPath();
          } else {
              this.setDirPath((String)value);
          }
          break;
      case SIGN:
          if(value == null) {
              this.unsetSign();
          } else {
              this.setSign((String)value);
          }
          break;
      case UPDATETIME:
          if(value == null) {
              this.unsetUpdatetime();
          } else {
              this.setUpdatetime((String)value);
          }
          break;
      }

  }

  /**
   * ID comes back boxed even when unset, giving 0 on a fresh object; call isSet to tell that apart
   * from a real 0.
   */
  public Object getFieldValue(DirectoryDetail.Fields field) {
      Object value;
      switch(field) {
      case ID:
    	  value = Integer.valueOf(this.getId());
    	  break;
      case NAME:
          value = this.getName2();
          break;
      case DIR_PATH:
          value = this.getDirPath();
          break;
      case SIGN:
          value = this.getSign();
          break;
      case UPDATETIME:
    	  value = this.getUpdatetime();
          break;
      default:
          throw new IllegalStateException();
      }

      return value;
  }

  /**
   * Rejects a null field explicitly, whereas the value accessors' switch would throw
   * NullPointerException instead.
   */
  public boolean isSet(DirectoryDetail.Fields field) {
      if(field == null) {
          throw new IllegalArgumentException();
      } else {
          boolean set;
          switch(field) {
          case ID:
        	  set = this.isSetId();
        	  break;
          case NAME:
              set = this.isSetName();
              break;
          case DIR_PATH:
              set = this.isSetDirPath();
              break;
          case SIGN:
              set = this.isSetSign();
              break;
          case UPDATETIME:
              set = this.isSetUpdatetime();
              break;
          default:
              throw new IllegalStateException();
          }

          return set;
      }
  }

  @Override
  public boolean equals(Object other) {
      // Only another DirectoryDetail can be equal; matches does the comparison itself.
      return other == null?false:(other instanceof DirectoryDetail?this.matches((DirectoryDetail)other):false);
  }

  /**
   * Compares id by value without consulting its set flag, so an unset id and a set id of 0 count
   * as equal. Each string must be either null on both sides or non-null and equal.
   */
  public boolean matches(DirectoryDetail other) {
      if(other == null) {
          return false;
      } else {
          boolean equal = 
        	(this.id==other.id)
          && ((!this.isSetName() && !other.isSetName()) || this.isSetName() && other.isSetName() && this.name.equals(other.name))
          && ((!this.isSetDirPath() && !other.isSetDirPath()) || this.isSetDirPath() && other.isSetDirPath() && this.dirPath.equals(other.dirPath))
          && ((!this.isSetSign() && !other.isSetSign()) || this.isSetSign() && other.isSetSign() && this.sign.equals(other.sign))
          && ((!this.isSetUpdatetime() && !other.isSetUpdatetime()) || this.isSetUpdatetime() && other.isSetUpdatetime() && this.updatetime.equals(other.updatetime));

          return equal;
      }
  }

  @Override
  public int hashCode() {
      // Builds a list that mirrors matches: a constant true and the id, then for each string its
      // set flag followed by the value only when set. Objects that match therefore produce the
      // same list and the same hash. Example: id 7 with only name "a" gives [true, 7, true, "a",
      // false, false, false].
      ArrayList list = new ArrayList();
      list.add(Boolean.valueOf(true));
      list.add(Integer.valueOf(this.id));
      boolean nameSet = this.isSetName();
      list.add(Boolean.valueOf(nameSet));
      if(nameSet) {
          list.add(this.name);
      }
      boolean dirPathSet = this.isSetDirPath();
      list.add(Boolean.valueOf(dirPathSet));
      if(dirPathSet) {
          list.add(this.dirPath);
      }
      boolean signSet = this.isSetSign();
      list.add(Boolean.valueOf(signSet));
      if(signSet) {
          list.add(this.sign);
      }
      boolean updatetimeSet = this.isSetUpdatetime();
      list.add(Boolean.valueOf(updatetimeSet));
      if(updatetimeSet) {
          list.add(this.updatetime);
      }
      return list.hashCode();
  }

  /**
   * Orders by class name when the classes differ. Otherwise it compares fields in wire order and
   * returns at the first difference, checking the set flag before the value; Boolean ordering puts
   * unset before set. Example: if this has no name and the other has one, the result is -1 before
   * dirPath is examined. A null argument throws NullPointerException.
   */
  public int compareFields(DirectoryDetail other) {
      if(!this.getClass().equals(other.getClass())) {
          return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
          int comparison = Boolean.valueOf(this.isSetId()).compareTo(Boolean.valueOf(other.isSetId()));
          if(comparison != 0) {
              return comparison;
          }
          
          // Values are compared only when both sides are set, which the flag comparison just above
          // guarantees.
          if(this.isSetId()) {
              comparison = TBaseHelper.compareTo(this.id, other.id);
              if (comparison != 0) {
                  return comparison;
              }
          }
          
          comparison = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
          if(comparison != 0) {
              return comparison;
          }

          if(this.isSetName()) {
              comparison = TBaseHelper.compareTo(this.name, other.name);
              if(comparison != 0) {
                  return comparison;
              }
          }
          comparison = Boolean.valueOf(this.isSetDirPath()).compareTo(Boolean.valueOf(other.isSetDirPath()));
          if(comparison != 0) {
              return comparison;
          }

          if(this.isSetDirPath()) {
              comparison = TBaseHelper.compareTo(this.dirPath, other.dirPath);
              if(comparison != 0) {
                  return comparison;
              }
          }
          comparison = Boolean.valueOf(this.isSetSign()).compareTo(Boolean.valueOf(other.isSetSign()));
          if(comparison != 0) {
              return comparison;
          }

          if(this.isSetSign()) {
              comparison = TBaseHelper.compareTo(this.sign, other.sign);
              if(comparison != 0) {
                  return comparison;
              }
          }
          comparison = Boolean.valueOf(this.isSetUpdatetime()).compareTo(Boolean.valueOf(other.isSetUpdatetime()));
          if(comparison != 0) {
              return comparison;
          }

          if(this.isSetUpdatetime()) {
              comparison = TBaseHelper.compareTo(this.updatetime, other.updatetime);
              if(comparison != 0) {
                  return comparison;
              }
          }
          return 0;
      }
  }

  public DirectoryDetail.Fields findByThriftId(int fieldId) {
      return DirectoryDetail.Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol protocol) throws TException {
      // Picks the scheme by the class the protocol reports, and the factory hands back a fresh
      // scheme object on each call.
      schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
  }

  @Override
  public void write(TProtocol protocol) throws TException {
      schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
  }


  @Override
  public String toString() {
      // Prints id even when unset. A null string prints as null, the same as a string whose text
      // is null.
      StringBuilder builder = new StringBuilder("DirectoryDetail(");

      //id 
      builder.append("id:");
      builder.append(this.id);
      builder.append(", ");
      
      builder.append("name:");
      if(this.name == null) {
          builder.append("null");
      } else {
          builder.append(this.name);
      }
      builder.append(", ");
      
      builder.append("dirPath:");
      if(this.dirPath == null) {
          builder.append("null");
      } else {
          builder.append(this.dirPath);
      }
      builder.append(", ");
      builder.append("sign:");
      if(this.sign == null) {
          builder.append("null");
      } else {
          builder.append(this.sign);
      }
      builder.append(", ");
      builder.append("updatetime:");
      if(this.updatetime == null) {
          builder.append("null");
      } else {
          builder.append(this.updatetime);
      }
      builder.append(")");
      return builder.toString();
  }

  /**
   * Checks nothing, so any mix of set and unset fields passes both scheme read and write.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization stores the object as Thrift compact-protocol bytes written straight into
   * the object stream. TException is wrapped in IOException because this hook declares only
   * IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
      try {
          this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
          throw new IOException(e);
      }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
          // Clears id's flag before decoding, so it ends up set only if the stream carries an id.
          this.__isset_bitfield = 0;
          this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
          throw new IOException(e);
      }
  }

  /**
   * Compact encoding for protocols that report the tuple scheme. It carries no field ids or types,
   * so writer and reader must agree on the five-bit mask and the order of values.
   */
  private static class DirectoryDetailTupleScheme extends TupleScheme<DirectoryDetail> {
      private DirectoryDetailTupleScheme() {
      }

      @Override
      public void write(TProtocol protocol, DirectoryDetail struct) throws TException {
          TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
          // Bit i marks field i+1 as present: bit 0 id, 1 name, 2 dirPath, 3 sign, 4 updatetime.
          // Example: with only id and sign set, bits 0 and 3 are on, so the mask is followed by
          // one I32 and one string.
          BitSet optionals = new BitSet();
          if(struct.isSetId()) {
              optionals.set(0);
          }
          if(struct.isSetName()) {
              optionals.set(1);
          }
          if(struct.isSetDirPath()) {
              optionals.set(2);
          }
          if(struct.isSetSign()) {
              optionals.set(3);
          }
          if(struct.isSetUpdatetime()) {
              optionals.set(4);
          }
          
          tupleProtocol.writeBitSet(optionals, 5);
           
          // Values follow in bit order and the reader consumes them in that same order, so
          // reordering these blocks breaks decoding.
          if(struct.isSetId()) {
              tupleProtocol.writeI32(struct.id);
          }
          if(struct.isSetName()) {
              tupleProtocol.writeString(struct.name);
          }
          if(struct.isSetDirPath()) {
              tupleProtocol.writeString(struct.dirPath);
          }
          if(struct.isSetSign()) {
              tupleProtocol.writeString(struct.sign);
          }
          if(struct.isSetUpdatetime()) {
              tupleProtocol.writeString(struct.updatetime);
          }
      }

      @Override
      public void read(TProtocol protocol, DirectoryDetail struct) throws TException {
          TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
          // Fields whose bit is clear keep whatever value the target already had; they are not
          // reset.
          BitSet incoming = tupleProtocol.readBitSet(5);
          if(incoming.get(0)) {
              struct.id = tupleProtocol.readI32();
              struct.setIdIsSet(true);
          }
          if(incoming.get(1)) {
              struct.name = tupleProtocol.readString();
              // For strings this flag call changes nothing, since the non-null assignment above
              // already makes the field set.
              struct.setNameIsSet(true);
          }
          if(incoming.get(2)) {
              struct.dirPath = tupleProtocol.readString();
              struct.setDirPathIsSet(true);
          }
          if(incoming.get(3)) {
              struct.sign = tupleProtocol.readString();
              struct.setSignIsSet(true);
          }
          if(incoming.get(4)) {
              struct.updatetime = tupleProtocol.readString();
              struct.setUpdatetimeIsSet(true);
          }
      }
  }

  /**
   * Hands out a new stateless tuple scheme each time read or write asks for one.
   */
  private static class DirectoryDetailTupleSchemeFactory implements SchemeFactory {
      private DirectoryDetailTupleSchemeFactory() {
      }

      @Override
      public DirectoryDetail.DirectoryDetailTupleScheme getScheme() {
          return new DirectoryDetail.DirectoryDetailTupleScheme();
      }
  }

  /**
   * Self-describing encoding: each field carries its id and type, which lets the reader skip ids
   * it does not know.
   */
  private static class DirectoryDetailStandardScheme extends StandardScheme<DirectoryDetail> {
      private DirectoryDetailStandardScheme() {
      }

      @Override
      public void read(TProtocol protocol, DirectoryDetail struct) throws TException {
          protocol.readStructBegin();

          // Reads fields in whatever order they arrive until the stop marker. Fields absent from
          // the input keep their current values, because nothing is cleared first.
          while (true) {
            TField field = protocol.readFieldBegin();
          	if (field.type == org.apache.thrift.protocol.TType.STOP) {// 表示一个结构体的结束
          		break;
          	}
          	
              switch (field.id) {
              	case 1: {// ID
              		// A known id with an unexpected type is skipped rather than misread, leaving
              		// the field unchanged.
              		if (field.type == (byte)8) {
                        struct.id = protocol.readI32();
                        struct.setIdIsSet(true);
	                } else {
	                  TProtocolUtil.skip(protocol, field.type);
	                }
	                break;
	              }
                case 2: {// NAME
                	if (field.type == (byte)11) {
                    struct.name = protocol.readString();
                    struct.setNameIsSet(true);
                  } else {
                    TProtocolUtil.skip(protocol, field.type);
                  }
                  break;
                }
                case 3: {
                	if (field.type == (byte)11) {
                        struct.dirPath = protocol.readString();
                        struct.setDirPathIsSet(true);
                      } else {
                        TProtocolUtil.skip(protocol, field.type);
                      }
                    break;
                }
                case 4: {
                	if (field.type == (byte)11) {
                        struct.sign = protocol.readString();
                        struct.setSignIsSet(true);
                      } else {
                        TProtocolUtil.skip(protocol, field.type);
                      }
                    break;
                }
                case 5: {
                	if (field.type == (byte)11) {
                        struct.updatetime = protocol.readString();
                        struct.setUpdatetimeIsSet(true);
                      } else {
                        TProtocolUtil.skip(protocol, field.type);
                      }
                    break;
                }
                // An unknown id is skipped whole, so input carrying extra fields still decodes.
                default: {
                  TProtocolUtil.skip(protocol, field.type);
                }
	          }
	          
	          protocol.readFieldEnd();
	        }
          
          protocol.readStructEnd();
          struct.validate();
      }

      @Override
      public void write(TProtocol protocol, DirectoryDetail struct) throws TException {
      	struct.validate();
          protocol.writeStructBegin(DirectoryDetail.STRUCT_DESC);
          
          // The id is written unconditionally, so an unset id goes out as 0 and the reader then
          // marks it set.
          protocol.writeFieldBegin(DirectoryDetail.ID_FIELD_DESC);
	      protocol.writeI32(struct.id);
	      protocol.writeFieldEnd();

          // Null strings are left out entirely, and a reader treats them as absent and keeps its
          // own values.
          if(struct.name != null) {
              protocol.writeFieldBegin(DirectoryDetail.NAME_FIELD_DESC);
              protocol.writeString(struct.name);
              protocol.writeFieldEnd();
          }

          if (struct.dirPath != null){
          	protocol.writeFieldBegin(DirectoryDetail.DIR_PATH_FIELD_DESC);
          	protocol.writeString(struct.dirPath);
          	protocol.writeFieldEnd();
          }
          if (struct.sign != null){
          	protocol.writeFieldBegin(DirectoryDetail.SIGN_FIELD_DESC);
          	protocol.writeString(struct.sign);
          	protocol.writeFieldEnd();
          }
          if (struct.updatetime != null){
          	protocol.writeFieldBegin(DirectoryDetail.UPDATETIME_FIELD_DESC);
          	protocol.writeString(struct.updatetime);
          	protocol.writeFieldEnd();
          }
          // The stop marker ends the field list; the reader's loop depends on it to finish.
          protocol.writeFieldStop();
          protocol.writeStructEnd();
      }
  }

  /**
   * Hands out a new stateless standard scheme each time read or write asks for one.
   */
  private static class DirectoryDetailStandardSchemeFactory implements SchemeFactory {
      private DirectoryDetailStandardSchemeFactory() {
      }

      @Override
      public DirectoryDetail.DirectoryDetailStandardScheme getScheme() {
          return new DirectoryDetail.DirectoryDetailStandardScheme();
      }
  }
}
