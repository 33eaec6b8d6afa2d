package downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import status.DownloadStatus;

/**
 * One HTTP file download. Bytes go to PATH.temp first and the file is renamed to PATH when it is
 * complete; a task started again after a pause or a failure asks the server for the rest (Range)
 * and appends. Callbacks run on the main thread, progress at most once per interval. The status
 * byte follows status.DownloadStatus (NEW, WAITING, RUNNING, DONE, PAUSED, ERROR).
 */
public class DownloadTask implements FileTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id;
    private final String url;
    private final String path;
    private Object tag;
    private final long intervalMillis;
    private final int maxRetry;
    final List<Object> listeners = new ArrayList<>();

    private volatile byte status = DownloadStatus.STATUS_NEW;
    private volatile long soFarBytes;
    private volatile long totalBytes;
    private volatile int speed;
    private volatile int retryCount;
    private volatile Throwable throwable;
    private volatile boolean pauseRequested;
    private volatile int errorCode;

    DownloadTask(Builder builder) {
        this.url = builder.url;
        this.path = builder.path;
        this.tag = builder.tag;
        this.intervalMillis = builder.intervalMillis;
        this.maxRetry = builder.retry;
        this.listeners.addAll(builder.listeners);
        this.id = AdapterListener.generateId(url, path);
    }

    /** Starts the download on the downloader's threads; a running task is left as it is. */
    public DownloadTask start() {
        AdapterListener.getInstance().submit(this);
        return this;
    }

    /** Same as start: queues the task. */
    public DownloadTask enqueue() {
        return start();
    }

    @Override
    public void pause() {
        pauseRequested = true;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void addListener(Object listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }
    }

    @Override
    public Object getTag() { return tag; }

    @Override
    public String getPath() { return path; }

    @Override
    public int getRetryCount() { return retryCount; }

    @Override
    public Throwable getThrowable() { return throwable; }

    @Override
    public boolean isLargeFile() { return totalBytes > Integer.MAX_VALUE; }

    @Override
    public String getFileName() { return new File(path).getName(); }

    @Override
    public String getUrl() { return url; }

    @Override
    public long getTotalBytes() { return totalBytes; }

    @Override
    public long getSofarBytes() { return soFarBytes; }

    @Override
    public boolean isPaused() { return status == DownloadStatus.STATUS_PAUSED; }

    @Override
    public boolean isRunning() { return status == DownloadStatus.STATUS_WAITING || status == DownloadStatus.STATUS_RUNNING; }

    @Override
    public byte getStatus() { return status; }

    /** Bytes per second over the last progress interval, in KB. */
    @Override
    public int getSpeed() { return speed; }

    @Override
    public int getErrorCode() { return errorCode; }

    @Override
    public int getId() { return id; }

    /** Called by AdapterListener when the task is queued. */
    void markWaiting() {
        pauseRequested = false;
        throwable = null;
        retryCount = 0;
        status = DownloadStatus.STATUS_WAITING;
        File done = new File(path);
        File temp = new File(path + ".temp");
        soFarBytes = temp.isFile() ? temp.length() : 0;
        if (done.isFile() && !temp.exists()) {
            // Already complete from an earlier run: nothing to fetch.
            soFarBytes = done.length();
            totalBytes = done.length();
        }
        dispatchPending();
    }

    /** The transfer, on a downloader thread. */
    void run() {
        File done = new File(path);
        File temp = new File(path + ".temp");
        if (done.isFile() && !temp.exists() && done.length() > 0) {
            status = DownloadStatus.STATUS_DONE;
            dispatchCompleted();
            return;
        }
        status = DownloadStatus.STATUS_RUNNING;
        dispatchStarted();
        while (true) {
            try {
                transfer(done, temp);
                if (pauseRequested) {
                    status = DownloadStatus.STATUS_PAUSED;
                    speed = 0;
                    dispatchPaused();
                } else {
                    status = DownloadStatus.STATUS_DONE;
                    dispatchCompleted();
                }
                return;
            } catch (Throwable e) {
                if (pauseRequested) {
                    status = DownloadStatus.STATUS_PAUSED;
                    dispatchPaused();
                    return;
                }
                if (retryCount < maxRetry) {
                    retryCount++;
                    dispatchRetry();
                    SystemClock.sleep(300L * retryCount);
                    continue;
                }
                throwable = e;
                speed = 0;
                status = DownloadStatus.STATUS_ERROR;
                dispatchError(e);
                return;
            }
        }
    }

    private void transfer(File done, File temp) throws IOException {
        File dir = temp.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long have = temp.isFile() ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                errorCode = code;
                throw new IOException("HTTP " + code + " for " + url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL && have > 0;
            if (!append) have = 0;
            long length = conn.getContentLengthLong();
            totalBytes = length < 0 ? -1 : have + length;
            soFarBytes = have;
            dispatchConnected();
            long lastTime = SystemClock.uptimeMillis();
            long lastBytes = have;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (pauseRequested) return;
                    out.write(buf, 0, n);
                    soFarBytes += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastTime >= intervalMillis) {
                        speed = (int) ((soFarBytes - lastBytes) * 1000L / Math.max(1, now - lastTime) / 1024L);
                        lastTime = now;
                        lastBytes = soFarBytes;
                        dispatchProgress();
                    }
                }
            }
            if (totalBytes < 0) totalBytes = soFarBytes;
            if (soFarBytes < totalBytes) throw new IOException("connection closed at " + soFarBytes + "/" + totalBytes);
            dispatchProgress();
            if (done.exists() && !done.delete()) throw new IOException("cannot replace " + done);
            if (!temp.renameTo(done)) throw new IOException("cannot rename " + temp + " to " + done);
        } finally {
            conn.disconnect();
        }
    }

    // ------------------------------------------------------------- callbacks, on the main thread

    private List<Object> targets() {
        List<Object> all;
        synchronized (listeners) {
            all = new ArrayList<>(listeners);
        }
        for (DownloadListener2 l : AdapterListener.getInstance().globalListeners()) {
            if (!all.contains(l)) all.add(l);
        }
        return all;
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    private int so() { return (int) Math.min(Integer.MAX_VALUE, soFarBytes); }

    private int total() { return (int) Math.min(Integer.MAX_VALUE, totalBytes); }

    private void dispatchPending() {
        final int s = so(), t = total();
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onPending(this);
                if (l instanceof DownloadListener2) {
                    ((DownloadListener2) l).onWaiting(this, s, t);
                    ((DownloadListener2) l).onWait(this, s, t);
                }
            }
        });
    }

    private void dispatchStarted() {
        final int s = so(), t = total();
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onStarted(this, s, t);
                if (l instanceof DownloadListener2) ((DownloadListener2) l).onStart(this);
                if (l instanceof AdLoader) {
                    if (s > 0) ((AdLoader) l).onResume(this, soFarBytes, totalBytes);
                    else ((AdLoader) l).onStart(this);
                }
            }
        });
    }

    private void dispatchConnected() {
        final int s = so(), t = total();
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onConnected(this, s, t);
                if (l instanceof DownloadListener2) ((DownloadListener2) l).onConnected(this, s, t);
            }
        });
    }

    private void dispatchProgress() {
        final int s = so(), t = total();
        final long sl = soFarBytes, tl = totalBytes;
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onProgress(this, s, t);
                if (l instanceof DownloadListener2) {
                    ((DownloadListener2) l).onProgress(this, s, t);
                    ((DownloadListener2) l).onUpdate(this, s, t);
                }
                if (l instanceof AdLoader) ((AdLoader) l).onProgress(this, sl, tl);
            }
        });
    }

    private void dispatchPaused() {
        final int s = so(), t = total();
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onPaused(this, s, t);
                if (l instanceof DownloadListener2) {
                    ((DownloadListener2) l).onPaused(this, s, t);
                    ((DownloadListener2) l).onPause(this, s, t);
                }
                if (l instanceof AdLoader) ((AdLoader) l).onPause(this, soFarBytes, totalBytes);
            }
        });
    }

    private void dispatchRetry() {
        final int r = retryCount, m = maxRetry;
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof DownloadListener2) ((DownloadListener2) l).onRetry(this, r, m);
            }
        });
    }

    private void dispatchError(final Throwable e) {
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onError(this, e);
                if (l instanceof DownloadListener2) ((DownloadListener2) l).onError(this, e);
                if (l instanceof AdLoader) ((AdLoader) l).onError(this, e);
            }
        });
    }

    private void dispatchCompleted() {
        post(() -> {
            for (Object l : targets()) {
                if (l instanceof FileTaskListener) ((FileTaskListener) l).onCompleted(this);
                if (l instanceof DownloadListener2) {
                    ((DownloadListener2) l).onCompleted(this);
                    ((DownloadListener2) l).onComplete(this);
                }
                if (l instanceof AdLoader) ((AdLoader) l).onComplete(this);
            }
        });
    }

    /**
     * Collects url, path, tag, listeners, the progress interval and retries; build() makes the
     * task (the same task for the same url and path), start()/enqueue() also runs it.
     */
    public static class Builder {
        String url;
        String path;
        Object tag;
        long intervalMillis = 300;
        int retry = 0;
        final List<Object> listeners = new ArrayList<>();

        Builder(String url) {
            this.url = url;
        }

        public Builder url(String url) { this.url = url; return this; }

        public Builder path(String path) { this.path = path; return this; }

        public Builder savePath(String path) { return path(path); }

        public Builder tag(Object tag) { this.tag = tag; return this; }

        public Builder listener(DownloadListener2 listener) { if (listener != null) listeners.add(listener); return this; }

        public Builder listener(FileTaskListener listener) { if (listener != null) listeners.add(listener); return this; }

        public Builder setListener(AdLoader listener) { if (listener != null) listeners.add(listener); return this; }

        /** Minimum time between two progress callbacks, in milliseconds. */
        public Builder interval(long millis) { this.intervalMillis = Math.max(0, millis); return this; }

        /** The progress-callback interval under the name the web bridge uses. */
        public Builder timeout(long millis) { return interval(millis); }

        /** How many times a failed transfer is tried again before onError. */
        public Builder retry(int count) { this.retry = Math.max(0, count); return this; }

        public Builder retryCount(int count) { return retry(count); }

        public DownloadTask build() {
            if (url == null || url.isEmpty()) throw new IllegalArgumentException("download url is empty");
            if (path == null || path.isEmpty()) {
                String name = android.net.Uri.parse(url).getLastPathSegment();
                if (name != null) name = new File(name).getName();
                if (".".equals(name) || "..".equals(name)) name = null;
                path = new File(AdapterListener.getInstance().defaultDir(), name == null || name.isEmpty() ? "download" + AdapterListener.generateId(url, "") : name).getAbsolutePath();
            }
            return AdapterListener.getInstance().obtain(this);
        }

        public DownloadTask start() {
            return build().start();
        }

        public DownloadTask enqueue() {
            return start();
        }
    }
}
