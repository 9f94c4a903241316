/*
 * Exercises Record, a thread that reads the microphone, against a scripted AudioRecord source, and
 * checks EditorActivity's talk mode, which plays a caught phrase back. Record posts to a
 * main-looper Handler: message 2 when it starts, then message 1 with the clip bytes under array
 * and their count under size. The thread runs on its own, so tests poll with await, which idles
 * the main looper between checks. An AudioTrack listener gathers every byte played into played,
 * and reads counts each microphone read so tests can see that listening has resumed.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Talk mode listens on the microphone, captures a loud phrase and plays it back. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    /** Samples 0x0680 and 0x0681: loud only when the low byte is read unsigned. */
    private static final byte[] FIRST = {(byte) 0x80, 0x06};
    private static final byte[] SECOND = {(byte) 0x81, 0x06};

    private final AtomicInteger reads = new AtomicInteger();
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /** Set by a test: every read is loud and comes at once. */
    private volatile boolean loud;
    private ActivityController<EditorActivity> controller;

    /** The microphone: one buffer dropped at start, the phrase, then quiet, each read taking 20 ms. */
    @Before
    public void microphone() {
        shadowOf(TestDevice.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestDevice.mediaFiles();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int read = reads.incrementAndGet();
                // Read 2 is FIRST, reads 3 to 6 are SECOND, and read 1 and read 7 onward are zero;
                // when loud is set, every read is SECOND.
                byte[] sample = loud ? SECOND : read == 2 ? FIRST : read >= 3 && read <= 6 ? SECOND : new byte[2];
                for (int i = 0; i < size; i++) {
                    // The two-byte sample is repeated through the buffer, so each read holds one
                    // constant 16-bit value.
                    data[offset + i] = sample[i % 2];
                }
                if (loud) {
                    return size;
                }
                try {
                    // Pacing the reads keeps the thread from spinning while the test polls.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void await(BooleanSupplier condition) {
        // Up to 500 rounds of about 10 ms, each running queued main-looper messages, so the
        // Handler receives what the thread posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] repeat(byte[] sample, int length) {
        byte[] buffer = new byte[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = sample[i % 2];
        }
        return buffer;
    }

    private static Record record(List<Message> messages) {
        // A Handler on the main looper, so messages arrive only when the test idles it.
        return new Record(TestDevice.app(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies each message, because the looper recycles the original once handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        });
    }

    @Test
    public void recordReportsTheStartThenTheClipFromItsFirstLoudBuffer() {
        List<Message> messages = new ArrayList<>();
        Record record = record(messages);
        record.start();
        record.startRecord();
        await(() -> messages.size() == 2);
        record.close();

        assertEquals("the start", 2, messages.get(0).what);
        assertEquals("the clip", 1, messages.get(1).what);
        int size = messages.get(1).getData().getInt("size");
        byte[] clip = messages.get(1).getData().getByteArray("array");
        // Record reads in minimum-size buffers, so the clip is a whole number of them.
        int buffer = AudioRecord.getMinBufferSize(Record.FREQUENCY, Record.CHANNEL, Record.ENCODING);
        assertEquals(0, size % buffer);
        // The clip starts at read 2, the first loud buffer, not at the buffer dropped at start.
        assertArrayEquals("first loud buffer", repeat(FIRST, buffer), Arrays.copyOfRange(clip, 0, buffer));
        assertArrayEquals(repeat(SECOND, buffer), Arrays.copyOfRange(clip, buffer, 2 * buffer));
        assertEquals("then quiet", 0, clip[size - 1]);
        // Ending on silence leaves room for at least one more buffer below Record.SIZE.
        assertTrue("silence ends the clip before it fills: " + size, size + buffer <= Record.SIZE);
    }

    @Test
    public void aClipAfterAStopIsDeliveredWhenItFillsUp() {
        loud = true;
        List<Message> messages = new ArrayList<>();
        Record record = record(messages);
        record.start();
        // Stop and restart while every read is loud; the clip then ends only when it is full, so
        // its size plus one buffer passes Record.SIZE.
        record.startRecord();
        record.stopRecord();
        record.startRecord();
        await(() -> messages.stream().anyMatch(message -> message.what == 1));
        record.close();
        Message clip = messages.stream().filter(message -> message.what == 1).findFirst().get();
        int buffer = AudioRecord.getMinBufferSize(Record.FREQUENCY, Record.CHANNEL, Record.ENCODING);
        assertTrue("the clip filled up", clip.getData().getInt("size") + buffer > Record.SIZE);
    }

    @Test
    public void closeEndsTheThreadEvenWithoutARecorder() throws InterruptedException {
        shadowOf(TestDevice.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        int frequency = Record.FREQUENCY;
        // A rate no device takes: the first try fails and the other rates need the microphone.
        Record.FREQUENCY = 1;
        Record record = record(new ArrayList<>());
        // Restored at once, because FREQUENCY is static and every later Record is built with it.
        Record.FREQUENCY = frequency;
        assertEquals("no recorder", null, ReflectionHelpers.getField(record, "audioRecord"));
        record.start();
        record.close();
        // close must end the thread within two seconds, even with no recorder made.
        record.join(2000);
        assertFalse(record.isAlive());
    }

    @Test
    public void talkCapturesAPhrasePlaysItBackAndListensAgain() {
        EUGeneralHelper.ganeshaselected = 1;
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        EditorActivity editor = controller.get();
        editor.findViewById(R.id.button_talk).performClick();
        ShadowLooper.idleMainLooper();
        // Right after the tap, the figure shows its still frame while it listens.
        assertEquals(R.drawable.g1_g1, shadowOf(editor.ganesha.getBackground()).getCreatedFromResId());

        await(() -> shadowOf(editor.ganesha.getBackground()).getCreatedFromResId() == R.drawable.anim_talk_ganesha1);
        await(() -> shadowOf(editor.ganesha.getBackground()).getCreatedFromResId() == R.drawable.g1_g1);
        byte[] clip = played.toByteArray();
        assertTrue(clip.length > 0);
        // Playback starts with FIRST's low byte and ends in the silence caught after the phrase.
        assertEquals((byte) 0x80, clip[0]);
        assertEquals(0, clip[clip.length - 1]);

        int heard = reads.get();
        // More than ten further reads show that listening resumed after playback.
        await(() -> reads.get() > heard + 10);
    }

    @Test
    public void talkAndBackWorkAfterASetupThatStoppedEarly() {
        // No figure 0: its still frame is missing, so setup stops before the recording thread.
        EUGeneralHelper.ganeshaselected = 0;
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        EditorActivity editor = controller.get();
        // The early stop leaves no recording thread at all.
        assertEquals(null, ReflectionHelpers.getField(editor, "record"));
        // Back must still finish the activity with no thread to close.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        leave();

        // The same early-stopping setup again; tapping talk must then start a recording thread by
        // itself, seen as reads arriving.
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        controller.get().findViewById(R.id.button_talk).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> reads.get() > 10);
    }

    @Test
    public void talkListensAgainAfterTheEditorIsPausedAndResumed() throws InterruptedException {
        EUGeneralHelper.ganeshaselected = 2;
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        controller.pause().resume();
        EditorActivity editor = controller.get();
        Thread closed = ReflectionHelpers.getField(editor, "record");
        // The thread present after pause and resume is joined until it ends, so the talk tap below
        // has to start a new one.
        closed.join(2000);
        editor.findViewById(R.id.button_talk).performClick();
        ShadowLooper.idleMainLooper();
        Thread listening = ReflectionHelpers.getField(editor, "record");
        // A different thread, and a live one, is now listening.
        assertTrue(listening != closed && listening.isAlive());
        await(() -> reads.get() > 10);
    }
}
