// Stand-in for mobile-ffmpeg's FFmpeg (com.mobile.ffmpeg.FFmpeg): its native libraries don't load
// here, so each command runs Debian's ffmpeg program.
package com.mobile.ffmpeg;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {

    private static final String TAG = "FFmpeg";
    //进度行中的 time=HH:MM:SS.xx
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private static volatile Process process;

    /**
     * 执行ffmpeg命令(不含程序名),阻塞到结束
     *
     * @return ffmpeg的退出码,0为成功
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        Log.d(TAG, "execute: " + command);
        Process p;
        try {
            p = new ProcessBuilder(command)
                    .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null")))
                    .start();
        } catch (IOException e) {
            Config.setLastCommandOutput(e.toString());
            return 1;
        }
        process = p;
        StringBuilder output = new StringBuilder();
        readOutput(p, output);
        try {
            return p.waitFor();
        } catch (InterruptedException e) {
            p.destroy();
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            process = null;
            Config.setLastCommandOutput(output.toString());
        }
    }

    /**
     * 停止正在执行的命令,execute随之返回非0
     */
    public static void cancel() {
        Process p = process;
        if (p != null) {
            // After destroy, execute returns whatever exit status the killed ffmpeg process gives,
            // not mobile-ffmpeg's fixed cancel code of 255.
            p.destroy();
        }
    }

    /**
     * 读取ffmpeg的日志(stderr)直到结束,进度行以\r结尾
     */
    private static void readOutput(Process p, StringBuilder output) {
        try {
            //关闭stdin,ffmpeg不会等待输入
            p.getOutputStream().close();
            Reader reader = new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    readLine(line.toString());
                    output.append(line).append('\n');
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            output.append(line);
        } catch (IOException e) {
            //cancel时流被关闭
            output.append(e);
        }
    }

    private static void readLine(String line) {
        Matcher m = TIME.matcher(line);
        if (m.find()) {
            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
            // Only the time is filled in, while mobile-ffmpeg's Statistics also carries frame
            // number, size, bitrate and speed.
            Config.statistics(new Statistics((int) Math.round(seconds * 1000)));
        }
    }
}
