// Stand-in for the Baidu speech engine (not served by any registry; a speech engine is not
// rebuilt here). It speaks nothing: each speak reports the utterance's start to the listener on
// the main thread, and its progress (all its characters) and finish after the time a reader
// takes to say it (a fifth of a second a character), so that read-aloud moves on as it would
// aloud; stop drops what is still to be reported. Setup calls succeed (0) and keep nothing that
// would change that.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static final String PARAM_AUTH_SN = "auth_sn";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String MIX_MODE_DEFAULT = "default";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Handler main = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(String text, String utteranceId) {
        SpeechSynthesizerListener l = listener;
        if (l == null) return 0;
        int length = text == null ? 0 : text.length();
        main.post(() -> {
            l.onSynthesizeStart(utteranceId);
            l.onSynthesizeFinish(utteranceId);
            l.onSpeechStart(utteranceId);
        });
        main.postDelayed(() -> {
            l.onSpeechProgressChanged(utteranceId, length);
            l.onSpeechFinish(utteranceId);
        }, 200L * length);
        return 0;
    }

    public int stop() {
        main.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        return 0;
    }
}
