/*
 * Shows seven stored voice settings read through VoiceData in label rows and lets the user change
 * each one in a dialog. Clicking a row goes through onClick to one of three dialog builders: a
 * shared seek-bar dialog for the five numeric values, or radio-button lists for language and
 * speaker. Each dialog is kept in mDialog. Its OK, cancel or radio handlers write any chosen value
 * back through VoiceData, dismiss that dialog and call showData so the labels match what is
 * stored. onResume also calls showData, so the labels are reloaded whenever the screen comes back
 * to the foreground.
 */
package com.teltevio.voicelibrary;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lmiot.voicelibrary.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The activity is the single click listener for all seven setting rows and tells them apart by
 * view id in onClick.
 */
public class VoiceSettingActivity01 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable rows, one per setting; each is paired by position with the TextView of the same
     * suffix on the next line, which shows its current value.
     */
    private LinearLayout mVoice_people, mVoice_fre, mVoice_speed, mVoice_voice, mVoice_language, mVoice_queit_time, mVoice_stop_time;
    private TextView mVoice_people_now, mVoice_fre_now, mVoice_speed_now, mVoice_voice_now, mVoice_language_now, mVoice_queit_time_now, mVoice_stop_time_now;
    private TitleBarView mTitleBar;
    /**
     * Stored language codes; index i matches the i-th language radio button (bt1 maps to index 0)
     * and the codes tested in showLanguage.
     */
    private String[] languageList = new String[]{"mandarin", "cantonese", "en_us"};
    /**
     * Eighteen stored speaker codes in the same order as the branches of showPeopleName; index i
     * is bound to radio button bt(i+1) in showPeopleDialog, so reordering this array changes which
     * button saves which code.
     */
    private String[] nameList = new String[]{"xiaoyan", "xiaoyu", "catherine", "henry", "vimary", "vixy", "xiaoqi",//7
            "vixf", "xiaomei", "xiaolin", "xiaorong", "xiaoqian", "xiaokun", "xiaoqiang", "vixying",//15
            "xiaoxin", "nannan", "vils"};
    /**
     * Holds only the most recently built dialog; every close handler dismisses through this field
     * rather than a local reference.
     */
    private Dialog mDialog;
    /**
     * Current seek-bar position, shared between the bar listener and the OK handler of the open
     * seek-bar dialog; for the timeout flags it is in 100 ms steps, not milliseconds.
     */
    private int mSeekbarNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_setting_layout01);
        initView();
    }

    /**
     * Binds the views to the ids in voice_setting_layout01, so it must run after setContentView;
     * onClick later matches the same row ids.
     */
    private void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.id_lmiot_title_bar);
        mVoice_people = (LinearLayout) findViewById(R.id.id_voice_people);
        mVoice_fre = (LinearLayout) findViewById(R.id.id_voice_fre);
        mVoice_speed = (LinearLayout) findViewById(R.id.id_voice_speed);
        mVoice_voice = (LinearLayout) findViewById(R.id.id_voice_voice);
        mVoice_language = (LinearLayout) findViewById(R.id.id_voice_language);
        mVoice_queit_time = (LinearLayout) findViewById(R.id.id_voice_quiet_time);
        mVoice_stop_time = (LinearLayout) findViewById(R.id.id_voice_stop_time);


        mVoice_people_now = (TextView) findViewById(R.id.id_voice_people_now);
        mVoice_fre_now = (TextView) findViewById(R.id.id_voice_fre_now);
        mVoice_speed_now = (TextView) findViewById(R.id.id_voice_speed_now);
        mVoice_voice_now = (TextView) findViewById(R.id.id_voice_voice_now);
        mVoice_language_now = (TextView) findViewById(R.id.id_voice_language_now);
        mVoice_queit_time_now = (TextView) findViewById(R.id.id_voice_quiet_time_now);
        mVoice_stop_time_now = (TextView) findViewById(R.id.id_voice_stop_time_now);

        mVoice_people.setOnClickListener(this);
        mVoice_fre.setOnClickListener(this);
        mVoice_speed.setOnClickListener(this);
        mVoice_voice.setOnClickListener(this);
        mVoice_language.setOnClickListener(this);
        mVoice_queit_time.setOnClickListener(this);
        mVoice_stop_time.setOnClickListener(this);

        // Only the back action is handled, and it closes the activity; the menu and title
        // callbacks do nothing.
        mTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are filled here rather than in onCreate, so values changed while the activity was
        // paused are shown when it resumes.
        showData();
    }

    /**
     * Rebuilds every label from VoiceData; speaker and language codes are turned into display
     * text, the numeric values are shown as stored, and the two timeouts get a "ms" suffix.
     */
    private void showData() {
        mVoice_people_now.setText("当前发音人：" + showPeopleName(VoiceData.getPeople(this)));
        mVoice_fre_now.setText("当前音调：" + VoiceData.getFre(this));
        mVoice_speed_now.setText("当前速度：" + VoiceData.getSpeed(this));
        mVoice_voice_now.setText("当前音量：" + VoiceData.getVoice(this));
        mVoice_language_now.setText("当前语言：" + showLanguage(VoiceData.getLanguage(this)));
        mVoice_queit_time_now.setText("当前超时：" + VoiceData.getQuietTime(this) + "ms");
        mVoice_stop_time_now.setText("当前超时：" + VoiceData.getStopTime(this) + "ms");
    }

    /**
     * Any code other than "cantonese" or "en_us", including "mandarin" or an unknown value, yields
     * the default label.
     */
    private String showLanguage(String language) {
        String voiceLanguage = "普通话";
        if (language.equals("cantonese")) {
            voiceLanguage = "粤语";
        } else if (language.equals("en_us")) {
            voiceLanguage = "英语";
        }

        return voiceLanguage;
    }

    /**
     * Maps a speaker code to its label; a code that matches no branch falls back to the same label
     * as "xiaoyan".
     */
    private String showPeopleName(String People) {
        String peopleName = "小燕—女青、中英、普通话";
        if (People.equals("xiaoyan")) {
            peopleName = "小燕—女青、中英、普通话";
        } else if (People.equals("xiaoyu")) {
            peopleName = "小宇—男青、中英、普通话";
        } else if (People.equals("catherine")) {
            peopleName = "凯瑟琳—女青、英";
        } else if (People.equals("henry")) {
            peopleName = "亨利—男青、英";
        } else if (People.equals("vimary")) {
            peopleName = "玛丽—女青、英";
        } else if (People.equals("vixy")) {
            peopleName = "小研—女青、中英、普通话";
        } else if (People.equals("xiaoqi")) {
            peopleName = "小琪—女青、中英、普通话";
        } else if (People.equals("vixf")) {
            peopleName = "小峰—男青、中英、普通话";
        } else if (People.equals("xiaomei")) {
            peopleName = "小梅—女青、中英、粤语";
        } else if (People.equals("xiaolin")) {
            peopleName = "小莉—女青、中英、台湾普通话";
        } else if (People.equals("xiaorong")) {
            peopleName = "小蓉—女青、中、四川话";
        } else if (People.equals("xiaoqian")) {
            peopleName = "小芸—女青、中、东北话";
        } else if (People.equals("xiaokun")) {
            peopleName = "小坤—男青、中、河南话";
        } else if (People.equals("xiaoqiang")) {
            peopleName = "小强—男青、中、湖南话";
        } else if (People.equals("vixying")) {
            peopleName = "小莹—女青、中、陕西话";
        } else if (People.equals("xiaoxin")) {
            peopleName = "小新—男童、中、普通话";
        } else if (People.equals("nannan")) {
            peopleName = "楠楠—女童、中、普通话";
        } else if (People.equals("vils")) {
            peopleName = "老孙—男老、中、普通话";
        }
        return peopleName;
    }

    /**
     * Row ids choose the dialog; the flag strings passed to showSeekBar must match exactly the
     * ones compared inside it, including the spelling "queit".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_voice_people) {
            showPeopleDialog();
        } else if (id == R.id.id_voice_fre) {
            showSeekBar("fre");
        } else if (id == R.id.id_voice_speed) {
            showSeekBar("speed");
        } else if (id == R.id.id_voice_voice) {
            showSeekBar("voice");
        } else if (id == R.id.id_voice_language) {
            showLanguageDialog();
        } else if (id == R.id.id_voice_quiet_time) {
            showSeekBar("queit");
        } else if (id == R.id.id_voice_stop_time) {
            showSeekBar("stop");
        }
    }

    /**
     * Builds one seek-bar dialog for any of the five numeric settings; flag decides the title, the
     * starting value, how the value is shown and which setter OK calls. Stored values must be
     * decimal integer strings, otherwise Integer.parseInt throws while the dialog is set up.
     */
    private void showSeekBar(final String flag) {
        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_seekbar);
        final TextView title = (TextView) mDialog.findViewById(R.id.tv_title);
        final SeekBar bar = (SeekBar) mDialog.findViewById(R.id.id_voice_seekbar);
        final TextView progress = (TextView) mDialog.findViewById(R.id.id_progress);
        final TextView ok = (TextView) mDialog.findViewById(R.id.tv_sure);
        final TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancle);

        // Cancel stores nothing, so any bar movement is dropped; showData only reloads the
        // unchanged values.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();
            }
        });
        // timeouts are stored in ms, the bar works in steps of 100ms
        if (flag.equals("fre")) {
            title.setText("设置合成音调");
            progress.setText(VoiceData.getFre(this));
            bar.setProgress(Integer.parseInt(VoiceData.getFre(this)));
        } else if (flag.equals("speed")) {
            title.setText("设置合成速度");
            progress.setText(VoiceData.getSpeed(this));
            bar.setProgress(Integer.parseInt(VoiceData.getSpeed(this)));
        } else if (flag.equals("voice")) {
            title.setText("设置合成音量");
            progress.setText(VoiceData.getVoice(this));
            bar.setProgress(Integer.parseInt(VoiceData.getVoice(this)));
        } else if (flag.equals("queit")) {
            title.setText("设置静音超时");
            progress.setText(VoiceData.getQuietTime(this));
            // Integer division truncates: a stored 1050 puts the bar at 10, and pressing OK
            // without moving it saves 1000, while a stored 5000 gives 50 and round-trips
            // unchanged.
            bar.setProgress(Integer.parseInt(VoiceData.getQuietTime(this)) / 100);
        } else if (flag.equals("stop")) {
            title.setText("设置停止说话超时");
            progress.setText(VoiceData.getStopTime(this));
            bar.setProgress(Integer.parseInt(VoiceData.getStopTime(this)) / 100);
        }
        // Seeds the shared value from the bar so that pressing OK without touching the bar saves
        // the shown setting and not a leftover value from an earlier dialog.
        mSeekbarNum = bar.getProgress();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int prog, boolean b) {
                // The label mirrors the position: raw for fre, speed and voice, times 100 for the
                // two timeouts, so position 35 shows 3500.
                mSeekbarNum = prog;
                if (flag.equals("fre")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("speed")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("voice")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("queit")) {
                    progress.setText((mSeekbarNum * 100) + "");
                } else if (flag.equals("stop")) {
                    progress.setText((mSeekbarNum * 100) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });
        // Writes the position back in the same units the getter returned, scaling the timeouts by
        // 100, and then closes the dialog and reloads the labels.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equals("fre")) {
                    VoiceData.setFre(VoiceSettingActivity01.this, mSeekbarNum + "");
                } else if (flag.equals("speed")) {
                    VoiceData.setSpeed(VoiceSettingActivity01.this, mSeekbarNum + "");
                } else if (flag.equals("voice")) {
                    VoiceData.setVoice(VoiceSettingActivity01.this, mSeekbarNum + "");
                } else if (flag.equals("queit")) {
                    VoiceData.setQuietTime(VoiceSettingActivity01.this, (mSeekbarNum * 100) + "");
                } else if (flag.equals("stop")) {
                    VoiceData.setStopTime(VoiceSettingActivity01.this, (mSeekbarNum * 100) + "");
                }
                mDialog.dismiss();
                showData();
            }
        });
    }

    /**
     * Three radio buttons for the entries of languageList; choosing one saves at once, and there
     * is no OK step.
     */
    private void showLanguageDialog() {
        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_language);
        final TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancle);
        final RadioButton bt1 = (RadioButton) mDialog.findViewById(R.id.id_bt1);
        final RadioButton bt2 = (RadioButton) mDialog.findViewById(R.id.id_bt2);
        final RadioButton bt3 = (RadioButton) mDialog.findViewById(R.id.id_bt3);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();
            }
        });

        // The second argument is the index into languageList, so these calls fix which button
        // stands for which language code.
        setLanguageBt(bt1, 0);
        setLanguageBt(bt2, 1);
        setLanguageBt(bt3, 2);

    }

    private void setLanguageBt(RadioButton bt, final int position) {
        // Only the button whose code equals the stored language starts checked; if none match, all
        // three start unchecked.
        if (VoiceData.getLanguage(this).equals(languageList[position])) {
            bt.setChecked(true);
        }
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves, dismisses and reloads in one tap; clicking the button that is already
                // checked saves the same code again.
                VoiceData.setLanguage(VoiceSettingActivity01.this, languageList[position]);
                mDialog.dismiss();
                showData();
            }
        });
    }

    /**
     * Builds the speaker list; the ids id_bt1 to id_bt18 must all exist in dialog_voice_people,
     * because setVoiceBt uses each returned button without a null check.
     */
    private void showPeopleDialog() {
        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_people);
        TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();
            }
        });
        final RadioButton bt1 = (RadioButton) mDialog.findViewById(R.id.id_bt1);
        final RadioButton bt2 = (RadioButton) mDialog.findViewById(R.id.id_bt2);
        final RadioButton bt3 = (RadioButton) mDialog.findViewById(R.id.id_bt3);
        final RadioButton bt4 = (RadioButton) mDialog.findViewById(R.id.id_bt4);
        final RadioButton bt5 = (RadioButton) mDialog.findViewById(R.id.id_bt5);
        final RadioButton bt6 = (RadioButton) mDialog.findViewById(R.id.id_bt6);
        final RadioButton bt7 = (RadioButton) mDialog.findViewById(R.id.id_bt7);
        final RadioButton bt8 = (RadioButton) mDialog.findViewById(R.id.id_bt8);
        final RadioButton bt9 = (RadioButton) mDialog.findViewById(R.id.id_bt9);
        final RadioButton bt10 = (RadioButton) mDialog.findViewById(R.id.id_bt10);
        final RadioButton bt11 = (RadioButton) mDialog.findViewById(R.id.id_bt11);
        final RadioButton bt12 = (RadioButton) mDialog.findViewById(R.id.id_bt12);
        final RadioButton bt13 = (RadioButton) mDialog.findViewById(R.id.id_bt13);
        final RadioButton bt14 = (RadioButton) mDialog.findViewById(R.id.id_bt14);
        final RadioButton bt15 = (RadioButton) mDialog.findViewById(R.id.id_bt15);
        final RadioButton bt16 = (RadioButton) mDialog.findViewById(R.id.id_bt16);
        final RadioButton bt17 = (RadioButton) mDialog.findViewById(R.id.id_bt17);
        final RadioButton bt18 = (RadioButton) mDialog.findViewById(R.id.id_bt18);
        // Button bt(n) is bound to nameList[n-1], so bt1 saves "xiaoyan" and bt18 saves "vils".
        setVoiceBt(bt1, 0);
        setVoiceBt(bt2, 1);
        setVoiceBt(bt3, 2);
        setVoiceBt(bt4, 3);
        setVoiceBt(bt5, 4);
        setVoiceBt(bt6, 5);
        setVoiceBt(bt7, 6);
        setVoiceBt(bt8, 7);
        setVoiceBt(bt9, 8);
        setVoiceBt(bt10, 9);
        setVoiceBt(bt11, 10);
        setVoiceBt(bt12, 11);
        setVoiceBt(bt13, 12);
        setVoiceBt(bt14, 13);
        setVoiceBt(bt15, 14);
        setVoiceBt(bt16, 15);
        setVoiceBt(bt17, 16);
        setVoiceBt(bt18, 17);

    }

    /**
     * Same pattern as setLanguageBt but over nameList: it checks the button that matches the
     * stored speaker, and a tap saves that code, closes the dialog and reloads the labels.
     */
    private void setVoiceBt(RadioButton bt, final int position) {
        if (VoiceData.getPeople(this).equals(nameList[position])) {
            bt.setChecked(true);
        }
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceData.setPeople(VoiceSettingActivity01.this, nameList[position]);
                mDialog.dismiss();
                showData();
            }
        });
    }
}
