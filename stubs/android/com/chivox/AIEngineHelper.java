// Stand-in for the Chivox speech-evaluation engine, whose SDK no registry serves here. It records
// the microphone through AudioRecord into <getFilesDir>/record/<frameId>.wav and scores the
// recording: its voiced length against 400 ms per word of the reference text. The result is JSON
// as RecordReview reads it: {"result":{"overall":80,"details":[]}}.
package com.chivox;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AIEngineHelper {
    public interface OnEvalListener {
        /** 0 (-60 dBFS and below) to 50 (full scale). */
        void onVolume(int volume);

        void onResult(String json);

        void onError(String message);
    }

    private static final int RATE = 16000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean recording;

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getRecordFile(Context context, String frameId) {
        return new File(getFilesDir(context), "record/" + frameId + ".wav");
    }

    /** Records until stop(), then reports on the main thread. Ignored while recording. */
    public void start(Context context, String frameId, String refText, OnEvalListener listener) {
        if (recording) {
            return;
        }
        recording = true;
        File wav = getRecordFile(context, frameId);
        int words = refText.trim().split("\\s+").length;
        new Thread(() -> {
            try {
                String json = record(wav, words, listener);
                main.post(() -> listener.onResult(json));
            } catch (Exception e) {
                main.post(() -> listener.onError("录音失败: " + e.getMessage()));
            }
        }).start();
    }

    public void stop() {
        recording = false;
    }

    private String record(File wav, int words, OnEvalListener listener) throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        long voiced = 0;
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(RATE / 5,
                AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        try {
            recorder.startRecording();
            short[] buffer = new short[RATE / 10];
            long start = System.nanoTime();
            while (recording) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    throw new IllegalStateException("read " + n);
                }
                ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    bytes.putShort(buffer[i]);
                    sum += buffer[i] * buffer[i];
                }
                pcm.write(bytes.array());
                double rms = Math.sqrt(sum / Math.max(n, 1));
                if (rms > 300) {
                    voiced += n;
                }
                int volume = (int) Math.max(0, Math.min(50, (20 * Math.log10(rms / 32768) + 60) * 50 / 60));
                main.post(() -> {
                    if (recording) {
                        listener.onVolume(volume);
                    }
                });
                // Real time, also where reads return at once.
                long ahead = pcm.size() * 500L / RATE - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } finally {
            recording = false;
            recorder.release();
        }
        byte[] data = pcm.toByteArray();
        wav.getParentFile().mkdirs();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data.length);
        try (OutputStream out = new FileOutputStream(wav)) {
            out.write(header.array());
            out.write(data);
        }
        long voicedMs = voiced * 1000 / RATE;
        long expectedMs = words * 400L;
        // Judges only voiced length against the words, never what was said, unlike the Chivox
        // engine, which evaluates the pronunciation itself.
        long overall = voicedMs == 0 ? 0 : 100 * Math.min(voicedMs, expectedMs) / Math.max(voicedMs, expectedMs);
        return "{\"result\":{\"overall\":" + overall + ",\"details\":[]}}";
    }
}
