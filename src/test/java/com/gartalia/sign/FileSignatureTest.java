/*
 * Tests FileSignature.computeFileMd5 and buildSignRequest: a file within the sample limit hashes
 * to the MD5 of all its bytes, a larger one hashes to the MD5 of five limit-sized samples, a
 * missing path throws FileNotFoundException, and a sign request built from a plain file nests its
 * fileSign under "leaves".
 */
package com.gartalia.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSignatureTest {
    private static final int MB = 1024 * 1024;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void smallFileIsHashedWhole() throws Exception {
        File file = folder.newFile("small.jpg");
        byte[] bytes = "a photo under the sample limit".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);

        // 30 bytes is far below the 10 MB limit, so the whole content is hashed.
        assertEquals(DigestUtils.md5Hex(bytes), FileSignature.computeFileMd5(file.getPath(), 10 * MB));
    }

    @Test
    public void largeFileIsHashedFromFiveSamples() throws Exception {
        byte[] bytes = new byte[8 * MB];
        new Random(7).nextBytes(bytes);
        File file = folder.newFile("large.jpg");
        Files.write(file.toPath(), bytes);

        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        long length = bytes.length;
        // For 8 MB with a 1 MB limit, the samples start at 0, 7 MB, 4 MB, 2 MB and 6 MB, in that
        // order; the order matters because the digest covers their concatenation.
        for (long start : new long[] {0, length - MB, length / 2, length / 4, length / 4 * 3}) {
            samples.write(bytes, (int) start, MB);
        }
        String sign = FileSignature.computeFileMd5(file.getPath(), MB);
        assertEquals(DigestUtils.md5Hex(samples.toByteArray()), sign);
        // Confirms the large file is not simply hashed whole.
        assertNotEquals(DigestUtils.md5Hex(bytes), sign);
    }

    @Test
    public void aMissingFileIsAnErrorAndStaysMissing() {
        File missing = new File(folder.getRoot(), "deleted.jps");
        assertThrows(FileNotFoundException.class, () -> FileSignature.computeFileMd5(missing.getPath(), MB));
        // Checks that a failed hash does not create the file it could not open.
        assertFalse(missing.exists());
    }

    @Test
    public void aSignRequestTakesAFileAsWellAsAFolder() throws Exception {
        File file = folder.newFile("one.jps");
        Files.write(file.toPath(), "one photo".getBytes("UTF-8"));

        JSONObject node = FileSignature.buildSignRequest(1, "token", Collections.singletonList(file.getPath()), MB)
                .getJSONArray("leaves").getJSONObject(0);
        assertEquals(DigestUtils.md5Hex("one photo"), node.getJSONArray("leaves").getJSONObject(0).getString("fileSign"));
    }
}
