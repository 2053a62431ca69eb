// Stand-in part of the cloud RPC server replacement (see CloudServer): the services themselves.
// Users sign in with the token the sign-in server gave them and get a cloud token; each user has
// one app per app type; files are uploaded in MD5-checked chunks, assembled, checked against the
// file sign and given a thumbnail; directories carry a sign over their content.
package stubs.cloud;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gartalia.cloud.CloudException;
import com.gartalia.cloud.DirectoryDetail;
import com.gartalia.cloud.FileChunkEntity;
import com.gartalia.cloud.FileEntity;
import com.gartalia.cloud.ResMsg;
import com.gartalia.cloud.SortOrder;
import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.DirectoryService;
import com.gartalia.file.rpc.FileService;
import com.gartalia.file.rpc.PingStopService;
import com.gartalia.file.rpc.UserService;
import com.gartalia.sign.FileSignature;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.thrift.async.AsyncMethodCallback;

final class CloudStore implements PingStopService.AsyncIface, UserService.AsyncIface,
        FileService.AsyncIface, DirectoryService.AsyncIface {
    static final String PROJECT_ID = "8";
    static final long CHUNK_MAX_SIZE = 1024 * 1024;
    static final long UPLOAD_MAX_SIZE = 20 * CHUNK_MAX_SIZE;
    static final long STORAGE_MAX_SIZE = 200 * CHUNK_MAX_SIZE;
    static final int THUMBNAIL_SIZE = 240;

    /** A stored (or still uploading) file. */
    private static final class StoredFile {
        int id;
        int appId;
        String name;
        String dirPath;
        String sign;
        long size;
        int serialNum;
        int chunkTotal;
        int chunksReceived;
        int status;
        long updatetime;
        final List<String> thumbnails = new ArrayList<>();
    }

    private final Path root;
    private final long startedAt = System.currentTimeMillis();
    private final Map<Integer, String> signInTokens = new HashMap<>();
    private final Map<String, Integer> cloudTokens = new HashMap<>();
    private final Map<String, Integer> apps = new HashMap<>();
    private final Map<Integer, Integer> appOwners = new HashMap<>();
    private final Map<String, DirectoryDetail> directories = new LinkedHashMap<>();
    private final Map<Integer, StoredFile> files = new LinkedHashMap<>();
    private int lastId;

    CloudStore(Path root) {
        this.root = root;
    }

    synchronized void addUser(int userId, String signInToken) {
        signInTokens.put(userId, signInToken);
    }

    /** The file behind an HTTP path /files/{id} or /thumbs/{name}, or null. */
    synchronized Path httpFile(String path) {
        Path file = null;
        if (path.matches("/files/\\d+(/.*)?")) {
            StoredFile stored = files.get(Integer.parseInt(path.split("/")[2]));
            file = stored != null && stored.status == 1 ? data(stored) : null;
        } else if (path.matches("/thumbs/[\\w.]+")) {
            file = root.resolve(path.substring(1));
        }
        return file != null && Files.isRegularFile(file) ? file : null;
    }

    // ---- basic

    @Override
    public void ping(AsyncMethodCallback<String> resultHandler) {
        resultHandler.onComplete("cloud server up " + (System.currentTimeMillis() - startedAt) + " ms, "
                + files.size() + " files");
    }

    @Override
    public void stop(AsyncMethodCallback<Void> resultHandler) {
        resultHandler.onComplete(null);
        new Thread(CloudServer::stop).start();
    }

    // ---- users

    @Override
    public synchronized void getUser(UserEntity user, AsyncMethodCallback<UserDataEntity> resultHandler) {
        Integer session = user.getCloudToken() == null ? null : cloudTokens.get(user.getCloudToken());
        String cloudToken = user.getCloudToken();
        if (session == null || session != user.getId()) {
            if (!PROJECT_ID.equals(user.getClientId()) || !PROJECT_ID.equals(user.getSuperProjectId())) {
                resultHandler.onError(new CloudException("Unknown client " + user.getClientId()));
                return;
            }
            String known = signInTokens.get(user.getId());
            if (known == null || !known.equals(user.getToken())) {
                resultHandler.onError(new CloudException("Sign-in token refused for user " + user.getId()));
                return;
            }
            cloudToken = UUID.randomUUID().toString();
            cloudTokens.put(cloudToken, user.getId());
        }
        UserDataEntity data = new UserDataEntity();
        data.setId(user.getId());
        data.setUploadMaxSize(UPLOAD_MAX_SIZE);
        data.setStorageMaxSize(STORAGE_MAX_SIZE);
        data.setAvailableStorage(STORAGE_MAX_SIZE - used(user.getId()));
        data.setChunkMaxSize(CHUNK_MAX_SIZE);
        data.setCloudToken(cloudToken);
        resultHandler.onComplete(data);
    }

    private int userOf(UserEntity user) throws CloudException {
        Integer userId = user == null || user.getCloudToken() == null ? null : cloudTokens.get(user.getCloudToken());
        if (userId == null || userId != user.getId()) {
            throw new CloudException("Not signed in");
        }
        return userId;
    }

    private long used(int userId) {
        long used = 0;
        for (StoredFile file : files.values()) {
            used += appOwners.get(file.appId) == userId ? file.size : 0;
        }
        return used;
    }

    /** Runs one call: its reply, or the CloudException it threw. */
    private interface Call {
        ResMsg run() throws Exception;
    }

    private synchronized void answer(AsyncMethodCallback<ResMsg> resultHandler, Call call) {
        ResMsg reply;
        try {
            reply = call.run();
        } catch (CloudException e) {
            resultHandler.onError(e);
            return;
        } catch (Exception e) {
            resultHandler.onError(new CloudException("Storage failed: " + e));
            return;
        }
        resultHandler.onComplete(reply);
    }

    // ---- files

    @Override
    public void getOrCreateApp(String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> new ResMsg(0, null, appOf(userOf(user), appType, true)));
    }

    private int appOf(int userId, String appType, boolean create) throws CloudException {
        Integer appId = apps.get(userId + ":" + appType);
        if (appId == null && !create) {
            throw new CloudException("No app " + appType);
        }
        if (appId == null) {
            appId = ++lastId;
            apps.put(userId + ":" + appType, appId);
            appOwners.put(appId, userId);
            directory(appId, "", true);
        }
        return appId;
    }

    @Override
    public void createFile(FileEntity entity, UserEntity user, int mode, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int userId = userOf(user);
            if (!Integer.valueOf(userId).equals(appOwners.get(entity.getAppId()))) {
                throw new CloudException("No app " + entity.getAppId());
            }
            directory(entity.getAppId(), entity.getDirPath(), false);
            if (entity.getSize() > UPLOAD_MAX_SIZE || entity.getSize() > STORAGE_MAX_SIZE - used(userId)) {
                return new ResMsg(2, "File too large: " + entity.getSize(), 0);
            }
            for (StoredFile stored : files.values()) {
                if (mode == 0 && stored.appId == entity.getAppId() && stored.status == 1
                        && stored.sign.equals(entity.getSign())) {
                    JSONObject msg = new JSONObject();
                    msg.put("fileUrl", fileUrl(stored));
                    return new ResMsg(1, msg.toJSONString(), stored.id);
                }
            }
            StoredFile file = new StoredFile();
            file.id = ++lastId;
            file.appId = entity.getAppId();
            file.name = entity.getName();
            file.dirPath = entity.getDirPath();
            file.sign = entity.getSign();
            file.size = entity.getSize();
            file.serialNum = entity.getSerialNum();
            file.chunkTotal = entity.getChunkTotalNum();
            file.updatetime = entity.getUpdatetime();
            files.put(file.id, file);
            Files.deleteIfExists(data(file));
            Files.createFile(data(file));
            if (file.chunkTotal == 0) {
                complete(file);
            }
            return new ResMsg(0, null, file.id);
        });
    }

    @Override
    public void uploadChunkFile(FileChunkEntity chunk, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            StoredFile file = fileOf(userOf(user), chunk.getFileId());
            byte[] data = chunk.getData();
            if (file.status == 1 || chunk.getSernalNum() != file.chunksReceived) {
                return new ResMsg(2, "Chunk " + chunk.getSernalNum() + " out of order", file.id);
            }
            if (data == null || data.length != chunk.getSize() || data.length > CHUNK_MAX_SIZE
                    || !DigestUtils.md5Hex(data).equals(chunk.getSign())) {
                return new ResMsg(3, "Chunk " + chunk.getSernalNum() + " does not match its sign", file.id);
            }
            Files.write(data(file), data, StandardOpenOption.APPEND);
            file.chunksReceived++;
            if (file.chunksReceived == file.chunkTotal) {
                long size = Files.size(data(file));
                if (size != file.size || !FileSignature.computeFileMd5(data(file).toString(), CHUNK_MAX_SIZE).equals(file.sign)) {
                    files.remove(file.id);
                    Files.delete(data(file));
                    return new ResMsg(4, "File does not match its sign", file.id);
                }
                complete(file);
            }
            return new ResMsg(0, null, file.id);
        });
    }

    private void complete(StoredFile file) throws IOException {
        file.status = 1;
        String thumbnail = scaled(file, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        if (thumbnail != null) {
            file.thumbnails.add(thumbnail);
        }
    }

    /** Writes the stored image scaled to fit width x height and gives its address; null if no image. */
    private String scaled(StoredFile file, int width, int height) throws IOException {
        BufferedImage image = ImageIO.read(data(file).toFile());
        if (image == null) {
            return null;
        }
        double scale = Math.min(1.0, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
        int w = Math.max(1, (int) (image.getWidth() * scale));
        int h = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        String name = file.id + "_" + width + "x" + height + ".jpg";
        Files.createDirectories(root.resolve("thumbs"));
        ImageIO.write(small, "jpg", root.resolve("thumbs").resolve(name).toFile());
        return CloudServer.FILES_URL + "/thumbs/" + name;
    }

    @Override
    public void deleteFileBatch(List<Integer> ids, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int userId = userOf(user);
            for (Integer id : ids) {
                fileOf(userId, id);
            }
            for (Integer id : ids) {
                delete(files.get(id));
            }
            return new ResMsg(0, null, ids.size());
        });
    }

    private void delete(StoredFile file) throws IOException {
        files.remove(file.id);
        Files.deleteIfExists(data(file));
        File[] scaled = root.resolve("thumbs").toFile().listFiles((dir, name) -> name.startsWith(file.id + "_"));
        for (File thumb : scaled == null ? new File[0] : scaled) {
            Files.delete(thumb.toPath());
        }
    }

    @Override
    public void checkAppFiles(String request, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            JSONObject json = JSON.parseObject(request);
            int appId = json.getIntValue("appId");
            if (!Integer.valueOf(userOf(user)).equals(appOwners.get(appId))) {
                throw new CloudException("No app " + appId);
            }
            StringBuilder signs = new StringBuilder();
            JSONArray missing = new JSONArray();
            for (Object node : json.getJSONArray("leaves")) {
                signs.append(((JSONObject) node).getString("sign"));
                collectMissing(appId, (JSONObject) node, missing);
            }
            if (!DigestUtils.md5Hex(signs.append(user.getCloudToken()).toString()).equals(json.getString("sign"))) {
                return new ResMsg(2, "Request does not match its sign", appId);
            }
            return new ResMsg(0, missing.toJSONString(), missing.size());
        });
    }

    private void collectMissing(int appId, JSONObject node, JSONArray missing) {
        String fileSign = node.getString("fileSign");
        if (fileSign != null && files.values().stream().noneMatch(f -> f.appId == appId && f.status == 1 && f.sign.equals(fileSign))) {
            JSONObject leaf = new JSONObject();
            leaf.put("name", node.getString("name"));
            leaf.put("path", node.getString("path"));
            leaf.put("fileSign", fileSign);
            missing.add(leaf);
        }
        JSONArray leaves = node.getJSONArray("leaves");
        for (Object child : leaves == null ? new JSONArray() : leaves) {
            collectMissing(appId, (JSONObject) child, missing);
        }
    }

    @Override
    public void zoomImgById(int fileId, int width, int height, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> zoom(fileOf(userOf(user), fileId), width, height));
    }

    @Override
    public void zoomImgBySign(String sign, int width, int height, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int userId = userOf(user);
            for (StoredFile file : files.values()) {
                if (appOwners.get(file.appId) == userId && file.status == 1 && file.sign.equals(sign)) {
                    return zoom(file, width, height);
                }
            }
            throw new CloudException("No file of sign " + sign);
        });
    }

    private ResMsg zoom(StoredFile file, int width, int height) throws IOException {
        String url = file.status == 1 && width > 0 && height > 0 ? scaled(file, width, height) : null;
        return url == null ? new ResMsg(2, "Not an image: " + file.name, file.id) : new ResMsg(0, url, file.id);
    }

    @Override
    public void getFileDetail(int fileId, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> new ResMsg(0, detail(fileOf(userOf(user), fileId)).toJSONString(), fileId));
    }

    private StoredFile fileOf(int userId, int fileId) throws CloudException {
        StoredFile file = files.get(fileId);
        if (file == null || appOwners.get(file.appId) != userId) {
            throw new CloudException("No file " + fileId);
        }
        return file;
    }

    private Path data(StoredFile file) {
        return root.resolve(file.id + ".data");
    }

    private static String fileUrl(StoredFile file) {
        return CloudServer.FILES_URL + "/files/" + file.id + "/" + file.name;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String join(String dirPath, String name) {
        return dirPath.isEmpty() ? name : dirPath + "/" + name;
    }

    private JSONObject detail(StoredFile file) {
        JSONObject json = new JSONObject(true);
        json.put("isDir", 0);
        json.put("name", file.name);
        json.put("dirPath", file.dirPath);
        json.put("serialNum", file.serialNum);
        json.put("id", file.id);
        json.put("sign", file.sign);
        json.put("fileType", file.thumbnails.isEmpty() ? 0 : 1);
        json.put("size", file.size);
        json.put("filePath", fileUrl(file));
        json.put("status", file.status);
        json.put("chunks", file.chunksReceived + "/" + file.chunkTotal);
        json.put("updatetime", time(file.updatetime));
        JSONArray thumbnails = new JSONArray();
        for (String url : file.thumbnails) {
            thumbnails.add(new JSONObject().fluentPut("url", url));
        }
        json.put("thumbnails", thumbnails);
        return json;
    }

    // ---- directories

    private DirectoryDetail directory(int appId, String path, boolean create) throws CloudException {
        DirectoryDetail dir = directories.get(appId + ":" + path);
        if (dir == null && !create) {
            throw new CloudException("No directory '" + path + "'");
        }
        if (dir == null) {
            if (!path.isEmpty()) {
                directory(appId, path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "", true);
            }
            dir = new DirectoryDetail(++lastId, path.substring(path.lastIndexOf('/') + 1), path, "", time(System.currentTimeMillis()));
            directories.put(appId + ":" + path, dir);
            refresh(appId, dir);
        }
        return dir;
    }

    /** Entries right under a directory: its subdirectories and files. */
    private List<Object> entries(int appId, String path) {
        List<Object> entries = new ArrayList<>();
        for (Map.Entry<String, DirectoryDetail> dir : directories.entrySet()) {
            String dirPath = dir.getValue().getDirPath();
            if (dir.getKey().startsWith(appId + ":") && !dirPath.isEmpty()
                    && (dirPath.contains("/") ? dirPath.substring(0, dirPath.lastIndexOf('/')) : "").equals(path)) {
                entries.add(dir.getValue());
            }
        }
        for (StoredFile file : files.values()) {
            if (file.appId == appId && file.dirPath.equals(path)) {
                entries.add(file);
            }
        }
        return entries;
    }

    /** Brings the sign up to date: the MD5 of the entries' signs and the path. */
    private void refresh(int appId, DirectoryDetail dir) {
        StringBuilder signs = new StringBuilder();
        for (Object entry : entries(appId, dir.getDirPath())) {
            if (entry instanceof DirectoryDetail) {
                refresh(appId, (DirectoryDetail) entry);
                signs.append(((DirectoryDetail) entry).getSign());
            } else {
                StoredFile file = (StoredFile) entry;
                signs.append(file.id).append(file.sign).append(file.status);
            }
        }
        String sign = DigestUtils.md5Hex(signs.append(dir.getDirPath()).toString());
        if (!sign.equals(dir.getSign())) {
            dir.setSign(sign);
            dir.setUpdatetime(time(System.currentTimeMillis()));
        }
    }

    private static String json(DirectoryDetail dir) {
        JSONObject json = new JSONObject(true);
        json.put("id", dir.getId());
        json.put("name", dir.getName2());
        json.put("dirPath", dir.getDirPath());
        json.put("sign", dir.getSign());
        json.put("updatetime", dir.getUpdatetime());
        return json.toJSONString();
    }

    @Override
    public void updateDirectory(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int appId = appOf(userOf(user), appType, false);
            DirectoryDetail dir = directory(appId, path, false);
            refresh(appId, dir);
            return new ResMsg(0, json(dir), dir.getId());
        });
    }

    @Override
    public void findDirectoryDetail(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            DirectoryDetail dir = directory(appOf(userOf(user), appType, false), path, false);
            return new ResMsg(0, json(dir), dir.getId());
        });
    }

    @Override
    public void createDirectory(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            DirectoryDetail dir = directory(appOf(userOf(user), appType, false), path, true);
            return new ResMsg(0, json(dir), dir.getId());
        });
    }

    @Override
    public void deleteFile(String path, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int appId = appOf(userOf(user), appType, false);
            for (StoredFile file : new ArrayList<>(files.values())) {
                String filePath = join(file.dirPath, file.name);
                if (file.appId == appId && (filePath.equals(path) || (!path.isEmpty() && filePath.startsWith(path + "/")))) {
                    delete(file);
                    return new ResMsg(0, null, file.id);
                }
            }
            DirectoryDetail dir = directory(appId, path, false);
            if (path.isEmpty()) {
                return new ResMsg(2, "The root directory stays", dir.getId());
            }
            directories.keySet().removeIf(key -> key.equals(appId + ":" + path) || key.startsWith(appId + ":" + path + "/"));
            for (StoredFile file : new ArrayList<>(files.values())) {
                if (file.appId == appId && (file.dirPath.equals(path) || file.dirPath.startsWith(path + "/"))) {
                    delete(file);
                }
            }
            return new ResMsg(0, null, dir.getId());
        });
    }

    @Override
    public void searchDirectory(String path, SortOrder order, String appType, UserEntity user, AsyncMethodCallback<ResMsg> resultHandler) {
        answer(resultHandler, () -> {
            int appId = appOf(userOf(user), appType, false);
            directory(appId, path, false);
            List<StoredFile> listed = new ArrayList<>();
            JSONArray entries = new JSONArray();
            for (Object entry : entries(appId, path)) {
                if (entry instanceof StoredFile) {
                    listed.add((StoredFile) entry);
                } else {
                    DirectoryDetail dir = (DirectoryDetail) entry;
                    entries.add(new JSONObject(true).fluentPut("isDir", 1).fluentPut("name", dir.getName2())
                            .fluentPut("dirPath", path).fluentPut("id", dir.getId()).fluentPut("sign", dir.getSign())
                            .fluentPut("updatetime", dir.getUpdatetime()).fluentPut("thumbnails", new JSONArray()));
                }
            }
            Comparator<StoredFile> byTime = Comparator.comparingLong(f -> f.updatetime);
            Comparator<StoredFile> bySerial = Comparator.<StoredFile>comparingInt(f -> f.serialNum).thenComparingInt(f -> f.id);
            switch (order == null ? SortOrder.TIME_DESC : order) {
                case TIME_ASC:
                    listed.sort(byTime.thenComparingInt(f -> f.id));
                    break;
                case SER_ASC:
                    listed.sort(bySerial);
                    break;
                case SER_DESC:
                    listed.sort(bySerial.reversed());
                    break;
                default:
                    listed.sort(byTime.thenComparingInt(f -> f.id).reversed());
            }
            for (StoredFile file : listed) {
                entries.add(detail(file));
            }
            return new ResMsg(0, entries.toJSONString(), entries.size());
        });
    }
}
