/*
 * Extracts every entry of a zip file under an output path, creating directories as needed and
 * copying file contents through a 1024-byte buffer. resolveEntry checks each entry path before
 * anything is created. The zip stream is closed in a finally block even if an entry fails.
 */
package com.alvavia.fr.app.ui.mustard.editor.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * @param zipFileString 压缩包的名称
     * @param outPathString zip解压之后存放的文件目录
     */

    public static void unzip(String zipFileString, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
        ZipEntry zipEntry;
        String szName;
        // Entries are processed in stream order; a failure on one entry stops extraction and
        // leaves the earlier entries on disk.
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);//这个目录在压缩包中就是文件名称所以要去掉后面的 /
                File folder = resolveEntry(outPathString, szName);
                folder.mkdirs();
            } else {
                File file = resolveEntry(outPathString, szName);
                if (!file.getParentFile().exists()) {//所以如果是在Linux环境即时这个文件所有的子目录都不存在,也会全部创建好
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                try {
                // 读取（字节）字节到缓冲区
                byte[] buffer = new byte[1024];
                // 每次读取的字节长度
                int len;
                // 开始读取
                while ((len = inZip.read(buffer)) != -1) {
                    // 将字节写到输出流
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                // 关闭流
                out.close();
                }
            }

        }// end of while
        } finally {
        inZip.close();
        }
    }

    /**
     * Builds the target by plain string concatenation, so outPathString is expected to end with a
     * separator. When it does not, the base becomes its parent: with out/x and entry a.txt the
     * target is out/xa.txt, which lies in out. Canonical paths resolve .. segments and links, and
     * any target that is neither the base nor under it is rejected with an IOException.
     */
    private static File resolveEntry(String outPathString, String name) throws IOException {
        File target = new File(outPathString + name);
        File base = new File(outPathString).getAbsoluteFile();
        if (!outPathString.isEmpty() && !outPathString.endsWith("/") && !outPathString.endsWith(File.separator)
                && base.getParentFile() != null) {
            base = base.getParentFile();
        }
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }

}
