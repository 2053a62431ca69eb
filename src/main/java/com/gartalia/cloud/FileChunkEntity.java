/*
 * Carries a record of six values (fileId, sernalNum, size, sign, data bytes, fileName) and moves
 * it to and from Apache Thrift protocols. The struct's read and write look up a scheme factory by
 * the protocol's scheme class. That yields either the standard scheme, with a header per field, or
 * the tuple scheme, which starts with a presence bit set. The three numeric values keep their
 * presence in one shared flag byte, while sign, data and fileName count as present whenever they
 * are non-null. Java serialization goes through the same read and write path using the compact
 * protocol. The Fields enum and the static metadata map link ids 1 to 6 to names and types for the
 * reflective accessors.
 */
package com.gartalia.cloud;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

public class FileChunkEntity implements Serializable, Cloneable, Comparable<FileChunkEntity>, TBase<FileChunkEntity, FileChunkEntity.Fields> {
    /**
     * Struct name emitted by writeStructBegin in the standard scheme.
     */
    private static final TStruct structDesc = new TStruct("FileChunkEntity");
    /**
     * Each descriptor pairs a field name with its wire type and id; type 8 matches the
     * readI32/writeI32 calls used for it below, 10 matches the I64 calls and 11 the string and
     * binary calls. Ids 1 to 6 must stay in step with the Fields enum and both schemes.
     */
    private static final org.apache.thrift.protocol.TField fileIdField = new org.apache.thrift.protocol.TField("fileId", (byte) 8, (short) 1);
    private static final org.apache.thrift.protocol.TField sernalNumField = new org.apache.thrift.protocol.TField("sernalNum", (byte) 8, (short) 2);
    private static final org.apache.thrift.protocol.TField sizeField = new org.apache.thrift.protocol.TField("size", (byte) 10, (short) 3);
    private static final org.apache.thrift.protocol.TField signField = new org.apache.thrift.protocol.TField("sign", (byte) 11, (short) 4);
    private static final org.apache.thrift.protocol.TField dataField = new org.apache.thrift.protocol.TField("data", (byte) 11, (short) 5);
    private static final org.apache.thrift.protocol.TField fileNameField = new org.apache.thrift.protocol.TField("fileName", (byte) 11, (short) 6);
    /**
     * Maps a protocol's scheme class to the factory for this struct; filled in the static block
     * and consulted by read and write.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemeFactories = new HashMap();

    /**
     * Read-only per-field metadata, also registered against this class in the static block.
     */
    public static final Map<Fields, FieldMetaData> metaDataMap;
    /**
     * Bit positions in __isset_bitfield for the three primitive fields, which cannot use null to
     * show absence.
     */
    private static final int __FILEID_ISSET_ID = 0;
    private static final int __SERNALNUM_ISSET_ID = 1;
    private static final int __SIZE_ISSET_ID = 2;
    private int fileId;
    /**
     * Presence flags for fileId (bit 0), sernalNum (bit 1) and size (bit 2); e.g. after setFileId
     * and setSize only, the byte is binary 101, i.e. 5.
     */
    private byte __isset_bitfield = 0;
    private String fileName;
    private String sign;
    private ByteBuffer data;
    private long size;
    private int sernalNum;

    /**
     * Returns a new standard scheme on each call; registered under StandardScheme.class.
     */
    private static class FileChunkEntityStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private FileChunkEntityStandardSchemeFactory() {
        }

        @Override
        public FileChunkEntityStandardScheme getScheme() {
            return new FileChunkEntityStandardScheme();
        }
    }

    private static class FileChunkEntityStandardScheme extends org.apache.thrift.scheme.StandardScheme<FileChunkEntity> {
        private FileChunkEntityStandardScheme() {
        }

        /**
         * Reads fields in any order until one of type 0 arrives. A known id is accepted only with
         * its expected type; anything else is skipped, so unknown or mistyped fields do not stop
         * decoding. Fields absent from the input keep whatever values the struct already held.
         */
        @Override
        public void read(TProtocol iprot, FileChunkEntity struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
                // Type 0 marks the end of the struct, so validate runs only after every field has
                // been consumed.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // A known id carrying an unexpected type is skipped rather than rejected,
                        // leaving fileId and its flag unchanged.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.fileId = iprot.readI32();
                        // The flag is set only after a value was actually read, so isSetFileId
                        // reflects what arrived on the wire.
                        struct.setFileIdIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.sernalNum = iprot.readI32();
                        struct.setSernalNumIsSet(true);
                        break;
                    case (short) 3:
                        if (schemeField.type != (byte) 10) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.size = iprot.readI64();
                        struct.setSizeIsSet(true);
                        break;
                    case (short) 4:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.sign = iprot.readString();
                        struct.setSignIsSet(true);
                        break;
                    case (short) 5:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.data = iprot.readBinary();
                        struct.setDataIsSet(true);
                        break;
                    case (short) 6:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.fileName = iprot.readString();
                        struct.setFileNameIsSet(true);
                        break;
                    // Ids outside 1 to 6 are skipped.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Called after every field, skipped ones included, to keep the protocol positioned
                // for the next field header.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes the three numbers unconditionally, even when their flags are clear, so an unset
         * fileId goes out as 0. Sign, data and fileName are omitted when null. The closing stop
         * field is what ends the reader's loop.
         */
        @Override
        public void write(TProtocol oprot, FileChunkEntity struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(FileChunkEntity.structDesc);
            oprot.writeFieldBegin(FileChunkEntity.fileIdField);
            oprot.writeI32(struct.fileId);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(FileChunkEntity.sernalNumField);
            oprot.writeI32(struct.sernalNum);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(FileChunkEntity.sizeField);
            oprot.writeI64(struct.size);
            oprot.writeFieldEnd();
            // A null reference field is left out of the stream entirely; on reading, the
            // receiver's field is then left untouched.
            if (struct.sign != null) {
                oprot.writeFieldBegin(FileChunkEntity.signField);
                oprot.writeString(struct.sign);
                oprot.writeFieldEnd();
            }
            if (struct.data != null) {
                oprot.writeFieldBegin(FileChunkEntity.dataField);
                oprot.writeBinary(struct.data);
                oprot.writeFieldEnd();
            }
            if (struct.fileName != null) {
                oprot.writeFieldBegin(FileChunkEntity.fileNameField);
                oprot.writeString(struct.fileName);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Layout used with TTupleProtocol: a 6-bit presence mask followed only by the present values,
     * in id order, with no field headers.
     */
    private static class FileChunkEntityTupleScheme extends TupleScheme<FileChunkEntity> {
        private FileChunkEntityTupleScheme() {
        }

        /**
         * Unlike the standard scheme, unset numeric fields are not written. Example: with only
         * fileId and fileName set, the mask holds bits 0 and 5 and is followed by one i32 and one
         * string.
         */
        @Override
        public void write(TProtocol prot, FileChunkEntity struct) throws TException {
            // The factory map routes only TupleScheme protocols here, so the cast expects a
            // TTupleProtocol.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetFileId()) {
                optionals.set(0);
            }
            if (struct.isSetSernalNum()) {
                optionals.set(1);
            }
            if (struct.isSetSize()) {
                optionals.set(2);
            }
            if (struct.isSetSign()) {
                optionals.set(3);
            }
            if (struct.isSetData()) {
                optionals.set(4);
            }
            if (struct.isSetFileName()) {
                optionals.set(5);
            }
            // Width 6 must equal the readBitSet(6) width on the reading side.
            oprot.writeBitSet(optionals, 6);
            // Values must follow the same order in which the reader tests the bits, or every later
            // value is misread.
            if (struct.isSetFileId()) {
                oprot.writeI32(struct.fileId);
            }
            if (struct.isSetSernalNum()) {
                oprot.writeI32(struct.sernalNum);
            }
            if (struct.isSetSize()) {
                oprot.writeI64(struct.size);
            }
            if (struct.isSetSign()) {
                oprot.writeString(struct.sign);
            }
            if (struct.isSetData()) {
                oprot.writeBinary(struct.data);
            }
            if (struct.isSetFileName()) {
                oprot.writeString(struct.fileName);
            }
        }

        /**
         * Depends entirely on the writer's order, because no ids or types travel on the wire;
         * reordering these blocks shifts every following value.
         */
        @Override
        public void read(TProtocol prot, FileChunkEntity struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(6);
            if (incoming.get(0)) {
                struct.fileId = iprot.readI32();
                struct.setFileIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.sernalNum = iprot.readI32();
                struct.setSernalNumIsSet(true);
            }
            if (incoming.get(2)) {
                struct.size = iprot.readI64();
                struct.setSizeIsSet(true);
            }
            if (incoming.get(3)) {
                struct.sign = iprot.readString();
                struct.setSignIsSet(true);
            }
            if (incoming.get(4)) {
                struct.data = iprot.readBinary();
                struct.setDataIsSet(true);
            }
            if (incoming.get(5)) {
                struct.fileName = iprot.readString();
                struct.setFileNameIsSet(true);
            }
        }
    }

    private static class FileChunkEntityTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private FileChunkEntityTupleSchemeFactory() {
        }

        @Override
        public FileChunkEntityTupleScheme getScheme() {
            return new FileChunkEntityTupleScheme();
        }
    }

    /**
     * Links each field to its wire id and name; used by fieldForId, as metadata keys and by the
     * reflective accessors.
     */
    public enum Fields implements TFieldIdEnum {
        FILE_ID((short) 1, "fileId"),
        SERNAL_NUM((short) 2, "sernalNum"),
        SIZE((short) 3, "size"),
        SIGN((short) 4, "sign"),
        DATA((short) 5, "data"),
        FILE_NAME((short) 6, "fileName");
        
        /**
         * Filled by the static block below, keyed by each constant's field name.
         */
        private static final Map<String, Fields> byName = new HashMap();
        private final String fieldName;
        private final short thriftId;

        @Override
        public short getThriftFieldId() {
            return this.thriftId;
        }

        @Override
        public String getFieldName() {
            return this.fieldName;
        }

        static {
            // Runs after all constants exist, so each name maps to its constant.
            Iterator it = EnumSet.allOf(Fields.class).iterator();
            while (it.hasNext()) {
                Fields field = (Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id outside 1 to 6, e.g. findByThriftId(7).
         */
        public static Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FILE_ID;
                case 2:
                    return SERNAL_NUM;
                case 3:
                    return SIZE;
                case 4:
                    return SIGN;
                case 5:
                    return DATA;
                case 6:
                    return FILE_NAME;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id such as 7 throws IllegalArgumentException with the
         * message "Field 7 doesn't exist!".
         */
        public static Fields findByThriftIdOrThrow(int fieldId) {
            Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup on field names; returns null when nothing matches.
         */
        public static Fields findByName(String name) {
            return byName.get(name);
        }

        private Fields(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }
    }

    static {
        // The standard factory serves protocols reporting StandardScheme, the tuple factory serves
        // TTupleProtocol.
        schemeFactories.put(org.apache.thrift.scheme.StandardScheme.class, new FileChunkEntityStandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new FileChunkEntityTupleSchemeFactory());
        // Every field gets the same requirement code 3; DATA's value metadata carries the extra
        // flag that marks its string type as binary.
        Map<Fields, FieldMetaData> tmpMap = new EnumMap(Fields.class);
        tmpMap.put(Fields.FILE_ID, new FieldMetaData("fileId", (byte) 3, new FieldValueMetaData((byte) 8)));
        tmpMap.put(Fields.SERNAL_NUM, new FieldMetaData("sernalNum", (byte) 3, new FieldValueMetaData((byte) 8)));
        tmpMap.put(Fields.SIZE, new FieldMetaData("size", (byte) 3, new FieldValueMetaData((byte) 10)));
        tmpMap.put(Fields.SIGN, new FieldMetaData("sign", (byte) 3, new FieldValueMetaData((byte) 11)));
        tmpMap.put(Fields.DATA, new FieldMetaData("data", (byte) 3, new FieldValueMetaData((byte) 11, true)));
        tmpMap.put(Fields.FILE_NAME, new FieldMetaData("fileName", (byte) 3, new FieldValueMetaData((byte) 11)));
        // Wrapped read-only before it is published and registered with FieldMetaData for lookup by
        // class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(FileChunkEntity.class, metaDataMap);
    }

    public FileChunkEntity() {
    }

    /**
     * Marks the three numeric fields as set; sign, data and fileName count as set only by being
     * non-null, so passing null leaves them unset.
     */
    public FileChunkEntity(int fileId, int sernalNum, long size, String sign, ByteBuffer data, String fileName) {
    	this();
        this.fileId = fileId;
        setFileIdIsSet(true);
        this.sernalNum = sernalNum;
        setSernalNumIsSet(true);
        this.size = size;
        setSizeIsSet(true);
        this.sign = sign;
        this.data = org.apache.thrift.TBaseHelper.copyBinary(data);
        this.fileName = fileName;
    }

    /**
     * Copies the flag byte so each numeric field keeps its exact presence state; reference fields
     * are taken only when non-null, so a null stays null.
     */
    public FileChunkEntity(FileChunkEntity other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.fileId = other.fileId;
        this.sernalNum = other.sernalNum;
        this.size = other.size;
        if (other.isSetSign()) {
            this.sign = other.sign;
        }
        if (other.isSetData()) {
            this.data = org.apache.thrift.TBaseHelper.copyBinary(other.data);
        }
        if (other.isSetFileName()) {
            this.fileName = other.fileName;
        }
    }

    @Override
    public FileChunkEntity deepCopy() {
        return new FileChunkEntity(this);
    }

    /**
     * Returns the struct to the state of a fresh instance: all flags cleared, numbers zero,
     * references null.
     */
    @Override
    public void clear() {
        setFileIdIsSet(false);
        this.fileId = 0;
        setSernalNumIsSet(false);
        this.sernalNum = 0;
        setSizeIsSet(false);
        this.size = 0;
        this.sign = null;
        this.data = null;
        this.fileName = null;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
        setFileIdIsSet(true);
    }

    /**
     * Clears only the flag; the stored value stays, so getFileId still returns it and the standard
     * scheme still writes it.
     */
    public void unsetFileId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __FILEID_ISSET_ID);
    }

    public boolean isSetFileId() {
        return EncodingUtils.testBit(this.__isset_bitfield, __FILEID_ISSET_ID);
    }

    /**
     * Sets or clears bit 0 without touching the other two flags.
     */
    public void setFileIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __FILEID_ISSET_ID, value);
    }

    public int getSernalNum() {
        return this.sernalNum;
    }

    public void setSernalNum(int sernalNum) {
        this.sernalNum = sernalNum;
        setSernalNumIsSet(true);
    }

    public void unsetSernalNum() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __SERNALNUM_ISSET_ID);
    }

    public boolean isSetSernalNum() {
        return EncodingUtils.testBit(this.__isset_bitfield, __SERNALNUM_ISSET_ID);
    }

    public void setSernalNumIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __SERNALNUM_ISSET_ID, value);
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
        setSizeIsSet(true);
    }

    public void unsetSize() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __SIZE_ISSET_ID);
    }

    public boolean isSetSize() {
        return EncodingUtils.testBit(this.__isset_bitfield, __SIZE_ISSET_ID);
    }

    public void setSizeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __SIZE_ISSET_ID, value);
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

    /**
     * Presence of sign is its being non-null, so passing true changes nothing; only false clears
     * it.
     */
    public void setSignIsSet(boolean value) {
        if (!value) {
            this.sign = null;
        }
    }

    /**
     * Replaces data with a buffer sized to its content so that array() yields exactly the payload
     * bytes, then returns that array, or null when no data is held.
     */
    public byte[] getData() {
        setData(org.apache.thrift.TBaseHelper.rightSize(this.data));
        return this.data == null ? null : this.data.array();
    }

    public ByteBuffer bufferForData() {
        return org.apache.thrift.TBaseHelper.copyBinary(this.data);
    }

    /**
     * Arrays.copyOf detaches the stored bytes from the caller's array, so later changes to that
     * array are not seen here.
     */
    public void setData(byte[] data) {
        this.data = data == null ? (ByteBuffer) null : ByteBuffer.wrap(Arrays.copyOf(data, data.length));
    }

    /**
     * ByteBuffer form of the setter; this is the one setFieldValue calls for DATA.
     */
    public void setData(ByteBuffer data) {
        this.data = org.apache.thrift.TBaseHelper.copyBinary(data);
    }

    public void unsetData() {
        this.data = null;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    public void setDataIsSet(boolean value) {
        if (!value) {
            this.data = null;
        }
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void unsetFileName() {
        this.fileName = null;
    }

    public boolean isSetFileName() {
        return this.fileName != null;
    }

    public void setFileNameIsSet(boolean value) {
        if (!value) {
            this.fileName = null;
        }
    }

    /**
     * Reflective setter: null unsets the field, otherwise the value must be the field's boxed type
     * (Integer for FILE_ID and SERNAL_NUM, Long for SIZE, String for SIGN and FILE_NAME,
     * ByteBuffer for DATA). Any other type throws ClassCastException, e.g. an Integer given for
     * SIZE.
     */
    @Override
    public void setFieldValue(Fields field, Object value) {
        switch (field) {
            case FILE_ID:
                if (value == null) {
                    unsetFileId();
                    return;
                } else {
                    setFileId(((Integer) value).intValue());
                    return;
                }
            case SERNAL_NUM:
                if (value == null) {
                    unsetSernalNum();
                    return;
                } else {
                    setSernalNum(((Integer) value).intValue());
                    return;
                }
            case SIZE:
                if (value == null) {
                    unsetSize();
                    return;
                } else {
                    setSize(((Long) value).longValue());
                    return;
                }
            case SIGN:
                if (value == null) {
                    unsetSign();
                    return;
                } else {
                    setSign((String) value);
                    return;
                }
            case DATA:
                if (value == null) {
                    unsetData();
                    return;
                } else {
                    // DATA takes a ByteBuffer here while getFieldValue returns byte[], so that
                    // result cannot be passed back unchanged.
                    setData((ByteBuffer) value);
                    return;
                }
            case FILE_NAME:
                if (value == null) {
                    unsetFileName();
                    return;
                } else {
                    setFileName((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Numeric fields are boxed even when unset, so an unset fileId reads as 0; isSet tells the two
     * cases apart.
     */
    @Override
    public Object getFieldValue(Fields field) {
        switch (field) {
            case FILE_ID:
                return Integer.valueOf(getFileId());
            case SERNAL_NUM:
                return Integer.valueOf(getSernalNum());
            case SIZE:
                return Long.valueOf(getSize());
            case SIGN:
                return getSign();
            case DATA:
                return getData();
            case FILE_NAME:
                return getFileName();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException rather than returning false.
     */
    @Override
    public boolean isSet(Fields field) {
        if (field != null) {
            switch (field) {
                case FILE_ID:
                    return isSetFileId();
                case SERNAL_NUM:
                    return isSetSernalNum();
                case SIZE:
                    return isSetSize();
                case SIGN:
                    return isSetSign();
                case DATA:
                    return isSetData();
                case FILE_NAME:
                    return isSetFileName();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Null and objects of any other type are never equal to this one.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof FileChunkEntity)) {
            return false;
        }
        return fieldsEqual((FileChunkEntity) that);
    }

    /**
     * Compares the three numbers by value only, ignoring their flags; each reference field must be
     * null on both sides or equal on both.
     */
    public boolean fieldsEqual(FileChunkEntity that) {
        if (that == null || this.fileId != that.fileId || this.sernalNum != that.sernalNum || this.size != that.size) {
            return false;
        }
        boolean this_present_sign = isSetSign();
        boolean that_present_sign = that.isSetSign();
        // Fails when exactly one side has sign, or when both have it and the strings differ.
        if ((this_present_sign || that_present_sign) && !(this_present_sign && that_present_sign && this.sign.equals(that.sign))) {
            return false;
        }
        boolean this_present_data = isSetData();
        boolean that_present_data = that.isSetData();
        // ByteBuffer equality compares the remaining bytes, not positions or backing arrays.
        if ((this_present_data || that_present_data) && !(this_present_data && that_present_data && this.data.equals(that.data))) {
            return false;
        }
        boolean this_present_fileName = isSetFileName();
        boolean that_present_fileName = that.isSetFileName();
        if ((this_present_fileName || that_present_fileName) && !(this_present_fileName && that_present_fileName && this.fileName.equals(that.fileName))) {
            return false;
        }
        return true;
    }

    /**
     * Builds a list mirroring fieldsEqual: a constant true marker plus the value for each number,
     * and for each reference field a presence flag followed by the value only when present. Equal
     * structs therefore produce equal lists and hashes.
     */
    @Override
    public int hashCode() {
        List<Object> list = new ArrayList();
        list.add(Boolean.valueOf(true));
        list.add(Integer.valueOf(this.fileId));
        list.add(Boolean.valueOf(true));
        list.add(Integer.valueOf(this.sernalNum));
        list.add(Boolean.valueOf(true));
        list.add(Long.valueOf(this.size));
        boolean present_sign = isSetSign();
        list.add(Boolean.valueOf(present_sign));
        if (present_sign) {
            list.add(this.sign);
        }
        boolean present_data = isSetData();
        list.add(Boolean.valueOf(present_data));
        if (present_data) {
            list.add(this.data);
        }
        boolean present_fileName = isSetFileName();
        list.add(Boolean.valueOf(present_fileName));
        if (present_fileName) {
            list.add(this.fileName);
        }
        return list.hashCode();
    }

    /**
     * Compares field by field in id order. For each field, an unset value sorts before a set one
     * (false before true), and values are compared only when both are set. Example: fileId unset
     * against fileId 5 gives a negative result before any later field is examined.
     */
    @Override
    public int compareTo(FileChunkEntity other) {
        // Objects of different classes are ordered by class name instead.
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetFileId()).compareTo(Boolean.valueOf(other.isSetFileId()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFileId()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fileId, other.fileId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetSernalNum()).compareTo(Boolean.valueOf(other.isSetSernalNum()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSernalNum()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sernalNum, other.sernalNum);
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
            lastComparison = Boolean.valueOf(isSetData()).compareTo(Boolean.valueOf(other.isSetData()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetData()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.data, other.data);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFileName()).compareTo(Boolean.valueOf(other.isSetFileName()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFileName()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fileName, other.fileName);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Returns null for unknown ids, as findByThriftId does.
     */
    @Override
    public Fields fieldForId(int fieldId) {
        return Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol's scheme class selects the layout: TTupleProtocol gets the tuple scheme, other
     * protocols the standard one.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints numeric fields whether or not they are set; data is rendered through
     * TBaseHelper.toString rather than as raw text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FileChunkEntity(");
        sb.append("fileId:");
        sb.append(this.fileId);
        sb.append(", ");
        sb.append("sernalNum:");
        sb.append(this.sernalNum);
        sb.append(", ");
        sb.append("size:");
        sb.append(this.size);
        sb.append(", ");
        sb.append("sign:");
        if (this.sign == null) {
            sb.append("null");
        } else {
            sb.append(this.sign);
        }
        sb.append(", ");
        sb.append("data:");
        if (this.data == null) {
            sb.append("null");
        } else {
            org.apache.thrift.TBaseHelper.toString(this.data, sb);
        }
        sb.append(", ");
        sb.append("fileName:");
        if (this.fileName == null) {
            sb.append("null");
        } else {
            sb.append(this.fileName);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    // Writes this struct to the stream with the compact protocol.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // A TException is wrapped in IOException to fit the serialization method's signature.
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    // Resets the isset flags and reads this struct from the stream with the compact protocol.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Field initializers do not run during deserialization, so the flags are cleared
            // explicitly before read marks the fields it finds.
            this.__isset_bitfield = (byte) 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }
}
