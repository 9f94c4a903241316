/*
 * Shows an animated figure over a switchable background and toggles five modes (normal, dance,
 * bless, talk, aarti), each with its own animation and looping MediaPlayer track. Mode state lives
 * in the flag fields and in string tags on the mode buttons. A mode handler clears the other
 * modes' flags, players and button tags, then toggles its own button by its tag. The sound toggle
 * either stops every player or restarts the flagged mode's track. In talk mode, talkHandler swaps
 * the figure between a still frame and a talking animation. onPause, onStop and back press stop
 * the mode tracks, and back also offers an interstitial before finishing.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.plattysoft.leonids.ParticleSystem;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity itself is the click listener only for the bell. Every other control is routed
 * through the PushDownAnim listener built in onCreate.
 */
public class EditorActivity extends Activity  implements View.OnClickListener {
    /**
     * selectedganesha picks one of three figures, 1 to 3, and every drawable choice below branches
     * on it. width and height are raw screen pixels read once in onCreate.
     */
    int selectedganesha,width,height;
    ParticleSystem flower1Particles, flower3Particles;
    Button btn_fall;

    /**
     * One player per mode plus the bell, each null until first needed. A stopped MediaPlayer
     * cannot be started again without preparing it, so the restart paths release the old player
     * and create a new one.
     */
    MediaPlayer mediaPlayernormal, mediaPlayerbell,mediaPlayer_dance,mediaPlayer_bless,mediaPlayer_talk,mediaPlayer_aarti;
    Button popup;
    ImageView ganesha,aarti,bt_diva;
    ImageView imageView_sound, imageView_bg, button_aarti,button_dance,button_bless, button_normal, button_talk,imageView_change_ganesha,bell;
    ImageView btndance, btnnormal, btntalk, btnbless,btnaarti;
    RelativeLayout bg_main;
    FrameLayout main_layout;
    /**
     * Index into BG_ARRAY. bg_Click keeps it in the range 0 to 6.
     */
    int bg_count = 0;
    /**
     * Each mode handler sets exactly one of flagbless, flagnormal, flagdance, flagtalk and
     * flagaarti to true and clears the rest. Toggling a mode's button off leaves that mode's flag
     * set. flagsound mirrors the sound toggle and gates every track start.
     */
    Boolean flagsound = true, flagbless = false, flagnormal = false, flagdance = false, flagtalk = false,flagrecord=false,flagaarti=false;
    Handler handler;
    public static Activity editor_activity;
    MyInterstitialAdsManager interstitialAdManager;

    private MediaRecorder recorder = null;
    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
    private static final String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
    private int currentFormat = 0;
    private int[] output_formats = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
    private String[] file_exts = {AUDIO_RECORDER_FILE_EXT_3GP};
    int soundId = -1;
    private Record record = null;
    private Playback playback = null;
    private SoundPool spool;
    private int soundID;
    String recordfile;
    private float mScale;

    /**
     * Seven backgrounds at indices 0 to 6. bg_Click steps through them and wraps around.
     */
    public int[] BG_ARRAY = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7};

    private ArrayList<View> mAllImageViews = new ArrayList<>();
    private Rect mDisplaySize = new Rect();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // requestWindowFeature must run before setContentView. Android throws if a window
            // feature is requested after content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_editor);
            editor_activity = this;

            imageView_sound = findViewById(R.id.imageView_sound);
            imageView_change_ganesha = findViewById(R.id.imageView_change_ganesha);
            imageView_bg = findViewById(R.id.imageView_bg);
            button_aarti = findViewById(R.id.button_aarti);
            button_dance = findViewById(R.id.button_dance);
            button_bless = findViewById(R.id.button_bless);
            button_normal = findViewById(R.id.button_normal);
            button_talk = findViewById(R.id.button_talk);


            // The eight controls share one press-down animation and a single listener. That
            // listener compares the clicked view by identity and calls the matching handler, so a
            // control missing from this chain would get neither the animation nor a handler.
            PushDownAnim.setPushDownAnimTo(imageView_sound, imageView_bg, imageView_change_ganesha, button_aarti, button_dance, button_bless, button_normal, button_talk)
                    .setScale(1, 10f)
                    .setDurationPush(50).setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v == imageView_sound) {
                                Sound_Click(v);

                            } else if (v == imageView_bg) {
                                bg_Click(v);

                            } else if (v == imageView_change_ganesha) {
                                ChangeGanesha_Click(v);

                            } else if (v == button_aarti) {
                                aarti_click(v);

                            } else if (v == button_dance) {
                                dance_click(v);

                            } else if (v == button_bless) {
                                bless_click(v);

                            } else if (v == button_normal) {
                                normal_click(v);

                            } else if (v == button_talk) {
                                talk_click(v);
                            }
                        }
                    });
            bg_main = findViewById(R.id.bg_main);

            btn_fall=findViewById(R.id.btn_fall);
            main_layout=findViewById(R.id.main);
            // The display's full rectangle goes into mDisplaySize, and its density into mScale.
            Display display = getWindowManager().getDefaultDisplay();
            display.getRectSize(mDisplaySize);
            DisplayMetrics m = new DisplayMetrics();
            display.getMetrics(m);
            mScale = m.density;

            // The figure index comes from a shared static set before this screen opens.
            selectedganesha = EUGeneralHelper.ganeshaselected;


            height = display.getHeight();
            width = display.getWidth();

            aarti=findViewById(R.id.aarti);
            bt_diva=findViewById(R.id.bt_diva);
            ganesha = this.findViewById(R.id.imageView_ganesha);
            // Only the values 1, 2 and 3 swap in a normal-mode animation list. Any other value
            // keeps whatever background the layout gave the view.
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha2);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha3);

            }

            // The figure is sized to the full screen width, and its height is that width plus 100
            // pixels. For example, a 1080-pixel-wide screen gives 1080 by 1180. The params are
            // changed before the first layout pass, so the views are measured at this size.
            ViewGroup.LayoutParams params = ganesha.getLayoutParams();
            params.width = width;
            params.height = width + 100;

            // The aarti overlay gets the same size as the figure, so it covers the figure exactly
            // when it is shown.
            ViewGroup.LayoutParams aartiParams = aarti.getLayoutParams();
            aartiParams.width = width;
            aartiParams.height = width + 100;

            bell = findViewById(R.id.imageViewbell);
            // These look up the same ids as button_dance, button_bless and the others, so each
            // pair of fields names one view. That is why a handler's v and its btnX field are the
            // same object.
            btndance = findViewById(R.id.button_dance);
            btnbless = findViewById(R.id.button_bless);
            btnnormal = findViewById(R.id.button_normal);
            btntalk = findViewById(R.id.button_talk);
            btnaarti = findViewById(R.id.button_aarti);
            popup = findViewById(R.id.imageView_popup);
            // The bell alone uses this activity's onClick. It is also raised above its siblings so
            // it is drawn on top.
            bell.setOnClickListener(this);

            ((AnimationDrawable) ganesha.getBackground()).start();



            // The screen opens in normal mode with the main track looping, which is why flagnormal
            // is set here.
            mediaPlayernormal = MediaPlayer.create(getApplicationContext(), R.raw.mainmusic);
            mediaPlayernormal.start();
            mediaPlayernormal.setLooping(true);
            flagnormal = true;
            handler = new Handler();




            bell.bringToFront();
            // Tagging btnnormal "normal" marks it as on. The first tap on it therefore takes the
            // off branch of normal_click.
            btnnormal.setTag("normal");
            btnnormal.setBackgroundResource(R.drawable.fic_round_button);
            btnnormal.setImageResource(R.drawable.fic_aarti_mute_icon);

            // A recording worker is built with talkHandler and started at launch. talk_click
            // builds a new one if this one is no longer alive.
            record = new Record(this, talkHandler);
            record.start();
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Cycles the figure through 1, 2, 3 and back to 1. A value below 1, such as 0, also becomes 1,
     * and a value of 4 or more is left unchanged. The current mode's look is then redrawn for the
     * new figure.
     */
    public void ChangeGanesha_Click(View v) {
        if (selectedganesha==3) {
            selectedganesha=1;
        } else if (selectedganesha < 4) {
            selectedganesha +=1;
        }


        // The branch is chosen by the first flag found true in the order normal, bless, dance,
        // talk, aarti. Only the normal, bless and dance branches start an animation. The talk and
        // aarti branches show the still frame.
        if (flagnormal==true) {
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha2);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha3);

            }
            ((AnimationDrawable) ganesha.getBackground()).start();

        }else if (flagbless==true) {
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha1);


            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha2);



            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha3);



            }

            ((AnimationDrawable)ganesha.getBackground()).start();
        }else if (flagdance==true) {
            // The new figure's track plays only while sound is on and the dance button is on.
            boolean play = flagsound && btndance.getTag().toString().equalsIgnoreCase("dancing");
            // Changing figure always rebuilds the dance player. Figure 1 uses the dancing track,
            // while figures 2 and 3 both use dance2.
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha1);
                if(mediaPlayer_dance ==null )
                {
                    mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }else{
                    // The old player is released before a new one replaces it, so two native
                    // players are never left holding the same track.
                    mediaPlayer_dance.release();



                    mediaPlayer_dance=null;
                    mediaPlayer_dance=MediaPlayer.create(getApplicationContext(),R.raw.dancing);

                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }

            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha2);
                if(mediaPlayer_dance ==null )
                {
                    mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dance2);
                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }else{
                    mediaPlayer_dance.release();



                    mediaPlayer_dance=null;
                    mediaPlayer_dance=MediaPlayer.create(getApplicationContext(),R.raw.dance2);

                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }


            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha3);
                if(mediaPlayer_dance ==null )
                {
                    mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dance2);
                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }else{
                    mediaPlayer_dance.release();



                    mediaPlayer_dance=null;
                    mediaPlayer_dance=MediaPlayer.create(getApplicationContext(),R.raw.dance2);

                    if (play) {
                        mediaPlayer_dance.start();
                    }
                    mediaPlayer_dance.setLooping(true);
                }


            }

            ((AnimationDrawable)ganesha.getBackground()).start();





        }else if (flagtalk==true)
        {
            // In talk mode only the still frame changes. Recording and any queued talk messages
            // are left as they are.
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.g1_g1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.g2_g1);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.g3_g1);

            }

        }else if (flagaarti==true)
        {
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.g1_g1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.g2_g1);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.g3_g1);

            }

        }
    }

    /**
     * The sound button's tag "On" means sound is on, so a tap turns it off. Any other tag value
     * takes the branch that turns sound on.
     */
    public void Sound_Click(View v) {
        if (popup.getVisibility() == View.VISIBLE) {
            popup.setVisibility(View.GONE);
        }
        // Muting stops all six players, including the bell. The mode flags are left alone so that
        // unmuting can tell which track to bring back.
        if (v.getTag().toString().equalsIgnoreCase("On")) {
            flagsound = false;
            v.setBackgroundResource(R.drawable.fic_round_button);
            ((ImageView) v).setImageResource(R.drawable.fic_sound_mute_icon);
            v.setTag("Off");
            if (mediaPlayer_bless!=null) {
                mediaPlayer_bless.stop();
            }
            if (mediaPlayer_dance != null) {
                mediaPlayer_dance.stop();
            }
            if (mediaPlayer_talk != null) {
                mediaPlayer_talk.stop();
            }
            if (mediaPlayerbell != null) {
                mediaPlayerbell.stop();
            }
            if (mediaPlayernormal != null) {
                mediaPlayernormal.stop();
            }
            if (mediaPlayer_aarti != null) {
                mediaPlayer_aarti.stop();
            }

        } else {
            flagsound = true;
            v.setBackgroundResource(R.drawable.fic_round_button_not);
            ((ImageView) v).setImageResource(R.drawable.fic_sound_on);
            v.setTag("On");
            // Outside talk mode, each flagged track is rebuilt with release and create, because a
            // stopped player cannot simply be started again. The dance track uses dancing for
            // figure 1 and dance2 for any other figure.
            if (flagtalk == false) {
                if (flagnormal) {
                    if (mediaPlayernormal != null) {
                        mediaPlayernormal.release();
                    }
                    mediaPlayernormal = MediaPlayer.create(getApplicationContext(), R.raw.mainmusic);
                    mediaPlayernormal.start();
                    mediaPlayernormal.setLooping(true);
                }
                if (flagbless) {
                    if (mediaPlayer_bless != null) {
                        mediaPlayer_bless.release();
                    }
                    mediaPlayer_bless = MediaPlayer.create(getApplicationContext(), R.raw.blessaarati);
                    mediaPlayer_bless.start();
                    mediaPlayer_bless.setLooping(true);
                }
                if (flagdance) {
                    if (mediaPlayer_dance != null) {
                        mediaPlayer_dance.release();
                    }
                    mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), selectedganesha == 1 ? R.raw.dancing : R.raw.dance2);
                    mediaPlayer_dance.start();
                    mediaPlayer_dance.setLooping(true);
                }
                if (flagaarti) {
                    if (mediaPlayer_aarti != null) {
                        mediaPlayer_aarti.release();
                    }
                    mediaPlayer_aarti = MediaPlayer.create(getApplicationContext(), R.raw.ganesha_aarti);
                    mediaPlayer_aarti.start();
                    mediaPlayer_aarti.setLooping(true);
                }
            } else {

                // In talk mode no looped track is restarted. If the recording worker is alive, its
                // recording stops, queued talk messages are dropped, and every player is stopped.
                if (record != null) {
                    if (record.isAlive()) {
                        record.stopRecord();
                        talkHandler.removeMessages(Constants.MSG_RECORD);
                        talkHandler.removeMessages(Constants.MSG_LISTEN);
                        talkHandler.removeMessages(Constants.MSG_PLAYBACK);
                        if (mediaPlayer_bless!=null) {
                            mediaPlayer_bless.stop();
                        }
                        if (mediaPlayer_dance != null) {
                            mediaPlayer_dance.stop();
                        }
                        if (mediaPlayer_talk != null) {
                            mediaPlayer_talk.stop();
                        }
                        if (mediaPlayerbell != null) {
                            mediaPlayerbell.stop();
                        }
                        if (mediaPlayernormal != null) {
                            mediaPlayernormal.stop();
                        }
                        if (mediaPlayer_aarti != null) {
                            mediaPlayer_aarti.stop();
                        }

                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Stop_Music();
    }

    @Override
    public void onStop() {
        super.onStop();
        Stop_Music();
    }

    /**
     * This is called from both onPause and onStop. Calling stop() on a player that is already
     * stopped is a valid MediaPlayer state change, so the second call does nothing. Unlike the
     * mode handlers, this also calls close() on record. The bell player is left alone here.
     */
    public void Stop_Music() {

        if (mediaPlayernormal != null) {
            mediaPlayernormal.stop();
        }
        if (mediaPlayer_dance != null) {
            mediaPlayer_dance.stop();
        }
        if (mediaPlayer_talk != null) {
            mediaPlayer_talk.stop();
        }
        if (mediaPlayer_bless != null) {
            mediaPlayer_bless.stop();
        }
        if (mediaPlayer_aarti != null) {
            mediaPlayer_aarti.stop();
        }
        if (record != null) {
            if (record.isAlive()) {
                record.stopRecord();
                record.close();
                talkHandler.removeMessages(Constants.MSG_RECORD);
                talkHandler.removeMessages(Constants.MSG_LISTEN);
                talkHandler.removeMessages(Constants.MSG_PLAYBACK);
            }
        }
    }


    /**
     * Follows the pattern shared by the mode handlers. It ends talk work, sets the mode flags,
     * stops the other modes' players, resets the other buttons to their off look, and then toggles
     * its own button by its tag.
     */
    public void dance_click(View v) {
        try {

            popup.setVisibility(View.GONE);
            // Clearing the queued talk messages stops a late MSG_PLAYBACK from putting the talking
            // animation back after the mode has changed.
            if (record != null) {
                if (record.isAlive()) {
                    record.stopRecord();
                    talkHandler.removeMessages(Constants.MSG_RECORD);
                    talkHandler.removeMessages(Constants.MSG_LISTEN);
                    talkHandler.removeMessages(Constants.MSG_PLAYBACK);
                }
            }
            ImageView view = (ImageView) v;
            // flagdance stays true even when this tap turns dance off. ChangeGanesha_Click
            // therefore also checks the button tag before playing.
            flagdance = true;
            flagbless = false;
            flagnormal = false;
            flagtalk = false;
            flagaarti = false;
            flagrecord = false;
            // The dance player is not stopped here. Tapping dance again while its track plays
            // takes the off branch, which stops it there.
            if (mediaPlayer_bless!=null) {
                mediaPlayer_bless.stop();
            }
            if (mediaPlayernormal != null) {
                mediaPlayernormal.stop();
            }
            if (mediaPlayer_talk != null) {
                mediaPlayer_talk.stop();
            }
            if (mediaPlayer_aarti != null) {
                mediaPlayer_aarti.stop();
            }

            // Each other mode button gets its "not_" tag, so its next tap turns that mode on.
            btnbless.setTag("not_bless");
            btntalk.setTag("not_talk");
            btnnormal.setTag("not_normal");
            btnaarti.setTag("not_aarti");

            btnbless.setBackgroundResource(R.drawable.fic_round_button_not);
            btnbless.setImageResource(R.drawable.fic_hand_icon_red);
            btnnormal.setBackgroundResource(R.drawable.fic_round_button_not);
            btnnormal.setImageResource(R.drawable.fic_aarti_mute_icon_red);
            btntalk.setBackgroundResource(R.drawable.fic_round_button_not);
            btntalk.setImageResource(R.drawable.fic_speack_icon_red);
            btnaarti.setBackgroundResource(R.drawable.fic_round_button_not);
            btnaarti.setImageResource(R.drawable.fic_divo_icon_red);

            // Flower particles left over from aarti mode are cancelled. The aarti overlay is
            // hidden and the diva button shown again.
            if (flower1Particles!=null) {
                flower1Particles.cancel();
            }
            if (flower3Particles!=null) {
                flower3Particles.cancel();
            }
            aarti.setVisibility(View.GONE);
            bt_diva.setVisibility(View.VISIBLE);

            // "not_dance" means off, so this tap turns dance on. Any other tag value, "dancing"
            // included, takes the off branch.
            if (v.getTag().toString().equalsIgnoreCase("not_dance")) {
                v.setTag("dancing");
                v.setBackgroundResource(R.drawable.fic_round_button);
                ((ImageView) v).setImageResource(R.drawable.fic_dhol_icon);

                if (selectedganesha == 1) {
                    ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha1);
                } else if (selectedganesha == 2) {
                    ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha2);
                } else if (selectedganesha == 3) {
                    ganesha.setBackgroundResource(R.drawable.anim_dance_ganesha3);

                }

                ((AnimationDrawable)ganesha.getBackground()).start();

                // With sound on, a player that is already playing is kept so the track does not
                // jump back to its start. For example, after dance was turned off with stop(),
                // isPlaying is false, so the player is released and rebuilt before it starts.
                if (flagsound) {
                    if (selectedganesha == 2 || selectedganesha == 3) {
                        if (mediaPlayer_dance == null) {
                            mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dance2);
                            mediaPlayer_dance.start();
                            mediaPlayer_dance.setLooping(true);
                        } else {
                            if (!mediaPlayer_dance.isPlaying()) {
                                mediaPlayer_dance.release();
                                mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dance2);
                                mediaPlayer_dance.start();
                                mediaPlayer_dance.setLooping(true);
                            }
                        }
                    } else {
                        if (mediaPlayer_dance == null) {
                            mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
                            mediaPlayer_dance.start();
                            mediaPlayer_dance.setLooping(true);
                        } else {
                            if (!mediaPlayer_dance.isPlaying()) {
                                mediaPlayer_dance.release();
                                mediaPlayer_dance = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
                                mediaPlayer_dance.start();
                                mediaPlayer_dance.setLooping(true);
                            }
                        }
                    }
                }

            } else {
                // Turning dance off shows the figure's still frame and stops the dance track.
                if (selectedganesha == 1) {
                    ganesha.setBackgroundResource(R.drawable.g1_g1);
                } else if (selectedganesha == 2) {
                    ganesha.setBackgroundResource(R.drawable.g2_g1);
                } else if (selectedganesha == 3) {
                    ganesha.setBackgroundResource(R.drawable.g3_g1);
                }
                if (mediaPlayer_dance != null) {
                    mediaPlayer_dance.stop();
                }
                v.setTag("not_dance");
                v.setBackgroundResource(R.drawable.fic_round_button_not);
                ((ImageView) v).setImageResource(R.drawable.fic_dhol_icon_red);

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as dance_click, for the bless track and the bless animations. All three
     * figures share one bless track.
     */
    public void bless_click(View v) {
        if (record != null) {
            if (record.isAlive()) {
                record.stopRecord();
                talkHandler.removeMessages(Constants.MSG_RECORD);
                talkHandler.removeMessages(Constants.MSG_LISTEN);
                talkHandler.removeMessages(Constants.MSG_PLAYBACK);
            }
        }

        popup.setVisibility(View.GONE);
        ImageView view = (ImageView) v;
        flagdance = false;
        flagbless = true;
        flagnormal = false;
        flagtalk = false;
        flagaarti = false;
        if (mediaPlayernormal!=null) {
            mediaPlayernormal.stop();
        }
        if (mediaPlayer_dance != null) {
            mediaPlayer_dance.stop();
        }
        if (mediaPlayer_talk != null) {
            mediaPlayer_talk.stop();
        }
        if (mediaPlayer_aarti != null) {
            mediaPlayer_aarti.stop();
        }

        btndance.setTag("not_dance");
        btntalk.setTag("not_talk");
        btnnormal.setTag("not_normal");
        btnaarti.setTag("not_aarti");

        btndance.setBackgroundResource(R.drawable.fic_round_button_not);
        btndance.setImageResource(R.drawable.fic_dhol_icon_red);
        btnnormal.setBackgroundResource(R.drawable.fic_round_button_not);
        btnnormal.setImageResource(R.drawable.fic_aarti_mute_icon_red);
        btntalk.setBackgroundResource(R.drawable.fic_round_button_not);
        btntalk.setImageResource(R.drawable.fic_speack_icon_red);
        btnaarti.setBackgroundResource(R.drawable.fic_round_button_not);
        btnaarti.setImageResource(R.drawable.fic_divo_icon_red);

        if (flower1Particles!=null) {
            flower1Particles.cancel();
        }
        if (flower3Particles!=null) {
            flower3Particles.cancel();
        }
        aarti.setVisibility(View.GONE);
        bt_diva.setVisibility(View.VISIBLE);

        // "not_bless" turns bless on. Any other tag value turns it off.
        if (v.getTag().toString().equalsIgnoreCase("not_bless")) {
            v.setTag("bless");
            v.setBackgroundResource(R.drawable.fic_round_button);
            view.setImageResource(R.drawable.fic_hand_icon);

            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha1);


            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha2);



            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_bless_ganesha3);



            }

            ((AnimationDrawable)ganesha.getBackground()).start();
            // A bless track that is still playing is kept. A stopped one is released and rebuilt,
            // just as in dance_click.
            if (flagsound) {
                if (mediaPlayer_bless == null) {
                    mediaPlayer_bless = MediaPlayer.create
                            (getApplicationContext(), R.raw.blessaarati);
                    mediaPlayer_bless.start();
                    mediaPlayer_bless.setLooping(true);
                } else {
                    if (!mediaPlayer_bless.isPlaying()) {
                        mediaPlayer_bless.release();
                        mediaPlayer_bless = MediaPlayer.create(getApplicationContext(), R.raw.blessaarati);
                        mediaPlayer_bless.start();
                        mediaPlayer_bless.setLooping(true);
                    }
                }
            }


        } else {
            // Turning bless off shows the still frame and stops only the bless player.
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.g1_g1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.g2_g1);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.g3_g1);
            }
            if (mediaPlayer_bless!=null) {
                mediaPlayer_bless.stop();
            }
            v.setTag("not_bless");
            v.setBackgroundResource(R.drawable.fic_round_button_not);
            view.setImageResource(R.drawable.fic_hand_icon_red);

        }
    }

    /**
     * Unlike the other mode handlers, this one does not stop recording on entry. Talk mode starts
     * or continues it, and only the off branch stops it.
     */
    public void talk_click(View v) {
        try {

            popup.setVisibility(View.GONE);
            // The other tracks are stopped so that only recorded audio is heard while talking.
            ImageView view = (ImageView) v;
            flagdance = false;
            flagbless = false;
            flagnormal = false;
            flagrecord = false;
            flagtalk = true;
            flagaarti = false;
            if (mediaPlayer_bless!=null) {
                mediaPlayer_bless.stop();
            }
            if (mediaPlayer_dance != null) {
                mediaPlayer_dance.stop();
            }
            if (mediaPlayernormal != null) {
                mediaPlayernormal.stop();
            }
            if (mediaPlayer_aarti != null) {
                mediaPlayer_aarti.stop();
            }
            btndance.setTag("not_dance");
            btnbless.setTag("not_bless");
            btnnormal.setTag("not_normal");
            btnaarti.setTag("not_aarti");

            btndance.setBackgroundResource(R.drawable.fic_round_button_not);
            btndance.setImageResource(R.drawable.fic_dhol_icon_red);
            btnnormal.setBackgroundResource(R.drawable.fic_round_button_not);
            btnnormal.setImageResource(R.drawable.fic_aarti_mute_icon_red);
            btnbless.setBackgroundResource(R.drawable.fic_round_button_not);
            btnbless.setImageResource(R.drawable.fic_hand_icon_red);
            btnaarti.setBackgroundResource(R.drawable.fic_round_button_not);
            btnaarti.setImageResource(R.drawable.fic_divo_icon_red);
            if (flower1Particles!=null) {
                flower1Particles.cancel();
            }
            if (flower3Particles!=null) {
                flower3Particles.cancel();
            }
            aarti.setVisibility(View.GONE);
            bt_diva.setVisibility(View.VISIBLE);


            // A closed recording thread has ended and cannot start again, so a new one replaces it.
            if (v.getTag().toString().equalsIgnoreCase("not_talk")) {
                if(record == null || record.isAlive()==false)
                {
                    record = new Record(this, talkHandler);
                    record.start();
                }

                // MSG_RECORD makes talkHandler show the still frame and start recording. The popup
                // stays visible for as long as talk mode is on.
                talkHandler.sendEmptyMessage(Constants.MSG_RECORD);
                v.setTag("talk");
                v.setBackgroundResource(R.drawable.fic_round_button);
                ((ImageView) v).setImageResource(R.drawable.fic_speack_icon);
                popup.setVisibility(View.VISIBLE);
            } else {
                // Turning talk off hides the popup, stops recording and drops queued talk
                // messages. flagtalk stays true.
                popup.setVisibility(View.GONE);
                v.setTag("not_talk");
                v.setBackgroundResource(R.drawable.fic_round_button_not);
                ((ImageView) v).setImageResource(R.drawable.fic_speack_icon_red);
                if (record != null) {
                    if (record.isAlive()) {
                        record.stopRecord();
                        talkHandler.removeMessages(Constants.MSG_RECORD);
                        talkHandler.removeMessages(Constants.MSG_LISTEN);
                        talkHandler.removeMessages(Constants.MSG_PLAYBACK);
                    }
                }

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as the other mode handlers. When turned on, it adds the aarti overlay
     * animation and two flower particle systems on top of the normal figure animation.
     */
    public void aarti_click(View v) {

        if (record != null) {
            if (record.isAlive()) {
                record.stopRecord();
                talkHandler.removeMessages(Constants.MSG_RECORD);
                talkHandler.removeMessages(Constants.MSG_LISTEN);
                talkHandler.removeMessages(Constants.MSG_PLAYBACK);
            }
        }

        popup.setVisibility(View.GONE);
        ImageView view = (ImageView) v;
        flagdance = false;
        flagbless = false;
        flagnormal = false;
        flagtalk = false;
        flagaarti = true;
        if (mediaPlayernormal != null) {
            mediaPlayernormal.stop();
        }
        if (mediaPlayer_dance != null) {
            mediaPlayer_dance.stop();
        }
        if (mediaPlayer_talk != null) {
            mediaPlayer_talk.stop();
        }
        if (mediaPlayer_bless != null) {
            mediaPlayer_bless.stop();
        }
        // The aarti button's own tag is not reset here. It is read just below to decide between
        // turning on and turning off.
        btndance.setTag("not_dance");
        btntalk.setTag("not_talk");
        btnnormal.setTag("not_normal");
        btnbless.setTag("not_bless");

        btndance.setBackgroundResource(R.drawable.fic_round_button_not);
        btndance.setImageResource(R.drawable.fic_dhol_icon_red);
        btnnormal.setBackgroundResource(R.drawable.fic_round_button_not);
        btnnormal.setImageResource(R.drawable.fic_aarti_mute_icon_red);
        btntalk.setBackgroundResource(R.drawable.fic_round_button_not);
        btntalk.setImageResource(R.drawable.fic_speack_icon_red);
        btnbless.setBackgroundResource(R.drawable.fic_round_button_not);
        btnbless.setImageResource(R.drawable.fic_hand_icon_red);


        // "not_aarti" turns aarti on. The figure uses its normal animation, the overlay plays
        // anim_aarti, and the diva button is hidden.
        if (v.getTag().toString().equalsIgnoreCase("not_aarti")) {
            v.setTag("aarti");
            v.setBackgroundResource(R.drawable.fic_round_button);
            view.setImageResource(R.drawable.fic_divo_icon);

            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha2);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha3);
            }

            ((AnimationDrawable)ganesha.getBackground()).start();

            aarti.setBackgroundResource(R.drawable.anim_aarti);
            (( AnimationDrawable)aarti.getBackground()).start();
            aarti.setVisibility(View.VISIBLE);
            bt_diva.setVisibility(View.GONE);

            // Falling flower particles emitted from the btn_fall anchor
            flower1Particles = new ParticleSystem(this, 100, R.drawable.flower1, 5000);
            // The acceleration of 0.00013 at 90 degrees points straight down the screen. Particles
            // start with no sideways speed and 0.05 downward, spin at 144, and fade over their
            // last 500 ms. At 10 a second, with each living 5000 ms, about 50 are alive at once,
            // under the 100 given to the constructor.
            flower1Particles.setAcceleration(0.00013f, 90);
            flower1Particles.setRotationSpeed(144);
            flower1Particles.setSpeedByComponentsRange(0f, 0f, 0.05f, 0.05f);
            flower1Particles.setFadeOut(500, new AccelerateInterpolator());
            flower1Particles.emitWithGravity(btn_fall, Gravity.BOTTOM, 10);
            // A second system with identical motion, drawing the other flower image from the same
            // anchor.
            flower3Particles = new ParticleSystem(this, 100, R.drawable.flower3, 5000);
            flower3Particles.setAcceleration(0.00013f, 90);
            flower3Particles.setRotationSpeed(144);
            flower3Particles.setSpeedByComponentsRange(0f, 0f, 0.05f, 0.05f);
            flower3Particles.setFadeOut(500, new AccelerateInterpolator());
            flower3Particles.emitWithGravity(btn_fall, Gravity.BOTTOM, 10);
            // The aarti track follows the same keep-if-playing, else release-and-rebuild rule as
            // the other modes.
            if (flagsound) {
                if (mediaPlayer_aarti == null) {
                    mediaPlayer_aarti = MediaPlayer.create
                            (getApplicationContext(), R.raw.ganesha_aarti);
                    mediaPlayer_aarti.start();
                    mediaPlayer_aarti.setLooping(true);
                } else {
                    if (!mediaPlayer_aarti.isPlaying()) {
                        mediaPlayer_aarti.release();
                        mediaPlayer_aarti = MediaPlayer.create(getApplicationContext(), R.raw.ganesha_aarti);
                        mediaPlayer_aarti.start();
                        mediaPlayer_aarti.setLooping(true);
                    }
                }
            }


        } else {
            // Turning aarti off cancels both particle systems, hides the overlay, shows the still
            // frame and stops the aarti track.
            try {
                flower1Particles.cancel();
                flower3Particles.cancel();
                aarti.setVisibility(View.GONE);
                bt_diva.setVisibility(View.VISIBLE);

                if (selectedganesha == 1) {
                    ganesha.setBackgroundResource(R.drawable.g1_g1);
                } else if (selectedganesha == 2) {
                    ganesha.setBackgroundResource(R.drawable.g2_g1);
                } else if (selectedganesha == 3) {
                    ganesha.setBackgroundResource(R.drawable.g3_g1);
                }
                if (mediaPlayer_aarti != null) {
                    mediaPlayer_aarti.stop();
                }
                v.setTag("not_aarti");
                v.setBackgroundResource(R.drawable.fic_round_button_not);
                ((ImageView) v).setImageResource(R.drawable.fic_divo_icon_red);
            }catch (IllegalStateException e)
            {
                e.printStackTrace();
            }

        }

    }

    /**
     * Steps through the backgrounds with wraparound. Starting from 0, taps show indices 1, 2 and
     * so on up to 6, then 0 again. Index 0 therefore appears only after six taps.
     */
    public void bg_Click(View v) {

        if (bg_count == 6) {
            bg_count = 0;
        } else if (bg_count < 7) {
            bg_count += 1;
        }
        bg_main.setBackgroundResource(BG_ARRAY[bg_count]);
    }

    /**
     * Has the same shape as the other mode handlers, for the main track and the normal animations.
     */
    public void normal_click(View v) {

        if (record != null) {
            if (record.isAlive()) {
                record.stopRecord();
                talkHandler.removeMessages(Constants.MSG_RECORD);
                talkHandler.removeMessages(Constants.MSG_LISTEN);
                talkHandler.removeMessages(Constants.MSG_PLAYBACK);
            }
        }

        popup.setVisibility(View.GONE);
        flagdance = false;
        flagbless = false;
        flagnormal = true;
        flagtalk = false;
        flagaarti = false;
        if (mediaPlayer_bless!=null) {
            mediaPlayer_bless.stop();
        }
        if (mediaPlayer_dance != null) {
            mediaPlayer_dance.stop();
        }
        if (mediaPlayer_talk != null) {
            mediaPlayer_talk.stop();
        }
        if (mediaPlayer_aarti != null) {
            mediaPlayer_aarti.stop();
        }
        btnbless.setTag("not_bless");
        btndance.setTag("not_dance");
        btntalk.setTag("not_talk");
        btnaarti.setTag("not_aarti");

        btndance.setBackgroundResource(R.drawable.fic_round_button_not);
        btndance.setImageResource(R.drawable.fic_dhol_icon_red);
        btntalk.setBackgroundResource(R.drawable.fic_round_button_not);
        btntalk.setImageResource(R.drawable.fic_speack_icon_red);
        btnbless.setBackgroundResource(R.drawable.fic_round_button_not);
        btnbless.setImageResource(R.drawable.fic_hand_icon_red);
        btnaarti.setBackgroundResource(R.drawable.fic_round_button_not);
        btnaarti.setImageResource(R.drawable.fic_divo_icon_red);
        if (flower1Particles!=null) {
            flower1Particles.cancel();
        }
        if (flower3Particles!=null) {
            flower3Particles.cancel();
        }
        aarti.setVisibility(View.GONE);
        bt_diva.setVisibility(View.VISIBLE);

        // "not_normal" turns normal on. btnnormal starts tagged "normal" from onCreate, so its
        // first tap turns normal off.
        if (v.getTag().toString().equalsIgnoreCase("not_normal")) {
            v.setTag("normal");
            v.setBackgroundResource(R.drawable.fic_round_button);
            ((ImageView) v).setImageResource(R.drawable.fic_aarti_mute_icon);

            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha2);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.anim_normal_ganesha3);

            }
            ((AnimationDrawable)ganesha.getBackground()).start();




            // A main track that is still playing is kept. A stopped one is released and rebuilt.
            if (flagsound) {
                if (mediaPlayernormal == null) {
                    mediaPlayernormal = MediaPlayer.create
                            (getApplicationContext(), R.raw.mainmusic);
                    mediaPlayernormal.start();
                    mediaPlayernormal.setLooping(true);
                } else {
                    if (!mediaPlayernormal.isPlaying()) {
                        mediaPlayernormal.release();
                        mediaPlayernormal = MediaPlayer.create(getApplicationContext(), R.raw.mainmusic);
                        mediaPlayernormal.start();
                        mediaPlayernormal.setLooping(true);
                    }
                }
            }
        } else {

            // Turning normal off shows the still frame and stops the main track.
            if (selectedganesha == 1) {
                ganesha.setBackgroundResource(R.drawable.g1_g1);
            } else if (selectedganesha == 2) {
                ganesha.setBackgroundResource(R.drawable.g2_g1);
            } else if (selectedganesha == 3) {
                ganesha.setBackgroundResource(R.drawable.g3_g1);
            }

            if (mediaPlayernormal != null) {
                mediaPlayernormal.stop();
            }
            v.setTag("not_normal");
            v.setBackgroundResource(R.drawable.fic_round_button_not);
            ((ImageView) v).setImageResource(R.drawable.fic_aarti_mute_icon_red);
        }
    }
    /**
     * Returns a media file's duration in milliseconds, parsed from its metadata string. For
     * example, a duration of "3500" gives 3500. A missing duration makes Long.valueOf throw, which
     * is caught, so the method returns 0, as it does for any other failure.
     */
    public Long getFileDetail(String filepath) {
        try {
            MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
            mMetadataRetriever.setDataSource(filepath);
            return Long.valueOf(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (Exception ex) {
            ex.toString();
        }
        return (long) 0;
    }


    @Override
    public void onClick(View v) {
        // The swing animation is loaded fresh on every tap, so each tap gets its own end listener.
        Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_bell);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // When the swing ends, the bell sound stops and the tag goes back to "Stand", so the
            // next tap rings again.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mediaPlayerbell != null)
                {
                    mediaPlayerbell.stop();
                }
                bell.setTag("Stand");
                bell.setImageResource(R.drawable.bell);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // "Stand" means the bell is at rest, so this tap swings it and rings. Any other tag means
        // it is ringing, so the tap stops it.
        if (v.getTag().toString().equalsIgnoreCase("Stand")) {
            bell.startAnimation(a);
            // A previous bell player is released before a new one is created, so repeated rings do
            // not pile up native players.
            if (mediaPlayerbell != null) {
                mediaPlayerbell.release();
            }
            mediaPlayerbell = MediaPlayer.create
                    (getApplicationContext(), R.raw.bell);
            mediaPlayerbell.start();
            v.setTag("Move");
            mediaPlayerbell.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

        } else {
            // Tapping while the bell swings stops its sound, clears the animation and marks it at
            // rest.
            if (mediaPlayerbell != null) {
                mediaPlayerbell.stop();
            }
            bell.clearAnimation();

            v.setTag("Stand");
            v.setBackgroundResource(R.drawable.bell);
        }
    }



    /**
     * Field initializers run when the object is built, before onCreate, so talkHandler already
     * exists when onCreate passes it to Record even though it is declared further down. It is bound
     * to the main looper, so the view changes below run on the UI thread.
     */
    private Handler talkHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                // MSG_RECORD shows the still frame and starts recording if none is running.
                // MSG_PLAYBACK starts the talking animation and plays back the audio carried in
                // the message bundle. removeMessages elsewhere also clears MSG_LISTEN, which this
                // switch ignores.
                switch (msg.what) {
                    // The still frame for the current figure is shown while recording listens.
                    case Constants.MSG_RECORD: {
                        if (selectedganesha == 1) {
                            ganesha.setBackgroundResource(R.drawable.g1_g1);
                        } else if (selectedganesha == 2) {
                            ganesha.setBackgroundResource(R.drawable.g2_g1);
                        } else if (selectedganesha == 3) {
                            ganesha.setBackgroundResource(R.drawable.g3_g1);
                        }
                        // isRec is checked first, so a repeated MSG_RECORD does not start a second
                        // recording on the same worker.
                        if (record != null) {
                            if (!record.isRec()) {
                                record.startRecord();
                            }
                        }
                        break;
                    }

                    case Constants.MSG_PLAYBACK: {
                        if (selectedganesha == 1) {
                            ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha1);
                        } else if (selectedganesha == 2) {
                            ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha2);
                        } else if (selectedganesha == 3) {
                            ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha3);
                        }
                        ((AnimationDrawable)ganesha.getBackground()).start();
                        // A new Playback is built for every MSG_PLAYBACK message, and the field is
                        // overwritten with it each time.
                        playback = new Playback(talkHandler);
                        // The bundle must carry the int DATA_SIZE and the byte array DATA_ARRAY. If
                        // either key is missing, getInt gives 0 and getByteArray gives null, and
                        // both go to setData as they are.
                        int size = msg.getData().getInt(Constants.DATA_SIZE);
                        byte[] audiodata = msg.getData().getByteArray(Constants.DATA_ARRAY);
                        playback.setData(size, audiodata);
                        playback.start();

                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a message is shown to the user as a long toast
                // instead of being thrown on the UI thread.
                Toast.makeText(getApplicationContext(), "Error in Thread=" + e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    };
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(output_formats[currentFormat]);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getFilename());

        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getFilename() {
        final String filepath = Environment.getExternalStorageDirectory().getPath();
        final File file = new File(filepath, AUDIO_RECORDER_FOLDER);

        if (!file.exists()) {
            file.mkdirs();
        }
        if (recordfile != null && !recordfile.isEmpty()) {
            File file2 = new File(recordfile);
            file2.delete();
        }
        recordfile = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + file_exts[currentFormat]);
        return recordfile;
    }

    private void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.reset();
                recorder.release();

                recorder = null;
            }
            spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    spool.play(soundId, 1, 1, 0, 0, (float) 1.6);
                    long totalLength =getFileDetail(recordfile);
                    handler.postDelayed(resetFigure,(totalLength-300));
                    if (selectedganesha == 0) {
                        ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha1);
                    } else if (selectedganesha == 1) {
                        ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha2);
                    } else if (selectedganesha == 2) {
                        ganesha.setBackgroundResource(R.drawable.anim_talk_ganesha3);
                    }
                    ((AnimationDrawable)ganesha.getBackground()).start();

                }


            });
            soundId = spool.load(recordfile,0);
        }  catch (Exception e) {
            e.toString();
        }
    }

    Runnable resetFigure = new Runnable() {
        @Override
        public void run() {
            ganesha.setBackgroundResource(R.drawable.g1_g1);

            handler.removeCallbacks(resetFigure);
        }
    };

    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Toast.makeText(EditorActivity.this, "Error: " + what + ", " + extra, Toast.LENGTH_SHORT).show();
        }
    };

    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            Toast.makeText(EditorActivity.this, "Warning: " + what + ", " + extra, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * A new interstitial manager is built on every resume and replaces the previous one.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadInterstitialAd();
    }



    private void LoadInterstitialAd() {
        // On a successful ad, the screen finishes through BackScreen and the shared ad flag is
        // cleared. On failure, the flag is set so a later screen can try again.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = false;
            }

            @Override
            public void onFailedInterstitialAd() {
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
        };
    }

    /**
     * Stops every mode track. The recording worker is stopped and closed, just as in Stop_Music,
     * and its queued messages are dropped.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayernormal != null) {
            mediaPlayernormal.stop();
        }
        if (mediaPlayer_dance != null) {
            mediaPlayer_dance.stop();
        }
        if (mediaPlayer_talk != null) {
            mediaPlayer_talk.stop();
        }
        if (mediaPlayer_bless != null) {
            mediaPlayer_bless.stop();
        }
        if (mediaPlayer_aarti != null) {
            mediaPlayer_aarti.stop();
        }
        if (record != null && record.isAlive()) {
            record.stopRecord();
            record.close();
            talkHandler.removeMessages(Constants.MSG_RECORD);
            talkHandler.removeMessages(Constants.MSG_LISTEN);
            talkHandler.removeMessages(Constants.MSG_PLAYBACK);
        }
        // With a manager in place, the ad is requested here. Finishing then depends on the ad
        // callbacks and on super.onBackPressed below. Without a manager, the screen finishes at
        // once.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(EditorActivity.this);
        } else {
            BackScreen();
            EUGeneralHelper.is_show_interstitial_ad = true;
        }
        // super.onBackPressed finishes the activity as well. overridePendingTransition(0, 0) turns
        // off the exit animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
    /**
     * Sets the shared open-ad flag, then finishes the activity with no transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
