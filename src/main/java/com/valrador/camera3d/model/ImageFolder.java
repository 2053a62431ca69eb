/*
 * Pairs a folder path with the StereoImageItem entries found in it.
 */
package com.valrador.camera3d.model;

import java.util.List;

/**
 * 指某个文件夹下所有照片的信息
 *
 */
public class ImageFolder {
	public String name; 			// 图片的文件夹路径
	public List<StereoImageItem> items; 			// 当前文件夹下，所有图片的信息，包括name以及selected
}
