// Stand-in for the BASS_AAC add-on's Java API (com.un4seen.bass.BASS_AAC): streams of an AAC
// (ADTS) file or URL, whose whole content is read when the stream is made (see BASS).
package com.un4seen.bass;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BASS_AAC {

    public static int BASS_AAC_StreamCreateFile(String file, long offset, long length, int flags) {
        try {
            return BASS.createStream(Files.readAllBytes(Paths.get(file)));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static int BASS_AAC_StreamCreateURL(String url, int offset, int flags, BASS.DOWNLOADPROC proc, Object user) {
        try (InputStream in = new URL(url).openStream()) {
            return BASS.createStream(in.readAllBytes());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
