package tr.com.evridex.JetFix.events;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Holds a file with its ImageSource value and position, all fixed at construction.
 */
public class LocalFile {
    private EasyImage.ImageSource category;
    private File file;
    private int position;

    public LocalFile(File file, EasyImage.ImageSource category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }

    public File getFile() {
        return file;
    }
}
