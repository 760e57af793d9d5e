/*
 * Stand-in for the app's backend API, which can't be had here: the media files it serves.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend stand-in's media: each /media/&lt;name&gt; is made from its name's extension, so the
 * catalogue's relative media addresses (and any other name) resolve. An .mp4 is a short H.264
 * video of one-second frames, an .mp3 as long of silent MPEG audio, a .png or .jpg a one-colour
 * image whose colour follows the name, an .html a page titled with the name; other names are not
 * found.
 */
final class MediaFiles {

    /**
     * The length of the made video and audio.
     */
    static final int SECONDS = 10;

    private MediaFiles() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/+media/+", "");
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        int status = 200;
        String type;
        byte[] body;
        switch (extension) {
            case "mp4":
                type = "video/mp4";
                body = mp4();
                break;
            case "mp3":
                type = "audio/mpeg";
                body = mp3();
                break;
            case "png":
            case "jpg":
                type = "image/png";
                body = png(name);
                break;
            case "html":
                type = "text/html; charset=utf-8";
                body = ("<!DOCTYPE html>\n<html><head><title>" + name + "</title></head><body><h1>" + name
                        + "</h1></body></html>\n").getBytes(StandardCharsets.UTF_8);
                break;
            default:
                status = 404;
                type = "text/plain; charset=utf-8";
                body = ("no such media: " + name).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * MPEG-1 layer III frames of 32 kbit/s mono at 32 kHz (144 bytes, 36 ms each), all silence.
     */
    static byte[] mp3() {
        int frames = SECONDS * 32000 / 1152 + 1;
        byte[] data = new byte[frames * 144];
        for (int i = 0; i < data.length; i += 144) {
            data[i] = (byte) 0xFF;
            data[i + 1] = (byte) 0xFB;
            data[i + 2] = (byte) 0x18;
            data[i + 3] = (byte) 0xC0;
        }
        return data;
    }

    /**
     * An MP4 file holding one 16x16 H.264 video track of one key frame a second.
     */
    static byte[] mp4() {
        byte[] sample = {0, 0, 0, 3, 0x65, (byte) 0x88, (byte) 0x80};
        byte[] ftyp = box("ftyp", text("isom"), ints(512), text("isomiso2avc1mp41"));
        byte[] moov = moov(sample.length, 0);
        moov = moov(sample.length, ftyp.length + moov.length + 8);
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (int i = 0; i < SECONDS; i++) {
            mdat.writeBytes(sample);
        }
        return join(ftyp, moov, box("mdat", mdat.toByteArray()));
    }

    private static byte[] moov(int sampleSize, int dataOffset) {
        int duration = SECONDS * 1000;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] sps = {0x67, 0x42, (byte) 0xC0, 0x0A, (byte) 0xDA, 0x79};
        byte[] pps = {0x68, (byte) 0xCE, 0x38, (byte) 0x80};
        byte[] avcC = box("avcC", new byte[]{1, 0x42, (byte) 0xC0, 0x0A, (byte) 0xFF, (byte) 0xE1, 0, (byte) sps.length},
                sps, new byte[]{1, 0, (byte) pps.length}, pps);
        byte[] avc1 = box("avc1", new byte[6], shorts(1, 0, 0), new byte[12], shorts(16, 16), ints(0x480000, 0x480000, 0),
                shorts(1), new byte[32], shorts(0x18, 0xFFFF), avcC);
        int[] sizes = new int[SECONDS + 3];
        sizes[2] = SECONDS;
        Arrays.fill(sizes, 3, sizes.length, sampleSize);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, SECONDS, 1000)),
                box("stsc", ints(0, 1, 1, SECONDS, 1)), box("stsz", ints(sizes)), box("stco", ints(0, 1, dataOffset)));
        byte[] minf = box("minf", box("vmhd", ints(1), new byte[8]),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), text("vide"), new byte[12], text("Video\0")), minf);
        byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0), new byte[8], matrix, ints(16 << 16, 16 << 16)), mdia);
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000), shorts(0x100, 0), new byte[8], matrix,
                new byte[24], ints(2)), trak);
    }

    /**
     * A 16x16 PNG of one colour, taken from the name, so that different images look different.
     */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x202020;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 16; y++) {
                rows.write(0);
                for (int x = 0; x < 16; x++) {
                    rows.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] header = join(ints(16, 16), new byte[]{8, 2, 0, 0, 0});
        return join(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, chunk("IHDR", header),
                chunk("IDAT", pixels.toByteArray()), chunk("IEND", new byte[0]));
    }

    private static byte[] chunk(String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(text(type));
        crc.update(data);
        return join(ints(data.length), text(type), data, ints((int) crc.getValue()));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] content = join(parts);
        return join(ints(content.length + 8), text(type), content);
    }

    private static byte[] ints(int... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            for (int value : values) {
                out.writeInt(value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] shorts(int... values) {
        byte[] bytes = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            bytes[2 * i] = (byte) (values[i] >> 8);
            bytes[2 * i + 1] = (byte) values[i];
        }
        return bytes;
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
