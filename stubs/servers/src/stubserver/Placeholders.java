// Stands in for the media files on the content and mix CDNs: a tiny valid file of the type the
// name's extension asks for (silent MP3 / AAC-ADTS / WAV audio, an MP4 container, a solid-colour
// image), made in code, the same bytes for the same name every time.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class Placeholders {
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private Placeholders() {
    }

    /** The file served under this name; audio and video last the given number of seconds. */
    public static byte[] file(String name, int seconds) {
        return FILES.computeIfAbsent(seconds + ":" + name, key -> create(name, seconds));
    }

    public static String contentType(String name) {
        switch (extension(name)) {
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "wav": return "audio/wav";
            case "m4a": return "audio/mp4";
            case "mp4": case "m4v": case "3gp": case "mov": return "video/mp4";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "webp": case "gif": return "image/png";
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json";
            default: return "application/octet-stream";
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static byte[] create(String name, int seconds) {
        String type = contentType(name);
        if (type.equals("audio/mpeg")) {
            // MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames of 1152 samples; an
            // all-zero side info decodes as silence.
            byte[] frame = new byte[144];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x18;
            frame[3] = (byte) 0xC0;
            return repeat(frame, seconds * 32000 / 1152);
        }
        if (type.equals("audio/aac")) {
            // ADTS frames (AAC-LC, 44.1 kHz, mono) holding one silent single-channel element.
            byte[] raw = {0x01, 0x40, 0x20, 0x07};
            int length = 7 + raw.length;
            byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x40 | length >> 11),
                    (byte) (length >> 3), (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC, 0, 0, 0, 0};
            System.arraycopy(raw, 0, frame, 7, raw.length);
            return repeat(frame, seconds * 44100 / 1024);
        }
        if (type.equals("audio/wav")) {
            int samples = seconds * 8000;
            ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            wav.put(ascii("RIFF")).putInt(36 + samples).put(ascii("WAVEfmt ")).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                    .putShort((short) 1).putShort((short) 8).put(ascii("data")).putInt(samples);
            while (wav.hasRemaining()) {
                wav.put((byte) 0x80);
            }
            return wav.array();
        }
        if (type.startsWith("video/") || type.equals("audio/mp4")) {
            return mp4(seconds);
        }
        if (type.startsWith("image/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color colour = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, colour.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, type.equals("image/jpeg") ? "jpg" : "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        byte[] bytes = new byte[2048];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /** An ISO base media file: ftyp, a movie header of the given length, and padding. */
    private static byte[] mp4(int seconds) {
        ByteBuffer mp4 = ByteBuffer.allocate(4096);
        mp4.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
        mp4.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        mp4.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(m);
        }
        mp4.put(new byte[24]).putInt(1);
        mp4.putInt(mp4.remaining()).put(ascii("free"));
        return mp4.array();
    }

    private static byte[] repeat(byte[] frame, int count) {
        byte[] out = new byte[frame.length * count];
        for (int i = 0; i < count; i++) {
            System.arraycopy(frame, 0, out, i * frame.length, frame.length);
        }
        return out;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
