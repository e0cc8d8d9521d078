package tr.com.evridex.JetFix.events;

import java.io.File;

import lombok.Getter;

public class ImageFile {
    /**
     * file is final and exposed through a Lombok getter; the other fields are only set in the
     * constructor.
     */
    @Getter
    private final File file;
    private i.a.a.b_2.c_2 category;
    private int position;

    public ImageFile(File file, i.a.a.b_2.c_2 category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }
}
