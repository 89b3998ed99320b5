// Stands in for the HTTP library's disk cache: one file per URL in its folder.
package com.android.volley.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

public class DiskBasedCache {
    public final File folder;

    public DiskBasedCache(File folder) {
        this.folder = folder;
    }

    public File file(String url) throws IOException {
        return new File(folder, URLEncoder.encode(url, "UTF-8"));
    }

    // The cached body, or null when the URL was never stored.
    public byte[] get(String url) {
        try (InputStream in = new FileInputStream(file(url))) {
            return BasicNetwork.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Nothing is ever evicted. Volley's cache has a size limit, 5 MB by default, and prunes old
     * entries.
     */
    public void put(String url, byte[] body) {
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file(url))) {
            out.write(body);
        } catch (IOException e) {
            // An uncached body is only fetched again next time.
        }
    }
}
