// Stand-in for the Chivox speech-evaluation engine helper (com.chivox.AIEngineHelper), whose SDK no
// registry serves here. It records the microphone through AudioRecord into
// <getFilesDir>/record/<frameId>.wav and scores that recording itself: the length of its voiced
// part against the voiced length of the frame's reference audio (or, without one, about 400 ms
// per word of the reference text). The result is JSON in the form RecordReview reads:
// {"result":{"overall":80,"details":[{"text":"Hello","score":75},...]}}.
package com.chivox;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AIEngineHelper {

    public interface OnEvalListener {
        /** The input level while recording, 0 (silence) to 50 (full scale). */
        void onVolume(int volume);

        void onResult(String json);

        void onError(String message);
    }

    private static final int SAMPLE_RATE = 16000;
    /** The recording popups end a recording after 15 s as well. */
    private static final int MAX_SECONDS = 15;
    /** 20 ms windows whose RMS is above this (of 32768) count as voiced. */
    private static final int VOICE_RMS = 300;
    private static final int WINDOW_MS = 20;
    private static final int MS_PER_WORD = 400;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;

    /** The engine's working folder; recordings go to its record/ folder. */
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getRecordFile(Context context, String frameId) {
        return new File(getFilesDir(context), "record/" + frameId + ".wav");
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording for frameId until stop(); then writes the WAV file and reports the
     * evaluation against refText and refAudio (may be null or missing). Callbacks come on the main
     * thread. Does nothing while a recording runs.
     */
    public void start(Context context, String frameId, String refText, File refAudio, OnEvalListener listener) {
        if (recording) {
            return;
        }
        recording = true;
        final File wav = getRecordFile(context.getApplicationContext(), frameId);
        new Thread(() -> record(wav, refText, refAudio, listener), "AIEngineHelper").start();
    }

    public void stop() {
        recording = false;
    }

    private void record(File wav, String refText, File refAudio, OnEvalListener listener) {
        AudioRecord audioRecord = null;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE / 5));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
            audioRecord.startRecording();
            short[] buffer = new short[SAMPLE_RATE / 10];
            long samples = 0;
            long startNanos = System.nanoTime();
            while (recording && samples < (long) SAMPLE_RATE * MAX_SECONDS) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IllegalStateException("microphone read failed: " + read);
                }
                for (int i = 0; i < read; i++) {
                    pcm.write(buffer[i] & 0xff);
                    pcm.write((buffer[i] >> 8) & 0xff);
                }
                samples += read;
                final int volume = volume(rms(buffer, 0, read));
                mainHandler.post(() -> listener.onVolume(volume));
                // A microphone delivers in real time; keep to it where reads return at once.
                long aheadMs = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
                if (aheadMs > 0) {
                    Thread.sleep(aheadMs);
                }
            }
        } catch (Exception e) {
            recording = false;
            release(audioRecord);
            final String message = "录音失败: " + e.getMessage();
            mainHandler.post(() -> listener.onError(message));
            return;
        }
        recording = false;
        release(audioRecord);
        try {
            byte[] bytes = pcm.toByteArray();
            writeWav(wav, bytes);
            final String json = evaluate(toShorts(bytes), refText, refAudio);
            mainHandler.post(() -> listener.onResult(json));
        } catch (Exception e) {
            final String message = "评分失败: " + e.getMessage();
            mainHandler.post(() -> listener.onError(message));
        }
    }

    private static void release(AudioRecord audioRecord) {
        if (audioRecord == null) {
            return;
        }
        try {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
        } catch (Exception ignored) {
        }
        audioRecord.release();
    }

    /** Overall score = shorter voiced length / longer voiced length of recording and reference. */
    static String evaluate(short[] samples, String refText, File refAudio) throws Exception {
        boolean[] voiced = voicedWindows(samples, SAMPLE_RATE);
        int voicedMs = count(voiced, 0, voiced.length) * WINDOW_MS;
        String[] words = refText == null || refText.trim().isEmpty() ? new String[0] : refText.trim().split("\\s+");
        int expectedMs = referenceVoicedMs(refAudio);
        if (expectedMs <= 0) {
            expectedMs = words.length * MS_PER_WORD;
        }
        int overall = 0;
        if (voicedMs > 0 && expectedMs > 0) {
            overall = Math.round(100f * Math.min(voicedMs, expectedMs) / Math.max(voicedMs, expectedMs));
        }
        // Each word gets an equal share of the span from the first to the last voiced window and
        // is scored by how much of its share is voiced.
        int first = -1;
        int last = -1;
        for (int i = 0; i < voiced.length; i++) {
            if (voiced[i]) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        JSONArray details = new JSONArray();
        for (int i = 0; i < words.length; i++) {
            int score = 0;
            if (first >= 0) {
                int span = last - first + 1;
                int from = first + span * i / words.length;
                int to = Math.max(from + 1, first + span * (i + 1) / words.length);
                score = Math.round(overall * (float) count(voiced, from, to) / (to - from));
            }
            details.put(new JSONObject().put("text", words[i]).put("score", score));
        }
        JSONObject result = new JSONObject().put("overall", overall).put("details", details);
        return new JSONObject().put("result", result).toString();
    }

    /** Voiced length of a 16-bit PCM WAV file, 0 when it is missing or of another kind. */
    private static int referenceVoicedMs(File refAudio) {
        if (refAudio == null || !refAudio.isFile()) {
            return 0;
        }
        try (InputStream in = new FileInputStream(refAudio)) {
            byte[] data = new byte[(int) refAudio.length()];
            new DataInputStream(in).readFully(data);
            if (data.length < 44 || data[0] != 'R' || data[8] != 'W') {
                return 0;
            }
            int channels = le16(data, 22);
            int rate = le32(data, 24);
            int bits = le16(data, 34);
            // Walk the chunks to "data".
            int pos = 12;
            while (pos + 8 <= data.length) {
                int size = le32(data, pos + 4);
                if (data[pos] == 'd' && data[pos + 1] == 'a' && data[pos + 2] == 't' && data[pos + 3] == 'a') {
                    if (bits != 16 || channels < 1 || rate <= 0) {
                        return 0;
                    }
                    int end = Math.min(data.length, pos + 8 + size);
                    short[] mono = new short[(end - pos - 8) / (2 * channels)];
                    for (int i = 0; i < mono.length; i++) {
                        mono[i] = (short) le16(data, pos + 8 + i * 2 * channels);
                    }
                    boolean[] voiced = voicedWindows(mono, rate);
                    return count(voiced, 0, voiced.length) * WINDOW_MS;
                }
                pos += 8 + size + (size & 1);
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    private static boolean[] voicedWindows(short[] samples, int rate) {
        int window = rate * WINDOW_MS / 1000;
        boolean[] voiced = new boolean[samples.length / window];
        for (int i = 0; i < voiced.length; i++) {
            voiced[i] = rms(samples, i * window, window) > VOICE_RMS;
        }
        return voiced;
    }

    private static int count(boolean[] values, int from, int to) {
        int n = 0;
        for (int i = from; i < to && i < values.length; i++) {
            if (values[i]) {
                n++;
            }
        }
        return n;
    }

    private static double rms(short[] samples, int offset, int length) {
        if (length <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return Math.sqrt(sum / length);
    }

    /** -60 dBFS and below gives 0, full scale gives 50. */
    private static int volume(double rms) {
        if (rms < 1) {
            return 0;
        }
        double db = 20 * Math.log10(rms / 32768);
        return (int) Math.max(0, Math.min(50, (db + 60) * 50 / 60));
    }

    private static short[] toShorts(byte[] pcm) {
        short[] samples = new short[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) le16(pcm, i * 2);
        }
        return samples;
    }

    private static int le16(byte[] b, int i) {
        return (short) ((b[i] & 0xff) | (b[i + 1] << 8));
    }

    private static int le32(byte[] b, int i) {
        return (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8) | ((b[i + 2] & 0xff) << 16) | ((b[i + 3] & 0xff) << 24);
    }

    /** 16 kHz mono 16-bit PCM WAV. */
    private static void writeWav(File file, byte[] pcm) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + pcm.length);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, pcm.length);
            out.write(pcm);
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
