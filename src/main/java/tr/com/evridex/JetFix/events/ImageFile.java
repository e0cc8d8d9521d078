/*
 * Bundles a final file with its EasyImage source and position, set by the constructor; Lombok's
 * getter exposes only the file.
 */
package tr.com.evridex.JetFix.events;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

import lombok.Getter;

public class ImageFile {
    @Getter
    private final File file;
    private EasyImage.ImageSource category;
    private int position;

    public ImageFile(File file, EasyImage.ImageSource category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }
}
