package tr.com.evridex.JetFix.events;

import java.io.File;

import lombok.Getter;

public class DownloadedFile {
    public DownloadedFile(File file, i.a.a.b_2.c_2 category, int position) {
        this.file = file;
        this.category = category;
        this.position = position;
    }

    /**
     * Lombok generates getFile(); the other two fields are set only by the constructor.
     */
    @Getter
    private File file;
    private i.a.a.b_2.c_2 category;
    private int position;
}
