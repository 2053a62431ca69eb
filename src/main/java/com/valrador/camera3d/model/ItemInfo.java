package com.valrador.camera3d.model;

import java.io.Serializable;

/**
 * app厍包信息
 */
public class ItemInfo implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable as long as the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String name; // 项目（相册、组件、游戏）名
    private String url; // 服务器地址
    /**
     * Plain int, so a download count past Integer.MAX_VALUE overflows.
     */
    private int count; // 下载量
    private String description; // 项目描述
   
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    
    /** The remote directory path, kept in name (read back by the upload as getName()). */
    public void setFileId(String fileId) {
        this.name = fileId;
    }

    /** The remote file name, kept in url (read back by the upload as getUrl()). */
    public void setFileName(String fileName) {
        this.url = fileName;
    }

    /** The local file path, kept in description (read back by the upload as getDescription()). */
    public void setFilePath(String filePath) {
        this.description = filePath;
    }
}
