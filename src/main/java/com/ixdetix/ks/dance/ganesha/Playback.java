/*
 * Plays one captured PCM clip on a system-stream AudioTrack in its own thread, then tells the
 * handler to resume recording. The constructor picks a track through findAudioTrack, setData hands
 * over the bytes, and a single run does play, write, stop and release. stopPlay may come from
 * another thread; it releases the track and clears isPlay, which keeps MSG_RECORD from being sent.
 * The rate is a static field, so the rate one instance settles on is the first one the next
 * instance tries.
 */
package com.ixdetix.ks.dance.ganesha;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

@SuppressWarnings("ALL")
public class Playback extends Thread {
    public static final String TAG = "Playback";

    private static int FREQUENCY = 40000;
    private static final int CHANNEL = 3;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private int bufSize;
    private AudioTrack audioTrack;
    private volatile boolean isPlay = false;

    private byte[] array;
    private int size;

    private Handler handler;

    private static final int[] mSampleRates = new int[]{44100, 22050, 16000, 11025, 8000};

    public Playback(Handler handler) {
        bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);
        audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY, CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);

        this.handler = handler;

        audioTrack.release();
        audioTrack = findAudioTrack();
    }

    /**
     * Tries candidate rates in turn and returns the first track that passes the state check,
     * releasing each one that fails. The order is the current FREQUENCY, then twice the recorder's
     * rate (32000 gives 64000), then each listed rate from 44100 down. Returns null when none
     * works, leaving bufSize and FREQUENCY at the last values it set.
     */
    public AudioTrack findAudioTrack() {
        bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);

        if (bufSize != AudioTrack.ERROR_BAD_VALUE) {
            AudioTrack recorder = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY, CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
            int i = recorder.getState();
            if (i == 1)
                return recorder;
            recorder.release();
        }

        FREQUENCY = Record.FREQUENCY * 2;
        bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);

        if (bufSize != AudioTrack.ERROR_BAD_VALUE) {
            AudioTrack recorder = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY, CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
            int i = recorder.getState();
            if (i == 1)
                return recorder;
            recorder.release();
        }

        for (int rate : mSampleRates) {
            try {
                bufSize = AudioTrack.getMinBufferSize(rate, CHANNEL, ENCODING);

                if (bufSize != AudioTrack.ERROR_BAD_VALUE) {
                    FREQUENCY = rate;
                    AudioTrack recorder = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY, CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
                    int i = recorder.getState();
                    if (i == AudioTrack.STATE_INITIALIZED)
                        return recorder;
                    recorder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void stopPlay() {
        System.gc();
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        isPlay = false;
    }

    public void setData(int size, byte[] array){
        this.size = size;
        this.array = array;
    }

    public void run() {
        try {

            isPlay = true;
            audioTrack.play();
            // Stream-mode write blocks this thread until every byte up to size is queued, so stop
            // and release come after the whole clip has been handed over.
            audioTrack.write(array, 0, size);
            audioTrack.stop();
            // Released here, so each Playback instance plays only one clip.
            audioTrack.release();

            // stopPlay clears isPlay from another thread, which suppresses MSG_RECORD.
            if(isPlay){
                handler.sendEmptyMessage(Constants.MSG_RECORD);
            }

            isPlay = false;

        } catch (Exception e) {
            isPlay = false;
            e.printStackTrace();
        }
    }
}
