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

import org.apache.b.b_2;
import org.apache.b.c.k;
import org.apache.b.c.r;
import org.apache.b.c.s;
import org.apache.b.f_2;
import org.apache.b.n;
import org.apache.b.o;

/**
 * Data holder for one user's size limits, available storage and token. Five numeric fields track
 * presence in a bit field; cloudToken counts as present whenever it is non-null.
 */
public class UserDataEntity implements Serializable, Cloneable, Comparable, f_2 {

	/**
	 * Bit positions inside __isset_bitfield. Each numeric field needs its own position, and all
	 * five must fit in the byte field.
	 */
	private static final int ID_ISSET_BIT = 0;
	private static final int UPLOAD_MAX_SIZE_ISSET_BIT = 1;
	private static final int STORAGE_MAX_SIZE_ISSET_BIT = 2;
	private static final int AVAILABLE_STORAGE_ISSET_BIT = 3;
	private static final int CHUNK_MAX_SIZE_ISSET_BIT = 4;
	private static final r STRUCT_DESC = new r("UserDataEntity");   
	/**
	 * Each descriptor gives the wire name, a type code and a field id. The reader checks the same
	 * type codes (8 for id, 10 for the longs, 11 for the token), so the two must change together.
	 */
	private static final org.apache.b.c.d ID_FIELD_DESC = new org.apache.b.c.d("id", (byte)8, (short)1);
	private static final org.apache.b.c.d UPLOAD_MAX_SIZE_FIELD_DESC = new org.apache.b.c.d("uploadMaxSize", (byte)10, (short)2);
	private static final org.apache.b.c.d STORAGE_MAX_SIZE_FIELD_DESC = new org.apache.b.c.d("storageMaxSize", (byte)10, (short)3);
	private static final org.apache.b.c.d AVAILABLE_STORAGE_FIELD_DESC = new org.apache.b.c.d("availableStorage", (byte)10, (short)4);
	private static final org.apache.b.c.d CHUNK_MAX_SIZE_FIELD_DESC = new org.apache.b.c.d("chunkMaxSize", (byte)10, (short)5);
	private static final org.apache.b.c.d CLOUD_TOKEN_FIELD_DESC = new org.apache.b.c.d("cloudToken", (byte)11, (short)6);
	/**
	 * Maps a scheme class to the factory that builds the matching reader and writer. a(k) and b(k)
	 * look schemes up here by the protocol's scheme class, so every supported scheme needs an
	 * entry.
	 */
	private static final Map<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b> schemes = new HashMap<Class<? extends org.apache.b.d.a_2>, org.apache.b.d.b>();
	public static final Map<UserDataEntityField, org.apache.b.b.b> metaDataMap;
	
	/**
	 * Primitive fields cannot be null, so presence is kept here. Zero with its bit clear means
	 * "not set", not the value 0.
	 */
	private byte __isset_bitfield = 0;
	private int id; 
	private long uploadMaxSize; 
	private long storageMaxSize;
	private long availableStorage;
	private long chunkMaxSize;
	private String cloudToken;
	/**
	 * Field identifiers. Each entry's id must match the case in findByThriftId and the id in its
	 * field descriptor.
	 */
	public enum UserDataEntityField implements o
	{	
		 ID((short)1, "id"),
		 UPLOAD_MAX_SIZE((short)2, "uploadMaxSize"),
		 STORAGE_MAX_SIZE((short)3, "storageMaxSize"),
		 AVAILABLE_STORAGE((short)4, "availableStorage"),
		 CHUNK_MAX_SIZE((short)5, "chunkMaxSize"),
		 CLOUD_TOKEN((short)6, "cloudToken");
		private static final Map<String, UserDataEntityField> byName = new HashMap<String, UserDataEntityField>();
		private final short thriftId;
		private final String fieldName;

		static {
			// Fills the name index once, when the class loads, from each field's b() name.
			for (UserDataEntityField field : EnumSet.allOf(UserDataEntityField.class)) {
				byName.put(field.b(), field);
			}
		}
		  
		UserDataEntityField(short thriftId, String fieldName) {
		      this.thriftId = thriftId;
		      this.fieldName = fieldName;
		}
		  
		/**
		 * Returns null for an unknown id, so callers can skip fields they do not recognise.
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
		 * Same as findByThriftId, but an unknown id is an error here.
		 */
		public static UserDataEntityField findByThriftIdOrThrow(int fieldId) {
		    UserDataEntityField fields = findByThriftId(fieldId);
		    if (fields == null) {
		    	throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
		    }
		    return fields;
		}
		  
		/**
		 * Returns null for an unknown name.
		 */
		public static UserDataEntityField findByName(String name) {
		    return byName.get(name);
		}
		  
		// thrift field id
		@Override
		public short a() {
		    return thriftId;
		}
		
		// field name
		@Override
		public String b() {
		    return fieldName;
		}
	}
	 
	 static {
		 // Registers both encodings before metaDataMap is published, so either scheme works as
		 // soon as the class is loaded.
		 schemes.put(org.apache.b.d.c.class, new UserDataEntityStandardSchemeFactory());
		 schemes.put(org.apache.b.d.d.class, new UserDataEntityTupleSchemeFactory());
		 
		 // EnumMap keeps the entries in field-id order. The map is then wrapped so callers cannot
		 // change it.
		 Map<UserDataEntityField, org.apache.b.b.b> tmpMap = new EnumMap<UserDataEntityField, org.apache.b.b.b>(UserDataEntityField.class);
		 tmpMap.put(UserDataEntityField.ID, new org.apache.b.b.b("id", (byte)3, new org.apache.b.b.c((byte)8)));
		 tmpMap.put(UserDataEntityField.UPLOAD_MAX_SIZE, new org.apache.b.b.b("uploadMaxSize", (byte)3, new org.apache.b.b.c((byte)10)));
		 tmpMap.put(UserDataEntityField.STORAGE_MAX_SIZE, new org.apache.b.b.b("storageMaxSize", (byte)3, new org.apache.b.b.c((byte)10)));
		 tmpMap.put(UserDataEntityField.AVAILABLE_STORAGE, new org.apache.b.b.b("availableStorage", (byte)3, new org.apache.b.b.c((byte)10)));
		 tmpMap.put(UserDataEntityField.CHUNK_MAX_SIZE, new org.apache.b.b.b("chunkMaxSize", (byte)3 , new org.apache.b.b.c((byte)10)));
		 tmpMap.put(UserDataEntityField.CLOUD_TOKEN, new org.apache.b.b.b("cloudToken", (byte)3, new org.apache.b.b.c((byte)11)));
		 metaDataMap = Collections.unmodifiableMap(tmpMap);
		 // Registers this class's field metadata under the class object.
		 org.apache.b.b.b.a(UserDataEntity.class, metaDataMap);
	 }
	  
	 public UserDataEntity() {
	 }
	 
	 /**
	  * Marks every numeric field as set, including fields passed as 0. The token counts as set
	  * only if it is non-null.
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
	  * Copy constructor. Copying the whole bit field carries over every numeric presence flag in
	  * one step. The token is a String, so sharing the reference is enough.
	  */
	 public UserDataEntity(UserDataEntity other) {
		 __isset_bitfield = other.__isset_bitfield;
		 this.id = other.id;
		 this.uploadMaxSize = other.uploadMaxSize;
		 this.storageMaxSize = other.storageMaxSize;
		 this.availableStorage = other.availableStorage;
		 this.chunkMaxSize = other.chunkMaxSize;
		 if(other.isSetCloudToken()) {
			 this.cloudToken = other.cloudToken;
		 }
	 }
	  
	 public UserDataEntity deepCopy() {
		 return new UserDataEntity(this);
	 }

	 // returns a deep copy
	 @Override
	 public f_2 j() {
		 return deepCopy();
	 }

	 // field value by field id enum
	 @Override
	 public Object a(o field) {
		 return getFieldValue((UserDataEntityField) field);
	 }

	 // sets a field value by field id enum
	 @Override
	 public void a(o field, Object value) {
		 setFieldValue((UserDataEntityField) field, value);
	 }

	 // whether a field is set
	 @Override
	 public boolean b(o field) {
		 return isSet((UserDataEntityField) field);
	 }

	 // field id enum for a thrift field id
	 @Override
	 public o c(int fieldId) {
		 return fieldForId(fieldId);
	 }

	 @Override
	 public int compareTo(Object other) {
		 return compareFields((UserDataEntity) other);
	 }
	  
	 // resets all fields
	 @Override
	 public void b() {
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
	  
	 public void setId(int id) {
		 this.id = id;
		 setIdIsSet(true);
	 }
	  
	 public void unsetId() {
		 // Clears only the presence bit and leaves the stored value as it is, so getId still
		 // returns the old number.
		 this.__isset_bitfield = b_2.b(__isset_bitfield, ID_ISSET_BIT);
	 }
	 
	 public boolean isSetId() {
		 return b_2.a(__isset_bitfield, ID_ISSET_BIT);
	 }

	 public void setIdIsSet(boolean value) {
		 this.__isset_bitfield = b_2.a(__isset_bitfield, ID_ISSET_BIT, value);
	 }
	 
	 public long getUploadMaxSize() {
		 return this.uploadMaxSize;
	 }
	 
	 public void setUploadMaxSize(long uploadMaxSize) {
		 this.uploadMaxSize = uploadMaxSize;
		 setUploadMaxSizeIsSet(true);
	 }
	 
	 public void unsetUploadMaxSize() {
		 this.__isset_bitfield = b_2.b(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetUploadMaxSize() {
		 return b_2.a(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setUploadMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = b_2.a(__isset_bitfield, UPLOAD_MAX_SIZE_ISSET_BIT, value);
	 }
	 
	 public long getStorageMaxSize() {
		 return this.storageMaxSize;
	 }
	  
	 public void setStorageMaxSize(long storageMaxSize) {
		 this.storageMaxSize = storageMaxSize;
		 setStorageMaxSizeIsSet(true);
	 }
	 
	 public void unsetStorageMaxSize() {
		 this.__isset_bitfield = b_2.b(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetStorageMaxSize() {
		 return b_2.a(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setStorageMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = b_2.a(__isset_bitfield, STORAGE_MAX_SIZE_ISSET_BIT, value);
	 }
	 
	 public long getAvailableStorage() {
		 return this.availableStorage;
	 }
	  
	 public void setAvailableStorage(long availableStorage) {
		 this.availableStorage = availableStorage;
		 setAvailableStorageIsSet(true);
	 }
	 
	 public void unsetAvailableStorage() {
		 this.__isset_bitfield = b_2.b(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT);
	 }
	 
	 public boolean isSetAvailableStorage() {
		 return b_2.a(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT);
	 }
	 
	 public void setAvailableStorageIsSet(boolean value) {
		 this.__isset_bitfield = b_2.a(__isset_bitfield, AVAILABLE_STORAGE_ISSET_BIT, value);
	 }
	  
	 public long getChunkMaxSize() {
		 return this.chunkMaxSize;
	 }
	  
	 public void setChunkMaxSize(long chunkMaxSize) {
		 this.chunkMaxSize = chunkMaxSize;
		 setChunkMaxSizeIsSet(true);
	 }
	 
	 public void unsetChunkMaxSize() {
		 this.__isset_bitfield = b_2.b(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public boolean isSetChunkMaxSize() {
		 return b_2.a(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT);
	 }
	 
	 public void setChunkMaxSizeIsSet(boolean value) {
		 this.__isset_bitfield = b_2.a(__isset_bitfield, CHUNK_MAX_SIZE_ISSET_BIT, value);
	 }
	  
	 public String getCloudToken() {
		 return this.cloudToken;
	 }
	  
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
	  * Passing true does nothing, because a token is present only when it holds a value; set one
	  * with setCloudToken.
	  */
	 public void setCloudTokenIsSet(boolean value) {
		 if (!value) {
			 this.cloudToken = null;
		 }
	 } 
	  
	 /**
	  * A null value unsets the field. A non-null value must be the boxed type of that field
	  * (Integer for id, Long for the sizes, String for the token), or the cast throws
	  * ClassCastException.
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
	  * Numeric fields are returned boxed even when their presence bit is clear, so an unset field
	  * reads as 0.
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
	  * A null field is rejected with IllegalArgumentException instead of failing inside the
	  * switch.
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
		 if(that != null && (that instanceof UserDataEntity)) {
			 return equalsTo((UserDataEntity)that);
		 } else {
			 return false;
		 }
	 }
	  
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
		 // The token can be absent, so presence is compared first. If it is present on only one
		 // side the objects differ; if absent on both the tokens match.
		 boolean thisPresentSimpleToken = this.isSetCloudToken();
		 boolean thatPresentSimpleToken = that.isSetCloudToken();
		 if(thisPresentSimpleToken || thatPresentSimpleToken) {
			 result = thisPresentSimpleToken && thatPresentSimpleToken;
			 if(!result) {
				 return false;
			 }
			 // Safe to dereference, because both tokens are known to be non-null at this point.
			 result = this.cloudToken.equals(that.cloudToken);
			 if(!result) {
				 return false;
			 }
		 }
		 return result;
	 }
	  
	 @Override
	 public int hashCode() {
		 // Builds a list from each field's presence marker followed by its value, so the hash
		 // follows the same fields that equalsTo compares. For example, with the token null only
		 // false is added for it.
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
		 boolean present_CLOUD_TOKEN = this.isSetCloudToken();
		 list.add(Boolean.valueOf(present_CLOUD_TOKEN));
		 if(present_CLOUD_TOKEN) {
			 list.add(this.cloudToken);
		 }
		 return (list.hashCode());
	 }
	  
	 /**
	  * Orders first by class name, then field by field in id order. For each field an unset value
	  * sorts before a set one, and values are compared only when both are set.
	  */
	 public int compareFields(UserDataEntity other) {
		 if(!getClass().equals(other.getClass())) {
		    return getClass().getName().compareTo(other.getClass().getName());
		 }
		 int lastComparison = 0;
		 UserDataEntity typedOther = other;
		  
		 lastComparison = Boolean.valueOf(isSetId()).compareTo(typedOther.isSetId());
		 if (lastComparison != 0) {
			return lastComparison;
		 }
		 if (isSetId()) {
			 lastComparison = org.apache.b.h.a(this.id, typedOther.id);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetUploadMaxSize()).compareTo(typedOther.isSetUploadMaxSize());
		 if (lastComparison != 0) {
			return lastComparison;
		 }
		 if (isSetUploadMaxSize()) {
			 lastComparison = org.apache.b.h.a(this.uploadMaxSize, typedOther.uploadMaxSize);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetStorageMaxSize()).compareTo(typedOther.isSetStorageMaxSize());
		 if (lastComparison != 0) {
		     return lastComparison;
		 }
		 if (isSetStorageMaxSize()) {
		     lastComparison = org.apache.b.h.a(this.storageMaxSize, typedOther.storageMaxSize);
		     if(lastComparison != 0) {
		          return lastComparison;
		     }
		 }
		 lastComparison = Boolean.valueOf(isSetAvailableStorage()).compareTo(typedOther.isSetAvailableStorage());
		 if (lastComparison != 0) {
			 return lastComparison;
		 }
		 if (isSetAvailableStorage()) {
			 lastComparison = org.apache.b.h.a(this.availableStorage, typedOther.availableStorage);
			 if(lastComparison != 0) {
				 return lastComparison;
			 }
		 }
		 lastComparison = Boolean.valueOf(isSetChunkMaxSize()).compareTo(typedOther.isSetChunkMaxSize());
		 if (lastComparison != 0) {
			 return lastComparison;
		 }
		 if (isSetChunkMaxSize()) {
	      	lastComparison = org.apache.b.h.a(this.chunkMaxSize, typedOther.chunkMaxSize);
	      	if(lastComparison != 0) {
	      		 return lastComparison;
	      	}
		 }
		 lastComparison = Boolean.valueOf(isSetCloudToken()).compareTo(typedOther.isSetCloudToken());
		 if (lastComparison != 0) {
	      	return lastComparison;
		 }
		 if (isSetCloudToken()) {
			 lastComparison  = org.apache.b.h.a(this.cloudToken, typedOther.cloudToken);
		     if(lastComparison != 0) {
		    	 return lastComparison;
		     }
		 }
		 return 0;
	 }
	  
	 public UserDataEntityField fieldForId(int fieldId) {
		 return UserDataEntityField.findByThriftId(fieldId);
	 }
	  
	 // reads this struct with the scheme matching the protocol
	 @Override
	 public void a(k iprot) throws n {
		 // Picks the reader from the protocol's scheme class. A scheme without an entry in schemes
		 // makes get return null and the call then throws.
		 schemes.get(iprot.F()).b().b(iprot, this);
	 }
	  
	 // writes this struct with the scheme matching the protocol
	 @Override
	 public void b(k oprot) throws n {
		 schemes.get(oprot.F()).b().a(oprot, this);
	 }
	  
	 @Override
	 public String toString() {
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
	 
	public void validate() throws n {
	}
	  
	/**
	 * Java serialization is routed through the field encoding instead of default field writing, so
	 * the stream holds the encoded struct.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		    try{
		      b(new org.apache.b.c.c(new org.apache.b.f.i(out)));
		    } catch(n te) {
		      throw new IOException(te);
		    }
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		    try{
		      // The presence byte is reset before reading because deserialization can skip the
		      // field initialiser, and leftover bits would mark fields as set that the stream
		      // never held.
		      __isset_bitfield = 0;
		      a(new org.apache.b.c.c(new org.apache.b.f.i(in)));
		    } catch(n te) {
		      throw new IOException(te);
		    }
	}
	  
	private static class UserDataEntityStandardSchemeFactory implements org.apache.b.d.b {

		  @Override
		  public org.apache.b.d.a_2 b() {
		      return getScheme();
		  }
		    
		  public UserDataEntityStandardScheme getScheme() {
		      return new UserDataEntityStandardScheme();
		    } 
	}
	  
    private static class UserDataEntityStandardScheme extends org.apache.b.d.c {

    	// writes the struct
    	@Override
    	public void a(k oprot, f_2 struct) throws n {
    		writeStruct(oprot, (UserDataEntity) struct);
    	}

    	// reads the struct
    	@Override
    	public void b(k iprot, f_2 struct) throws n {
    		readStruct(iprot, (UserDataEntity) struct);
    	}
    	
    	/**
    	 * Reads fields until the stop marker. An unknown id, or a known id with an unexpected type
    	 * code, is skipped, so extra or mismatched fields do not stop the read.
    	 */
    	public void readStruct(k iprot, UserDataEntity struct) throws n {
    		iprot.j();
    		while (true) 
    		{
    			org.apache.b.c.d schemeField = iprot.l();
    			// field type 0 marks the end of the struct
    			if (schemeField.b == 0) {
    			  break;
    			}
    			switch (schemeField.c) {
    				case 1: // ID
    					if(schemeField.b == 8) {
    						struct.id = iprot.w();
    						struct.setIdIsSet(true);
    					} else {
    						 org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    			        break;
    				case 2: // UPLOAD_MAX_SIZE
    					if(schemeField.b == 10) {
    						struct.uploadMaxSize = iprot.x();
    						struct.setUploadMaxSizeIsSet(true);
    					} else { 
    						org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    					break;
    				case 3: // STORAGE_MAX_SIZE
    					if(schemeField.b == 10) {
    						struct.storageMaxSize = iprot.x();
    						struct.setStorageMaxSizeIsSet(true);
    					} else {
    						org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    					break;
    				case 4: // AVAILABLE_STORAGE
    					if(schemeField.b == 10) {
    						struct.availableStorage = iprot.x();
    						struct.setAvailableStorageIsSet(true);
    					} else {
    						org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    					break;
    				case 5: // CHUNK_MAX_SIZE
    					if(schemeField.b == 10) {
    						struct.chunkMaxSize = iprot.x();
    						struct.setChunkMaxSizeIsSet(true);
    					} else {
    						org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    					break;
    				case 6: // CLOUD_TOKEN
    					if(schemeField.b == 11) {
    						struct.cloudToken = iprot.z();
    						struct.setCloudTokenIsSet(true);
    					} else {
    						org.apache.b.c.o.a(iprot, schemeField.b);
    					}
    					break;
    				default:
    					org.apache.b.c.o.a(iprot, schemeField.b);
    					break;
    			}
    			// Ends each field, whether it was read or skipped.
    			iprot.m();
    		}
    		iprot.k();
    		struct.validate();
    	}
    	
    	/**
    	 * All five numeric fields are written every time, even when unset, so an unset field goes
    	 * out as 0. The token is written only when it is non-null.
    	 */
    	public void writeStruct(k oprot, UserDataEntity struct) throws n {
    		struct.validate();
    		oprot.a(UserDataEntity.STRUCT_DESC);
    		oprot.a(UserDataEntity.ID_FIELD_DESC);
    		oprot.a(struct.id);
    		oprot.d();
    		
    		oprot.a(UserDataEntity.UPLOAD_MAX_SIZE_FIELD_DESC);
    		oprot.a(struct.uploadMaxSize);
    		oprot.d();
    		
    		oprot.a(UserDataEntity.STORAGE_MAX_SIZE_FIELD_DESC);
    		oprot.a(struct.storageMaxSize);
    		oprot.d();
    		
    		oprot.a(UserDataEntity.AVAILABLE_STORAGE_FIELD_DESC);
    		oprot.a(struct.availableStorage);
    		oprot.d();
    		
    		oprot.a(UserDataEntity.CHUNK_MAX_SIZE_FIELD_DESC);
    		oprot.a(struct.chunkMaxSize);
    		oprot.d();
    		
    		if(struct.cloudToken != null) {
    			oprot.a(UserDataEntity.CLOUD_TOKEN_FIELD_DESC);
    			oprot.a(struct.cloudToken);
    			oprot.d();
    		}
    		// Writes the field-stop marker before ending the struct; readStruct relies on that
    		// marker to end its loop.
    		oprot.e();
    		oprot.c();
    	}
    }
    
	private static class UserDataEntityTupleSchemeFactory implements org.apache.b.d.b {

		@Override
		public org.apache.b.d.a_2 b() {
			return getScheme();
		}
    	
		public UserDataEntityTupleScheme getScheme() {
      		return new UserDataEntityTupleScheme();
      	}
    }
    
	private static class UserDataEntityTupleScheme extends org.apache.b.d.d<UserDataEntity> {

		// writes the struct as a tuple
		@Override
		public void a(k prot, UserDataEntity struct) throws n {
			// The tuple form writes no field headers. Six presence bits come first, then the
			// values of the set fields in bit order, so the reader must use the same bit order and
			// count.
			s oprot = (s) prot;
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
			// The width of 6 must match the reader's b(6) and the number of fields.
			oprot.a(optionals, 6);
			if(struct.isSetId()) {
				oprot.a(struct.id);
			}
			if(struct.isSetUploadMaxSize()) {
				oprot.a(struct.uploadMaxSize);
			}
			if(struct.isSetStorageMaxSize()) {
				oprot.a(struct.storageMaxSize);
			}
			if(struct.isSetAvailableStorage()) {
				oprot.a(struct.availableStorage);
			}
			if(struct.isSetChunkMaxSize()) {
				oprot.a(struct.chunkMaxSize);
			}
			if(struct.isSetCloudToken()) {
				oprot.a(struct.cloudToken);
			}
		}

		// reads the struct from a tuple
		@Override
		public void b(k prot, UserDataEntity struct) throws n {
			s iprot = (s)prot;
			// Reads values in the same order the writer wrote them. A field whose bit is clear
			// keeps whatever value the object already held.
			BitSet incoming = iprot.b(6);
			if(incoming.get(0)) {
				struct.id = iprot.w();
				struct.setIdIsSet(true);
			}
			if(incoming.get(1)) {
				struct.uploadMaxSize = iprot.x();
				struct.setUploadMaxSizeIsSet(true);
			}
			if(incoming.get(2)) {
				struct.storageMaxSize = iprot.x();
				struct.setStorageMaxSizeIsSet(true);
			}
			if(incoming.get(3)) {
				struct.availableStorage = iprot.x();
				struct.setAvailableStorageIsSet(true);
			}
			if(incoming.get(4)) {
				struct.chunkMaxSize = iprot.x();
				struct.setChunkMaxSizeIsSet(true);
			}
			if(incoming.get(5)) {
				struct.cloudToken = iprot.z();
				struct.setCloudTokenIsSet(true);
			}
		}
	}
	  
}
