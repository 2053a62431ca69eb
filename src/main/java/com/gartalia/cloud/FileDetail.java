/*
 * Holds one file or directory record as a Thrift struct with thirteen numbered fields, and moves
 * it to and from any Thrift protocol. read and write look up a codec by the protocol's scheme
 * class. The standard codec emits tagged fields ended by a stop marker. The tuple codec emits a
 * 13-bit presence mask followed only by the values that are present. Six primitive fields record
 * whether they were set in one shared flag byte, while string and list fields count as set when
 * non-null; setters, unset methods, copying, ordering and the tuple codec all read or write that
 * state. The FileDetailField enum maps wire ids and names to fields for the generic get, set and
 * isSet calls, and a static block registers per-field metadata with the Thrift runtime.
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
 * Implements TBase so that generic Thrift code can read, write, copy and inspect it through field
 * enums. Comparable is raw, so compareTo casts its argument to FileDetail and fails with
 * ClassCastException for any other type.
 */
public class FileDetail implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct name handed to writeStructBegin by the standard codec; the field descriptors below
     * carry each field's name, Thrift type code and wire id.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FileDetail");
    /**
     * Each descriptor pairs a wire id with a Thrift type code: 8 is a 32-bit integer, 10 a 64-bit
     * integer, 11 a string and 15 a list. The standard read switch checks these same codes, as do
     * FileDetailField and the metadata block, so an id or type change has to be made in all of
     * those places together.
     */
    private static final org.apache.thrift.protocol.TField IS_DIR_FIELD_DESC = new org.apache.thrift.protocol.TField("isDir", (byte) 8, (short) 1);
    private static final org.apache.thrift.protocol.TField NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("name", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField DIR_PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("dirPath", (byte) 11, (short) 3);
    private static final org.apache.thrift.protocol.TField SERIAL_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("serialNum", (byte) 8, (short) 4);
    private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", (byte) 8, (short) 5);
    private static final org.apache.thrift.protocol.TField SIGN_FIELD_DESC = new org.apache.thrift.protocol.TField("sign", (byte) 11, (short) 6);
    private static final org.apache.thrift.protocol.TField FILE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("fileType", (byte) 8, (short) 7);
    private static final org.apache.thrift.protocol.TField SIZE_FIELD_DESC = new org.apache.thrift.protocol.TField("size", (byte) 10, (short) 8);
    private static final org.apache.thrift.protocol.TField FILE_PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("filePath", (byte) 11, (short) 9);
    private static final org.apache.thrift.protocol.TField STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("status", (byte) 8, (short) 10);
    private static final org.apache.thrift.protocol.TField CHUNKS_FIELD_DESC = new org.apache.thrift.protocol.TField("chunks", (byte) 11, (short) 11);
    private static final org.apache.thrift.protocol.TField UPDATETIME_FIELD_DESC = new org.apache.thrift.protocol.TField("updatetime", (byte) 11, (short) 12);
    /**
     * Type 15 marks a list; both codecs write its elements as nested structs, element type 12.
     */
    private static final org.apache.thrift.protocol.TField THUMBNAILS_FIELD_DESC = new org.apache.thrift.protocol.TField("thumbnails", (byte) 15, (short) 13);
    /**
     * Maps a protocol's scheme class to the factory for the matching codec. It is filled once in
     * the static block below and consulted by read and write on every call.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEME_FACTORIES = new HashMap();
    /**
     * Unmodifiable per-field metadata keyed by enum constant, which the static block also
     * registers with the Thrift runtime under FileDetail.class.
     */
    public static final Map<FileDetailField, org.apache.thrift.meta_data.FieldMetaData> FIELD_METADATA;
    /**
     * Bit positions in __isset_bitfield for the primitive fields. Six bits fit in the byte field.
     */
    private static final int ID_BIT = 2;
    /**
     * For example, setting only isDir and size turns on bits 0 and 4, which gives a flag byte of
     * 17 (1 + 16).
     */
    private static final int IS_DIR_BIT = 0;
    private static final int SERIAL_NUM_BIT = 1;
    private static final int SIZE_BIT = 4;
    private static final int STATUS_BIT = 5;
    private static final int FILE_TYPE_BIT = 3;
    // bit flags for the primitive fields that have been set
    private byte __isset_bitfield = 0;
    /**
     * The six primitive fields (isDir, serialNum, id, fileType, size, status) cannot hold null, so
     * their presence lives in the flag byte. Zero is both their default and a valid value.
     */
    private int isDir;
    /**
     * Object fields use null to mean unset: isSetName tests for non-null, and setNameIsSet(false)
     * nulls the field.
     */
    private String name;
    private String dirPath;
    private int serialNum;
    private int id;
    private String sign;
    private int fileType;
    /**
     * The only 64-bit field, read and written with readI64/writeI64 in both codecs and boxed as
     * Long by getFieldValue.
     */
    private long size;
    private String filePath;
    private int status;
    private String chunks;
    private String updatetime;
    /**
     * Held by reference: setThumbnails and the all-fields constructor store the caller's list, and
     * getThumbnails returns it, so changes made through either reference show up here.
     */
    private List<Thumbnail> thumbnails;

    /**
     * Links each field to its wire id and name. findByThriftId and fieldForThriftId resolve by id,
     * and findByName resolves by the name string.
     */
    public enum FileDetailField implements TFieldIdEnum  {
        IS_DIR((short) 1, "isDir"),
        NAME((short) 2, "name"),
        DIR_PATH((short) 3, "dirPath"),
        SERIAL_NUM((short) 4, "serialNum"),
        ID((short) 5, "id"),
        SIGN((short) 6, "sign"),
        FILE_TYPE((short) 7, "fileType"),
        SIZE((short) 8, "size"),
        FILE_PATH((short) 9, "filePath"),
        STATUS((short) 10, "status"),
        CHUNKS((short) 11, "chunks"),
        UPDATETIME((short) 12, "updatetime"),
        THUMBNAILS((short) 13, "thumbnails");

        /**
         * Filled from every constant when the enum class loads; the thirteen names are distinct,
         * so no entry overwrites another.
         */
        private static final Map<String, FileDetailField> BY_NAME = new HashMap();
        private final short thriftId;
        private final String fieldName;

        static {
            // EnumSet.allOf walks the constants in declaration order; the map only needs each of
            // them present.
            for (FileDetailField field : EnumSet.allOf(FileDetailField.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Switches on the wire id. An unknown id, including 0 or a negative number, yields null
         * rather than an exception.
         */
        public static FileDetailField findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return IS_DIR;
                case 2:
                    return NAME;
                case 3:
                    return DIR_PATH;
                case 4:
                    return SERIAL_NUM;
                case 5:
                    return ID;
                case 6:
                    return SIGN;
                case 7:
                    return FILE_TYPE;
                case 8:
                    return SIZE;
                case 9:
                    return FILE_PATH;
                case 10:
                    return STATUS;
                case 11:
                    return CHUNKS;
                case 12:
                    return UPDATETIME;
                case 13:
                    return THUMBNAILS;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 14 raises
         * IllegalArgumentException with that id in the message.
         */
        public static FileDetailField findByThriftIdOrThrow(int fieldId) {
            FileDetailField fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive match on the field name, so "isdir" or a null name returns null.
         */
        public static FileDetailField findByName(String name) {
            return BY_NAME.get(name);
        }

        private FileDetailField(short thriftId, String fieldName) {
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

    /**
     * Codec for tagged protocols: each field goes out as a header with its id and type, so a
     * reader can match fields by id and skip the ones it does not know.
     */
    private static class FileDetailStandardScheme extends org.apache.thrift.scheme.StandardScheme {
        private FileDetailStandardScheme() {
        }

        /**
         * Bridges the untyped TBase signature to the typed overload below; a struct of any other
         * class fails the cast.
         */
        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            write(oprot, (FileDetail) struct);
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            read(iprot, (FileDetail) struct);
        }

        /**
         * Reads field headers until the stop marker, assigning each recognised field and marking
         * it set. Fields absent from the stream keep whatever value this object already held,
         * because nothing is cleared first.
         */
        public void read(TProtocol iprot, FileDetail struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the struct; validate runs only on this
                // normal exit.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                // Each case accepts the field only when the wire type matches the declared type. A
                // mismatch, for instance id 1 arriving as a string, is skipped and the field is
                // left untouched.
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == (byte) 8) {
                            struct.isDir = iprot.readI32();
                            // Needed because assigning the int directly does not touch the flag
                            // byte; without this call isSetIsDir would stay false after a
                            // successful read.
                            struct.setIsDirIsSet(true);
                            break;
                        }
                        // skip consumes the whole value of whatever type arrived, keeping the
                        // stream aligned on the next field header.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 2:
                        if (schemeField.type == (byte) 11) {
                            struct.name = iprot.readString();
                            // For a string field a true argument has no effect; it is the non-null
                            // assignment above that makes the field count as present.
                            struct.setNameIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 3:
                        if (schemeField.type == (byte) 11) {
                            struct.dirPath = iprot.readString();
                            struct.setDirPathIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 4:
                        if (schemeField.type == (byte) 8) {
                            struct.serialNum = iprot.readI32();
                            struct.setSerialNumIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 5:
                        if (schemeField.type == (byte) 8) {
                            struct.id = iprot.readI32();
                            struct.setIdIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 6:
                        if (schemeField.type == (byte) 11) {
                            struct.sign = iprot.readString();
                            struct.setSignIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 7:
                        if (schemeField.type == (byte) 8) {
                            struct.fileType = iprot.readI32();
                            struct.setFileTypeIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 8:
                        // size is the only 64-bit field, so it alone expects type code 10 and
                        // readI64.
                        if (schemeField.type == (byte) 10) {
                            struct.size = iprot.readI64();
                            struct.setSizeIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 9:
                        if (schemeField.type == (byte) 11) {
                            struct.filePath = iprot.readString();
                            struct.setFilePathIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 10:
                        if (schemeField.type == (byte) 8) {
                            struct.status = iprot.readI32();
                            struct.setStatusIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 11:
                        if (schemeField.type == (byte) 11) {
                            struct.chunks = iprot.readString();
                            struct.setChunksIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 12:
                        if (schemeField.type == (byte) 11) {
                            struct.updatetime = iprot.readString();
                            struct.setUpdatetimeIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 13:
                        if (schemeField.type == (byte) 15) {
                            // The list header gives the element type and the count. The count
                            // presizes the ArrayList and bounds the loop, which reads one nested
                            // Thumbnail per element.
                            org.apache.thrift.protocol.TList thumbnailList = iprot.readListBegin();
                            // Replaces any list this object held before, rather than appending to
                            // it.
                            struct.thumbnails = new ArrayList(thumbnailList.size);
                            for (int index = 0; index < thumbnailList.size; index++) {
                                Thumbnail thumbnail = new Thumbnail();
                                thumbnail.read(iprot);
                                struct.thumbnails.add(thumbnail);
                            }
                            // readListEnd closes the list before readFieldEnd closes the field,
                            // mirroring the order in which they were opened.
                            iprot.readListEnd();
                            struct.setThumbnailsIsSet(true);
                            break;
                        }
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    // Unknown ids are skipped whole, so data that carries fields beyond these
                    // thirteen can still be read.
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Every field is closed here, including skipped ones, before the next header is
                // read.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes fields in id order. The six primitives are written whether or not their flags are
         * set, so a fresh object written and read back arrives with isDir 0 and isSetIsDir now
         * true. Strings and the list are written only when non-null.
         */
        public void write(TProtocol oprot, FileDetail struct) throws TException {
            // validate runs before any bytes are written; its body is empty, so nothing is
            // rejected here.
            struct.validate();
            oprot.writeStructBegin(FileDetail.STRUCT_DESC);
            oprot.writeFieldBegin(FileDetail.IS_DIR_FIELD_DESC);
            oprot.writeI32(struct.isDir);
            oprot.writeFieldEnd();
            // A null string has no wire form, so an absent value is expressed by leaving the field
            // out.
            if (struct.name != null) {
                oprot.writeFieldBegin(FileDetail.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }
            if (struct.dirPath != null) {
                oprot.writeFieldBegin(FileDetail.DIR_PATH_FIELD_DESC);
                oprot.writeString(struct.dirPath);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(FileDetail.SERIAL_NUM_FIELD_DESC);
            oprot.writeI32(struct.serialNum);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(FileDetail.ID_FIELD_DESC);
            oprot.writeI32(struct.id);
            oprot.writeFieldEnd();
            if (struct.sign != null) {
                oprot.writeFieldBegin(FileDetail.SIGN_FIELD_DESC);
                oprot.writeString(struct.sign);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(FileDetail.FILE_TYPE_FIELD_DESC);
            oprot.writeI32(struct.fileType);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(FileDetail.SIZE_FIELD_DESC);
            oprot.writeI64(struct.size);
            oprot.writeFieldEnd();
            if (struct.filePath != null) {
                oprot.writeFieldBegin(FileDetail.FILE_PATH_FIELD_DESC);
                oprot.writeString(struct.filePath);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(FileDetail.STATUS_FIELD_DESC);
            oprot.writeI32(struct.status);
            oprot.writeFieldEnd();
            if (struct.chunks != null) {
                oprot.writeFieldBegin(FileDetail.CHUNKS_FIELD_DESC);
                oprot.writeString(struct.chunks);
                oprot.writeFieldEnd();
            }
            if (struct.updatetime != null) {
                oprot.writeFieldBegin(FileDetail.UPDATETIME_FIELD_DESC);
                oprot.writeString(struct.updatetime);
                oprot.writeFieldEnd();
            }
            if (struct.thumbnails != null) {
                oprot.writeFieldBegin(FileDetail.THUMBNAILS_FIELD_DESC);
                // The list header carries element type 12 (struct) and the current size; each
                // Thumbnail then writes itself through the same protocol.
                oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.thumbnails.size()));
                for (Thumbnail thumbnail : struct.thumbnails) {
                    thumbnail.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The stop field is what the read loop's type-0 check looks for; without it a reader
            // would run on into whatever data follows.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Registered in SCHEME_FACTORIES; each getScheme call builds a new codec, which holds no
     * fields of its own.
     */
    private static class FileDetailStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private FileDetailStandardSchemeFactory() {
        }

        public FileDetailStandardScheme getScheme() {
            return new FileDetailStandardScheme();
        }

    }

    /**
     * Compact codec for TTupleProtocol. It writes no field headers, only a presence mask followed
     * by values in fixed id order, so writer and reader must agree on the exact field list.
     */
    private static class FileDetailTupleScheme extends org.apache.thrift.scheme.TupleScheme<FileDetail> {
        private FileDetailTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, FileDetail struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit n of the mask stands for field id n + 1. For example, if only name and size are
            // set, bits 1 and 7 are on and the stream holds the mask, then the name string, then
            // the 64-bit size.
            BitSet optionals = new BitSet();
            if (struct.isSetIsDir()) {
                optionals.set(0);
            }
            if (struct.isSetName()) {
                optionals.set(1);
            }
            if (struct.isSetDirPath()) {
                optionals.set(2);
            }
            if (struct.isSetSerialNum()) {
                optionals.set(3);
            }
            if (struct.isSetId()) {
                optionals.set(4);
            }
            if (struct.isSetSign()) {
                optionals.set(5);
            }
            if (struct.isSetFileType()) {
                optionals.set(6);
            }
            if (struct.isSetSize()) {
                optionals.set(7);
            }
            if (struct.isSetFilePath()) {
                optionals.set(8);
            }
            if (struct.isSetStatus()) {
                optionals.set(9);
            }
            if (struct.isSetChunks()) {
                optionals.set(10);
            }
            if (struct.isSetUpdatetime()) {
                optionals.set(11);
            }
            if (struct.isSetThumbnails()) {
                optionals.set(12);
            }
            // 13 bits are written as a two-byte mask. Adding a field means changing this width,
            // the bit indexes here and the matching reads together.
            oprot.writeBitSet(optionals, 13);
            // Values follow in the same order as the mask bits. Unlike the standard codec, unset
            // primitives are left out here, so their unset state survives a round trip.
            if (struct.isSetIsDir()) {
                oprot.writeI32(struct.isDir);
            }
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetDirPath()) {
                oprot.writeString(struct.dirPath);
            }
            if (struct.isSetSerialNum()) {
                oprot.writeI32(struct.serialNum);
            }
            if (struct.isSetId()) {
                oprot.writeI32(struct.id);
            }
            if (struct.isSetSign()) {
                oprot.writeString(struct.sign);
            }
            if (struct.isSetFileType()) {
                oprot.writeI32(struct.fileType);
            }
            if (struct.isSetSize()) {
                oprot.writeI64(struct.size);
            }
            if (struct.isSetFilePath()) {
                oprot.writeString(struct.filePath);
            }
            if (struct.isSetStatus()) {
                oprot.writeI32(struct.status);
            }
            if (struct.isSetChunks()) {
                oprot.writeString(struct.chunks);
            }
            if (struct.isSetUpdatetime()) {
                oprot.writeString(struct.updatetime);
            }
            if (struct.isSetThumbnails()) {
                // A tuple list carries only a 32-bit count with no element type; the reader
                // assumes structs.
                oprot.writeI32(struct.thumbnails.size());
                for (Thumbnail thumbnail : struct.thumbnails) {
                    thumbnail.write(oprot);
                }
            }
        }

        @Override
        public void read(TProtocol prot, FileDetail struct) throws TException {
            // Any protocol that is not a TTupleProtocol fails this cast with ClassCastException.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Absent bits leave the field as it was. The tuple reader neither clears
            // __isset_bitfield nor calls validate.
            BitSet incoming = iprot.readBitSet(13);
            // Reads in exactly the order the writer emitted, so a single missing or extra value
            // would shift every read that follows.
            if (incoming.get(0)) {
                struct.isDir = iprot.readI32();
                struct.setIsDirIsSet(true);
            }
            if (incoming.get(1)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }
            if (incoming.get(2)) {
                struct.dirPath = iprot.readString();
                struct.setDirPathIsSet(true);
            }
            if (incoming.get(3)) {
                struct.serialNum = iprot.readI32();
                struct.setSerialNumIsSet(true);
            }
            if (incoming.get(4)) {
                struct.id = iprot.readI32();
                struct.setIdIsSet(true);
            }
            if (incoming.get(5)) {
                struct.sign = iprot.readString();
                struct.setSignIsSet(true);
            }
            if (incoming.get(6)) {
                struct.fileType = iprot.readI32();
                struct.setFileTypeIsSet(true);
            }
            if (incoming.get(7)) {
                struct.size = iprot.readI64();
                struct.setSizeIsSet(true);
            }
            if (incoming.get(8)) {
                struct.filePath = iprot.readString();
                struct.setFilePathIsSet(true);
            }
            if (incoming.get(9)) {
                struct.status = iprot.readI32();
                struct.setStatusIsSet(true);
            }
            if (incoming.get(10)) {
                struct.chunks = iprot.readString();
                struct.setChunksIsSet(true);
            }
            if (incoming.get(11)) {
                struct.updatetime = iprot.readString();
                struct.setUpdatetimeIsSet(true);
            }
            if (incoming.get(12)) {
                // The TList is rebuilt locally with the struct element type, since only the count
                // was sent.
                org.apache.thrift.protocol.TList thumbnailList = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
                struct.thumbnails = new ArrayList(thumbnailList.size);
                for (int index = 0; index < thumbnailList.size; index++) {
                    Thumbnail thumbnail = new Thumbnail();
                    thumbnail.read(iprot);
                    struct.thumbnails.add(thumbnail);
                }
                struct.setThumbnailsIsSet(true);
            }
        }
    }

    private static class FileDetailTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private FileDetailTupleSchemeFactory() {
        }

        public FileDetailTupleScheme getScheme() {
            return new FileDetailTupleScheme();
        }

    }

    static {
        // Only these two scheme classes are registered; read and write find a factory only when
        // the protocol reports one of them.
        SCHEME_FACTORIES.put(org.apache.thrift.scheme.StandardScheme.class, new FileDetailStandardSchemeFactory());
        SCHEME_FACTORIES.put(org.apache.thrift.scheme.TupleScheme.class, new FileDetailTupleSchemeFactory());
        // EnumMap keeps its entries in field-id order. Requirement code 3 marks each field as
        // default, neither required nor optional, and the value metadata repeats the wire type
        // codes.
        Map<FileDetailField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(FileDetailField.class);
        tmpMap.put(FileDetailField.IS_DIR, new org.apache.thrift.meta_data.FieldMetaData("isDir", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(FileDetailField.NAME, new org.apache.thrift.meta_data.FieldMetaData("name", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(FileDetailField.DIR_PATH, new org.apache.thrift.meta_data.FieldMetaData("dirPath", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(FileDetailField.SERIAL_NUM, new org.apache.thrift.meta_data.FieldMetaData("serialNum", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(FileDetailField.ID, new org.apache.thrift.meta_data.FieldMetaData("id", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(FileDetailField.SIGN, new org.apache.thrift.meta_data.FieldMetaData("sign", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(FileDetailField.FILE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("fileType", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(FileDetailField.SIZE, new org.apache.thrift.meta_data.FieldMetaData("size", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
        tmpMap.put(FileDetailField.FILE_PATH, new org.apache.thrift.meta_data.FieldMetaData("filePath", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(FileDetailField.STATUS, new org.apache.thrift.meta_data.FieldMetaData("status", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(FileDetailField.CHUNKS, new org.apache.thrift.meta_data.FieldMetaData("chunks", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(FileDetailField.UPDATETIME, new org.apache.thrift.meta_data.FieldMetaData("updatetime", (byte) 3, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        // thumbnails is described as a list (15) of Thumbnail structs (12), which lets
        // metadata-driven code walk into the nested type.
        tmpMap.put(FileDetailField.THUMBNAILS, new org.apache.thrift.meta_data.FieldMetaData("thumbnails", (byte) 3, new org.apache.thrift.meta_data.ListMetaData((byte) 15, new org.apache.thrift.meta_data.StructMetaData((byte) 12, Thumbnail.class))));
        FIELD_METADATA = Collections.unmodifiableMap(tmpMap);
        // Registering links FileDetail.class to this map so the Thrift runtime's metadata lookup
        // can find it by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FileDetail.class, FIELD_METADATA);
    }

    /**
     * The generic TBase entry points cast to FileDetailField; a field enum belonging to another
     * struct type throws ClassCastException.
     */
    @Override
    public Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((FileDetailField) field);
    }

    @Override
    public void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((FileDetailField) field, value);
    }

    @Override
    public boolean isSet(TFieldIdEnum field) {
        return isSet((FileDetailField) field);
    }

    /**
     * An unknown id returns null, as in FileDetailField.findByThriftId.
     */
    @Override
    public TFieldIdEnum fieldForId(int fieldId) {
        return fieldForThriftId(fieldId);
    }

    /**
     * A null argument passes the cast but throws NullPointerException in compareFields; an
     * argument of another type throws ClassCastException here.
     */
    @Override
    public int compareTo(Object other) {
        return compareFields((FileDetail) other);
    }

    /**
     * Returns a new FileDetail built by the copy constructor, typed as TBase for generic callers.
     */
    @Override
    public TBase deepCopy() {
        return copy();
    }

    /**
     * Starts with all flag bits clear, primitives at zero, and the strings and the list null.
     */
    public FileDetail() {
    }

    /**
     * Copies field by field: primitive values together with their flag bits, string references as
     * they are, and a new thumbnails list. Adding to or removing from the copy's list does not
     * change the source's list.
     */
    public FileDetail(FileDetail other) {
        // Copying the whole byte transfers all six primitive set-flags at once, so a primitive
        // that is unset in the source stays unset in the copy.
        this.__isset_bitfield = other.__isset_bitfield;
        this.isDir = other.isDir;
        if (other.isSetName()) {
            // Strings are immutable, so sharing the reference gives the copy a value that cannot
            // change underneath it.
            this.name = other.name;
        }
        if (other.isSetDirPath()) {
            this.dirPath = other.dirPath;
        }
        this.serialNum = other.serialNum;
        this.id = other.id;
        if (other.isSetSign()) {
            this.sign = other.sign;
        }
        this.fileType = other.fileType;
        this.size = other.size;
        if (other.isSetFilePath()) {
            this.filePath = other.filePath;
        }
        this.status = other.status;
        if (other.isSetChunks()) {
            this.chunks = other.chunks;
        }
        if (other.isSetUpdatetime()) {
            this.updatetime = other.updatetime;
        }
        if (other.isSetThumbnails()) {
            // Presized to the source's length; each element goes through new Thumbnail(...), so
            // the copy's list holds different objects from the source's list.
            List<Thumbnail> copiedThumbnails = new ArrayList(other.thumbnails.size());
            for (Thumbnail otherElement : other.thumbnails) {
                copiedThumbnails.add(new Thumbnail(otherElement));
            }
            this.thumbnails = copiedThumbnails;
        }
    }

    /**
     * Marks all six primitives as set even when they are passed 0. Object arguments are stored as
     * given, so a null name, for instance, leaves that field unset. The thumbnails list is kept by
     * reference, not copied.
     */
    public FileDetail(int isDir, String name, String dirPath, int serialNum, int id, String sign, int fileType, long size, String filePath, int status, String chunks, String updatetime, List<Thumbnail> thumbnails) {
        this();
        this.isDir = isDir;
        setIsDirIsSet(true);
        this.name = name;
        this.dirPath = dirPath;
        this.serialNum = serialNum;
        setSerialNumIsSet(true);
        this.id = id;
        setIdIsSet(true);
        this.sign = sign;
        this.fileType = fileType;
        setFileTypeIsSet(true);
        this.size = size;
        setSizeIsSet(true);
        this.filePath = filePath;
        this.status = status;
        setStatusIsSet(true);
        this.chunks = chunks;
        this.updatetime = updatetime;
        this.thumbnails = thumbnails;
    }

    /**
     * Same result as the copy constructor; deepCopy delegates here.
     */
    public FileDetail copy() {
        return new FileDetail(this);
    }

    /**
     * Returns the object to the state the no-argument constructor gives: flag bits cleared,
     * primitives zeroed and references nulled.
     */
    @Override
    public void clear() {
        setIsDirIsSet(false);
        this.isDir = 0;
        this.name = null;
        this.dirPath = null;
        setSerialNumIsSet(false);
        this.serialNum = 0;
        setIdIsSet(false);
        this.id = 0;
        this.sign = null;
        setFileTypeIsSet(false);
        this.fileType = 0;
        setSizeIsSet(false);
        this.size = 0;
        this.filePath = null;
        setStatusIsSet(false);
        this.status = 0;
        this.chunks = null;
        this.updatetime = null;
        this.thumbnails = null;
    }

    /**
     * Returns 0 when the field is unset, so use isSetIsDir to tell an unset field from a real
     * zero.
     */
    public int getIsDir() {
        return this.isDir;
    }

    /**
     * Any value, zero included, turns the flag on.
     */
    public void setIsDir(int isDir) {
        this.isDir = isDir;
        setIsDirIsSet(true);
    }

    /**
     * Clears only the flag. The stored number stays in the field, is still returned by getIsDir,
     * and is still written by the standard codec.
     */
    public void unsetIsDir() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, IS_DIR_BIT);
    }

    public boolean isSetIsDir() {
        return EncodingUtils.testBit(this.__isset_bitfield, IS_DIR_BIT);
    }

    /**
     * EncodingUtils.setBit turns bit 0 on or off depending on value and leaves the other five bits
     * unchanged.
     */
    public void setIsDirIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, IS_DIR_BIT, value);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Passing null has the same effect as unsetName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void unsetName() {
        this.name = null;
    }

    public boolean isSetName() {
        return this.name != null;
    }

    /**
     * Only false does anything: it nulls the field. True cannot make a null string present, so a
     * non-null value has to be assigned first.
     */
    public void setNameIsSet(boolean value) {
        if (!value) {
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

    public void setDirPathIsSet(boolean value) {
        if (!value) {
            this.dirPath = null;
        }
    }

    public int getSerialNum() {
        return this.serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
        setSerialNumIsSet(true);
    }

    /**
     * As with unsetIsDir, only the flag bit is cleared and the old number remains in the field.
     */
    public void unsetSerialNum() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, SERIAL_NUM_BIT);
    }

    public boolean isSetSerialNum() {
        return EncodingUtils.testBit(this.__isset_bitfield, SERIAL_NUM_BIT);
    }

    public void setSerialNumIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, SERIAL_NUM_BIT, value);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
        setIdIsSet(true);
    }

    public void unsetId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, ID_BIT);
    }

    public boolean isSetId() {
        return EncodingUtils.testBit(this.__isset_bitfield, ID_BIT);
    }

    public void setIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, ID_BIT, value);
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
        if (!value) {
            this.sign = null;
        }
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
        setFileTypeIsSet(true);
    }

    public void unsetFileType() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, FILE_TYPE_BIT);
    }

    public boolean isSetFileType() {
        return EncodingUtils.testBit(this.__isset_bitfield, FILE_TYPE_BIT);
    }

    public void setFileTypeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, FILE_TYPE_BIT, value);
    }

    public long getSize() {
        return this.size;
    }

    /**
     * Because size is a long, setFieldValue must be given a Long, not an Integer, for this field.
     */
    public void setSize(long size) {
        this.size = size;
        setSizeIsSet(true);
    }

    public void unsetSize() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, SIZE_BIT);
    }

    public boolean isSetSize() {
        return EncodingUtils.testBit(this.__isset_bitfield, SIZE_BIT);
    }

    public void setSizeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, SIZE_BIT, value);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void unsetFilePath() {
        this.filePath = null;
    }

    public boolean isSetFilePath() {
        return this.filePath != null;
    }

    public void setFilePathIsSet(boolean value) {
        if (!value) {
            this.filePath = null;
        }
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
        setStatusIsSet(true);
    }

    public void unsetStatus() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, STATUS_BIT);
    }

    public boolean isSetStatus() {
        return EncodingUtils.testBit(this.__isset_bitfield, STATUS_BIT);
    }

    public void setStatusIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, STATUS_BIT, value);
    }

    public String getChunks() {
        return this.chunks;
    }

    public void setChunks(String chunks) {
        this.chunks = chunks;
    }

    public void unsetChunks() {
        this.chunks = null;
    }

    public boolean isSetChunks() {
        return this.chunks != null;
    }

    public void setChunksIsSet(boolean value) {
        if (!value) {
            this.chunks = null;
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
        if (!value) {
            this.updatetime = null;
        }
    }

    /**
     * Treats an unset list as empty and returns 0 instead of throwing.
     */
    public int getThumbnailsSize() {
        return this.thumbnails == null ? 0 : this.thumbnails.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset, so callers must check before
     * iterating.
     */
    public Iterator<Thumbnail> thumbnailsIterator() {
        return this.thumbnails == null ? null : this.thumbnails.iterator();
    }

    /**
     * Creates the list on first use, which also makes isSetThumbnails true. Later calls append to
     * whatever list is held, including one supplied through setThumbnails.
     */
    public void addToThumbnails(Thumbnail elem) {
        if (this.thumbnails == null) {
            this.thumbnails = new ArrayList();
        }
        this.thumbnails.add(elem);
    }

    /**
     * Returns the stored list itself, or null when the field is unset.
     */
    public List<Thumbnail> getThumbnails() {
        return this.thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void unsetThumbnails() {
        this.thumbnails = null;
    }

    public boolean isSetThumbnails() {
        return this.thumbnails != null;
    }

    public void setThumbnailsIsSet(boolean value) {
        if (!value) {
            this.thumbnails = null;
        }
    }

    /**
     * A null value unsets the field. Any other value is cast to the field's boxed type, so a wrong
     * type, such as a Long for id, throws ClassCastException. A null field enum throws
     * NullPointerException at the switch.
     */
    public void setFieldValue(FileDetailField field, Object value) {
        switch (field) {
            case IS_DIR:
                if (value == null) {
                    unsetIsDir();
                    return;
                } else {
                    setIsDir(((Integer) value).intValue());
                    return;
                }
            case NAME:
                if (value == null) {
                    unsetName();
                    return;
                } else {
                    setName((String) value);
                    return;
                }
            case DIR_PATH:
                if (value == null) {
                    unsetDirPath();
                    return;
                } else {
                    setDirPath((String) value);
                    return;
                }
            case SERIAL_NUM:
                if (value == null) {
                    unsetSerialNum();
                    return;
                } else {
                    setSerialNum(((Integer) value).intValue());
                    return;
                }
            case ID:
                if (value == null) {
                    unsetId();
                    return;
                } else {
                    setId(((Integer) value).intValue());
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
            case FILE_TYPE:
                if (value == null) {
                    unsetFileType();
                    return;
                } else {
                    setFileType(((Integer) value).intValue());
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
            case FILE_PATH:
                if (value == null) {
                    unsetFilePath();
                    return;
                } else {
                    setFilePath((String) value);
                    return;
                }
            case STATUS:
                if (value == null) {
                    unsetStatus();
                    return;
                } else {
                    setStatus(((Integer) value).intValue());
                    return;
                }
            case CHUNKS:
                if (value == null) {
                    unsetChunks();
                    return;
                } else {
                    setChunks((String) value);
                    return;
                }
            case UPDATETIME:
                if (value == null) {
                    unsetUpdatetime();
                    return;
                } else {
                    setUpdatetime((String) value);
                    return;
                }
            case THUMBNAILS:
                if (value == null) {
                    unsetThumbnails();
                    return;
                } else {
                    // The raw cast does not check element types; elements are cast to Thumbnail
                    // only when the list is later iterated, for example by the write loops.
                    setThumbnails((List) value);
                    return;
                }
            // Every constant has its own case above, so the current enum never reaches this
            // branch.
            default:
                return;
        }
    }

    /**
     * Primitives come back boxed even when unset, for example Integer 0. Object fields come back
     * as null when unset.
     */
    public Object getFieldValue(FileDetailField field) {
        switch (field) {
            case IS_DIR:
                return Integer.valueOf(getIsDir());
            case NAME:
                return getName();
            case DIR_PATH:
                return getDirPath();
            case SERIAL_NUM:
                return Integer.valueOf(getSerialNum());
            case ID:
                return Integer.valueOf(getId());
            case SIGN:
                return getSign();
            case FILE_TYPE:
                return Integer.valueOf(getFileType());
            case SIZE:
                return Long.valueOf(getSize());
            case FILE_PATH:
                return getFilePath();
            case STATUS:
                return Integer.valueOf(getStatus());
            case CHUNKS:
                return getChunks();
            case UPDATETIME:
                return getUpdatetime();
            case THUMBNAILS:
                return getThumbnails();
            // Not reached for the current constants; a null field fails earlier, at the switch,
            // with NullPointerException.
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, this method checks for a null field explicitly and raises
     * IllegalArgumentException.
     */
    public boolean isSet(FileDetailField field) {
        if (field != null) {
            switch (field) {
                case IS_DIR:
                    return isSetIsDir();
                case NAME:
                    return isSetName();
                case DIR_PATH:
                    return isSetDirPath();
                case SERIAL_NUM:
                    return isSetSerialNum();
                case ID:
                    return isSetId();
                case SIGN:
                    return isSetSign();
                case FILE_TYPE:
                    return isSetFileType();
                case SIZE:
                    return isSetSize();
                case FILE_PATH:
                    return isSetFilePath();
                case STATUS:
                    return isSetStatus();
                case CHUNKS:
                    return isSetChunks();
                case UPDATETIME:
                    return isSetUpdatetime();
                case THUMBNAILS:
                    return isSetThumbnails();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns false for null or for any object that is not a FileDetail, and otherwise compares
     * field by field.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof FileDetail)) {
            return false;
        }
        return equalsFields((FileDetail) that);
    }

    /**
     * Primitive fields compare by value alone, without their set-flags. Strings and the list must
     * be either absent on both sides or present and equal. Checks run in field-id order and stop
     * at the first difference.
     */
    public boolean equalsFields(FileDetail that) {
        if (that == null) {
            return false;
        }
        if (this.isDir != that.isDir) {
            return false;
        }
        boolean this_present_name = isSetName();
        boolean that_present_name = that.isSetName();
        // Fails when exactly one side has the field, or when both have it with different values;
        // both absent counts as equal.
        if ((this_present_name || that_present_name) && (!this_present_name || !that_present_name || !this.name.equals(that.name))) {
            return false;
        }
        boolean this_present_dirPath = isSetDirPath();
        boolean that_present_dirPath = that.isSetDirPath();
        if ((this_present_dirPath || that_present_dirPath) && (!this_present_dirPath || !that_present_dirPath || !this.dirPath.equals(that.dirPath))) {
            return false;
        }
        if (this.serialNum != that.serialNum) {
            return false;
        }
        if (this.id != that.id) {
            return false;
        }
        boolean this_present_sign = isSetSign();
        boolean that_present_sign = that.isSetSign();
        if ((this_present_sign || that_present_sign) && (!this_present_sign || !that_present_sign || !this.sign.equals(that.sign))) {
            return false;
        }
        if (this.fileType != that.fileType) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        boolean this_present_filePath = isSetFilePath();
        boolean that_present_filePath = that.isSetFilePath();
        if ((this_present_filePath || that_present_filePath) && (!this_present_filePath || !that_present_filePath || !this.filePath.equals(that.filePath))) {
            return false;
        }
        if (this.status != that.status) {
            return false;
        }
        boolean this_present_chunks = isSetChunks();
        boolean that_present_chunks = that.isSetChunks();
        if ((this_present_chunks || that_present_chunks) && (!this_present_chunks || !that_present_chunks || !this.chunks.equals(that.chunks))) {
            return false;
        }
        boolean this_present_updatetime = isSetUpdatetime();
        boolean that_present_updatetime = that.isSetUpdatetime();
        if ((this_present_updatetime || that_present_updatetime) && (!this_present_updatetime || !that_present_updatetime || !this.updatetime.equals(that.updatetime))) {
            return false;
        }
        boolean this_present_thumbnails = isSetThumbnails();
        boolean that_present_thumbnails = that.isSetThumbnails();
        // List equality is element by element through List.equals, so it depends on order and on
        // Thumbnail.equals.
        if ((this_present_thumbnails || that_present_thumbnails) && (!this_present_thumbnails || !that_present_thumbnails || !this.thumbnails.equals(that.thumbnails))) {
            return false;
        }
        return true;
    }

    /**
     * Adds a presence flag and then the value for each field to a list, and returns that list's
     * hash. This matches equals: each primitive always contributes true and its value, so its
     * set-flag has no effect on the hash.
     */
    @Override
    public int hashCode() {
        List<Object> builder = new ArrayList();
        // A constant true stands in for a primitive's presence, keeping the layout aligned with
        // the optional fields' flags.
        builder.add(Boolean.valueOf(true));
        builder.add(Integer.valueOf(this.isDir));
        boolean present_name = isSetName();
        builder.add(Boolean.valueOf(present_name));
        if (present_name) {
            builder.add(this.name);
        }
        boolean present_dirPath = isSetDirPath();
        builder.add(Boolean.valueOf(present_dirPath));
        if (present_dirPath) {
            builder.add(this.dirPath);
        }
        builder.add(Boolean.valueOf(true));
        builder.add(Integer.valueOf(this.serialNum));
        builder.add(Boolean.valueOf(true));
        builder.add(Integer.valueOf(this.id));
        boolean present_sign = isSetSign();
        builder.add(Boolean.valueOf(present_sign));
        if (present_sign) {
            builder.add(this.sign);
        }
        builder.add(Boolean.valueOf(true));
        builder.add(Integer.valueOf(this.fileType));
        builder.add(Boolean.valueOf(true));
        builder.add(Long.valueOf(this.size));
        boolean present_filePath = isSetFilePath();
        builder.add(Boolean.valueOf(present_filePath));
        if (present_filePath) {
            builder.add(this.filePath);
        }
        builder.add(Boolean.valueOf(true));
        builder.add(Integer.valueOf(this.status));
        boolean present_chunks = isSetChunks();
        builder.add(Boolean.valueOf(present_chunks));
        if (present_chunks) {
            builder.add(this.chunks);
        }
        boolean present_updatetime = isSetUpdatetime();
        builder.add(Boolean.valueOf(present_updatetime));
        if (present_updatetime) {
            builder.add(this.updatetime);
        }
        boolean present_thumbnails = isSetThumbnails();
        builder.add(Boolean.valueOf(present_thumbnails));
        if (present_thumbnails) {
            builder.add(this.thumbnails);
        }
        // List.hashCode folds the entries as 31 * h + e, so each entry's position affects the
        // result.
        return builder.hashCode();
    }

    /**
     * Orders by field id. For each field, unset sorts before set, and then the values are
     * compared. For example, if this has no name and other has one, false compared with true gives
     * -1 and the result is decided there.
     */
    public int compareFields(FileDetail other) {
        // Objects of different runtime classes, such as a subclass and this class, are ordered by
        // class name instead.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Here the primitive set-flags are compared first, so an unset isDir sorts before a set
        // one even when both hold 0.
        int lastComparison = Boolean.valueOf(isSetIsDir()).compareTo(Boolean.valueOf(other.isSetIsDir()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsDir() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isDir, other.isDir)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetName() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.name, other.name)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetDirPath()).compareTo(Boolean.valueOf(other.isSetDirPath()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDirPath() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dirPath, other.dirPath)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSerialNum()).compareTo(Boolean.valueOf(other.isSetSerialNum()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSerialNum() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serialNum, other.serialNum)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetId()).compareTo(Boolean.valueOf(other.isSetId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSign()).compareTo(Boolean.valueOf(other.isSetSign()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSign() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sign, other.sign)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetFileType()).compareTo(Boolean.valueOf(other.isSetFileType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFileType() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fileType, other.fileType)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSize()).compareTo(Boolean.valueOf(other.isSetSize()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSize() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.size, other.size)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetFilePath()).compareTo(Boolean.valueOf(other.isSetFilePath()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFilePath() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.filePath, other.filePath)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetStatus()).compareTo(Boolean.valueOf(other.isSetStatus()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStatus() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.status, other.status)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetChunks()).compareTo(Boolean.valueOf(other.isSetChunks()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChunks() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.chunks, other.chunks)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetUpdatetime()).compareTo(Boolean.valueOf(other.isSetUpdatetime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUpdatetime() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updatetime, other.updatetime)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetThumbnails()).compareTo(Boolean.valueOf(other.isSetThumbnails()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Last field: when thumbnails are unset on both sides or compare equal, the whole objects
        // tie and 0 is returned.
        if (!isSetThumbnails() || (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.thumbnails, other.thumbnails)) == 0) {
            return 0;
        }
        return lastComparison;
    }

    /**
     * Returns null for an unknown id, as findByThriftId does.
     */
    public FileDetailField fieldForThriftId(int fieldId) {
        return FileDetailField.findByThriftId(fieldId);
    }

    /**
     * Delegates to the codec registered for the protocol's scheme class: TTupleProtocol reports
     * the tuple scheme, and the other protocols report the standard one.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        // A protocol reporting an unregistered scheme class gets null from the map, and the
        // chained getScheme call then throws NullPointerException.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Uses the same dispatch as read, so data written through one scheme must be read through
        // a protocol of the same scheme.
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints every field, showing unset primitives as their stored values and unset references as
     * null. thumbnails is printed through the list's toString, which relies on Thumbnail.toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FileDetail(");
        sb.append("isDir:");
        sb.append(this.isDir);
        sb.append(", ");
        sb.append("name:");
        if (this.name == null) {
            sb.append("null");
        } else {
            sb.append(this.name);
        }
        sb.append(", ");
        sb.append("dirPath:");
        if (this.dirPath == null) {
            sb.append("null");
        } else {
            sb.append(this.dirPath);
        }
        sb.append(", ");
        sb.append("serialNum:");
        sb.append(this.serialNum);
        sb.append(", ");
        sb.append("id:");
        sb.append(this.id);
        sb.append(", ");
        sb.append("sign:");
        if (this.sign == null) {
            sb.append("null");
        } else {
            sb.append(this.sign);
        }
        sb.append(", ");
        sb.append("fileType:");
        sb.append(this.fileType);
        sb.append(", ");
        sb.append("size:");
        sb.append(this.size);
        sb.append(", ");
        sb.append("filePath:");
        if (this.filePath == null) {
            sb.append("null");
        } else {
            sb.append(this.filePath);
        }
        sb.append(", ");
        sb.append("status:");
        sb.append(this.status);
        sb.append(", ");
        sb.append("chunks:");
        if (this.chunks == null) {
            sb.append("null");
        } else {
            sb.append(this.chunks);
        }
        sb.append(", ");
        sb.append("updatetime:");
        if (this.updatetime == null) {
            sb.append("null");
        } else {
            sb.append(this.updatetime);
        }
        sb.append(", ");
        sb.append("thumbnails:");
        if (this.thumbnails == null) {
            sb.append("null");
        } else {
            sb.append(this.thumbnails);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so every combination of set and unset fields passes; both standard codec
     * paths still call it.
     */
    public void validate() throws TException {
    }

    /**
     * Writes this struct with the compact protocol over the object stream. TCompactProtocol
     * reports the standard scheme, so the tagged codec is used. Any TException is wrapped in an
     * IOException so the caller deals with a single exception type.
     */
    private void writeTo(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Reads back what writeTo produced, using the same protocol and the same exception wrapping.
     */
    private void readFrom(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Only the primitive flag byte is reset first; string and list fields keep their
            // earlier values unless the stream supplies new ones.
            this.__isset_bitfield = (byte) 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }
}
