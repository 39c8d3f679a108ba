/*
 * Lets the user view and change stored speech settings: the speaker, pitch, speed, volume,
 * language and two timeouts in milliseconds. Each row in the layout opens a dialog that reads the
 * current value from VoiceData and writes the choice back to it. showData re-reads every value and
 * redraws the summary labels. It runs on each resume and after every dialog is cancelled or
 * confirmed, so the labels follow the stored values. The field mDialog holds the dialog most
 * recently opened, and its button listeners dismiss through that field.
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
 * Implements View.OnClickListener so that one onClick can route taps from all seven setting rows.
 */
public class VoiceSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable rows, one per setting. initView registers each of them with this activity as the
     * click listener.
     */
    private LinearLayout mVoice_people, mVoice_fre, mVoice_speed, mVoice_voice, mVoice_language, mVoice_queit_time;
    /**
     * Summary labels under each row. showData fills them with a prefix and the value from
     * VoiceData.
     */
    private TextView mVoice_people_now, mVoice_fre_now, mVoice_speed_now,
            mVoice_voice_now, mVoice_language_now, mVoice_queit_time_now;
    private LinearLayout mVoice_stop_time;
    private TextView mVoice_stop_time_now;

    private TitleBarView mTitleBar;
    /**
     * Holds the dialog most recently built by showSeekBar, showLanguageDialog or showPeopleDialog,
     * so that their listeners can dismiss it.
     */
    private Dialog mDialog;

    /**
     * Index-aligned with the radio buttons id_bt1 to id_bt3 in the language dialog:
     * setLanguageBt(bt_1, 0) ties the first button to "mandarin".
     */
    private String[] languageList = {"mandarin", "cantonese", "en_us"};

    /**
     * Eighteen entries, index-aligned with id_bt1 to id_bt18 in the speaker dialog through the
     * positions passed to setVoiceBt. Reordering this array changes which stored name each button
     * selects.
     */
    private String[] nameList = {"xiaoyan", "xiaoyu", "catherine", "henry", "vimary",
            "vixy", "xiaoqi", "vixf", "xiaomei", "xiaolin",
            "xiaorong", "xiaoqian", "xiaokun", "xiaoqiang", "vixying",
            //儿童
            "xiaoxin", "nannan",
            //老人
            "vils"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_setting_layout);
        // Only looks up views and wires listeners. The values are shown later in onResume.
        initView();
    }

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

        // Every row uses this activity's onClick, which tells them apart by view id.
        mVoice_people.setOnClickListener(this);
        mVoice_fre.setOnClickListener(this);
        mVoice_speed.setOnClickListener(this);
        mVoice_voice.setOnClickListener(this);
        mVoice_language.setOnClickListener(this);
        mVoice_queit_time.setOnClickListener(this);
        mVoice_stop_time.setOnClickListener(this);

        // Back closes the activity. Menu and title taps are ignored.
        mTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here rather than only in onCreate means values changed elsewhere appear when
        // the screen comes back into view.
        showData();

    }

    private void showData() {
        mVoice_people_now.setText("当前发音人：" + showPeopleName(VoiceData.getPeople(this)));
        mVoice_fre_now.setText("当前音调：" + VoiceData.getFre(this));
        mVoice_speed_now.setText("当前速度：" + VoiceData.getSpeed(this));
        mVoice_voice_now.setText("当前音量：" + VoiceData.getVoice(this));
        mVoice_language_now.setText("当前语言：" + showLanguage(VoiceData.getLanguage(this)));
        // Both timeouts are stored as millisecond counts, so the label appends "ms" to the raw
        // stored string.
        mVoice_queit_time_now.setText("当前超时：" + VoiceData.getQuietTime(this) + "ms");
        mVoice_stop_time_now.setText("当前超时：" + VoiceData.getStopTime(this) + "ms");
    }

    /**
     * Maps a stored language code to a Chinese display name. Only "cantonese" and "en_us" are
     * matched explicitly. "mandarin" and any other value fall through to the default label.
     */
    private String showLanguage(String language) {
        if (language.equals("cantonese")) {
            return "粤语";
        } else if (language.equals("en_us")) {
            return "英语";
        } else {
            return "普通话";
        }

    }

    /**
     * Maps a stored speaker name to a Chinese label giving the name, age and gender group, and
     * languages or dialect. "xiaoyan" has no branch of its own, so it and any unknown name get the
     * final default label.
     */
    private String showPeopleName(String name) {
        if (name.equals("xiaoyu")) {
            return "小宇—男青、中英、普通话";
        } else if (name.equals("catherine")) {
            return "凯瑟琳—女青、英";
        } else if (name.equals("henry")) {
            return "亨利—男青、英";
        } else if (name.equals("vimary")) {
            return "玛丽—女青、英";
        } else if (name.equals("vixy")) {
            return "小研—女青、中英、普通话";
        } else if (name.equals("xiaoqi")) {
            return "小琪—女青、中英、普通话";
        } else if (name.equals("vixf")) {
            return "小峰—男青、中英、普通话";
        } else if (name.equals("xiaomei")) {
            return "小梅—女青、中英、粤语";
        } else if (name.equals("xiaolin")) {
            return "小莉—女青、中英、台湾普通话";
        } else if (name.equals("xiaorong")) {
            return "小蓉—女青、中、四川话";
        } else if (name.equals("xiaoqian")) {
            return "小芸—女青、中、东北话";
        } else if (name.equals("xiaokun")) {
            return "小坤—男青、中、河南话";
        } else if (name.equals("xiaoqiang")) {
            return "小强—男青、中、湖南话";
        } else if (name.equals("vixying")) {
            return "小莹—女青、中、陕西话";
        } else if (name.equals("xiaoxin")) {
            return "小新—男童、中、普通话";
        } else if (name.equals("nannan")) {
            return "楠楠—女童、中、普通话";
        } else if (name.equals("vils")) {
            return "老孙—男老、中、普通话";
        } else {
            return "小燕—女青、中英、普通话";
        }
    }

    @Override
    public void onClick(View v) {
        // The ids chosen here map to the flag strings that showSeekBar compares. Those flags must
        // match exactly, including the spelling "queit".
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
            // Both timeout rows share the slider dialog. For them, one slider step stands for 100
            // ms.
            showSeekBar("queit");
        } else if (id == R.id.id_voice_stop_time) {
            showSeekBar("stop");
        }

    }


    /**
     * The slider value waiting to be saved. It is shared across dialogs and reset each time
     * showSeekBar runs.
     */
    private int mSeekbarNum = 0;

    private void showSeekBar(final String flag) {
        // A new dialog is built on every tap, with the seek-bar layout. Only one layout serves all
        // five numeric settings.
        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_seekbar);

        TextView title = (TextView) mDialog.findViewById(R.id.tv_title);
        SeekBar seekbar = (SeekBar) mDialog.findViewById(R.id.id_voice_seekbar);
        final TextView progress = (TextView) mDialog.findViewById(R.id.id_progress);

        TextView sure = (TextView) mDialog.findViewById(R.id.tv_sure);
        TextView cancle = (TextView) mDialog.findViewById(R.id.tv_cancle);
        // Cancel discards the slider position. Nothing is written, and showData redraws the stored
        // values.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();

            }
        });

        // The label shows the stored string unchanged, while the slider gets it parsed as an
        // integer. For the timeouts, the value is divided by 100 with integer division: a stored
        // "2000" sets progress 20, and a stored "2050" also gives 20.
        if (flag.equals("fre")) {
            title.setText("设置合成音调");
            progress.setText(VoiceData.getFre(this));
            seekbar.setProgress(Integer.parseInt(VoiceData.getFre(this)));
        } else if (flag.equals("speed")) {
            title.setText("设置合成速度");
            progress.setText(VoiceData.getSpeed(this));
            seekbar.setProgress(Integer.parseInt(VoiceData.getSpeed(this)));

        } else if (flag.equals("voice")) {
            title.setText("设置合成音量");
            progress.setText(VoiceData.getVoice(this));
            seekbar.setProgress(Integer.parseInt(VoiceData.getVoice(this)));

        } else if (flag.equals("queit")) {
            title.setText("设置静音超时");
            progress.setText(VoiceData.getQuietTime(this));
            seekbar.setProgress(Integer.parseInt(VoiceData.getQuietTime(this))/100);

        } else if (flag.equals("stop")) {
            title.setText("设置停止说话超时");
            progress.setText(VoiceData.getStopTime(this));
            seekbar.setProgress(Integer.parseInt(VoiceData.getStopTime(this))/100);

        }

        // start from the current value so confirming without dragging keeps it
        mSeekbarNum = seekbar.getProgress();

        // The listener is attached only after setProgress, so the initial positioning does not
        // trigger onProgressChanged. That is why mSeekbarNum is copied from getProgress
        // beforehand.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressNow, boolean fromUser) {
                // Keeps the latest position, whether the user dragged it or it was set some other
                // way, so that the confirm button saves what is shown.
                mSeekbarNum = progressNow;

                if (flag.equals("fre")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("speed")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("voice")) {
                    progress.setText(mSeekbarNum + "");
                } else if (flag.equals("queit")) {
                    // Converts steps back to milliseconds for display: progress 35 shows "3500".
                    progress.setText(mSeekbarNum * 100 + "");
                } else if (flag.equals("stop")) {
                    progress.setText(mSeekbarNum * 100 + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Confirm writes mSeekbarNum in the unit VoiceData stores. Pitch, speed and volume are
        // saved as the plain progress number, and the timeouts as progress times 100. If the
        // slider was never moved, a stored "2050" is saved back as "2000".
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equals("fre")) {
                    VoiceData.setFre(VoiceSettingActivity.this, mSeekbarNum + "");
                } else if (flag.equals("speed")) {
                    VoiceData.setSpeed(VoiceSettingActivity.this, mSeekbarNum + "");
                } else if (flag.equals("voice")) {
                    VoiceData.setVoice(VoiceSettingActivity.this, mSeekbarNum + "");
                } else if (flag.equals("queit")) {
                    VoiceData.setQuietTime(VoiceSettingActivity.this, (mSeekbarNum * 100) + "");
                } else if (flag.equals("stop")) {
                    VoiceData.setStopTime(VoiceSettingActivity.this, (mSeekbarNum * 100) + "");
                }
                // Dismissal comes after the write, so the refresh in showData reads the newly
                // saved value.
                mDialog.dismiss();
                showData();
            }
        });


    }


    /**
     * Builds the three-option language picker. Each option saves as soon as it is tapped, with no
     * separate confirm step.
     */
    private void showLanguageDialog() {
        //创建dialog

        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_language);
        TextView cancle = (TextView) mDialog.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();
            }
        });

        RadioButton bt_1 = (RadioButton) mDialog.findViewById(R.id.id_bt1);
        RadioButton bt_2 = (RadioButton) mDialog.findViewById(R.id.id_bt2);
        RadioButton bt_3 = (RadioButton) mDialog.findViewById(R.id.id_bt3);

        // The second argument indexes languageList, so these positions must match the button order
        // in dialog_voice_language.
        setLanguageBt(bt_1, 0);
        setLanguageBt(bt_2, 1);
        setLanguageBt(bt_3, 2);
        


    }

    /**
     * Pre-checks the button whose code equals the stored language. It then makes a tap store that
     * code, close the dialog and refresh the labels.
     */
    private void setLanguageBt(final RadioButton bt, final int position) {
        // If the stored value matches none of the three codes, no button starts checked.
        if (VoiceData.getLanguage(this).equals(languageList[position])) {
            bt.setChecked(true);
        }

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is the code string from languageList, not the label shown on
                // the button.
                VoiceData.setLanguage(VoiceSettingActivity.this, languageList[position]);
                mDialog.dismiss();
                showData();
            }
        });
    }


    /**
     * Builds the speaker picker with eighteen radio buttons. Like the language picker, a tap saves
     * the choice and closes the dialog immediately.
     */
    private void showPeopleDialog() {

        //创建dialog
        mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_voice_people);

        TextView cancle = (TextView) mDialog.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showData();
            }
        });

        RadioButton bt_1 = (RadioButton) mDialog.findViewById(R.id.id_bt1);
        RadioButton bt_2 = (RadioButton) mDialog.findViewById(R.id.id_bt2);
        RadioButton bt_3 = (RadioButton) mDialog.findViewById(R.id.id_bt3);
        RadioButton bt_4 = (RadioButton) mDialog.findViewById(R.id.id_bt4);
        RadioButton bt_5 = (RadioButton) mDialog.findViewById(R.id.id_bt5);
        RadioButton bt_6 = (RadioButton) mDialog.findViewById(R.id.id_bt6);
        RadioButton bt_7 = (RadioButton) mDialog.findViewById(R.id.id_bt7);
        RadioButton bt_8 = (RadioButton) mDialog.findViewById(R.id.id_bt8);

        RadioButton bt_9 = (RadioButton) mDialog.findViewById(R.id.id_bt9);
        RadioButton bt_10 = (RadioButton) mDialog.findViewById(R.id.id_bt10);
        RadioButton bt_11 = (RadioButton) mDialog.findViewById(R.id.id_bt11);
        RadioButton bt_12 = (RadioButton) mDialog.findViewById(R.id.id_bt12);
        RadioButton bt_13 = (RadioButton) mDialog.findViewById(R.id.id_bt13);
        RadioButton bt_14 = (RadioButton) mDialog.findViewById(R.id.id_bt14);
        RadioButton bt_15 = (RadioButton) mDialog.findViewById(R.id.id_bt15);
        RadioButton bt_16 = (RadioButton) mDialog.findViewById(R.id.id_bt16);

        RadioButton bt_17 = (RadioButton) mDialog.findViewById(R.id.id_bt17);
        RadioButton bt_18 = (RadioButton) mDialog.findViewById(R.id.id_bt18);


        // Position n links id_bt(n+1) to nameList[n]. The last three, 15 to 17, are the entries
        // grouped under the child and elderly comments in nameList.
        setVoiceBt(bt_1, 0);
        setVoiceBt(bt_2, 1);
        setVoiceBt(bt_3, 2);
        setVoiceBt(bt_4, 3);
        setVoiceBt(bt_5, 4);

        setVoiceBt(bt_6, 5);
        setVoiceBt(bt_7, 6);
        setVoiceBt(bt_8, 7);
        setVoiceBt(bt_9, 8);
        setVoiceBt(bt_10, 9);
        setVoiceBt(bt_11, 10);
        setVoiceBt(bt_12, 11);
        setVoiceBt(bt_13, 12);
        setVoiceBt(bt_14, 13);
        setVoiceBt(bt_15, 14);
        setVoiceBt(bt_16, 15);
        setVoiceBt(bt_17, 16);
        setVoiceBt(bt_18, 17);

    }

    /**
     * Works the same way as setLanguageBt, but against VoiceData.getPeople and nameList.
     */
    private void setVoiceBt(final RadioButton bt, final int position) {
        // Exact string match, so a stored name that is not in nameList leaves every button
        // unchecked.
        if (VoiceData.getPeople(this).equals(nameList[position])) {
            bt.setChecked(true);
        }

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the raw name from nameList. showPeopleName turns it back into a display
                // label when showData runs.
                VoiceData.setPeople(VoiceSettingActivity.this, nameList[position]);
                mDialog.dismiss();
                showData();
            }
        });

    }


}
