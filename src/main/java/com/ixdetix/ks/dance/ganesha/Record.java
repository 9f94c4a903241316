/*
 * Captures one sound clip from the microphone on a background thread and hands it to a handler.
 * The constructor opens an AudioRecord through findAudioRecord and sizes the read buffer from the
 * chosen rate. run loops until close sets isFinish; after each startRecord it reads chunk after
 * chunk and rates each one with getPrms and getLp. Loud chunks start and extend the clip, and
 * either a quiet spell of 650 ms or a full array ends it. The bytes then go out in MSG_PLAYBACK
 * unless stopRecord intervened.
 */
package com.ixdetix.ks.dance.ganesha;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens continuously and captures one clip once sound crosses DEFAULT_LP. MSG_LISTEN marks the
 * start of capture. MSG_PLAYBACK carries DATA_SIZE and DATA_ARRAY.
 */
public class Record extends Thread {
    public static final String TAG = "Record";

    /**
     * Static and rewritten by findAudioRecord; Playback derives its second rate choice from it, so
     * which of the two is built first matters.
     */
    public static int FREQUENCY = 32000;
    public static final int CHANNEL = 3;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int SIZE = 1000000;
    public static final int DEFAULT_LP = 73;


    private byte[] buffer;
    private byte[] buffer_temp;
    private byte[] array = new byte[SIZE];
    private int size = 0;

    private int bufferSize;

    private AudioRecord audioRecord = null;

    private Timer recordTimer = new Timer();

    // Set by the main thread and the timer while run() polls them, so each must be volatile.
    private volatile boolean isStartRecord = false;
    /**
     * Cleared after the first chunk this instance ever reads, which is discarded; it is not reset
     * for later clips.
     */
    private boolean isFirst;
    private volatile boolean isStop;
    private volatile boolean isNotFullData;
    private boolean isRecord = false;
    private volatile boolean isTimerStart = false;
    private volatile boolean isFinish = false;
    private volatile boolean isRec = false;

    private Handler handler;
    Context context;

    /* For Choose any sample rate (Start) */
    private static final int[] mSampleRates = new int[] { 44100, 22050, 16000, 11025, 8000 };
    /* For Choose any sample rate (End) */

    public Record(Context context, Handler handler) {

        // Set before findAudioRecord, because its permission check reads context.
        this.context = context;

        isNotFullData = false;
        isStop = false;
        isFirst = true;

        audioRecord = findAudioRecord();

        this.handler = handler;

        if(bufferSize > 0){
            buffer = new byte[bufferSize];
        }
    }

    /**
     * Tries the current FREQUENCY, then each listed rate from 44100 down, and returns the first
     * recorder in the initialized state, releasing the others. An IllegalArgumentException on the
     * first try returns null without trying the list. FREQUENCY is set before each recorder is
     * built, so after a success it holds that recorder's rate.
     */
    public AudioRecord findAudioRecord() {
        bufferSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);

        /* This code for dynamic buffer sample select (Start) */
        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
            try {
                AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, FREQUENCY, CHANNEL, ENCODING, bufferSize);
                int i = recorder.getState();
                if (i == AudioRecord.STATE_INITIALIZED)
                    return recorder;
                recorder.release();
            }catch(IllegalArgumentException e){
                e.printStackTrace();
                return null;
            }
        }
        /* This code for dynamic buffer sample select (End) */

        /* For Choose any sample rate (Start) */
        for (int rate : mSampleRates) {
            try {
                bufferSize = AudioRecord.getMinBufferSize(rate, CHANNEL, ENCODING);

                if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                    FREQUENCY = rate;
                    AudioRecord recorder = null;
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // no recording without the microphone permission
                        return null;
                    }
                    recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, FREQUENCY, CHANNEL, ENCODING, bufferSize);
                    int i = recorder.getState();
                    if (i == AudioRecord.STATE_INITIALIZED)
                        return recorder;
                    recorder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /* For Choose any sample rate (End) */

        return null;
    }

    public boolean isRec(){
        return isRec;
    }

    /**
     * Clearing isStop lets MSG_PLAYBACK through again; isNotFullData keeps the inner read loop
     * running once run sees isStartRecord.
     */
    public void startRecord() {
        isStop = false;
        isStartRecord = true;
        isNotFullData = true;

    }

    public void stopRecord() {
        // isStop suppresses MSG_PLAYBACK for the current clip; startRecord clears it for the next.
        isStop = true;
        isStartRecord = false;
        isNotFullData = false;
    }

    /**
     * isFinish ends run(), whether or not a recorder was made.
     */
    public void close() {
        try {

            if (recordTimer != null)
                recordTimer.cancel();

            isStartRecord = false;
            isRec = false;
            isFinish = true;

            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        while (!isFinish) {
            if (isStartRecord) {
                try {

                    // A fresh array for each clip, so the array passed in MSG_PLAYBACK is not
                    // written to by a later capture.
                    array = new byte[SIZE];
                    size = 0;

                    if (audioRecord != null) {

                        // cnt counts loud chunks in this clip and is not reset, so the second loud
                        // chunk starts the clip even with quiet chunks in between. A loud chunk
                        // after a pause pushes cnt past 2 and resumes the clip without another
                        // MSG_LISTEN.
                        int cnt = 0;
                        boolean notifyListen = true;

                        audioRecord.startRecording();

                        while (isNotFullData) {
                            Arrays.fill(buffer, (byte) 0);
                            audioRecord.read(buffer, 0, buffer.length);

                            if (isFirst) {
                                isFirst = false;
                                continue;
                            }

                            double prms = getPrms(buffer);
                            int lp = getLp(prms, 20e-6, -80);

                            if (!isRecord) {
                                if (lp > Record.DEFAULT_LP) {
                                    cnt++;
                                    if (cnt == 1) {
                                        // The first loud chunk is set aside and prepended once
                                        // capture starts, so the onset of the sound is kept.
                                        buffer_temp = buffer.clone();
                                    }else{
                                        isTimerStart = true;
                                        isRecord = true;
                                        isRec = true;

                                        if (recordTimer != null)
                                            recordTimer.cancel();

                                        // A cancelled Timer cannot schedule again, so a new one
                                        // replaces it; the cancel also drops any end-of-clip task
                                        // pending from an earlier pause.
                                        recordTimer = new Timer();
                                        // notifyListen limits MSG_LISTEN to once per clip.
                                        if (notifyListen) {
                                            handler.sendEmptyMessage(Constants.MSG_LISTEN);//start recording
                                            notifyListen = false;
                                        }

                                    }
                                }
                            } else {
                                // Falling to or below the threshold starts a 650 ms grace period.
                                // A loud chunk before it runs out cancels the timer and continues
                                // the clip; otherwise the task ends the read loop.
                                if (lp <= Record.DEFAULT_LP) {
                                    isRecord = false;

                                    if (recordTimer != null)
                                        recordTimer.cancel();

                                    TimerTask task = new TimerTask() {

                                        @Override
                                        public void run() {

                                            isTimerStart = false;
                                            isNotFullData = false;
                                            // The task also clears isStop, so a stopRecord that
                                            // lands before it fires no longer holds back
                                            // MSG_PLAYBACK.
                                            isStop = false;

                                        }
                                    };

                                    recordTimer = new Timer();
                                    recordTimer.schedule(task, 650);
                                    isTimerStart = true;
                                }
                            }

                            // isTimerStart stays true through the grace period, so the quiet
                            // chunks between loud ones are kept in the clip.
                            if (isTimerStart) {
                                if (buffer_temp != null) {
                                    for (int i = 0; i < buffer_temp.length; i++) {
                                        array[size + i] = buffer_temp[i];
                                    }
                                    size = size + buffer_temp.length;
                                    buffer_temp = null;
                                }

                                for (int i = 0; i < buffer.length; i++) {
                                    array[size + i] = buffer[i];
                                }
                                size = size + buffer.length;


                                // Checks room for the next chunk, not this one. With a 4096-byte
                                // buffer, 243 chunks give 995328 bytes and another chunk still
                                // fits. At 244 chunks the size is 999424, and adding 4096 gives
                                // 1003520 > 1000000, so capture ends at 999424 bytes.
                                if (size + buffer.length > SIZE) {
                                    isNotFullData = false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Cancelling here keeps a pending task from clearing isNotFullData during the
                    // next clip.
                    if (recordTimer != null)
                        recordTimer.cancel();

                    isRec = false;

                    // After a clip is sent, clearing isStartRecord leaves run idling in the outer
                    // loop until the next startRecord.
                    if (audioRecord != null && !isStop) {
                        isStartRecord = false;
                        Message message = handler.obtainMessage();
                        message.what = Constants.MSG_PLAYBACK;
                        Bundle messageData = new Bundle();
                        messageData.putInt(Constants.DATA_SIZE, size);
                        messageData.putByteArray(Constants.DATA_ARRAY, array);
                        message.setData(messageData);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int getLp(double P, double Po, int K) {
        // Level from reference 20e-6 with offset K. Example: 20 * log10(1000 / 20e-6) ≈ 153.98,
        // plus -80 gives 73.98, cast to 73. K is added before the cast, so silence (minus
        // infinity) stays the lowest level instead of overflowing.
        return (int) (20 * (Math.log10(P / Po)) + K);
    }

    private double getPrms(byte[] arr) {
        double sum = 0;
        // Each sample is built from the first byte as low and the second as high, and the sum of
        // squares over arr.length / 2 samples is divided by arr.length. For example, samples 1000
        // and -1000 give 2000000 / 4 = 500000, whose square root is about 707.1. getLp turns that
        // into 70, below DEFAULT_LP.
        for (int i = 0; i < arr.length / 2; i++) {
            int index = i * 2;
            short sample = getShort(arr[index], arr[index + 1]);
            sum += sample * sample;
        }
        return Math.sqrt(sum / arr.length);
    }

    private short getShort(byte argB1, byte argB2) {
        // The low byte is unsigned; only the high byte carries the sign.
        return (short) ((argB1 & 0xff) | (argB2 << 8));
    }
}
