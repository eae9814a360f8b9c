/*
 * Finds and caches this process's name in static fields: the pid comes from
 * android.os.Process.myPid when unset, and the name is the first line of /proc/<pid>/cmdline,
 * trimmed. A null result is not cached, so later calls read the file again.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessName
{
    public static String processName;
    public static int pid;

    public static String getProcessName()
    {
        if (processName == null)
        {
            if (pid == 0)
                pid = android.os.Process.myPid();
            processName = readProcessName(pid);
        }
        return processName;
    }

    public static String readProcessName(int pid)
    {
        // Non-positive pids and IOExceptions yield null; the reader is closed in every case.
        if (pid <= 0)
            return null;
        BufferedReader reader = null;
        try
        {
            reader = openProcFile(
                (new StringBuilder(25)).append("/proc/").append(pid).append("/cmdline").toString());
            // trim strips every char up to U+0020 at both ends, which removes the trailing NUL
            // that ends cmdline.
            return reader.readLine().trim();
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            StreamUtils.closeQuietly(reader);
        }
    }

    public static BufferedReader openProcFile(String s)
      throws IOException
    {
        // Disk reads are allowed on this thread only while the reader opens; finally restores the
        // previous policy even if opening throws.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try
        {
            return new BufferedReader(new FileReader(s));
        }
        finally
        {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
