/*
 * Builds a zip archive from a list of files and directories as a lazy Observable. Nothing is
 * written until subscription; then the work runs on the computation scheduler and emits the
 * destination File once. zipFiles opens the output stream and feeds each input to addToZip.
 * addToZip recurses through addDirectory and writes file contents in addFile, building each entry
 * path from the directory names above the file.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ZipCompressor {

    public Observable<File> zipFiles(final List<File> filesToBeZipped, final String des) {


        // An existing file at this path is overwritten when the FileOutputStream opens.
        final File destinationFile = new File(des);

        return Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
                    CheckedOutputStream checkedOutputStream = new CheckedOutputStream(fileOutputStream, new CRC32());
                    ZipOutputStream zipOutputStream = new ZipOutputStream(checkedOutputStream);
                    try {

                    for (File fileToZip : filesToBeZipped) {
                        addToZip(fileToZip, zipOutputStream, "");
                    }

                    } finally {
                        // Closing the ZipOutputStream finishes the archive and closes the wrapped
                        // streams. Any failure is rethrown as a RuntimeException and reaches
                        // subscribers through onError.
                        zipOutputStream.close();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                return destinationFile;
            }
        }).subscribeOn(Schedulers.computation());
    }

    private void addToZip(File fileToZip, ZipOutputStream zipOutputStream, String base) {

        if (fileToZip.isDirectory()) {
            addDirectory(fileToZip, zipOutputStream, base);
        } else {
            addFile(fileToZip, zipOutputStream, base);
        }
    }

    private void addDirectory(File fileToZip, ZipOutputStream zipOutputStream, String base) {
        if (!fileToZip.exists()) {
            return;
        }

        File[] files = fileToZip.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Nested paths accumulate: directory a holding b/c.txt gives the entry a/b/c.txt.
            // Directories add no entries of their own, so an empty directory leaves nothing in the
            // archive.
            addToZip(files[i], zipOutputStream, base + fileToZip.getName() + "/");
        }
    }

    private void addFile(File fileToZip, ZipOutputStream zipOutputStream, String base) {
        // Inputs that are missing at zip time are skipped silently.
        if (!fileToZip.exists()) {
            return;
        }

        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(fileToZip));
            try {
            // putNextEntry closes the previous entry, so no entry is closed explicitly. Two inputs
            // that yield the same entry name make ZipOutputStream throw a ZipException, which
            // surfaces as a RuntimeException.
            zipOutputStream.putNextEntry(new ZipEntry(base + fileToZip.getName()));
            byte[] buffer = new byte[8192];
            int count;

            // Copies in 8192-byte chunks until read returns -1.
            while ((count = bufferedInputStream.read(buffer, 0, 8192)) != -1) {
                zipOutputStream.write(buffer, 0, count);
            }
            } finally {
                bufferedInputStream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
