package app.network.cache;

import com.prinorix.network.cache.CacheMissException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Keeps response bodies on disk by their address, one file each, in a folder of the cache
 * directory named for the API version, so a new version starts empty. Readers take readLock and
 * writers writeLock.
 */
public class DiskCache {

    public final File directory;
    public final Lock readLock;
    public final Lock writeLock;

    public DiskCache(File cacheDir, int version) {
        this.directory = new File(cacheDir, "data_cache_v" + version);
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
    }

    public boolean contains(String url) {
        return fileFor(url).isFile();
    }

    public String read(String url) throws CacheMissException {
        try (BufferedSource source = Okio.buffer(Okio.source(fileFor(url)))) {
            return source.readUtf8();
        } catch (IOException e) {
            throw new CacheMissException(url);
        }
    }

    public void write(String url, String content) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(fileFor(url)))) {
            sink.writeUtf8(content);
        }
    }

    /**
     * Removes every entry.
     */
    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    timber.log.Timber.w("could not delete %s", file);
                }
            }
        }
    }

    private File fileFor(String url) {
        return new File(directory, ByteString.encodeUtf8(url).md5().hex());
    }
}
