/*
 * Builds MD5 signatures for files and directory trees, plus a JSON tree that describes them.
 * buildSignRequest walks each root path through computeDirectorySign. That method recurses into
 * subdirectories and calls computeFileMd5 for each non-hidden file. Signatures combine bottom-up:
 * each leaf's sign feeds its parent's sign, and all root signs plus the token feed the request's
 * "sign". Large files are sampled rather than read whole, so the signature depends on
 * maxBufferLength.
 */
package com.gartalia.sign;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public class FileSignature
{

	/**
	 * Returns the MD5 hex of the whole file when it is no longer than maxBufferLength. Otherwise
	 * it hashes five concatenated 1 MB samples. maxBufferLength must fit in an int, because the
	 * small-file branch casts the length. An empty file hashes zero bytes.
	 */
	public static String computeFileMd5(String pathName, long maxBufferLength) throws Exception
	{

		RandomAccessFile sample = new RandomAccessFile(pathName, "r");
		long fileLength = sample.length();
		String fileSign = null;
		if (fileLength <= maxBufferLength)
		{
			int bufferLength = (int) fileLength;
			byte[] bytes = new byte[bufferLength];
			FileChannel in = sample.getChannel();

			// Maps the whole file read-only and copies it into the array before closing the file.
			in.map(FileChannel.MapMode.READ_ONLY, 0, bufferLength).get(bytes, 0, bufferLength);
			sample.close();
			fileSign = DigestUtils.md5Hex(bytes);
		}
		else
		{
			// Large file: hash five 1 MB samples (start, end, middle, first quarter, third quarter)
			byte[] signBytes = new byte[1024 * 1024 * 5];
			FileChannel inChannel;

			inChannel = sample.getChannel();
			long bufferLength = 1024 * 1024;

			// Samples from a 10 MB (10485760-byte) file start at 0, 9437184, 5242880, 2621440 and
			// 7864320, in buffer order end, middle, first quarter, three quarters.
			inChannel.map(FileChannel.MapMode.READ_ONLY, 0, bufferLength).get(signBytes, 0, (int) bufferLength);
			inChannel.map(FileChannel.MapMode.READ_ONLY, fileLength - bufferLength, bufferLength)
					.get(signBytes, (int) bufferLength, (int) bufferLength);
			inChannel.map(FileChannel.MapMode.READ_ONLY, fileLength / 2, bufferLength)
					.get(signBytes, (int) bufferLength * 2, (int) bufferLength);

			inChannel.map(FileChannel.MapMode.READ_ONLY, fileLength / 4, bufferLength)
					.get(signBytes, (int) bufferLength * 3, (int) bufferLength);

			inChannel.map(FileChannel.MapMode.READ_ONLY, fileLength / 4 * 3, bufferLength).get(signBytes, (int) bufferLength * 4,
					(int) bufferLength);

			sample.close();
			fileSign = DigestUtils.md5Hex(signBytes);

		}

		return fileSign;
	}


	/**
	 * Builds a request with appId, type 1, one node per path under "leaves", and a "sign" equal to
	 * the MD5 of all root signs concatenated in list order followed by the token. A missing path
	 * adds an empty node and contributes "".
	 */
	public static JSONObject buildSignRequest(int appId, String token, List<String> list, long maxBufferLength) throws Exception
	{
		JSONObject request = new JSONObject();

		request.put("appId", appId);
		request.put("type", 1);

		JSONArray root = new JSONArray();
		request.put("leaves", root);

		StringBuilder sb = new StringBuilder();
		for (String path : list)
		{

			JSONObject node = new JSONObject();
			String signString = computeDirectorySign(path, node, maxBufferLength);
			sb.append(signString);
			root.add(node);

		}
		String sign = DigestUtils.md5Hex(sb.append(token).toString());
		request.put("sign", sign);

		return request;
	}

	/**
	 * Fills node with name, path, type (1 for directory, 0 for file) and its children under
	 * "leaves". Returns the MD5 of the children's signs followed by this entry's name. A plain
	 * file is treated as a one-child node holding itself. A missing path returns "" and leaves
	 * node untouched.
	 */
	public static String computeDirectorySign(String path, JSONObject node, long maxBufferLength) throws Exception
	{

		String dirSign = "";
		File file = new File(path);

		if (!file.exists())
		{
			return "";
		}

		File[] listFiles = file.isDirectory() ? file.listFiles() : new File[] { file };

		JSONArray leaves = new JSONArray();
		node.put("leaves", leaves);

		node.put("name", file.getName());
		node.put("path", path);
		int isDir = file.isDirectory() ? 1 : 0;
		node.put("type", isDir);
		StringBuilder sb = new StringBuilder();
		for (File f : listFiles)
		{

			// Hidden entries are left out of both the JSON and the signature.
			if (f.isHidden())
			{
				continue;
			}

			JSONObject leaf = new JSONObject();
			leaf.put("name", f.getName());
			isDir = f.isDirectory() ? 1 : 0;
			leaf.put("type", isDir);
			// For a file the path recorded is its parent directory, not the file itself.
			leaf.put("path", f.isDirectory() ? f.getAbsoluteFile() : f.getParentFile().getAbsoluteFile());
			if (!f.isDirectory())
			{

				String fileSign = computeFileMd5(f.getAbsolutePath(), maxBufferLength);
				leaf.put("fileSign", fileSign);
				// A file's sign covers its content hash and its name, so renaming a file changes
				// the sign.
				String leafSign = DigestUtils.md5Hex(fileSign + f.getName());
				leaf.put("sign", leafSign);
				sb.append(leafSign);


			}
			else
			{
				String leafSign = computeDirectorySign(f.getAbsolutePath(), leaf, maxBufferLength);
				sb.append(leafSign);
				leaf.put("sign", leafSign);




			}

		  leaves.add(leaf);

		}

		// "filesign" covers only the children's signs; the name is appended afterwards, so "sign"
		// also covers this entry's name.
		dirSign = DigestUtils.md5Hex(sb.toString());
		node.put("filesign", dirSign);
		sb.append(file.getName());

		dirSign = DigestUtils.md5Hex(sb.toString());
		node.put("sign", dirSign);

		return dirSign;
	}
}
