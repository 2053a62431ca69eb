/*
 * Holds one int, four long values and one string as an Apache Thrift struct that can be copied,
 * compared, hashed and serialized. Presence of the five numbers is tracked in one bit field, while
 * the string counts as present whenever it is non-null. read and write pick a nested scheme by the
 * protocol's scheme class: the field-tagged standard scheme or the bitmap-led tuple scheme. Java
 * serialization is routed through the same Thrift path, so both paths share one encoding and the
 * same presence rules.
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
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;

/**
 * Implements the raw Comparable and TBase types, so compareTo and the scheme entry points take
 * Object or TBase and cast. Passing another type fails with ClassCastException.
 */
public class UserDataEntity implements Serializable, Cloneable, Comparable, TBase {

	/**
	 * Bit positions inside __isset_bitfield, one per numeric field. The five positions 0 to 4 all
	 * fit in the single byte the field uses.
	 */
	private static final int ID_ISSET_BIT = 0;
	private static final int UPLOAD_MAX_SIZE_ISSET_BIT = 1;
	private static final int STORAGE_MAX_SIZE_ISSET_BIT = 2;
	private static final int AVAILABLE_STORAGE_ISSET_BIT = 3;
	private static final int CHUNK_MAX_SIZE_ISSET_BIT = 4;
	private static final TStruct STRUCT_DESC = new TStruct("UserDataEntity");   
	/**
	 * Wire descriptors for the standard scheme: the Thrift type code (8 for i32, 10 for i64, 11
	 * for string) and the field id. The ids must match UserDataEntityField and the case labels in
	 * readStruct.
	 */
	private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", (byte)8, (short)1);
	private static final org.apache.thrift.protocol.TField UPLOAD_MAX_SIZE_FIELD_DESC = new org.apache.thrift.protocol.TField("uploadMaxSize", (byte)10, (short)2);
	private static final org.apache.thrift.protocol.TField STORAGE_MAX_SIZE_FIELD_DESC = new org.apache.thrift.protocol.TField("storageMaxSize", (byte)10, (short)3);
	private static final org.apache.thrift.protocol.TField AVAILABLE_STORAGE_FIELD_DESC = new org.apache.thrift.protocol.TField("availableStorage", (byte)10, (short)4);
	private static final org.apache.thrift.protocol.TField CHUNK_MAX_SIZE_FIELD_DESC = new org.apache.thrift.protocol.TField("chunkMaxSize", (byte)10, (short)5);
	private static final org.apache.thrift.protocol.TField CLOUD_TOKEN_FIELD_DESC = new org.apache.thrift.protocol.TField("cloudToken", (byte)11, (short)6);
	/**
	 * Maps a scheme class to the factory that builds the matching reader and writer. read(TProtocol) and write(TProtocol)
	 * look schemes up here by the protocol's scheme class, so every supported scheme needs an
	 * entry.
	 */
	private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
	/**
	 * Read-only per-field metadata, filled in the static block and registered with Thrift's global
	 * struct metadata registry.
	 */
	public static final Map<UserDataEntityField, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
	
	/**
	 * Presence flags for the five numeric fields. A primitive cannot be null, so an unset number
	 * still holds a value (0 by default), and only these bits tell set from unset. For example,
	 * after setId(7) and setChunkMaxSize(5) on a new object, bits 0 and 4 are set and the byte is
	 * 17.
	 */
	private byte __isset_bitfield = 0;
	private int id; 
	private long uploadMaxSize; 
	private long storageMaxSize;
	private long availableStorage;
	private long chunkMaxSize;
	/**
	 * Has no isset bit: null means absent and any non-null value, even an empty string, means
	 * present.
	 */
	private String cloudToken;
	/**
	 * Maps each field to its Thrift id and name. The ids 1 to 6 here, the descriptors above and
	 * the switch cases in both schemes must agree.
	 */
	public enum UserDataEntityField implements TFieldIdEnum
	{	
		 ID((short)1, "id"),
		 UPLOAD_MAX_SIZE((short)2, "uploadMaxSize"),
		 STORAGE_MAX_SIZE((short)3, "storageMaxSize"),
		 AVAILABLE_STORAGE((short)4, "availableStorage"),
		 CHUNK_MAX_SIZE((short)5, "chunkMaxSize"),
		 CLOUD_TOKEN((short)6, "cloudToken");
		/**
		 * Name index for findByName. It is filled once in the static block below and only read
		 * afterwards.
		 */
		private static final Map<String, UserDataEntityField> byName = new HashMap<String, UserDataEntityField>();
		private final short thriftId;
		private final String fieldName;

		static {
			// Fills the name index once, when the class loads, from each field's getFieldName().
			for (UserDataEntityField field : EnumSet.allOf(UserDataEntityField.class)) {
				byName.put(field.getFieldName(), field);
			}
		}
		  
		UserDataEntityField(short thriftId, String fieldName) {
		      this.thriftId = thriftId;
		      this.fieldName = fieldName;
		}
		  
		/**
		 * Returns null for any id other than 1 to 6, so callers can skip fields they do not know.
		 */
		public static UserDataEntityField findByThriftId(int fieldId) { 
			switch(fieldId) {
			      case 1: // ID
			        return ID;
			      case 2: // UPLOAD_MAX_SIZE
			         return UPLOAD_MAX_SIZE;
			      case 3: // STORAGE_MAX_SIZE
			            return STORAGE_MAX_SIZE;
			      case 4: // AVAILABLE_STORAGE
			            return AVAILABLE_STORAGE;
			      case 5: // CHUNK_MAX_SIZE
				        return CHUNK_MAX_SIZE;
			      case 6: // CLOUD_TOKEN
				        return CLOUD_TOKEN;
			      default:
			        return null;
			}
		}
		  
		/**
		 * Use this variant where an unknown id is an error rather than something to skip.
		 */
		public static UserDataEntityField findByThriftIdOrThrow(int fieldId) {
		    UserDataEntityField fields = findByThriftId(fieldId);
		    if (fields == null) {
		    	throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
		    }
		    return fields;
		}
		  
		/**
		 * Matches the exact field name, case-sensitively. A name not in the index, including null,
		 * yields null.
		 */
		public static UserDataEntityField findByName(String name) {
		    return byName.get(name);
		}
		  
		// thrift field id
		@Override
		public short getThriftFieldId() {
		    return thriftId;
		}
		
		// field name
		@Override
		public String getFieldName() {
		    return fieldName;
		}
	}
	 
	 static {
		 // Registers the two scheme factories that read and write look up. TCompactProtocol, used
		 // by writeObject and readObject, reports the standard scheme.
		 schemes.put(org.apache.thrift.scheme.StandardScheme.class, new UserDataEntityStandardSchemeFactory());
		 schemes.put(org.apache.thrift.scheme.TupleScheme.class, new UserDataEntityTupleSchemeFactory());
		 
		 // An EnumMap keeps the entries in field-id order. Requirement level 3 is Thrift's default
		 // level, neither required nor optional.
		 Map<UserDataEntityField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<UserDataEntityField, org.apache.thrift.meta_data.FieldMetaData>(UserDataEntityField.class);
		 tmpMap.put(UserDataEntityField.ID, new org.apache.thrift.meta_data.FieldMetaData("id", (byte)3, new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
		 tmpMap.put(UserDataEntityField.UPLOAD_MAX_SIZE, new org.apache.thrift.meta_data.FieldMetaData("uploadMaxSize", (byte)3, new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
		 tmpMap.put(UserDataEntityField.STORAGE_MAX_SIZE, new org.apache.thrift.meta_data.FieldMetaData("storageMaxSize", (byte)3, new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
		 tmpMap.put(UserDataEntityField.AVAILABLE_STORAGE, new org.apache.thrift.meta_data.FieldMetaData("availableStorage", (byte)3, new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
		 tmpMap.put(UserDataEntityField.CHUNK_MAX_SIZE, new org.apache.thrift.meta_data.FieldMetaData("chunkMaxSize", (byte)3 , new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
		 tmpMap.put(UserDataEntityField.CLOUD_TOKEN, new org.apache.thrift.meta_data.FieldMetaData("cloudToken", (byte)3, new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
		 // The map is wrapped read-only before it is published and registered, so callers cannot
		 // change metadata shared by every instance.
		 metaDataMap = Collections.unmodifiableMap(tmpMap);
		 org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(UserDataEntity.class, metaDataMap);
	 }
	  
	 public UserDataEntity() {
	 }
	 
	 /**
	  * Marks all five numeric fields as set. cloudToken is present only if the argument is
	  * non-null, because its presence is its non-null value.
	  */
	 public UserDataEntity(
		      int id,
		      long uploadMaxSize,
		      long storageMaxSize,
		      long availableStorage,
		      long chunkMaxSize,
		      String cloudToken)
	 {
		 this();
		 this.id = id;
		 setIdIsSet(true);
		 this.uploadMaxSize = uploadMaxSize;
		 setUploadMaxSizeIsSet(true);
		 this.storageMaxSize = storageMaxSize;
		 setStorageMaxSizeIsSet(true);
		 this.availableStorage = availableStorage;
		 setAvailableStorageIsSet(true);
		 this.chunkMaxSize = chunkMaxSize;
		 setChunkMaxSizeIsSet(true);
		 this.cloudToken = cloudToken;
	 }
	  
	 /**
	  * Copying the whole bit field in one step keeps each numeric field's set or unset state
	  * exactly as in other.
	  */
	 public UserDataEntity(UserDataEntity other) {
		 __isset_bitfield = other.__isset_bitfield;
		 this.id = other.id;
		 this.uploadMaxSize = other.uploadMaxSize;
		 this.storageMaxSize = other.storageMaxSize;
		 this.availableStorage = other.availableStorage;
		 this.chunkMaxSize = other.chunkMaxSize;
		 // When other has no token, this copy's token stays null, so both agree on absence. A
		 // present token shares the same immutable String.
		 if(other.isSetCloudToken()) {
			 this.cloudToken = other.cloudToken;
		 }
	 }
	  
	 /**
	  * Returns a new instance built by the copy constructor, so later setter calls on either
	  * object do not affect the other.
	  */
	 public UserDataEntity deepCopy() {
		 return new UserDataEntity(this);
	 }

	 // field value by field id enum
	 @Override
	 public Object getFieldValue(TFieldIdEnum field) {
		 return getFieldValue((UserDataEntityField) field);
	 }

	 // sets a field value by field id enum
	 @Override
	 public void setFieldValue(TFieldIdEnum field, Object value) {
		 setFieldValue((UserDataEntityField) field, value);
	 }

	 // whether a field is set
	 @Override
	 public boolean isSet(TFieldIdEnum field) {
		 return isSet((UserDataEntityField) field);
	 }

	 /**
	  * Delegates to compareFields after a cast. A null argument fails there with
	  * NullPointerException, and a non-UserDataEntity fails here with ClassCastException.
	  */
	 @Override
	 public int compareTo(Object other) {
		 return compareFields((UserDataEntity) other);
	 }
	  
	 // resets all fields
	 @Override
	 public void clear() {
		 // Each numeric field has its isset bit cleared as well as its value zeroed, so isSet
		 // reports false afterwards rather than a set 0.
		 setIdIsSet(false);
		 this.id = 0;
		 setUploadMaxSizeIsSet(false);
		 this.uploadMaxSize = 0;
		 setStorageMaxSizeIsSet(false);
		 this.storageMaxSize = 0;
		 setAvailableStorageIsSet(false);
		 this.availableStorage = 0;
		 setChunkMaxSizeIsSet(false);
		 this.chunkMaxSize = 0;
		 this.cloudToken = null;
	 }
	  
	 public int getId() {
		 return this.id;
	 }
	  
	 /**
	  * Each numeric setter stores the value and then sets its presence bit. Writing the field
	  * directly, as the schemes do, needs a matching set…IsSet(true) call.
	  */
	 public void setId(int id) {
		 this.id = id;
		 setIdIsSet(true);
	 }
	  
	 /**
	  * Clears only the presence bit; the stored number keeps its value and is still returned by
	  * getId and toString.
	  */
	 public void unsetId() {
		 this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, ID_ISSET_BIT);
	 }
	 
	 public boolean isSetId() {
		 return EncodingUtils.testBit(__isset_bitfield, ID_ISSET_BIT);
	 }

	 /**
	  * EncodingUtils.setBit sets the bit when value is true and clears it when false, leaving the
	  * other four bits unchanged.
	  */
	 public void setIdIsSet(boolean value) {
		 this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, ID_ISSET_BIT, value);
	 }
	 
	 public long getUploadMaxSize() {
		 return this.uploadMaxSize;
	 }
	 
	 public void setUploadMaxSize(long uploadMaxSize) {
		 this.uploadMaxSize = uploadMaxSize;
		 setUploadMaxSizeIsSet(true);
	 }
	 
	 /**
	  * Same pattern as unsetId: the flag goes but uploadMaxSize keeps its last value.
	  */
	 public void unsetUploadMaxSize() {
		 this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetUploadMaxSize() {
		 return EncodingUtils.testBit(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setUploadMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT, value);
	 }
	 
	 public long getStorageMaxSize() {
		 return this.storageMaxSize;
	 }
	  
	 public void setStorageMaxSize(long storageMaxSize) {
		 this.storageMaxSize = storageMaxSize;
		 setStorageMaxSizeIsSet(true);
	 }
	 
	 public void unsetStorageMaxSize() {
		 this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetStorageMaxSize() {
		 return EncodingUtils.testBit(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setStorageMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT, value);
	 }
	 
	 public long getAvailableStorage() {
		 return this.availableStorage;
	 }
	  
	 public void setAvailableStorage(long availableStorage) {
		 this.availableStorage = availableStorage;
		 setAvailableStorageIsSet(true);
	 }
	 
	 public void unsetAvailableStorage() {
		 this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT);
	 }
	 
	 public boolean isSetAvailableStorage() {
		 return EncodingUtils.testBit(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT);
	 }
	 
	 public void setAvailableStorageIsSet(boolean value) {
		 this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT, value);
	 }
	  
	 public long getChunkMaxSize() {
		 return this.chunkMaxSize;
	 }
	  
	 public void setChunkMaxSize(long chunkMaxSize) {
		 this.chunkMaxSize = chunkMaxSize;
		 setChunkMaxSizeIsSet(true);
	 }
	 
	 public void unsetChunkMaxSize() {
		 this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetChunkMaxSize() {
		 return EncodingUtils.testBit(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setChunkMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT, value);
	 }
	  
	 public String getCloudToken() {
		 return this.cloudToken;
	 }
	  
	 /**
	  * Passing null here has the same effect as unsetCloudToken, because presence is just a
	  * non-null check.
	  */
	 public void setCloudToken(String cloudToken) {
		 this.cloudToken = cloudToken;
	 }
	  
	 public void unsetCloudToken() {
		 this.cloudToken = null;
	 }
	  
	 public boolean isSetCloudToken() {
		 return this.cloudToken != null;
	 }
	  
	 /**
	  * Only false has an effect, clearing the token. true changes nothing, since a token is
	  * present only once a non-null string is stored.
	  */
	 public void setCloudTokenIsSet(boolean value) {
		 if (!value) {
			 this.cloudToken = null;
		 }
	 } 
	  
	 /**
	  * null unsets the field. Otherwise the value must be an Integer for ID, a Long for the four
	  * sizes or a String for the token, or the cast throws ClassCastException. A null field throws
	  * NullPointerException at the switch.
	  */
	 public void setFieldValue(UserDataEntityField field, Object value) {
		 switch (field) {
			 case ID:
				 if (value == null) {
					 unsetId();
				 } else {
					 setId((Integer)value);
				 }
				 break;
			case UPLOAD_MAX_SIZE:
				 if(value == null) {
					 unsetUploadMaxSize();
				 } else {
					 setUploadMaxSize((Long)value);
				 }
				 break;
			case STORAGE_MAX_SIZE:
			    if(value == null) {
			    	unsetStorageMaxSize();
			    } else {
			    	setStorageMaxSize((Long)value);
			    }
			    break;
			 case AVAILABLE_STORAGE:
				 if(value == null) {
					 unsetAvailableStorage();
				 } else {
					 setAvailableStorage((Long)value);
				 }
				 break;
			 case CHUNK_MAX_SIZE:
		      	if(value == null) {
		      		unsetChunkMaxSize();
		      	} else {
		      		setChunkMaxSize((Long)value);
		      	}
			     break;
			 case CLOUD_TOKEN:
			      if (value == null) {
			    	unsetCloudToken();
			      } else {
			    	setCloudToken((String)value);
			      }
			      break;
			 default:
			      break;
		 }
	 }
	  
	 /**
	  * Boxes the current value whether or not the field is set, so an unset number comes back as
	  * 0, not null. Only CLOUD_TOKEN can return null.
	  */
	 public Object getFieldValue(UserDataEntityField field) {
		 Object obj;
		 switch (field) {
		      case ID:
		    	  obj = Integer.valueOf(getId());
				  break;
		      case UPLOAD_MAX_SIZE:
		          obj = Long.valueOf(getUploadMaxSize());
		          break;
		      case STORAGE_MAX_SIZE:
		    	  obj = Long.valueOf(getStorageMaxSize());
		    	  break;
		      case AVAILABLE_STORAGE:
		    	  obj = Long.valueOf(getAvailableStorage());
		    	  break;
		      case CHUNK_MAX_SIZE:
		    	  obj = Long.valueOf(getChunkMaxSize());
		    	  break;
		      case CLOUD_TOKEN:
		    	  obj = getCloudToken();
		    	  break;
		      default:
		          throw new IllegalStateException();
		 }   
		 return obj;
	 }
	  
	 /**
	  * Rejects a null field with IllegalArgumentException before the switch, then dispatches to
	  * the matching isSet… method.
	  */
	 public boolean isSet(UserDataEntityField field) {
		 if (field == null) {
			 throw new IllegalArgumentException();
		 }
		 boolean result;
		 switch (field) {
			    case ID:
			        result = isSetId();
			        break;
			    case UPLOAD_MAX_SIZE:
			        result = isSetUploadMaxSize();
			        break;
			    case STORAGE_MAX_SIZE:
			        result = isSetStorageMaxSize();
			        break;
			    case AVAILABLE_STORAGE:
			        result = isSetAvailableStorage();
			        break;
			    case CHUNK_MAX_SIZE:
			        result = isSetChunkMaxSize();
			        break;
			    case CLOUD_TOKEN:
			        result = isSetCloudToken();
			        break;
			    default:
			        throw new IllegalStateException();
		 }
		 return result;
	 }
	  
	 @Override
	 public boolean equals(Object that) {
		 // The instanceof test is false for null, so the null check before it is redundant but
		 // harmless. Matching objects go on to equalsTo.
		 if(that != null && (that instanceof UserDataEntity)) {
			 return equalsTo((UserDataEntity)that);
		 } else {
			 return false;
		 }
	 }
	  
	 /**
	  * Compares the five numbers by value only, without their isset bits, returning false at the
	  * first difference. The token counts only through presence and content.
	  */
	 public boolean equalsTo(UserDataEntity that) {
		 if(that == null)
			 return false;
		 
		 boolean result = true;
		 result = this.id == that.id;
		 if(!result) {
			 return false;
		 }
		 result = this.uploadMaxSize == that.uploadMaxSize;
		 if(!result) {
			 return false;
		 }
		 result = this.storageMaxSize == that.storageMaxSize;
		 if(!result) {
			 return false;
		 }
		 result = this.availableStorage == that.availableStorage;
		 if(!result) {
			 return false;
		 }
		 result = this.chunkMaxSize == that.chunkMaxSize;
		 if(!result) {
			 return false;
		 }
		 boolean thisPresentSimpleToken = this.isSetCloudToken();
		 boolean thatPresentSimpleToken = that.isSetCloudToken();
		 // Runs when at least one side has a token. Both must have one and the strings must be
		 // equal; when both are absent, the result stays true from the numeric checks.
		 if(thisPresentSimpleToken || thatPresentSimpleToken) {
			 result = thisPresentSimpleToken && thatPresentSimpleToken;
			 if(!result) {
				 return false;
			 }
			 result = this.cloudToken.equals(that.cloudToken);
			 if(!result) {
				 return false;
			 }
		 }
		 return result;
	 }
	  
	 @Override
	 public int hashCode() {
		 // Builds a list in field order and hashes it with List.hashCode. Each number is always
		 // added as true plus its value, matching equalsTo, which also ignores the isset bits.
		 List<Object> list = new ArrayList<Object>();
		 boolean present_ID = true;
		 list.add(Boolean.valueOf(present_ID));
		 if(present_ID) {
			 list.add(Integer.valueOf(this.id));
		 }
		 boolean present_UPLOAD_MAX_SIZE = true;
		 list.add(Boolean.valueOf(present_UPLOAD_MAX_SIZE));
		 if(present_UPLOAD_MAX_SIZE) {
			 list.add(Long.valueOf(this.uploadMaxSize));
		 }
		 boolean present_STORAGE_MAX_SIZE = true;
		 list.add(Boolean.valueOf(present_STORAGE_MAX_SIZE));
		 if(present_STORAGE_MAX_SIZE) {
			 list.add(Long.valueOf(this.storageMaxSize));
	     }
		 boolean present_AVAILABLE_STORAGE = true;
		 list.add(Boolean.valueOf(present_AVAILABLE_STORAGE));
		 if(present_AVAILABLE_STORAGE) {
			 list.add(Long.valueOf(this.availableStorage));
		 }
		 boolean present_CHUNK_MAX_SIZE = true;
		 list.add(Boolean.valueOf(present_CHUNK_MAX_SIZE));
		 if(present_CHUNK_MAX_SIZE) {
			 list.add(Long.valueOf(this.chunkMaxSize));
		 }
		 // The token adds only a false marker when absent, or true plus the string when present.
		 // That gives 11 list entries without a token and 12 with one.
		 boolean present_CLOUD_TOKEN = this.isSetCloudToken();
		 list.add(Boolean.valueOf(present_CLOUD_TOKEN));
		 if(present_CLOUD_TOKEN) {
			 list.add(this.cloudToken);
		 }
		 return (list.hashCode());
	 }
	  
	 public int compareFields(UserDataEntity other) {
		 // Objects of different classes, such as a subclass, are ordered by class name before any
		 // field is looked at.
		 if(!getClass().equals(other.getClass())) {
		    return getClass().getName().compareTo(other.getClass().getName());
		 }
		 int lastComparison = 0;
		 UserDataEntity typedOther = other;
		  
		 // For each field, presence is compared first, then the value if both are set. Boolean
		 // false sorts before true, so an unset id compares as -1 against a set one.
		 lastComparison = Boolean.valueOf(isSetId()).compareTo(typedOther.isSetId());
		 if (lastComparison != 0) {
			return lastComparison;
		 }
		 if (isSetId()) {
			 // TBaseHelper.compareTo gives numeric order here and String.compareTo order for the
			 // token. The first nonzero result decides, and 0 means every presence flag and every
			 // set value match.
			 lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, typedOther.id);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetUploadMaxSize()).compareTo(typedOther.isSetUploadMaxSize());
		 if (lastComparison != 0) {
			return lastComparison;
		 }
		 if (isSetUploadMaxSize()) {
			 lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uploadMaxSize, typedOther.uploadMaxSize);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetStorageMaxSize()).compareTo(typedOther.isSetStorageMaxSize());
		 if (lastComparison != 0) {
		     return lastComparison;
		 }
		 if (isSetStorageMaxSize()) {
		     lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.storageMaxSize, typedOther.storageMaxSize);
		     if(lastComparison != 0) {
		          return lastComparison;
		     }
		 }
		 lastComparison = Boolean.valueOf(isSetAvailableStorage()).compareTo(typedOther.isSetAvailableStorage());
		 if (lastComparison != 0) {
			 return lastComparison;
		 }
		 if (isSetAvailableStorage()) {
			 lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.availableStorage, typedOther.availableStorage);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetChunkMaxSize()).compareTo(typedOther.isSetChunkMaxSize());
		 if (lastComparison != 0) {
			 return lastComparison;
		 }
		 if (isSetChunkMaxSize()) {
	      	lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.chunkMaxSize, typedOther.chunkMaxSize);
	      	if(lastComparison != 0) {
	      		 return lastComparison;
	      	}
		 }
		 lastComparison = Boolean.valueOf(isSetCloudToken()).compareTo(typedOther.isSetCloudToken());
		 if (lastComparison != 0) {
	      	return lastComparison;
		 }
		 if (isSetCloudToken()) {
			 lastComparison  = org.apache.thrift.TBaseHelper.compareTo(this.cloudToken, typedOther.cloudToken);
		     if(lastComparison != 0) {
		    	 return lastComparison;
		     }
		 }
		 return 0;
	 }
	  
	 /**
	  * Returns null for unknown ids, like findByThriftId.
	  */
	 public UserDataEntityField fieldForId(int fieldId) {
		 return UserDataEntityField.findByThriftId(fieldId);
	 }
	  
	 // reads this struct with the scheme matching the protocol
	 @Override
	 public void read(TProtocol iprot) throws TException {
		 // The protocol's scheme class picks the reader: the standard scheme for field-tagged
		 // protocols and the tuple scheme for TTupleProtocol. A fresh scheme object is made on
		 // each call.
		 schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	 }
	  
	 // writes this struct with the scheme matching the protocol
	 @Override
	 public void write(TProtocol oprot) throws TException {
		 // Uses the same scheme lookup as read, so a value written with one protocol has to be
		 // read back with a protocol of the same scheme.
		 schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	 }
	  
	 @Override
	 public String toString() {
		 // Prints the raw values whether or not their isset bits are set. Only the token is shown
		 // as the word null when absent.
		 StringBuilder sb = new StringBuilder("UserDataEntity(");
		 sb.append("id:");
		 sb.append(this.id);
		 sb.append(", ");
		 sb.append("uploadMaxSize:");
		 sb.append(this.uploadMaxSize);
		 sb.append(", ");
		 sb.append("storageMaxSize:");
		 sb.append(this.storageMaxSize);
		 sb.append(", ");
		 sb.append("availableStorage:");
		 sb.append(this.availableStorage);
		 sb.append(", ");
		 sb.append("chunkMaxSize:");
		 sb.append(this.chunkMaxSize);
		 sb.append(", ");
		 sb.append("cloudToken:");
		 if(this.cloudToken == null) {
			 sb.append("null");
		 } else {
			 sb.append(this.cloudToken);
		 }
		 sb.append(")");
		 return sb.toString();
	 }
	 
	/**
	 * Holds no checks. Both standard-scheme methods call it, after reading and before writing, so
	 * any combination of set and unset fields passes.
	 */
	public void validate() throws TException {
	}
	  
	/**
	 * Java serialization writes the Thrift compact encoding into the object stream instead of the
	 * default field layout. Thrift errors are wrapped as IOException to fit the Serializable
	 * contract.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		    try{
		      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
		    } catch(TException te) {
		      throw new IOException(te);
		    }
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		    try{
		      // The flags are cleared first so readStruct starts with no field marked present and
		      // sets only the bits of the fields it reads.
		      __isset_bitfield = 0;
		      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
		    } catch(TException te) {
		      throw new IOException(te);
		    }
	}
	  
	/**
	 * Hands out a new standard scheme on each request, so no reader or writer state is shared
	 * between calls.
	 */
	private static class UserDataEntityStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

		  public UserDataEntityStandardScheme getScheme() {
		      return new UserDataEntityStandardScheme();
		    } 
	}
	  
    /**
     * Encodes each field with its id and type tag and ends with a stop marker, so a reader can
     * skip fields it does not know.
     */
    private static class UserDataEntityStandardScheme extends org.apache.thrift.scheme.StandardScheme {

    	// writes the struct
    	@Override
    	public void write(TProtocol oprot, TBase struct) throws TException {
    		writeStruct(oprot, (UserDataEntity) struct);
    	}

    	// reads the struct
    	@Override
    	public void read(TProtocol iprot, TBase struct) throws TException {
    		readStruct(iprot, (UserDataEntity) struct);
    	}
    	
    	/**
    	 * Reads tagged fields until the stop marker, in any order. A field whose id and expected
    	 * type match is stored and marked set, and a repeated field overwrites the earlier value.
    	 */
    	public void readStruct(TProtocol iprot, UserDataEntity struct) throws TException {
    		iprot.readStructBegin();
    		while (true) 
    		{
    			org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
    			// field type 0 marks the end of the struct
    			if (schemeField.type == 0) {
    			  break;
    			}
    			switch (schemeField.id) {
    				case 1: // ID
    					if(schemeField.type == 8) {
    						struct.id = iprot.readI32();
    						struct.setIdIsSet(true);
    					} else {
    						 // A known id with the wrong type tag is skipped rather than rejected,
    						 // so that field keeps whatever value the struct already held.
    						 org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    			        break;
    				case 2: // UPLOAD_MAX_SIZE
    					if(schemeField.type == 10) {
    						struct.uploadMaxSize = iprot.readI64();
    						struct.setUploadMaxSizeIsSet(true);
    					} else { 
    						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    					break;
    				case 3: // STORAGE_MAX_SIZE
    					if(schemeField.type == 10) {
    						struct.storageMaxSize = iprot.readI64();
    						struct.setStorageMaxSizeIsSet(true);
    					} else {
    						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    					break;
    				case 4: // AVAILABLE_STORAGE
    					if(schemeField.type == 10) {
    						struct.availableStorage = iprot.readI64();
    						struct.setAvailableStorageIsSet(true);
    					} else {
    						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    					break;
    				case 5: // CHUNK_MAX_SIZE
    					if(schemeField.type == 10) {
    						struct.chunkMaxSize = iprot.readI64();
    						struct.setChunkMaxSizeIsSet(true);
    					} else {
    						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    					break;
    				case 6: // CLOUD_TOKEN
    					if(schemeField.type == 11) {
    						struct.cloudToken = iprot.readString();
    						struct.setCloudTokenIsSet(true);
    					} else {
    						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					}
    					break;
    				// Ids outside 1 to 6 are skipped whole, including nested data, so a payload
    				// with extra fields still parses.
    				default:
    					org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
    					break;
    			}
    			iprot.readFieldEnd();
    		}
    		iprot.readStructEnd();
    		// Runs after the stop marker and readStructEnd, so it sees the fully read struct.
    		struct.validate();
    	}
    	
    	/**
    	 * Writes the five numeric fields every time, whatever their isset bits say, so an unset
    	 * number goes out as its stored value and reads back as set.
    	 */
    	public void writeStruct(TProtocol oprot, UserDataEntity struct) throws TException {
    		struct.validate();
    		oprot.writeStructBegin(UserDataEntity.STRUCT_DESC);
    		oprot.writeFieldBegin(UserDataEntity.ID_FIELD_DESC);
    		oprot.writeI32(struct.id);
    		oprot.writeFieldEnd();
    		
    		oprot.writeFieldBegin(UserDataEntity.UPLOAD_MAX_SIZE_FIELD_DESC);
    		oprot.writeI64(struct.uploadMaxSize);
    		oprot.writeFieldEnd();
    		
    		oprot.writeFieldBegin(UserDataEntity.STORAGE_MAX_SIZE_FIELD_DESC);
    		oprot.writeI64(struct.storageMaxSize);
    		oprot.writeFieldEnd();
    		
    		oprot.writeFieldBegin(UserDataEntity.AVAILABLE_STORAGE_FIELD_DESC);
    		oprot.writeI64(struct.availableStorage);
    		oprot.writeFieldEnd();
    		
    		oprot.writeFieldBegin(UserDataEntity.CHUNK_MAX_SIZE_FIELD_DESC);
    		oprot.writeI64(struct.chunkMaxSize);
    		oprot.writeFieldEnd();
    		
    		// The token is the only field that can be left out: a null token writes no field at
    		// all, and the reader then leaves the struct's token as it was.
    		if(struct.cloudToken != null) {
    			oprot.writeFieldBegin(UserDataEntity.CLOUD_TOKEN_FIELD_DESC);
    			oprot.writeString(struct.cloudToken);
    			oprot.writeFieldEnd();
    		}
    		// The stop marker is what ends readStruct's loop, so it must come after the last
    		// field.
    		oprot.writeFieldStop();
    		oprot.writeStructEnd();
    	}
    }
    
	/**
	 * Makes a new tuple scheme on each request, like the standard factory.
	 */
	private static class UserDataEntityTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {

		public UserDataEntityTupleScheme getScheme() {
      		return new UserDataEntityTupleScheme();
      	}
    }
    
	/**
	 * Sends a six-bit presence map followed by only the present values, in fixed field order,
	 * without ids or type tags. Both sides must therefore agree on the field list and its order.
	 */
	private static class UserDataEntityTupleScheme extends org.apache.thrift.scheme.TupleScheme<UserDataEntity> {

		// writes the struct as a tuple
		@Override
		public void write(TProtocol prot, UserDataEntity struct) throws TException {
			// The cast requires a TTupleProtocol, since writeBitSet and readBitSet belong to that
			// class; the scheme lookup only picks this scheme for that protocol.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit i stands for field id i + 1. For example, an object with only id and the token
			// set gives bits 0 and 5, and then one i32 and one string follow.
			BitSet optionals = new BitSet();
			if(struct.isSetId()) {
				optionals.set(0);
			}
			if(struct.isSetUploadMaxSize()) {
				optionals.set(1);
			}
			if(struct.isSetStorageMaxSize()) {
				optionals.set(2);
			}
			if(struct.isSetAvailableStorage()) {
				optionals.set(3);
			}
			if(struct.isSetChunkMaxSize()) {
				optionals.set(4);
			}
			if(struct.isSetCloudToken()) {
				optionals.set(5);
			}
			// The width of 6 must match the reader's readBitSet(6) and the number of fields.
			oprot.writeBitSet(optionals, 6);
			// Values are written in the same order as the bits, and read must consume them in that
			// order, or every later value is decoded from the wrong bytes.
			if(struct.isSetId()) {
				oprot.writeI32(struct.id);
			}
			if(struct.isSetUploadMaxSize()) {
				oprot.writeI64(struct.uploadMaxSize);
			}
			if(struct.isSetStorageMaxSize()) {
				oprot.writeI64(struct.storageMaxSize);
			}
			if(struct.isSetAvailableStorage()) {
				oprot.writeI64(struct.availableStorage);
			}
			if(struct.isSetChunkMaxSize()) {
				oprot.writeI64(struct.chunkMaxSize);
			}
			if(struct.isSetCloudToken()) {
				oprot.writeString(struct.cloudToken);
			}
		}

		// reads the struct from a tuple
		@Override
		public void read(TProtocol prot, UserDataEntity struct) throws TException {
			// The struct is not cleared first: fields whose bit is off keep their current value
			// and isset bit.
			TTupleProtocol iprot = (TTupleProtocol)prot;
			BitSet incoming = iprot.readBitSet(6);
			// Each flagged value is read in bit order and its presence bit set, mirroring the
			// order write used.
			if(incoming.get(0)) {
				struct.id = iprot.readI32();
				struct.setIdIsSet(true);
			}
			if(incoming.get(1)) {
				struct.uploadMaxSize = iprot.readI64();
				struct.setUploadMaxSizeIsSet(true);
			}
			if(incoming.get(2)) {
				struct.storageMaxSize = iprot.readI64();
				struct.setStorageMaxSizeIsSet(true);
			}
			if(incoming.get(3)) {
				struct.availableStorage = iprot.readI64();
				struct.setAvailableStorageIsSet(true);
			}
			if(incoming.get(4)) {
				struct.chunkMaxSize = iprot.readI64();
				struct.setChunkMaxSizeIsSet(true);
			}
			if(incoming.get(5)) {
				struct.cloudToken = iprot.readString();
				struct.setCloudTokenIsSet(true);
			}
		}
	}
	  
}
