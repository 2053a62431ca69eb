/*
 * Holds one file's metadata record as a Thrift struct and converts it to and from Thrift
 * protocols. String fields count as set when they are non-null. The five numeric fields track
 * presence in the bit byte issetBitfield, which the constructors, setters, clear and both readers
 * keep in step. write and read pick a codec from SCHEME_FACTORIES by the protocol's scheme class.
 * The tuple codec sends an 8-bit presence mask followed by only the set fields; the field-tagged
 * codec always sends the numbers but skips null strings. Equality and hashing compare the numbers
 * by value whatever their flags, whereas ordering checks the flags first.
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
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;

//文件元数据结构体
public class FileEntity implements Serializable, Cloneable, Comparable, TBase {
  /**
   * Struct name that the field-tagged codec writes around the fields.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FileEntity");

  /**
   * Each descriptor pairs a name with its Thrift type code (8 is I32, 10 is I64, 11 is STRING) and
   * its field id. The ids must match FileEntityField and the cases in readFields, or peers decode
   * values into the wrong fields.
   */
  private static final org.apache.thrift.protocol.TField APP_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("appId", (byte)8, (short)1);
  private static final org.apache.thrift.protocol.TField NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("name", (byte)11, (short)2);
  private static final org.apache.thrift.protocol.TField UPDATETIME_FIELD_DESC = new org.apache.thrift.protocol.TField("updatetime", (byte)10, (short)3);
  private static final org.apache.thrift.protocol.TField DIR_PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("dirPath", (byte)11, (short)4);
  private static final org.apache.thrift.protocol.TField SIZE_FIELD_DESC = new org.apache.thrift.protocol.TField("size", (byte)10, (short)5);
  private static final org.apache.thrift.protocol.TField SIGN_FIELD_DESC = new org.apache.thrift.protocol.TField("sign", (byte)11, (short)6);
  private static final org.apache.thrift.protocol.TField CHUNK_TOTAL_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("chunkTotalNum", (byte)8, (short)7);
  private static final org.apache.thrift.protocol.TField SERIAL_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("serialNum", (byte)8, (short)8);

  /**
   * Maps a protocol's scheme class to a codec factory. read and write look up by that key, so a
   * protocol reporting any other scheme class gets null here and fails with NullPointerException.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    // The tuple codec serves TTupleProtocol; the standard codec serves protocols that report
    // StandardScheme, such as the binary and compact ones.
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.TupleScheme.class, new FileEntityTupleSchemeFactory());
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.StandardScheme.class, new FileEntityStandardSchemeFactory());
  }

  /**
   * Read-only per-field metadata, filled in the static block below and registered with Thrift.
   */
  public static final Map<FileEntityField, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  /**
   * Bit 0 is appId, 1 updatetime, 2 size, 3 chunkTotalNum and 4 serialNum. For example, the
   * all-arguments constructor leaves it at 0b11111 = 31, and clear resets it to 0.
   */
  private byte issetBitfield = 0;  //标记appId,updatetime,size,chunkTotalNum和serialNum是否已设置
  private int appId;
  private String name;
  private long updatetime;
  private String dirPath;
  private long size;
  private String sign;
  private int chunkTotalNum;
  private int serialNum;

  /**
   * Field ids and names used to look fields up from the wire or by name; ids 1 to 8 follow the
   * declaration order.
   */
  public enum FileEntityField implements TFieldIdEnum {
    APP_ID((short)1, "appId"),
    NAME((short)2, "name"),
    UPDATETIME((short)3, "updatetime"),
    DIR_PATH((short)4, "dirPath"),
    SIZE((short)5, "size"),
    SIGN((short)6, "sign"),
    CHUNK_TOTAL_NUM((short)7, "chunkTotalNum"),
    SERIAL_NUM((short)8, "serialNum");
    /**
     * Case-sensitive name index built once when the enum loads; for example, "dirPath" maps to
     * DIR_PATH.
     */
    private static final Map<String, FileEntityField> BY_NAME = new HashMap<String, FileEntityField>();
    static {
      for (FileEntityField field : EnumSet.allOf(FileEntityField.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    /**
     * Maps a wire field id to its constant; any id outside 1 to 8 returns null rather than
     * throwing.
     */
    public static FileEntityField findById(int fieldId) {
      switch (fieldId) {
        case 1: // APP_ID
          return APP_ID;
        case 2: // NAME
          return NAME;
        case 3: // UPDATETIME
          return UPDATETIME;
        case 4: // DIR_PATH
          return DIR_PATH;
        case 5: // SIZE
          return SIZE;
        case 6: // SIGN
          return SIGN;
        case 7: // CHUNK_TOTAL_NUM
          return CHUNK_TOTAL_NUM;
        case 8: // SERIAL_NUM
          return SERIAL_NUM;
        default:
          return null;
      }
    }

    /**
     * Strict variant of findById: findByIdOrThrow(9) throws IllegalArgumentException with the
     * message "Field 9 doesn't exist!".
     */
    public static FileEntityField findByIdOrThrow(int fieldId) {
      FileEntityField fields = findById(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Returns null for an unknown name or one with different case.
     */
    public static FileEntityField findByName(String name) {
      return BY_NAME.get(name);
    }

    /**
     * Id returned through getThriftFieldId to generic Thrift code.
     */
    private final short thriftId;
    private final String fieldName;

    FileEntityField(short thriftId, String fieldName) {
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

  static {
    // EnumMap keeps the entries in enum order. Requirement type 3 marks every field as default,
    // neither required nor optional, and each value type repeats the wire type code of its
    // descriptor.
    Map<FileEntityField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<FileEntityField, org.apache.thrift.meta_data.FieldMetaData>(FileEntityField.class);
    tmpMap.put(FileEntityField.APP_ID, new org.apache.thrift.meta_data.FieldMetaData("appId", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
    tmpMap.put(FileEntityField.NAME, new org.apache.thrift.meta_data.FieldMetaData("name", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    tmpMap.put(FileEntityField.UPDATETIME, new org.apache.thrift.meta_data.FieldMetaData("updatetime", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
    tmpMap.put(FileEntityField.DIR_PATH, new org.apache.thrift.meta_data.FieldMetaData("dirPath", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    tmpMap.put(FileEntityField.SIZE, new org.apache.thrift.meta_data.FieldMetaData("size", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
    tmpMap.put(FileEntityField.SIGN, new org.apache.thrift.meta_data.FieldMetaData("sign", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    tmpMap.put(FileEntityField.CHUNK_TOTAL_NUM, new org.apache.thrift.meta_data.FieldMetaData("chunkTotalNum", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
    tmpMap.put(FileEntityField.SERIAL_NUM, new org.apache.thrift.meta_data.FieldMetaData("serialNum", (byte)3, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under FileEntity.class so Thrift metadata lookups can find it; this runs
    // once, when the class loads.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FileEntity.class, metaDataMap);
  }

  /**
   * Leaves every field unset: the strings are null, the numbers are 0 and the bit byte is 0.
   */
  public FileEntity() {
  }

  /**
   * Marks all five numeric fields set; each string counts as set only if the value passed for it
   * is non-null.
   */
  public FileEntity(
    int appId,
    String name,
    long updatetime,
    String dirPath,
    long size,
    String sign,
    int chunkTotalNum,
    int serialNum)
  {
    this();
    this.appId = appId;
    // A primitive needs its flag set explicitly; assigning the field alone would leave isSetAppId
    // false.
    setAppIdIsSet(true);
    this.name = name;
    this.updatetime = updatetime;
    setUpdatetimeIsSet(true);
    this.dirPath = dirPath;
    this.size = size;
    setSizeIsSet(true);
    this.sign = sign;
    this.chunkTotalNum = chunkTotalNum;
    setChunkTotalNumIsSet(true);
    this.serialNum = serialNum;
    setSerialNumIsSet(true);
  }

  /**
   * Copies the bit byte so the copy reports the same presence. String references are shared, which
   * is enough because strings are immutable, and null strings stay null because their branch is
   * skipped.
   */
  public FileEntity(FileEntity other) {
    issetBitfield = other.issetBitfield;
    this.appId = other.appId;
    if (other.isSetName()) {
      this.name = other.name;
    }
    this.updatetime = other.updatetime;
    if (other.isSetDirPath()) {
      this.dirPath = other.dirPath;
    }
    this.size = other.size;
    if (other.isSetSign()) {
      this.sign = other.sign;
    }
    this.chunkTotalNum = other.chunkTotalNum;
    this.serialNum = other.serialNum;
  }

  /**
   * Field-by-field copy through the copy constructor; deepCopy returns the same thing.
   */
  public FileEntity copy() {
    return new FileEntity(this);
  }

  @Override
  public TBase deepCopy() {
    return copy();
  }

  /**
   * Returns the object to the state of the no-argument constructor so it can be reused, for
   * example before reading a new record.
   */
  @Override
  public void clear() {
    setAppIdIsSet(false);
    this.appId = 0;
    this.name = null;
    setUpdatetimeIsSet(false);
    this.updatetime = 0;
    this.dirPath = null;
    setSizeIsSet(false);
    this.size = 0;
    this.sign = null;
    setChunkTotalNumIsSet(false);
    this.chunkTotalNum = 0;
    setSerialNumIsSet(false);
    this.serialNum = 0;
  }

  public int getAppId() {
    return this.appId;
  }

  public void setAppId(int appId) {
    this.appId = appId;
    setAppIdIsSet(true);
  }

  /**
   * Clears only the flag. The stored value stays, so getAppId still returns it and isEqualTo still
   * compares it.
   */
  public void unsetAppId() {
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, INDEX_ZERO);
  }

  //是否被设置，字段appId判断其issetBitfield的第一个bit标志位
  public boolean isSetAppId() {
    return EncodingUtils.testBit(this.issetBitfield, INDEX_ZERO);
  }

  public void setAppIdIsSet(boolean value) {
    // Sets or clears bit 0 without touching the other flags.
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, INDEX_ZERO, value);
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void unsetName() {
    this.name = null;
  }

  //是否被设置，字段name判断非空即可
  public boolean isSetName() {
    return this.name != null;
  }

  /**
   * Passing true does nothing, because a string's presence comes from being non-null; only false
   * clears the value.
   */
  public void setNameIsSet(boolean value) {
    if (!value) {
      this.name = null;
    }
  }

  public long getUpdatetime() {
    return this.updatetime;
  }

  public void setUpdatetime(long updatetime) {
    this.updatetime = updatetime;
    setUpdatetimeIsSet(true);
  }

  public void unsetUpdatetime() {
    // Like unsetAppId, but clears bit 1; the stored value is kept.
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, INDEX_ONE);
  }

  //是否被设置，字段updatetime判断其issetBitfield的第二个bit标志位
  public boolean isSetUpdatetime() {
    return EncodingUtils.testBit(this.issetBitfield, INDEX_ONE);
  }

  public void setUpdatetimeIsSet(boolean value) {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, INDEX_ONE, value);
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

  //是否被设置，字段dirPath判断非空即可
  public boolean isSetDirPath() {
    return this.dirPath != null;
  }

  public void setDirPathIsSet(boolean value) {
    if (!value) {
      this.dirPath = null;
    }
  }

  public long getSize() {
    return this.size;
  }

  public void setSize(long size) {
    this.size = size;
    setSizeIsSet(true);
  }

  public void unsetSize() {
    // Clears bit 2; the stored size is kept.
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, INDEX_TWO);
  }

  //是否被设置，字段size判断其issetBitfield的第三个bit标志位
  public boolean isSetSize() {
    return EncodingUtils.testBit(this.issetBitfield, INDEX_TWO);
  }

  public void setSizeIsSet(boolean value) {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, INDEX_TWO, value);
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

  //是否被设置，字段sign判断非空即可
  public boolean isSetSign() {
    return this.sign != null;
  }

  public void setSignIsSet(boolean value) {
    if (!value) {
      this.sign = null;
    }
  }

  public int getChunkTotalNum() {
    return this.chunkTotalNum;
  }

  public void setChunkTotalNum(int chunkTotalNum) {
    this.chunkTotalNum = chunkTotalNum;
    setChunkTotalNumIsSet(true);
  }

  public void unsetChunkTotalNum() {
    // Clears bit 3; the stored count is kept.
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, INDEX_THREE);
  }

  //是否被设置，字段chunkTotalNum判断其issetBitfield的第四个bit标志位
  public boolean isSetChunkTotalNum() {
    return EncodingUtils.testBit(this.issetBitfield, INDEX_THREE);
  }

  public void setChunkTotalNumIsSet(boolean value) {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, INDEX_THREE, value);
  }

  public int getSerialNum() {
    return this.serialNum;
  }

  public void setSerialNum(int serialNum) {
    this.serialNum = serialNum;
    setSerialNumIsSet(true);
  }

  public void unsetSerialNum() {
    // Clears bit 4; the stored number is kept.
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, INDEX_FOUR);
  }

  //是否被设置，字段serialNum判断其issetBitfield的第五个bit标志位
  public boolean isSetSerialNum() {
    return EncodingUtils.testBit(this.issetBitfield, INDEX_FOUR);
  }

  public void setSerialNumIsSet(boolean value) {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, INDEX_FOUR, value);
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    setFieldValue((FileEntityField)field, value);
  }

  /**
   * A null value unsets the field. Otherwise the cast must match the field's type: for example, an
   * Integer passed for UPDATETIME or SIZE throws ClassCastException. The value is then unboxed
   * into the setter, which also marks the field set.
   */
  public void setFieldValue(FileEntityField fields, Object value) {
    switch (fields) {
	    case APP_ID:
	      if (value == null) {
	        unsetAppId();
	      } else {
	        setAppId((Integer)value);
	      }
	      break;
      case NAME:
        if (value == null) {
          unsetName();
        } else {
          setName((String)value);
        }
        break;
      case UPDATETIME:
        if (value == null) {
          unsetUpdatetime();
        } else {
          setUpdatetime((Long)value);
        }
        break;
      case DIR_PATH:
        if (value == null) {
          unsetDirPath();
        } else {
          setDirPath((String)value);
        }
        break;
      case SIZE:
        if (value == null) {
          unsetSize();
        } else {
          setSize((Long)value);
        }
        break;
      case SIGN:
        if (value == null) {
          unsetSign();
        } else {
          setSign((String)value);
        }
        break;
      case CHUNK_TOTAL_NUM:
        if (value == null) {
          unsetChunkTotalNum();
        } else {
          setChunkTotalNum((Integer)value);
        }
        break;
      case SERIAL_NUM:
        if (value == null) {
          unsetSerialNum();
        } else {
          setSerialNum((Integer)value);
        }
        break;
    }
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    return getFieldValue((FileEntityField)field);
  }

  /**
   * Numeric fields are boxed whatever their flags, so an unset number comes back as its stored
   * value, which is 0 after clear. A null argument throws NullPointerException from the switch.
   */
  public Object getFieldValue(FileEntityField fields) {
    Object value;
    switch (fields) {
      case APP_ID:
        value = Integer.valueOf(getAppId());
        break;
      case NAME:
        value = getName();
        break;
      case UPDATETIME:
        value = Long.valueOf(getUpdatetime());
        break;
      case DIR_PATH:
        value = getDirPath();
        break;
      case SIZE:
        value = Long.valueOf(getSize());
        break;
      case SIGN:
        value = getSign();
        break;
      case CHUNK_TOTAL_NUM:
        value = Integer.valueOf(getChunkTotalNum());
        break;
      case SERIAL_NUM:
        value = Integer.valueOf(getSerialNum());
        break;
      default:
        throw new IllegalStateException();
    }
    return value;
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    return isSet((FileEntityField)field);
  }

  /**
   * Rejects null explicitly, unlike getFieldValue. The default branch is reached only by a
   * constant added to the enum but not to this switch.
   */
  public boolean isSet(FileEntityField fields) {
    if (fields == null) {
      throw new IllegalArgumentException();
    }

    switch (fields) {
    case APP_ID:
      return isSetAppId();
    case NAME:
      return isSetName();
    case UPDATETIME:
      return isSetUpdatetime();
    case DIR_PATH:
      return isSetDirPath();
    case SIZE:
      return isSetSize();
    case SIGN:
      return isSetSign();
    case CHUNK_TOTAL_NUM:
      return isSetChunkTotalNum();
    case SERIAL_NUM:
      return isSetSerialNum();
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Accepts any FileEntity, subclasses included, and delegates to isEqualTo.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null)
      return false;
    if (other instanceof FileEntity)
      return isEqualTo((FileEntity)other);
    return false;
  }

  //判断1个对象是否与当前对象相等
  public boolean isEqualTo(FileEntity other) {
    if (other == null) return false;
    // The numeric presence flags are fixed at true, so numbers are compared by value even when
    // unset. Two records that differ only in their set bits are therefore equal.
    boolean thisAppId = true;
    boolean otherAppId = true;
    if (thisAppId || otherAppId) {
      if (!(thisAppId && otherAppId)) return false;
      if (this.appId != other.appId) return false;
    }
    
    // Strings must both be null, or both be non-null and equal; one null and one non-null returns
    // false.
    boolean thisName = true && this.isSetName();
    boolean otherName = true && other.isSetName();
    if (thisName || otherName) {
      if (!(thisName && otherName)) return false;
      if (!this.name.equals(other.name)) return false;
    }

    boolean thisUpdatetime = true;
    boolean otherUpdatetime = true;
    if (thisUpdatetime || otherUpdatetime) {
      if (!(thisUpdatetime && otherUpdatetime)) return false;
      if (this.updatetime != other.updatetime) return false;
    }

    boolean thisDirPath = true && this.isSetDirPath();
    boolean otherDirPath = true && other.isSetDirPath();
    if (thisDirPath || otherDirPath) {
      if (!(thisDirPath && otherDirPath)) return false;
      if (!this.dirPath.equals(other.dirPath)) return false;
    }

    boolean thisSize = true;
    boolean otherSize = true;
    if (thisSize || otherSize) {
      if (!(thisSize && otherSize)) return false;
      if (this.size != other.size) return false;
    }

    boolean thisSign = true && this.isSetSign();
    boolean otherSign = true && other.isSetSign();
    if (thisSign || otherSign) {
      if (!(thisSign && otherSign)) return false;
      if (!this.sign.equals(other.sign)) return false;
    }

    boolean thisChunkTotalNum = true;
    boolean otherChunkTotalNum = true;
    if (thisChunkTotalNum || otherChunkTotalNum) {
      if (!(thisChunkTotalNum && otherChunkTotalNum)) return false;
      if (this.chunkTotalNum != other.chunkTotalNum) return false;
    }

    boolean thisSerialNum = true;
    boolean otherSerialNum = true;
    if (thisSerialNum || otherSerialNum) {
      if (!(thisSerialNum && otherSerialNum)) return false;
      if (this.serialNum != other.serialNum) return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags and values in field order and hashes it. It uses the same
    // presence rules as isEqualTo, so equal records get equal hashes: numeric flags are always
    // true, and strings contribute a value only when non-null.
    List<Object> list = new ArrayList<Object>();
    boolean present_appId = true;
    list.add(Boolean.valueOf(present_appId));
    if (present_appId) list.add(Integer.valueOf(this.appId));
    boolean present_name = true && (isSetName());
    list.add(Boolean.valueOf(present_name));
    if (present_name) list.add(this.name);
    boolean present_updatetime = true;
    list.add(Boolean.valueOf(present_updatetime));
    if (present_updatetime) list.add(Long.valueOf(this.updatetime));
    boolean present_dirPath = true && (isSetDirPath());
    list.add(Boolean.valueOf(present_dirPath));
    if (present_dirPath) list.add(this.dirPath);
    boolean present_size = true;
    list.add(Boolean.valueOf(present_size));
    if (present_size) list.add(Long.valueOf(this.size));
    boolean present_sign = true && (isSetSign());
    list.add(Boolean.valueOf(present_sign));
    if (present_sign) list.add(this.sign);
    boolean present_chunkTotalNum = true;
    list.add(Boolean.valueOf(present_chunkTotalNum));
    if (present_chunkTotalNum) list.add(Integer.valueOf(this.chunkTotalNum));
    boolean present_serialNum = true;
    list.add(Boolean.valueOf(present_serialNum));
    if (present_serialNum) list.add(Integer.valueOf(this.serialNum));
    // List.hashCode combines the elements in order, so swapping the values of two fields usually
    // changes the hash.
    return list.hashCode();
  }

  @Override
  public int compareTo(Object other) {
    return compareToValue((FileEntity)other);
  }

  //比较两个FileEntity对象的大小
  public int compareToValue(FileEntity other) {
    // Objects of different runtime classes are ordered by class name. A null argument throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    // For each field, presence is compared first, with unset before set because false sorts below
    // true; then the values are compared, and the first difference decides. Unlike isEqualTo, this
    // reads the numeric flags, so two records that are equal by equals can compare as non-zero.
    lastComparison = Boolean.valueOf(isSetAppId()).compareTo(Boolean.valueOf(other.isSetAppId()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.appId, other.appId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetName()) {
      // Reached only when both names are set, because the presence comparison above has already
      // returned in every other case.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.name, other.name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdatetime()).compareTo(Boolean.valueOf(other.isSetUpdatetime()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdatetime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updatetime, other.updatetime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDirPath()).compareTo(Boolean.valueOf(other.isSetDirPath()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDirPath()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dirPath, other.dirPath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSize()).compareTo(Boolean.valueOf(other.isSetSize()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSize()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.size, other.size);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSign()).compareTo(Boolean.valueOf(other.isSetSign()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSign()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sign, other.sign);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChunkTotalNum()).compareTo(Boolean.valueOf(other.isSetChunkTotalNum()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChunkTotalNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.chunkTotalNum, other.chunkTotalNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSerialNum()).compareTo(Boolean.valueOf(other.isSetSerialNum()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSerialNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serialNum, other.serialNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // All eight fields matched in both presence and value.
    return 0;
  }

  /**
   * Instance shortcut to FileEntityField.findById; fieldForId exposes it through the TBase
   * interface.
   */
  public FileEntityField findByThriftId(int fieldId) {
    return FileEntityField.findById(fieldId);
  }

  @Override
  public TFieldIdEnum fieldForId(int fieldId) {
    return findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iProt) throws TException {
    // The protocol's scheme class selects the tuple codec or the field-tagged codec. A fresh codec
    // instance then reads straight into this object and overwrites only the fields present in the
    // input.
    SCHEME_FACTORIES.get(iProt.getScheme()).getScheme().read(iProt, this);
  }

  @Override
  public void write(TProtocol oProt) throws TException {
    // Uses the same lookup as read; the chosen codec decides whether unset numeric fields still
    // reach the output.
    SCHEME_FACTORIES.get(oProt.getScheme()).getScheme().write(oProt, this);
  }

  @Override
  public String toString() {
    // Prints every field in declaration order whether set or not, for example FileEntity(appId:1,
    // name:a.txt, updatetime:0, dirPath:null, size:0, sign:null, chunkTotalNum:0, serialNum:0).
    // first is false from appId on, so each later field is preceded by a comma.
    StringBuilder sb = new StringBuilder("FileEntity(");
    boolean first = true;

    sb.append("appId:");
    sb.append(this.appId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("name:");
    if (this.name == null) {
      sb.append("null");
    } else {
      sb.append(this.name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("updatetime:");
    sb.append(this.updatetime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dirPath:");
    if (this.dirPath == null) {
      sb.append("null");
    } else {
      sb.append(this.dirPath);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("size:");
    sb.append(this.size);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sign:");
    if (this.sign == null) {
      sb.append("null");
    } else {
      sb.append(this.sign);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("chunkTotalNum:");
    sb.append(this.chunkTotalNum);
    first = false;
    if (!first) sb.append(", ");
    sb.append("serialNum:");
    sb.append(this.serialNum);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks, so records with any mix of unset fields are accepted. The field-tagged codec
   * still calls it before writing and after reading.
   */
  public void validate() throws TException {
  }

  //以紧凑协议将对象写入输出流
  private void writeToStream(ObjectOutputStream out) throws IOException {
    try {
      // The compact protocol reports the standard scheme, so the field-tagged codec is used;
      // Thrift errors surface as IOException.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  //以紧凑协议从输入流读取对象
  private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Resets the numeric flags first, because read sets bits only for the fields present in the
      // input and leaves the rest as they were.
      issetBitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a new tuple codec on every call.
   */
  private static class FileEntityTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public org.apache.thrift.scheme.IScheme getScheme() {
      return tupleScheme();
    }

    public FileEntityTupleScheme tupleScheme() {
      return new FileEntityTupleScheme();
    }
  }

  private static class FileEntityTupleScheme extends org.apache.thrift.scheme.TupleScheme<FileEntity> {

    @Override
    public void read(TProtocol iprot, FileEntity struct) throws TException {
      // The cast fails with ClassCastException for any other protocol. The 8-bit mask gives the
      // presence of fields 1 to 8 in order, so the indexes here follow wire order, not
      // issetBitfield: bit 2 is updatetime here but size in issetBitfield.
      TTupleProtocol iprot_cast = (TTupleProtocol)iprot;
      BitSet incoming = iprot_cast.readBitSet(8);
      if (incoming.get(INDEX_ZERO)) {
        struct.appId = iprot_cast.readI32();
        struct.setAppIdIsSet(true);
      }
      if (incoming.get(INDEX_ONE)) {
        struct.name = iprot_cast.readString();
        // For strings this call does nothing with true; the non-null value read above is what
        // marks the field set.
        struct.setNameIsSet(true);
      }
      if (incoming.get(INDEX_TWO)) {
        struct.updatetime = iprot_cast.readI64();
        struct.setUpdatetimeIsSet(true);
      }
      if (incoming.get(INDEX_THREE)) {
        struct.dirPath = iprot_cast.readString();
        struct.setDirPathIsSet(true);
      }
      if (incoming.get(INDEX_FOUR)) {
        struct.size = iprot_cast.readI64();
        struct.setSizeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.sign = iprot_cast.readString();
        struct.setSignIsSet(true);
      }
      if (incoming.get(6)) {
        struct.chunkTotalNum = iprot_cast.readI32();
        struct.setChunkTotalNumIsSet(true);
      }
      if (incoming.get(7)) {
        struct.serialNum = iprot_cast.readI32();
        struct.setSerialNumIsSet(true);
      }
    }

    @Override
    public void write(TProtocol oprot, FileEntity struct) throws TException {
      TTupleProtocol oprot_cast = (TTupleProtocol)oprot;
      // Collects one bit per set field. The values must then be written in the order read expects
      // them, since the tuple form carries no field ids.
      BitSet optionals = new BitSet();
      if (struct.isSetAppId()) {
        optionals.set(INDEX_ZERO);
      }
      if (struct.isSetName()) {
        optionals.set(INDEX_ONE);
      }
      if (struct.isSetUpdatetime()) {
        optionals.set(INDEX_TWO);
      }
      if (struct.isSetDirPath()) {
        optionals.set(INDEX_THREE);
      }
      if (struct.isSetSize()) {
        optionals.set(INDEX_FOUR);
      }
      if (struct.isSetSign()) {
        optionals.set(5);
      }
      if (struct.isSetChunkTotalNum()) {
        optionals.set(6);
      }
      if (struct.isSetSerialNum()) {
        optionals.set(7);
      }
      // The fixed width of 8 must match readBitSet(8) on the reading side.
      oprot_cast.writeBitSet(optionals, 8);
      if (struct.isSetAppId()) {
        oprot_cast.writeI32(struct.appId);
      }
      if (struct.isSetName()) {
        oprot_cast.writeString(struct.name);
      }
      if (struct.isSetUpdatetime()) {
        oprot_cast.writeI64(struct.updatetime);
      }
      if (struct.isSetDirPath()) {
        oprot_cast.writeString(struct.dirPath);
      }
      if (struct.isSetSize()) {
        oprot_cast.writeI64(struct.size);
      }
      if (struct.isSetSign()) {
        oprot_cast.writeString(struct.sign);
      }
      if (struct.isSetChunkTotalNum()) {
        oprot_cast.writeI32(struct.chunkTotalNum);
      }
      if (struct.isSetSerialNum()) {
        oprot_cast.writeI32(struct.serialNum);
      }
    }
  }

  /**
   * Hands out a new field-tagged codec on every call.
   */
  private static class FileEntityStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public FileEntityStandardScheme standardScheme() {
      return new FileEntityStandardScheme();
    }

    @Override
    public org.apache.thrift.scheme.IScheme getScheme() {
      return standardScheme();
    }
  }

  private static class FileEntityStandardScheme extends org.apache.thrift.scheme.StandardScheme {
    @Override
    public void read(TProtocol iprot, TBase struct) throws TException {
      readFields(iprot, (FileEntity)struct);
    }

    @Override
    public void write(TProtocol oprot, TBase struct) throws TException {
      writeFields(oprot, (FileEntity)struct);
    }
    
    /**
     * Numeric fields are written even when unset, so a reader sees them as set afterwards; strings
     * are written only when non-null. Each field carries its id and type, and the stop marker ends
     * the struct.
     */
    public void writeFields(TProtocol oprot, FileEntity struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(APP_ID_FIELD_DESC);
      oprot.writeI32(struct.appId);
      oprot.writeFieldEnd();
      if (struct.name != null) {
        oprot.writeFieldBegin(NAME_FIELD_DESC);
        oprot.writeString(struct.name);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(UPDATETIME_FIELD_DESC);
      oprot.writeI64(struct.updatetime);
      oprot.writeFieldEnd();
      if (struct.dirPath != null) {
        oprot.writeFieldBegin(DIR_PATH_FIELD_DESC);
        oprot.writeString(struct.dirPath);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(SIZE_FIELD_DESC);
      oprot.writeI64(struct.size);
      oprot.writeFieldEnd();
      if (struct.sign != null) {
        oprot.writeFieldBegin(SIGN_FIELD_DESC);
        oprot.writeString(struct.sign);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(CHUNK_TOTAL_NUM_FIELD_DESC);
      oprot.writeI32(struct.chunkTotalNum);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SERIAL_NUM_FIELD_DESC);
      oprot.writeI32(struct.serialNum);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    public void readFields(TProtocol prot, FileEntity struct) throws TException {
      prot.readStructBegin();
      while (true)
      {
        // Reads one tagged field at a time until the stop field, whose type code is 0.
        org.apache.thrift.protocol.TField field = prot.readFieldBegin();
        if (field.type == 0) { 
          break;
        }
        switch (field.id) {
          case 1:
            // A known id with an unexpected type code is skipped, not rejected, so the field keeps
            // its previous value.
            if (field.type == 8) {
              struct.appId = prot.readI32();
              struct.setAppIdIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 2:
            if (field.type == 11) {
              struct.name = prot.readString();
              struct.setNameIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 3:
            if (field.type == 10) {
              struct.updatetime = prot.readI64();
              struct.setUpdatetimeIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 4:
            if (field.type == 11) {
              struct.dirPath = prot.readString();
              struct.setDirPathIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 5:
            if (field.type == 10) {
              struct.size = prot.readI64();
              struct.setSizeIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 6: // SIGN
            if (field.type == 11) {
              struct.sign = prot.readString();
              struct.setSignIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 7: // CHUNK_TOTAL_NUM
            if (field.type == 8) {
              struct.chunkTotalNum = prot.readI32();
              struct.setChunkTotalNumIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          case 8: // SERIAL_NUM
            if (field.type == 8) {
              struct.serialNum = prot.readI32();
              struct.setSerialNumIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
            }
            break;
          default:
            // Unknown ids are skipped so that decoding can continue with the next field.
            org.apache.thrift.protocol.TProtocolUtil.skip(prot, field.type);
        }
        prot.readFieldEnd();
      }
      prot.readStructEnd();
      // Runs after the stop marker; validate has no checks, so records with missing fields are
      // accepted.
      struct.validate();
    }
  }

  /**
   * Bit positions shared by issetBitfield and the first five bits of the tuple mask; the tuple
   * codec uses the literals 5 to 7 for the rest.
   */
  private static final int INDEX_ZERO = 0;
  private static final int INDEX_ONE = 1;
  private static final int INDEX_TWO = 2;
  private static final int INDEX_THREE = 3;
  private static final int INDEX_FOUR = 4;
}
