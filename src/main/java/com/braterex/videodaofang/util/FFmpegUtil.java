package com.braterex.videodaofang.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the ffmpeg argument arrays of every tool. Each array starts with "-y" so ffmpeg never
 * waits for an answer, and none holds the program name.
 */
public class FFmpegUtil {

    //重新编码时的视频参数，yuv420p保证手机能播放
    private static final String[] X264 = {"-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"};
    //libx264不接受奇数宽高，向下取偶数；像素保持方形
    private static final String EVEN = "scale=trunc(iw/2)*2:trunc(ih/2)*2,setsar=1";

    /**
     * Only the audio, as AAC in an .mp4 file.
     */
    public static String[] extractAudio(String inputPath, String outputPath) {
        return build("-i", inputPath, "-vn", "-c:a", "aac", outputPath);
    }

    /**
     * Re-encodes to H.264/AAC with an even frame size, so later steps can cut and join it.
     */
    public static String[] coverVideo(String inputPath, String outputPath) {
        return build("-i", inputPath, "-vf", EVEN, X264, "-c:a", "aac", outputPath);
    }

    public static String[] reverseVideoWithNoAudio(String inputPath, String outputPath) {
        return build("-i", inputPath, "-vf", "reverse," + EVEN, "-an", X264, outputPath);
    }

    /**
     * Cuts duration from start (both ffmpeg times), re-encoded so the cut is frame accurate.
     */
    public static String[] cutVideo(String inputPath, String start, String duration, String outputPath) {
        return build("-ss", start, "-t", duration, "-i", inputPath, "-vf", EVEN, X264, "-c:a", "aac", outputPath);
    }

    /**
     * Re-encodes to an MPEG-TS file with the same codecs for every piece, so mergeVideo can join them.
     */
    public static String[] convertToTs(String inputPath, String outputPath) {
        return build("-i", inputPath, "-vf", EVEN, X264, "-c:a", "aac", "-ar", "44100", "-f", "mpegts", outputPath);
    }

    /**
     * Joins .ts files end to end in list order.
     */
    public static String[] mergeVideo(List<String> tsPaths, String outputPath) {
        return build("-i", "concat:" + TextUtils.join("|", tsPaths), "-c", "copy", "-bsf:a", "aac_adtstoasc", outputPath);
    }

    /**
     * The picture of videoPath with the sound of audioPath.
     */
    public static String[] mediaMux(String videoPath, String audioPath, String outputPath) {
        return build("-i", videoPath, "-i", audioPath, "-map", "0:v", "-map", "1:a", "-c", "copy", "-shortest", outputPath);
    }

    /**
     * Changes picture and sound speed; atempo takes 0.5 to 100, which covers 2, 0.75 and 0.5.
     */
    public static String[] speedVideo(String inputPath, String outputPath, float speed) {
        return build("-i", inputPath, "-filter:v", "setpts=PTS/" + speed + "," + EVEN,
                "-filter:a", "atempo=" + speed, X264, "-c:a", "aac", outputPath);
    }

    public static String[] scaleVideo(String inputPath, int width, int height, String outputPath) {
        return build("-i", inputPath, "-vf", "scale=" + even(width) + ":" + even(height) + ",setsar=1",
                X264, "-c:a", "aac", outputPath);
    }

    /**
     * Only the picture, copied.
     */
    public static String[] extractVideo(String inputPath, String outputPath) {
        return build("-i", inputPath, "-an", "-c:v", "copy", outputPath);
    }

    /**
     * Splices the videos into one frame: 2 stacked, 3 side by side, 4 three stacked, 5 three side
     * by side, 6 two on top and the third centred under them, 7 two by two (the others scaled to
     * the first one's size). The first video's audio is kept when it has one.
     */
    public static String[] splicingVideo(List<String> paths, int type, String outputPath) {
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            filter.append("[").append(i).append(":v]").append(EVEN).append("[v").append(i).append("];");
        }
        switch (type) {
            case 2:
                filter.append("[v0][v1]vstack[v]");
                break;
            case 3:
                filter.append("[v0][v1]hstack[v]");
                break;
            case 4:
                filter.append("[v0][v1][v2]vstack=inputs=3[v]");
                break;
            case 5:
                filter.append("[v0][v1][v2]hstack=inputs=3[v]");
                break;
            case 6:
                filter.append("[v0][v1]hstack,pad=iw:ih*2[t];[t][v2]overlay=(W-w)/2:H/2[v]");
                break;
            case 7:
                filter.append("[v1][v0]scale2ref=w=iw:h=ih[s1][r1];[v2][r1]scale2ref=w=iw:h=ih[s2][r2];")
                        .append("[v3][r2]scale2ref=w=iw:h=ih[s3][r3];[r3][s1]hstack[t];[s2][s3]hstack[b];[t][b]vstack[v]");
                break;
        }
        return splice(paths, filter.toString(), outputPath);
    }

    /**
     * Type 6 with three videos on a width x height canvas: video 1 as it is at the top left, video
     * 2 scaled to width2 x height1 beside it, video 3 scaled to width3 x height3 centred under them.
     */
    public static String[] splicing2V1Video(List<String> paths, int width, int height, int width2, int height1,
                                            int width3, int height3, String outputPath) {
        String filter = "[0:v]pad=" + even(width) + ":" + even(height) + ":0:0,setsar=1[bg];"
                + "[1:v]scale=" + even(width2) + ":" + even(height1) + ",setsar=1[b];"
                + "[2:v]scale=" + even(width3) + ":" + even(height3) + ",setsar=1[c];"
                + "[bg][b]overlay=" + (width - width2) + ":0[t];"
                + "[t][c]overlay=(W-w)/2:" + (height - height3) + "[v]";
        return splice(paths, filter, outputPath);
    }

    private static String[] splice(List<String> paths, String filter, String outputPath) {
        ArrayList<String> inputs = new ArrayList<>();
        for (String path : paths) {
            inputs.add("-i");
            inputs.add(path);
        }
        //输入帧率不同时拼接结果没有固定帧率，统一为30帧
        return build(inputs.toArray(new String[0]), "-filter_complex", filter, "-map", "[v]", "-map", "0:a?",
                "-r", "30", X264, "-c:a", "aac", outputPath);
    }

    //向下取偶数
    private static int even(int n) {
        return n - n % 2;
    }

    /**
     * "-y" followed by the parts; String[] parts are spread out.
     */
    private static String[] build(Object... parts) {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("-y");
        for (Object part : parts) {
            if (part instanceof String[]) {
                cmd.addAll(Arrays.asList((String[]) part));
            } else {
                cmd.add((String) part);
            }
        }
        return cmd.toArray(new String[0]);
    }
}
