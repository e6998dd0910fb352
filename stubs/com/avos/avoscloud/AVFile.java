// Stand-in for the cloud SDK's files (no registry serves it): the file's bytes are read from its
// local path and given back as they are.
package com.avos.avoscloud;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class AVFile {

    private final byte[] data;

    private AVFile(byte[] data) {
        this.data = data;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath)
            throws FileNotFoundException {
        try {
            return new AVFile(Files.readAllBytes(new File(absoluteLocalPath).toPath()));
        } catch (IOException e) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
    }

    /** The bytes are kept from creation on, so saving has nothing more to send. */
    public void saveInBackground(SaveCallback callback) {
        callback.done(null);
    }

    public void getDataInBackground(GetDataCallback callback) {
        callback.done(data, null);
    }
}
