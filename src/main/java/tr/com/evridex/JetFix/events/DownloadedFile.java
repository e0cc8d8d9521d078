/*
 * Bundles a file with its EasyImage source and an int position, set once by the constructor;
 * Lombok generates getFile, the only accessor.
 */
package tr.com.evridex.JetFix.events;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

import lombok.Getter;

public class DownloadedFile {
    public DownloadedFile(File file, EasyImage.ImageSource category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }

    @Getter
    private File file;
    private EasyImage.ImageSource category;
    private int position;
}
