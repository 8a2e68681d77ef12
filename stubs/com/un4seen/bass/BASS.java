// STAND-IN for the proprietary BASS audio library (com.un4seen.bass); this is NOT the real library.
// It opens internet radio streams with plain java.net sockets (HTTP/HTTPS, redirects, proxy, user
// agent, "Icy-MetaData: 1"), reads them on a daemon thread, strips the ICY metadata blocks, keeps
// the latest "StreamTitle='...';" string and a bounded buffer of the received audio bytes, and
// fires the END / META / STALL / FREE syncs. Nothing is decoded or played: "playing" drains the
// buffer at the stream's bit rate, and the FFT is computed from the received bytes read as 16-bit
// PCM. Effects (BASS_FX) only store and return their parameters.
package com.un4seen.bass;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.*;

public class BASS {
    // Error codes (BASS_ErrorGetCode, kept per thread).
    public static final int BASS_OK = 0, BASS_ERROR_FILEOPEN = 2, BASS_ERROR_HANDLE = 5, BASS_ERROR_INIT = 8,
            BASS_ERROR_SSL = 10, BASS_ERROR_ALREADY = 14, BASS_ERROR_ILLTYPE = 19, BASS_ERROR_ILLPARAM = 20,
            BASS_ERROR_DEVICE = 23, BASS_ERROR_NOPLAY = 24, BASS_ERROR_NOTAVAIL = 37, BASS_ERROR_TIMEOUT = 40,
            BASS_ERROR_FILEFORM = 41, BASS_ERROR_ENDED = 45;
    // BASS_SetConfig: GVOL_STREAM 0..10000 (stored only), NET_TIMEOUT ms for connect and headers,
    // NET_BUFFER ms of audio buffered, NET_PREBUF % of the buffer needed to (re)start.
    // BASS_SetConfigPtr (String or null): NET_AGENT, NET_PROXY "[user:pass@]host:port" (null = direct).
    public static final int BASS_CONFIG_GVOL_STREAM = 5, BASS_CONFIG_NET_TIMEOUT = 11, BASS_CONFIG_NET_BUFFER = 12,
            BASS_CONFIG_NET_PREBUF = 15, BASS_CONFIG_NET_AGENT = 16, BASS_CONFIG_NET_PROXY = 17;
    public static final int BASS_ACTIVE_STOPPED = 0, BASS_ACTIVE_PLAYING = 1, BASS_ACTIVE_STALLED = 2, BASS_ACTIVE_PAUSED = 3;
    public static final int BASS_ATTRIB_FREQ = 1, BASS_ATTRIB_VOL = 2, BASS_ATTRIB_PAN = 3;
    public static final int BASS_FILEPOS_END = 2, BASS_FILEPOS_CONNECTED = 4, BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_TAG_HTTP = 3, BASS_TAG_ICY = 4, BASS_TAG_META = 5;
    public static final int BASS_SYNC_END = 2, BASS_SYNC_META = 4, BASS_SYNC_STALL = 6, BASS_SYNC_FREE = 8,
            BASS_SYNC_MIXTIME = 0x40000000, BASS_SYNC_ONETIME = 0x80000000;
    public static final int BASS_DATA_FFT256 = 0x80000000, BASS_DATA_FFT512 = 0x80000001,
            BASS_DATA_FFT1024 = 0x80000002, BASS_DATA_FFT2048 = 0x80000003, BASS_DATA_FFT4096 = 0x80000004,
            BASS_DATA_FFT8192 = 0x80000005, BASS_DATA_FFT16384 = 0x80000006, BASS_DATA_FFT32768 = 0x80000007;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    /** Out-parameter of BASS_ChannelGetAttribute. */
    public static class FloatValue {
        public float value;
    }

    private static final ThreadLocal<Integer> lastError = new ThreadLocal<>();
    private static final AtomicInteger nextHandle = new AtomicInteger(0x10000);
    private static final Map<Integer, Channel> channels = Collections.synchronizedMap(new HashMap<>());
    private static final Map<Integer, Fx> effects = Collections.synchronizedMap(new HashMap<>());
    private static final Map<Integer, Integer> config = Collections.synchronizedMap(new HashMap<>());
    private static volatile String agent = "BASS/2.4", proxy;
    private static volatile boolean initialized;
    private static Thread timer;

    static {
        config.put(BASS_CONFIG_GVOL_STREAM, 10000);
        config.put(BASS_CONFIG_NET_TIMEOUT, 5000);
        config.put(BASS_CONFIG_NET_BUFFER, 5000);
        config.put(BASS_CONFIG_NET_PREBUF, 75);
    }

    private static boolean ok() { lastError.set(BASS_OK); return true; }
    private static boolean fail(int code) { lastError.set(code); return false; }
    private static int failInt(int code) { lastError.set(code); return 0; }

    private static Channel channel(int handle) {
        Channel c = channels.get(handle);
        if (c == null) lastError.set(BASS_ERROR_HANDLE);
        return c;
    }

    public static int BASS_GetVersion() { return 0x02041100; }

    public static int BASS_ErrorGetCode() { return lastError.get() == null ? BASS_OK : lastError.get(); }

    /** device -1 (default), 0 (no sound) or 1 (the one output device); a second call fails with ALREADY. */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (device < -1 || device > 1) return fail(BASS_ERROR_DEVICE);
        if (initialized) return fail(BASS_ERROR_ALREADY);
        initialized = true;
        return ok();
    }

    /** Frees every stream (firing their FREE syncs) and undoes BASS_Init. */
    public static boolean BASS_Free() {
        if (!initialized) return fail(BASS_ERROR_INIT);
        List<Integer> handles;
        synchronized (channels) { handles = new ArrayList<>(channels.keySet()); }
        for (int h : handles) BASS_StreamFree(h);
        initialized = false;
        return ok();
    }

    /** No plugins exist here: 0 ("all") succeeds, any other handle is invalid. */
    public static boolean BASS_PluginFree(int handle) { return handle == 0 ? ok() : fail(BASS_ERROR_HANDLE); }

    public static boolean BASS_SetConfig(int option, int value) {
        if (!config.containsKey(option)) return fail(BASS_ERROR_ILLTYPE);
        config.put(option, value);
        return ok();
    }

    public static boolean BASS_SetConfigPtr(int option, Object value) {
        if (value != null && !(value instanceof String)) return fail(BASS_ERROR_ILLPARAM);
        if (option == BASS_CONFIG_NET_AGENT) agent = value == null ? "BASS/2.4" : (String) value;
        else if (option == BASS_CONFIG_NET_PROXY) proxy = (String) value;
        else return fail(BASS_ERROR_ILLTYPE);
        return ok();
    }

    /** Blocks while connecting (NET_TIMEOUT per attempt); the body is read on a daemon thread. 0 on failure; offset and flags ignored. */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        if (!initialized) return failInt(BASS_ERROR_INIT);
        Channel c;
        try {
            c = new Channel(url, proc, user);
        } catch (BassError e) { return failInt(e.code);
        } catch (SocketTimeoutException e) { return failInt(BASS_ERROR_TIMEOUT);
        } catch (SSLException e) { return failInt(BASS_ERROR_SSL);
        } catch (IOException | RuntimeException e) { return failInt(BASS_ERROR_FILEOPEN); // bad URL, unknown host, refused
        }
        channels.put(c.handle, c);
        startTimer();
        Thread reader = new Thread(c::readLoop, "BASS stand-in reader " + c.handle);
        reader.setDaemon(true);
        reader.start();
        ok();
        return c.handle;
    }

    /** Closes the connection, removes the stream's effects and fires its FREE syncs (on the caller's thread). */
    public static boolean BASS_StreamFree(int handle) {
        Channel c = channels.remove(handle);
        if (c == null) return fail(BASS_ERROR_HANDLE);
        synchronized (c) {
            c.freed = true;
            c.state = BASS_ACTIVE_STOPPED;
        }
        c.closeSocket();
        synchronized (effects) { effects.values().removeIf(fx -> fx.channel == handle); }
        c.fire(BASS_SYNC_FREE, 0);
        return ok();
    }

    /** Runs op on the channel under its lock; onBadHandle (error HANDLE) if there is no such channel. */
    private static <T> T locked(int handle, T onBadHandle, java.util.function.Function<Channel, T> op) {
        Channel c = channel(handle);
        if (c == null) return onBadHandle;
        synchronized (c) {
            c.drain();
            return op.apply(c);
        }
    }

    /** BUFFER: bytes not yet "played"; END: content length, else the buffer size (BUFFER*100/END = fill %); CONNECTED: 0/1. */
    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        return locked(handle, -1L, c -> {
            lastError.set(BASS_OK);
            switch (mode) {
                case BASS_FILEPOS_END: return c.contentLength >= 0 ? c.contentLength : c.capacity;
                case BASS_FILEPOS_CONNECTED: return c.ended ? 0L : 1L;
                case BASS_FILEPOS_BUFFER: return c.writePos - c.readPos;
                default: lastError.set(BASS_ERROR_ILLTYPE); return -1L;
            }
        });
    }

    /** restart is ignored. Fails with BASS_ERROR_ENDED once the download has ended. */
    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        return locked(handle, false, c -> {
            if (c.ended) return fail(BASS_ERROR_ENDED);
            c.state = BASS_ACTIVE_PLAYING;
            // Starting on a full prebuffer is silent; a resume after a reported stall comes from the timer.
            if (c.stalled && !c.stallFired && c.writePos - c.readPos >= c.prebufBytes()) c.stalled = false;
            return ok();
        });
    }

    /** Fails with BASS_ERROR_NOPLAY unless playing (or stalled). */
    public static boolean BASS_ChannelPause(int handle) {
        return locked(handle, false, c -> {
            if (c.state != BASS_ACTIVE_PLAYING) return fail(BASS_ERROR_NOPLAY);
            c.state = BASS_ACTIVE_PAUSED;
            return ok();
        });
    }

    /** Stops playback; the download goes on (BASS_StreamFree ends it). */
    public static boolean BASS_ChannelStop(int handle) {
        return locked(handle, false, c -> {
            c.state = BASS_ACTIVE_STOPPED;
            c.slides.clear();
            return ok();
        });
    }

    /** PLAYING is reported as STALLED while the buffer is empty or refilling to the prebuffer level. */
    public static int BASS_ChannelIsActive(int handle) {
        return locked(handle, BASS_ACTIVE_STOPPED, c -> {
            ok();
            return c.state == BASS_ACTIVE_PLAYING && c.stalled ? BASS_ACTIVE_STALLED : c.state;
        });
    }

    /** Attributes FREQ, VOL (>= 0), PAN (-1..1); values are stored, nothing is heard. */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        return BASS_ChannelSlideAttribute(handle, attrib, value, 0);
    }

    public static boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatValue value) {
        return locked(handle, false, c -> {
            if (!c.attribs.containsKey(attrib)) return fail(BASS_ERROR_ILLTYPE);
            value.value = c.attribute(attrib);
            return ok();
        });
    }

    /** Slides linearly over time ms; sliding VOL to a negative value fades to 0 and then stops the channel. */
    public static boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        return locked(handle, false, c -> {
            if (!c.attribs.containsKey(attrib)) return fail(BASS_ERROR_ILLTYPE);
            float to = attrib == BASS_ATTRIB_PAN ? Math.max(-1f, Math.min(1f, value)) : Math.max(0f, value);
            c.slides.remove(attrib);
            if (time <= 0) c.attribs.put(attrib, to);
            else c.slides.put(attrib, new Slide(c.attribute(attrib), to, time, attrib == BASS_ATTRIB_VOL && value < 0));
            return ok();
        });
    }

    /** HTTP: String[] of the response header lines; ICY: String[] of the icy-* lines (null if none); META: String or null. */
    public static Object BASS_ChannelGetTags(int handle, int tags) {
        Channel c = channel(handle);
        if (c == null) return null;
        Object r = tags == BASS_TAG_HTTP ? c.httpTags : tags == BASS_TAG_ICY ? c.icyTags : tags == BASS_TAG_META ? c.meta : null;
        if (r == null) lastError.set(BASS_ERROR_NOTAVAIL);
        else ok();
        return r;
    }

    /** END, META, STALL (data 0 = stalled, 1 = resumed), FREE; | ONETIME honoured, | MIXTIME and param ignored. */
    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Channel c = channel(handle);
        if (c == null) return 0;
        int t = type & 0x00ffffff;
        if (proc == null || (t != BASS_SYNC_END && t != BASS_SYNC_META && t != BASS_SYNC_STALL && t != BASS_SYNC_FREE)) {
            return failInt(BASS_ERROR_ILLTYPE);
        }
        Sync s = new Sync(t, (type & BASS_SYNC_ONETIME) != 0, proc, user);
        c.syncs.add(s);
        ok();
        return s.handle;
    }

    /**
     * FFTn: n/2 magnitudes into a float[] or (little-endian, from its position) a ByteBuffer, of the
     * last n "played" samples, Hann-windowed; zeros if none. Returns the sample bytes used, -1 on error.
     */
    public static int BASS_ChannelGetData(int handle, Object buffer, int length) {
        Channel c = channel(handle);
        if (c == null) return -1;
        if ((length & 0x80000000) == 0) { lastError.set(BASS_ERROR_NOTAVAIL); return -1; }
        float[] mags = new float[(256 << (length & 7)) / 2];
        int used = c.fft(mags);
        if (buffer instanceof float[]) {
            System.arraycopy(mags, 0, buffer, 0, Math.min(((float[]) buffer).length, mags.length));
        } else if (buffer instanceof ByteBuffer) {
            ByteBuffer out = ((ByteBuffer) buffer).duplicate().order(ByteOrder.LITTLE_ENDIAN);
            int base = out.position(), count = Math.min(mags.length, (out.limit() - base) / 4);
            for (int i = 0; i < count; i++) out.putFloat(base + 4 * i, mags[i]);
        } else {
            lastError.set(BASS_ERROR_ILLPARAM);
            return -1;
        }
        ok();
        return used;
    }

    /** Types BASS_FX.BASS_FX_BFX_VOLUME / PEAKEQ / COMPRESSOR2 / BQF. Returns an fx handle or 0. */
    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        if (channel(handle) == null) return 0;
        Object defaults = newParams(type);
        if (defaults == null) return failInt(BASS_ERROR_ILLTYPE);
        Fx fx = new Fx(handle, type);
        if (type != BASS_FX.BASS_FX_BFX_PEAKEQ) fx.params.put(0, defaults); // PEAKEQ bands start unset
        effects.put(fx.handle, fx);
        ok();
        return fx.handle;
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        synchronized (effects) {
            Fx f = effects.get(fx);
            if (f == null || f.channel != handle) return fail(BASS_ERROR_HANDLE);
            effects.remove(fx);
        }
        return ok();
    }

    /** Copies the fields of params into the effect (for PEAKEQ into band params.lBand). */
    public static boolean BASS_FXSetParameters(int handle, Object params) {
        Fx fx = effects.get(handle);
        if (fx == null) return fail(BASS_ERROR_HANDLE);
        Object copy = newParams(fx.type);
        if (params == null || params.getClass() != copy.getClass()) return fail(BASS_ERROR_ILLPARAM);
        copyFields(params, copy);
        synchronized (fx) { fx.params.put(band(params), copy); }
        return ok();
    }

    /** Copies the effect's values into params (for PEAKEQ those of band params.lBand, which must have been set). */
    public static boolean BASS_FXGetParameters(int handle, Object params) {
        Fx fx = effects.get(handle);
        if (fx == null) return fail(BASS_ERROR_HANDLE);
        if (params == null || params.getClass() != newParams(fx.type).getClass()) return fail(BASS_ERROR_ILLPARAM);
        synchronized (fx) {
            Object stored = fx.params.get(band(params));
            if (stored == null) return fail(BASS_ERROR_ILLPARAM);
            copyFields(stored, params);
        }
        return ok();
    }

    /** Clears an effect's internal state (there is none here); the parameters stay. */
    public static boolean BASS_FXReset(int handle) { return effects.containsKey(handle) ? ok() : fail(BASS_ERROR_HANDLE); }

    private static Object newParams(int type) {
        switch (type) {
            case BASS_FX.BASS_FX_BFX_VOLUME: return new BASS_FX.BASS_BFX_VOLUME();
            case BASS_FX.BASS_FX_BFX_PEAKEQ: return new BASS_FX.BASS_BFX_PEAKEQ();
            case BASS_FX.BASS_FX_BFX_COMPRESSOR2: return new BASS_FX.BASS_BFX_COMPRESSOR2();
            case BASS_FX.BASS_FX_BFX_BQF: return new BASS_FX.BASS_BFX_BQF();
            default: return null;
        }
    }

    private static int band(Object params) {
        return params instanceof BASS_FX.BASS_BFX_PEAKEQ ? ((BASS_FX.BASS_BFX_PEAKEQ) params).lBand : 0;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : from.getClass().getFields()) if (!Modifier.isStatic(f.getModifiers())) f.set(to, f.get(from));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Fx {
        final int handle = nextHandle.incrementAndGet(), channel, type;
        final Map<Integer, Object> params = new HashMap<>(); // PEAKEQ band (else 0) -> copy of the values
        Fx(int channel, int type) { this.channel = channel; this.type = type; }
    }

    private static final class Sync {
        final int handle = nextHandle.incrementAndGet(), type;
        final boolean oneTime;
        final SYNCPROC proc;
        final Object user;
        Sync(int type, boolean oneTime, SYNCPROC proc, Object user) { this.type = type; this.oneTime = oneTime; this.proc = proc; this.user = user; }
    }

    private static final class Slide {
        final float from, to;
        final long start = System.nanoTime(), nanos;
        final boolean stopAtEnd;
        Slide(float from, float to, int ms, boolean stopAtEnd) { this.from = from; this.to = to; nanos = ms * 1_000_000L; this.stopAtEnd = stopAtEnd; }
    }

    private static final class BassError extends IOException {
        private static final long serialVersionUID = 1L;
        final int code;
        BassError(int code) { super("BASS error " + code); this.code = code; }
    }

    /** One daemon timer thread for all streams, every 50 ms: stall / resume syncs, finished slides. */
    private static synchronized void startTimer() {
        if (timer != null) return;
        timer = new Thread(() -> {
            while (true) {
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                List<Channel> all;
                synchronized (channels) { all = new ArrayList<>(channels.values()); }
                for (Channel c : all) c.tick();
            }
        }, "BASS stand-in timer");
        timer.setDaemon(true);
        timer.start();
    }

    private static final class Channel {
        final int handle = nextHandle.incrementAndGet();
        final DOWNLOADPROC proc;
        final Object user;
        final List<Sync> syncs = new CopyOnWriteArrayList<>();
        final Map<Integer, Float> attribs = new HashMap<>();
        final Map<Integer, Slide> slides = new HashMap<>();
        Socket socket;
        DataInputStream in;
        volatile String[] httpTags, icyTags;
        volatile String meta;
        int metaint, byteRate, capacity, prebufPercent;
        long contentLength;
        byte[] ring; // audio bytes; positions below are byte counts since the start of the body
        long writePos, readPos, lastDrain = System.nanoTime();
        int state = BASS_ACTIVE_STOPPED;
        boolean stalled = true, stallFired, ended, freed;

        Channel(String url, DOWNLOADPROC proc, Object user) throws IOException {
            this.proc = proc;
            this.user = user;
            attribs.put(BASS_ATTRIB_FREQ, 44100f);
            attribs.put(BASS_ATTRIB_VOL, 1f);
            attribs.put(BASS_ATTRIB_PAN, 0f);
            Map<String, String> h;
            try {
                h = connect(url, config.get(BASS_CONFIG_NET_TIMEOUT));
                String type = String.valueOf(h.get("content-type")).toLowerCase(Locale.ROOT);
                if (type.startsWith("text/") || type.matches(".*(html|json|xml|mpegurl|scpls).*")) {
                    throw new BassError(BASS_ERROR_FILEFORM); // a web page or a playlist, not audio
                }
            } catch (IOException | RuntimeException e) {
                closeSocket();
                throw e;
            }
            metaint = (int) number(h.get("icy-metaint"), 0);
            contentLength = number(h.get("content-length"), -1);
            long kbps = number(h.get("icy-br"), number(h.get("ice-audio-info"), "bitrate=(\\d+)", 0));
            byteRate = (int) (kbps > 0 && kbps < 100000 ? kbps : 128) * 125; // bytes per second
            capacity = (int) Math.max(4096, (long) config.get(BASS_CONFIG_NET_BUFFER) * byteRate / 1000);
            prebufPercent = Math.max(0, Math.min(100, config.get(BASS_CONFIG_NET_PREBUF)));
            ring = new byte[capacity + 65536]; // the extra room keeps played bytes for the FFT
        }

        /** Opens url, following up to 5 redirects; returns the first value of each header, names lower case. */
        private Map<String, String> connect(String url, int timeout) throws IOException {
            for (int hop = 0; hop <= 5; hop++) {
                URL u = new URL(url);
                boolean https = u.getProtocol().equals("https");
                if (!https && !u.getProtocol().equals("http")) throw new MalformedURLException(url);
                String host = u.getHost(), path = u.getFile().isEmpty() ? "/" : u.getFile();
                int port = u.getPort() >= 0 ? u.getPort() : u.getDefaultPort();
                String[] px = parseProxy(proxy); // {host, port, user:pass or null}
                socket = new Socket();
                socket.connect(new InetSocketAddress(px != null ? px[0] : host, px != null ? Integer.parseInt(px[1]) : port), timeout);
                socket.setSoTimeout(timeout);
                String auth = px != null && px[2] != null ? "Proxy-Authorization: Basic " + Base64.getEncoder().encodeToString(px[2].getBytes(StandardCharsets.UTF_8)) + "\r\n" : "";
                if (px != null && https) { // tunnel through the proxy
                    send("CONNECT " + host + ":" + port + " HTTP/1.0\r\n" + auth + "\r\n");
                    String status = readLine(socket.getInputStream());
                    while (!readLine(socket.getInputStream()).isEmpty()) { /* proxy headers */ }
                    if (!status.matches("HTTP/\\S+ 2\\d\\d.*")) throw new BassError(BASS_ERROR_FILEOPEN);
                }
                if (https) {
                    SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, true);
                    SSLParameters params = ssl.getSSLParameters();
                    params.setEndpointIdentificationAlgorithm("HTTPS");
                    ssl.setSSLParameters(params);
                    ssl.startHandshake();
                    socket = ssl;
                }
                send("GET " + (px != null && !https ? url : path) + " HTTP/1.0\r\nHost: " + host
                        + (u.getPort() >= 0 ? ":" + port : "") + "\r\nUser-Agent: " + agent
                        + "\r\nAccept: */*\r\nIcy-MetaData: 1\r\nConnection: close\r\n" + (https ? "" : auth) + "\r\n");
                in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                String status = readLine(in); // "HTTP/1.x 200 OK" or "ICY 200 OK"
                if (!status.matches("(HTTP/\\S+|ICY) \\d\\d\\d.*")) throw new BassError(BASS_ERROR_FILEFORM);
                int code = Integer.parseInt(status.split(" ")[1]);
                List<String> lines = new ArrayList<>(), icy = new ArrayList<>();
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (lines.size() > 200) throw new BassError(BASS_ERROR_FILEFORM);
                    lines.add(line);
                    int colon = line.indexOf(':');
                    if (colon <= 0) continue;
                    String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    if (name.startsWith("icy-")) icy.add(line);
                    if (!headers.containsKey(name)) headers.put(name, line.substring(colon + 1).trim());
                }
                if (code >= 300 && code < 400 && headers.containsKey("location")) {
                    url = new URL(u, headers.get("location")).toString();
                    closeSocket();
                    continue;
                }
                if (code < 200 || code >= 300) throw new BassError(BASS_ERROR_FILEOPEN);
                socket.setSoTimeout(0); // no read timeout once streaming: a silent server shows up as a stall
                httpTags = lines.toArray(new String[0]);
                icyTags = icy.isEmpty() ? null : icy.toArray(new String[0]);
                return headers;
            }
            throw new BassError(BASS_ERROR_FILEOPEN); // too many redirects
        }

        private void send(String request) throws IOException {
            socket.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
        }

        void closeSocket() {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) { /* already closed */ }
        }

        /** Reader thread: audio bytes go to the buffer and the DOWNLOADPROC, metadata blocks to meta. */
        void readLoop() {
            byte[] buf = new byte[8192];
            try {
                for (int untilMeta = metaint, n; (n = in.read(buf, 0, metaint > 0 ? Math.min(buf.length, untilMeta) : buf.length)) >= 0; ) {
                    audio(buf, n);
                    if (metaint > 0 && (untilMeta -= n) == 0) {
                        byte[] block = new byte[in.readUnsignedByte() * 16];
                        in.readFully(block);
                        if (block.length > 0) metaBlock(block);
                        untilMeta = metaint;
                    }
                }
            } catch (IOException e) { /* connection lost, or closed by BASS_StreamFree */ }
            closeSocket();
            synchronized (this) {
                ended = true;
                state = BASS_ACTIVE_STOPPED;
                if (freed) return;
            }
            if (proc != null) proc.DOWNLOADPROC(null, 0, user);
            fire(BASS_SYNC_END, 0);
        }

        private void audio(byte[] buf, int n) {
            synchronized (this) {
                drain();
                for (int done = 0, part; done < n; done += part, writePos += part) {
                    int at = (int) (writePos % ring.length);
                    part = Math.min(n - done, ring.length - at);
                    System.arraycopy(buf, done, ring, at, part);
                }
                if (writePos - readPos > capacity) readPos = writePos - capacity; // full: the oldest bytes are dropped
            }
            if (proc != null) proc.DOWNLOADPROC(ByteBuffer.wrap(Arrays.copyOf(buf, n)), n, user);
        }

        private void metaBlock(byte[] block) {
            int end = 0;
            while (end < block.length && block[end] != 0) end++;
            String text = new String(block, 0, end, StandardCharsets.UTF_8);
            if (text.indexOf('\uFFFD') >= 0) text = new String(block, 0, end, StandardCharsets.ISO_8859_1); // not UTF-8
            text = text.trim();
            if (text.isEmpty() || text.equals(meta)) return;
            meta = text;
            fire(BASS_SYNC_META, 0);
        }

        /** While playing (and not stalled), consumes buffered bytes at the stream's bit rate. Caller holds the lock. */
        void drain() {
            long now = System.nanoTime();
            if (state == BASS_ACTIVE_PLAYING && !stalled) {
                readPos = Math.min(writePos, readPos + (now - lastDrain) * byteRate / 1_000_000_000L);
            }
            lastDrain = now;
        }

        long prebufBytes() { return Math.max(1, (long) capacity * prebufPercent / 100); }

        float attribute(int attrib) {
            Slide s = slides.get(attrib);
            if (s == null) return attribs.get(attrib);
            return s.from + (s.to - s.from) * Math.min(1f, (System.nanoTime() - s.start) / (float) s.nanos);
        }

        /** Timer thread: stall / resume transitions and finished slides. Syncs fire outside the lock. */
        void tick() {
            int stallData = -1;
            boolean stop = false;
            synchronized (this) {
                drain();
                long buffered = writePos - readPos;
                if (state == BASS_ACTIVE_PLAYING && !ended && !stalled && buffered == 0) {
                    stalled = stallFired = true;
                    stallData = 0;
                } else if (state == BASS_ACTIVE_PLAYING && !ended && stalled && buffered >= prebufBytes()) {
                    stalled = false;
                    stallData = stallFired ? 1 : -1;
                    stallFired = false;
                }
                for (Iterator<Map.Entry<Integer, Slide>> it = slides.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, Slide> e = it.next();
                    if (System.nanoTime() - e.getValue().start < e.getValue().nanos) continue;
                    it.remove();
                    attribs.put(e.getKey(), e.getValue().to);
                    stop |= e.getValue().stopAtEnd;
                }
            }
            if (stallData >= 0) fire(BASS_SYNC_STALL, stallData);
            if (stop) BASS_ChannelStop(handle);
        }

        void fire(int type, int data) {
            for (Sync s : syncs) {
                if (s.type != type) continue;
                if (s.oneTime) syncs.remove(s);
                try {
                    s.proc.SYNCPROC(s.handle, handle, data, s.user);
                } catch (RuntimeException e) {
                    e.printStackTrace(); // keeps the reader / timer thread alive
                }
            }
        }

        /** FFT magnitudes of the n = 2 * out.length samples (16-bit LE) before the play position; returns bytes used. */
        int fft(float[] out) {
            int n = out.length * 2, used = 0;
            double[] re = new double[n], im = new double[n];
            synchronized (this) {
                drain();
                long start = (readPos & ~1L) - 2L * n, oldest = Math.max(0, writePos - ring.length);
                for (int i = 0; i < n; i++) {
                    long p = start + 2L * i;
                    if (p < oldest) continue;
                    short s = (short) ((ring[(int) (p % ring.length)] & 0xff) | (ring[(int) ((p + 1) % ring.length)] << 8));
                    re[i] = s / 32768.0 * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1))); // Hann window
                    used += 2;
                }
            }
            if (used > 0) transform(re, im);
            for (int k = 0; k < out.length; k++) out[k] = (float) (Math.hypot(re[k], im[k]) * 4 / n); // full-scale sine -> ~1
            return used;
        }
    }

    /** In-place iterative radix-2 FFT (n a power of two). */
    private static void transform(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) { double t = re[i]; re[i] = re[j]; re[j] = t; t = im[i]; im[i] = im[j]; im[j] = t; }
        }
        for (int len = 2; len <= n; len <<= 1) {
            for (int k = 0; k < len / 2; k++) {
                double wr = Math.cos(-2 * Math.PI * k / len), wi = Math.sin(-2 * Math.PI * k / len);
                for (int i = k; i < n; i += len) {
                    int b = i + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[i] - xr;
                    im[b] = im[i] - xi;
                    re[i] += xr;
                    im[i] += xi;
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("connection closed in the headers");
            if (line.size() > 8192) throw new BassError(BASS_ERROR_FILEFORM);
            if (b != '\r') line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static long number(String s, long fallback) { return number(s, "^\\s*(\\d{1,18})", fallback); }

    private static long number(String s, String regex, long fallback) {
        Matcher m = Pattern.compile(regex).matcher(s == null ? "" : s);
        return m.find() ? Long.parseLong(m.group(1)) : fallback;
    }

    /** "[user:pass@]host:port" -> {host, port, user:pass or null}; null for no proxy. */
    private static String[] parseProxy(String p) {
        if (p == null || p.trim().isEmpty()) return null;
        int at = p.lastIndexOf('@'), colon = p.lastIndexOf(':');
        if (colon <= at) throw new IllegalArgumentException("proxy needs host:port");
        return new String[]{p.substring(at + 1, colon), p.substring(colon + 1), at > 0 ? p.substring(0, at) : null};
    }
}
