/*
 * One shared instance owns a TextToSpeech engine and a SpeechRecognizer, both tied to the
 * application context passed in last; a call with a different application context releases both
 * and starts over. Speaking reads the current VoiceData settings on every call. Text requested
 * before the engine has finished starting waits in mPendingText until onInit plays it. Listening
 * runs one recognition at a time on the main thread, with its own timer for silence before speech.
 * Each outcome (text, empty result, finish or error) leaves only as a message, so callers
 * subscribe to EventBus instead of getting return values.
 */
package com.teltevio.voicelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Speech in and out on the platform's SpeechRecognizer and TextToSpeech, using the settings in
 * VoiceData. Results are posted as VoiceSDKMsg through EventBus.
 */
public class VoiceSDK {
    private static final VoiceSDK ourInstance = new VoiceSDK();
    /**
     * Every utterance uses this id, so the value posted on finish or error is always this string.
     */
    private static final String UTTERANCE_ID = "VoiceSDK";

    /**
     * Bound to the main looper: it moves startListen calls onto that thread and runs the
     * quiet-time timer there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private SpeechRecognizer mRecognizer;
    private TextToSpeech mTts;
    /**
     * True only after a successful onInit for the current engine; useContext resets it together
     * with the engine.
     */
    private boolean mTtsReady;
    //text asked for before the engine finished starting
    private String mPendingText;

    public static VoiceSDK getInstance() {
        return ourInstance;
    }

    private VoiceSDK() {
    }

    public void init(Context context) {
        useContext(context);
        initTts();
    }

    //engines made for another application context are let go
    private void useContext(Context context) {
        Context app = context.getApplicationContext();
        if (app == mContext) {
            return;
        }
        if (mTts != null) {
            // The engines hold the old context, so they are released before the new context is
            // stored.
            mTts.shutdown();
            mTts = null;
        }
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        mTtsReady = false;
        mPendingText = null;
        mContext = app;
    }

    private void initTts() {
        if (mTts != null) {
            return;
        }
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    // Dropping the failed engine lets the next initTts build a fresh one instead
                    // of returning early.
                    mTts = null;
                    mPendingText = null;
                    post(5, "语音合成初始化失败");
                    return;
                }
                mTtsReady = true;
                // Only the most recent text requested during startup is spoken.
                if (mPendingText != null) {
                    String text = mPendingText;
                    mPendingText = null;
                    speakNow(text);
                }
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                post(2, utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                post(3, utteranceId);
            }
        });
    }

    public void startSpeak(Context context, String text) {
        useContext(context);
        initTts();
        if (mTtsReady) {
            speakNow(text);
        } else {
            // A later call made before the engine is ready replaces this text rather than queueing
            // after it.
            mPendingText = text;
        }
    }

    private void speakNow(String text) {
        // Settings are read on each call, so a change in VoiceData applies to the next utterance;
        // "75" gives a rate of 1.5.
        mTts.setSpeechRate(rate(VoiceData.getSpeed(mContext)));
        mTts.setPitch(rate(VoiceData.getFre(mContext)));
        mTts.setLanguage(Locale.forLanguageTag(languageTag(VoiceData.getLanguage(mContext))));
        // The stored speaker is used only when the engine has a voice of that name.
        String people = VoiceData.getPeople(mContext);
        // getVoices can be null, and when no name matches, the engine keeps the voice chosen by
        // setLanguage.
        Set<Voice> voices = mTts.getVoices();
        if (voices != null) {
            for (Voice voice : voices) {
                if (voice.getName().equals(people)) {
                    mTts.setVoice(voice);
                    break;
                }
            }
        }
        Bundle params = new Bundle();
        // The stored 0-100 value becomes the engine's 0.0-1.0 volume, so "50" plays at 0.5.
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(VoiceData.getVoice(mContext)) / 100f);
        // QUEUE_FLUSH drops whatever is still playing or queued, so each call replaces the
        // previous speech.
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, UTTERANCE_ID);
    }

    public void stopSpeak() {
        // Clearing the pending text stops a request made during startup from playing once init
        // finishes.
        mPendingText = null;
        if (mTts != null && mTtsReady) {
            mTts.stop();
        }
    }

    /**
     * Starts one recognition with the stored language and timeouts; the recogniser must be made
     * and driven on the main thread, so calls from elsewhere are passed there.
     */
    public void startListen(final Context context) {
        // Off the main thread the call is reposted unchanged, and this invocation returns at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListen(context);
                }
            });
            return;
        }
        useContext(context);
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(mRecognitionListener);
        } else {
            // The recogniser is kept across calls, so a session that is still running is cancelled
            // before the new intent starts it again.
            mRecognizer.cancel();
        }
        // Removes a timer left by an earlier call so that it cannot end this new session.
        mHandler.removeCallbacks(mQuietTimeout);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag(VoiceData.getLanguage(mContext)));
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // The stored strings are parsed here; a non-numeric value throws NumberFormatException out
        // of this call.
        long stopTime = Long.parseLong(VoiceData.getStopTime(mContext));
        // A value of zero or less leaves the recogniser's own end-of-speech silence lengths in
        // place.
        if (stopTime > 0) {
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, stopTime);
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, stopTime);
        }
        mRecognizer.startListening(intent);

        // The platform has no setting for silence before speech starts, so it is timed here.
        long quietTime = Long.parseLong(VoiceData.getQuietTime(mContext));
        if (quietTime > 0) {
            mHandler.postDelayed(mQuietTimeout, quietTime);
        }
    }

    public void stopListener() {
        // Removing the timer first keeps a stop from later posting an empty result; stopListening
        // lets the recogniser finish and report through the listener.
        mHandler.removeCallbacks(mQuietTimeout);
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    public void setting(Context context) {
        Intent intent = new Intent(context, VoiceSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //nothing was said within the quiet time: end with an empty result
    private final Runnable mQuietTimeout = new Runnable() {
        @Override
        public void run() {
            // Cancelling ends the session without waiting for the recogniser, and the empty type-1
            // message reports that nothing was said.
            if (mRecognizer != null) {
                mRecognizer.cancel();
            }
            post(1, "");
        }
    };

    private final RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
            // Once speech begins, the quiet-time rule no longer applies and the stop timeout in
            // the intent takes over.
            mHandler.removeCallbacks(mQuietTimeout);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            mHandler.removeCallbacks(mQuietTimeout);
            post(5, errorText(error));
        }

        @Override
        public void onResults(Bundle results) {
            mHandler.removeCallbacks(mQuietTimeout);
            // A missing bundle, a missing list or an empty list all post an empty string, the same
            // result as silence.
            ArrayList<String> list = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            post(1, list == null || list.isEmpty() ? "" : list.get(0));
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    private static void post(int type, String value) {
        EventBus.getDefault().post(new VoiceSDKMsg(type, value));
    }

    //0-100 with 50 as normal, to the engine's factor where 1.0 is normal (0 is not allowed)
    private static float rate(String value) {
        // "50" gives 1.0 and "100" gives 2.0, while "0" is raised to 1 and gives 0.02.
        return Math.max(1, Integer.parseInt(value)) / 50f;
    }

    private static String languageTag(String language) {
        if (language.equals("cantonese")) {
            return "zh-HK";
        } else if (language.equals("en_us")) {
            return "en-US";
        } else {
            return "zh-CN";
        }
    }

    private static String errorText(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "网络超时";
            case SpeechRecognizer.ERROR_NETWORK:
                return "网络错误";
            case SpeechRecognizer.ERROR_AUDIO:
                return "录音出错";
            case SpeechRecognizer.ERROR_SERVER:
                return "语音服务出错";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "您好像没有说话哦";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "没有识别出内容";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "语音识别正忙";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "缺少录音权限";
            default:
                // Codes not listed above fall back to a generic message with the numeric code
                // appended.
                return "语音识别出错：" + error;
        }
    }
}
