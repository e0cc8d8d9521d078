package tr.com.evridex.JetFix.events;

import java.io.File;

/**
 * Holds a file with its i.a.a.b_2.c_2 value and position, all fixed at construction.
 */
public class CachedFile {
    private i.a.a.b_2.c_2 category;
    private File file;
    private int position;

    public CachedFile(File file, i.a.a.b_2.c_2 category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }

    public File getFile() {
        return file;
    }
}
