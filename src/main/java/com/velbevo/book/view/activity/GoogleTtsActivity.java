/*
 * Reads text aloud with the Baidu offline speech synthesizer, one segment at a time, with quoted
 * speech spoken faster, louder and higher than narration. A button click splits the text field
 * into PunctuationClass segments with splitText. splitText separates “...” quotes from the
 * narration around them and hands any piece of 50 or more characters to addChild, which cuts it at
 * the first ，。？！ mark. speekIterator then speaks segment 0: it picks the speed, volume and pitch,
 * rebuilds synthesizer3 through initialTts so getParams3 picks those values up, and speaks with
 * the index as utterance id. The shared listener's onSpeechFinish waits delayMillis and calls
 * speekIterator with the next index, so the chain runs through the last segment and then the
 * closing prompt.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.baidu.tts.sample.control.InitConfig;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 功能：TTS解决方案
 */
public class GoogleTtsActivity extends AppCompatActivity {

    /**
     * Holds the text to speak; onCreate fills it with a sample passage and the click handler reads
     * it trimmed.
     */
    private EditText speechText;
    private TextToSpeech tts;

    /**
     * Segment list reused across clicks: the click handler clears it and splitText appends every
     * segment into it, so after a split it is the same object as punctuationClasses.
     */
    List<PunctuationClass> punctuationList = new ArrayList<PunctuationClass>();
    private String mostRecentUtteranceID;
    private HashMap<String, String> params;
    private List<String> keyList;
    /**
     * Segments being spoken, indexed by speekIterator through the utterance id; null until the
     * first click splits the text.
     */
    private List<PunctuationClass> punctuationClasses;
    /**
     * Text model path loaded from preferences under sp_tts_mode, defaulting to TEXT_FILENAME;
     * getParams3 passes it to the SDK as the text model file.
     */
    private String modelFilename;
    /**
     * Preference keys for the saved text model path, voice name and speech model path; the
     * initSynthesizer methods remove all three when initTts fails, so the next ttsInitLogic falls
     * back to the field defaults.
     */
    public static final String sp_tts_mode="tts_text_txt_model";
    public static final String sp_tts_offlineVoice="offlineVoice";
    public static final String sp_tts_mode_file_name="ttsModelFileName";
    SpeechSynthesizer synthesizer1;
    SpeechSynthesizer synthesizer2;
    SpeechSynthesizer synthesizer3;
    /**
     * Set true by initialTts after initSynthesizer3 succeeds; the button refuses to start playback
     * until then.
     */
    private boolean ttsInitSuccess;
    /**
     * Holds the pending delays started in onSpeechFinish so onDestroy can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Pause in milliseconds between the end of one segment and the start of the next.
     */
    private long delayMillis=300;
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String secretKey = "YOUR_SECRET_KEY";
    private String sn = "YOUR_AUTH_SN";
    /**
     * Passed through InitConfig to initTts.
     */
    private TtsMode ttsMode = TtsMode.OFFLINE;
    private final String sp_tts_speakSpeeds = "bdtts_speak_progress";//语速
    private final String sp_tts_speak_volume = "bdtts_speak_volume";//音量
    private final String sp_tts_speak_pitch = "bdtts_speak_pitch";//音调
    /**
     * Current speed, volume and pitch as SDK parameter strings; speekIterator sets them per
     * segment (9, 8, 8 for quoted speech, 5, 5, 3 otherwise) and getParams3 reads them. These
     * defaults are the narration values used by the first initialization in onCreate.
     */
    private String bdtts_speak_progress="5";
    private String bdtts_speak_volume="5";
    private String bdtts_speak_pitch="3";

    /**
     * Directory holding the offline model files; every model path below is built under it.
     */
    private static final String TEMP_DIR = Constants.BAIDU_TTS_OFF_LINE_PATH;
    //TEXT_FILENAME 这个是设置到setParam中的 SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text_txt_all" + ".dat";
    //晓雨
    private static final String XIAO_YU_FILE = TEMP_DIR+"/bd_etts_xiao_yu.dat";
    //晓美
    private static final String XIAO_MEI_FILE = TEMP_DIR+"/bd_etts_xiao_mei.dat";
    //小瑶
    private static final String XIAO_YAO_FILE = TEMP_DIR+"/bd_etts_xiao_yao.dat";
    //呀呀
    private static final String YA_YA_FILE = TEMP_DIR+"/bd_etts_ya_ya.dat";
    //小娇
    private static final String XIAO_JIAO_FILE = TEMP_DIR+"/bd_etts_xiao_jiao.dat";
    //米朵
    private static final String MI_DO_FILE = TEMP_DIR+"/bd_etts_mi_do.dat";
    //博文
    private static final String BO_WEN_FILE = TEMP_DIR+"/bd_etts_bo_wen.dat";
    //小童
    private static final String XIAO_TONG_FILE = TEMP_DIR + "/bd_etts_xiao_tong.dat";
    //小萌
    private static final String XIAO_MENG_FILE = TEMP_DIR + "/bd_etts_xiao_meng.dat";

    private String offlineVoice = "yyjw";// 默认
    /**
     * Speech model path used when no voice has been saved; ttsInitLogic replaces it with the saved
     * one.
     */
    private String speechFilename = XIAO_YAO_FILE;//默认
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_tts);

        // Builds synthesizer3 before any click, so ttsInitSuccess is known when the button is
        // pressed; this first build uses the narration defaults.
        ttsInitLogic();
        speechText = findViewById(R.id.content_text);

        // Sample passage that mixes narration lines with “...” quotes, the two kinds of segment
        // splitText produces.
        speechText.setText("仿佛像是末日降临一般，到了中午十二点时，户外依旧是如同半夜一般的漆黑无比。\n" +
                "整个世界都是如此。\n" +
                "就在大家都疑惑纷纷之时。\n" +
                "有一道声音突然在大家的脑海中响起。\n" +
                "“位面融合成功！”\n" +
                "“阿拉德大陆降临，欢迎各位冒险家前往阿拉德冒险！”\n" +
                "“在阿拉德大陆的地下城内，你们将会获得强大的力量，超凡的宝物，以及数不尽的财富！冲吧！勇士们！”\n" +
                "所有人同时听到了这一道声音。\n" +
                "在话音刚刚落下之后。\n" +
                "所有已经满十八岁的成年人在自己的左臂上发现了奇怪的东西。\n" +
                "那是一个散发出微微红光的类似刺青一样的印记。\n" +
                "图案是一个圆，圆内的线条笔直交错，看起来像是一座十分古老且诡异的传送魔法阵。\n" +
                "印记出现的那一刻。\n" +
                "与人们的灵魂取得了联系。\n" +
                "人们在一瞬之间，便知道了它的作用。\n" +
                "这是前往阿拉德大陆的传送印记！\n" +
                "类似与一个双向的时空传送之门，触动它，就可以传送到阿拉德去！\n" +
                "也可以从那里返回现实世界！\n" +
                "不过传送是有时间限制的。\n" +
                "以龙国的京城时间为准，从中午的2点至凌晨2点这段时间可以随意传送。\n" +
                "在时间段之外，无法传送。\n" +
                "“天哪，那道声音所说的…竟然是真的！”清楚了手臂上的印记功能后，不少人纷纷发出感叹。");

        // Marks addChild may cut a long piece at; addChild removes any mark it fails to find, so
        // splitText refills the list once it has been emptied.
        keyList = new ArrayList<>();
        if (keyList.isEmpty()) {
            keyList.add("，");
            keyList.add("。");
            keyList.add("？");
            keyList.add("！");
        }

        findViewById(R.id.btn_startSpeak).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to start before synthesizer3 has initialized successfully.
                if(!ttsInitSuccess){
                    ToastUtils.showShort("sdk 初始化失败！");
                    return;
                }
                // Blank input stops here with a toast, so splitText never receives an empty string
                // on its first call.
                String text = speechText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入文本");
                    return;
                }

                if (punctuationList == null) {
                    punctuationList = new ArrayList<>();
                }

                // Cleared because splitText only appends; without it the segments from the
                // previous click would be spoken again.
                punctuationList.clear();
                punctuationClasses = splitText(text, punctuationList);

                // Starts the chain; every later segment is started from the listener's
                // onSpeechFinish.
                speekIterator(0);
            }
        }));



    }

    /**
     * Speaks segment number index of punctuationClasses and relies on onSpeechFinish to call it
     * again with index + 1, so the segment index doubles as the utterance id. An index of -1 or
     * one past the end ends the chain and speaks the closing prompt instead, under the id "-1".
     */
    public void speekIterator(int index) {


        if(index!=-1&&index<punctuationClasses.size()){
            LogUtils.e("tts --- 开始执行:"+index);
            PunctuationClass punctuationClass = punctuationClasses.get(index);
            String punctuation = punctuationClass.getPunctuation();
            String msg = punctuationClass.getMsg();
            // Quoted segments carry the tag “” and get speed 9, volume 8, pitch 8; every other
            // tag, including null, gets 5, 5, 3.
            if("“”".equals(punctuation)){
                bdtts_speak_progress="9";
                bdtts_speak_volume="8";
                bdtts_speak_pitch="8";
            }else{
                bdtts_speak_progress="5";
                bdtts_speak_volume="5";
                bdtts_speak_pitch="3";
            }

            // New values only take effect through a fresh initialization; later segments release
            // synthesizer3 before initialTts rebuilds it with getParams3, which reads the values
            // just chosen.
            if(index>0){
              synthesizer3.release();
            }
            initialTts();

            // The index becomes the utterance id, which onSpeechFinish parses to find the next
            // segment.
            Pair<String, String> says = new Pair<>(msg, index + "");
            synthesizer3.speak(says.first, says.second);

        }else{
            // Reached after the last segment; the prompt is spoken with whatever settings
            // synthesizer3 was last built with.
            ToastUtils.showShort("播放结束");
            synthesizer3.speak("播放结束", "-1");
        }


    }

    /**
     * Cuts text into segments appended to list1 and returns list1. It finds the first “ and the
     * first ” after it; a quote at the very start becomes one segment, otherwise the text before
     * the quote and the quote become two, and the rest after ” is split recursively. Text without
     * a complete pair, including a ” with no “ before it, becomes a single segment. Pieces of 50
     * or more characters go through addChild. Example: 他说：“你好。”然后走了 gives 他说： (tag null), “你好。”
     * (tag “”) and 然后走了 (tag null).
     */
    private List<PunctuationClass> splitText(String text, List<PunctuationClass> list1) {
        // Every branch appends to the same list and addChild returns the list it was given, so
        // returnList stays list1 and the results of the recursive calls need not be kept.
        List<PunctuationClass> returnList = list1;
        int length = text.length();
        int index = text.indexOf("“");
        // Searching from index means only a ” after the first “ counts; when there is no “, index
        // is -1 and String.indexOf treats that start as 0.
        int index1 = text.indexOf("”", index);
        if (index == 0 && index1 > -1) {
            String substring = text.substring(0, index1 + 1);
            if (!TextUtils.isEmpty(substring)) {
                // At 50 characters or more a piece is cut at punctuation; shorter pieces are kept
                // whole.
                if (substring.length() >= 50) {
                    // addChild prunes the shared keyList; it is refilled only once empty, so marks
                    // pruned by an earlier call stay absent while any mark remains.
                    if (keyList.isEmpty()) {
                        keyList.add("，");
                        keyList.add("。");
                        keyList.add("？");
                        keyList.add("！");
                    }
                    // Type 1 makes addChild tag every piece “”, so quoted speech keeps its voice
                    // settings after cutting.
                    returnList = addChild(substring, keyList, list1, 1);

                } else if (!"\n".equals(substring)) {
                    PunctuationClass punctuationClass = new PunctuationClass();
                    punctuationClass.setMsg(substring);
                    punctuationClass.setPunctuation("“”");
                    list1.add(punctuationClass);
                }
            }
            // Continues after the closing quote; recursion depth grows with the number of quotes
            // in the text.
            splitText(text.substring(index1 + 1, length), returnList);
        } else {
            if (index > -1 && index1 > -1) {
                // 有 前半部分不带双引号
                String substring = text.substring(0, index);
                if (!TextUtils.isEmpty(substring)) {
                    if (substring.length() >= 50) {
                        if (keyList.isEmpty()) {
                            keyList.add("，");
                            keyList.add("。");
                            keyList.add("？");
                            keyList.add("！");
                        }
                        // Type 0 tags each piece with the mark that ended it.
                        returnList = addChild(substring, keyList, list1, 0);
                    } else if (!"\n".equals(substring)) {
                        PunctuationClass punctuationClass = new PunctuationClass();
                        punctuationClass.setMsg(substring);
                        // Short narration gets no tag, so speekIterator sees a null punctuation
                        // and uses the narration settings.
                        list1.add(punctuationClass);
                    }
                }

                //提取双引号部分
                String substring1 = text.substring(index, index1 + 1);
                if (!TextUtils.isEmpty(substring1)) {
                    if (substring1.length() >= 50) {
                        if (keyList.isEmpty()) {
                            keyList.add("，");
                            keyList.add("。");
                            keyList.add("？");
                            keyList.add("！");
                        }
                        returnList = addChild(substring1, keyList, returnList, 1);
                    } else {
                        if (!"\n".equals(substring1)) {
                            PunctuationClass punctuationClass = new PunctuationClass();
                            punctuationClass.setMsg(substring1);
                            punctuationClass.setPunctuation("“”");
                            returnList.add(punctuationClass);
                        }
                    }
                }
                // 剩余部分继续执行上面的判断
                splitText(text.substring(index1 + 1, length), returnList);

            } else {
                // 无
                PunctuationClass punctuationClass = new PunctuationClass();
                // Text with no complete quote pair, however long, stays one segment and is not
                // passed to addChild.
                punctuationClass.setMsg(text);
                list1.add(punctuationClass);
            }
        }

        return returnList;
    }

    /**
     * Cuts text at its earliest mark from key, recursively, appending each piece to list1 and
     * returning list1; the mark itself is left out of the piece. With type 0 each piece is tagged
     * with the mark that ended it and the final piece with 。; with type 1 all pieces are tagged
     * “”. Marks not found are removed from key for good, so key shrinks as the text is consumed.
     * Example, type 0: 甲，乙。丙 gives 甲 (，), 乙 (。), 丙 (。) and leaves key empty.
     */
    public List<PunctuationClass> addChild(String text, List<String> key, List<PunctuationClass> list1, int type) {
        int length = text.length();
        String punc = "";
        // 找出最靠前的标点，文本中不存在的标点从列表中移除
        for (int k = key.size()-1; k >=0; k--) {
            String s = key.get(k);
            int indexOf = text.indexOf(s);
            if(indexOf==-1){
                key.remove(k);
            }else{
                // A found index is always below the starting length, and a later key with a
                // smaller index replaces it, leaving the earliest position in length and its mark
                // in punc.
                if (indexOf < length) {
                    length = indexOf;
                    punc=s;
                }
            }
        }



        if (length == text.length()) {
            // 说明没有标点符号了，直接封装返回
            if (!TextUtils.isEmpty(text) && !"\n".equals(text)) {
                PunctuationClass pc = new PunctuationClass();
                pc.setMsg(text);
                if (type == 0) {
                    // 普通不带双引号
                    pc.setPunctuation("。");
                } else {
                    // 双引号内
                    pc.setPunctuation("“”");
                }
                list1.add(pc);
            }
        } else {
            // 有
            String substring = text.substring(0, length);
            if (!TextUtils.isEmpty(substring) && !"\n".equals(substring)) {
                PunctuationClass pc = new PunctuationClass();
                pc.setMsg(substring);
                if (type == 0) {
                    // Reads the mark back from the text at the cut position; it equals punc.
                    String s = text.substring(length, length + punc.length());
                    pc.setPunctuation(s);
                } else {
                    pc.setPunctuation("“”");
                }
                list1.add(pc);
            }
            // 剩余部分跳过标点后继续执行上面的判断
            addChild(text.substring(length+punc.length(), text.length()), key, list1, type);
        }


        return list1;

    }

    /**
     * One spoken segment: msg is the text passed to speak, and punctuation is the tag that picks
     * its voice settings: “” for quoted speech, the ending mark or 。 for cut narration, or null
     * for uncut narration. Being an inner class, each instance holds a reference to the activity.
     */
    public class PunctuationClass {
        String punctuation;
        String msg;

        public String getPunctuation() {
            return punctuation;
        }

        public void setPunctuation(String punctuation) {
            this.punctuation = punctuation;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "PunctuationClass{" +
                    "punctuation='" + punctuation + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Loads the saved voice and model paths from preferences, falling back to the current field
     * values, then builds synthesizer3. Called once from onCreate; the paths it loads are reused
     * by every later rebuild in speekIterator.
     */
    public void ttsInitLogic() {
        offlineVoice = SPUtils.getInstance().getString(sp_tts_offlineVoice, offlineVoice);
        String fileName = SPUtils.getInstance().getString(sp_tts_mode_file_name, speechFilename);
        speechFilename = fileName;
        modelFilename = SPUtils.getInstance().getString(sp_tts_mode, TEXT_FILENAME);
        initialTts();
    }

    /**
     * Builds synthesizer3 from getParams3 and the shared listener; called from onCreate and again
     * before each segment. On success it sets ttsInitSuccess; on failure it shows a toast and
     * calls release.
     */
    public void initialTts() {

        Map<String, String> params = getParams3();

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        if (initSynthesizer3(initConfig)){
            ttsInitSuccess=true;
        }else{
            ToastUtils.showShort("初始化失败3");
            LogUtils.e("初始化失败2"   );
            release();
        }
    }

    /**
     * Fixed parameter set: volume 3, speed 3, pitch 5, the default text model and the
     * XIAO_YAO_FILE voice, regardless of saved settings. It carries PARAM_AUTH_SN, which the
     * initSynthesizer methods require.
     */
    protected Map<String, String> getParams1() {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_AUTH_SN, sn);
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); //发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "3"); //音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "3"); //语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); //音调
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT); // 混合模式

        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME); //  文本模型文件路径
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, XIAO_YAO_FILE); //  语音模型文件路径
        return params;
    }

    //呀呀
    protected Map<String, String> getParams2() {
        // Same shape as getParams1, but with volume 9, speed 9 and the YA_YA_FILE voice.
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_AUTH_SN, sn);
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); //发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9"); //音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "9"); //语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); //音调
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT); // 混合模式

        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME); //  文本模型文件路径
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, YA_YA_FILE); //  语音模型文件路径
        return params;
    }

    //已保存的发音人与文本模型，默认小瑶
    protected Map<String,String> getParams3(){
        // Builds a new map on each call, which matters because initSynthesizer3 removes the SN
        // entry from it. Speed, volume and pitch come from the fields speekIterator sets for the
        // current segment; the model paths come from ttsInitLogic.
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_AUTH_SN, sn);
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); //发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, bdtts_speak_volume); //音量
        params.put(SpeechSynthesizer.PARAM_SPEED, bdtts_speak_progress); //语速
        params.put(SpeechSynthesizer.PARAM_PITCH, bdtts_speak_pitch); //音调
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT); // 混合模式

        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelFilename); //  文本模型文件路径
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechFilename); //  语音模型文件路径
        return params;
    }
    /**
     * Configures synthesizer1 from initConfig, applies its params and loads the resources with
     * initTts, returning whether that succeeded. The auth SN is required: without it the method
     * returns false before initTts. A non-zero initTts result is shown with its code and clears
     * the three saved model preferences.
     */
    private boolean initSynthesizer1(InitConfig initConfig) {
        synthesizer1 = SpeechSynthesizer.getInstance();
        synthesizer1.setContext(this);
        synthesizer1.setSpeechSynthesizerListener(initConfig.getListener());
        synthesizer1.setAppId(initConfig.getAppId());
        synthesizer1.setApiKey(initConfig.getAppKey(), initConfig.getSecretKey());

        Map<String, String> params = initConfig.getParams();
        if (params.containsKey(SpeechSynthesizer.PARAM_AUTH_SN)) {
            String sn = params.get(SpeechSynthesizer.PARAM_AUTH_SN);
            synthesizer1.setParam(SpeechSynthesizer.PARAM_AUTH_SN, sn);
            // Removed so setParams1 does not set it a second time; this edits the map held by
            // initConfig.
            params.remove(SpeechSynthesizer.PARAM_AUTH_SN);
        } else {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10348));
            LogUtils.e("ttsDailog  【error】initTts 初始化失败 + errorCode：SN not set");
            return false;
        }

        // 其它参数
        setParams1(params);

        // 重要函数，用于初始化合成资源
        int result = synthesizer1.initTts(initConfig.getTtsMode());
        // Zero means success; any other value is the SDK error code shown in the toast.
        if (result != 0) {
            ToastUtils.showShort(result + AppUtils.getContext().getString(R.string.text10349));
            SPUtils.getInstance().remove(sp_tts_offlineVoice);
            SPUtils.getInstance().remove(sp_tts_mode_file_name);
            SPUtils.getInstance().remove(sp_tts_mode);

            return false;
        } else {

            return true;
        }
    }

    /**
     * Same steps as initSynthesizer1, applied to synthesizer2 through setParams2.
     */
    private boolean initSynthesizer2(InitConfig initConfig) {
        synthesizer2 = SpeechSynthesizer.getInstance();
        synthesizer2.setContext(this);
        synthesizer2.setSpeechSynthesizerListener(initConfig.getListener());
        synthesizer2.setAppId(initConfig.getAppId());
        synthesizer2.setApiKey(initConfig.getAppKey(), initConfig.getSecretKey());

        Map<String, String> params = initConfig.getParams();
        if (params.containsKey(SpeechSynthesizer.PARAM_AUTH_SN)) {
            String sn = params.get(SpeechSynthesizer.PARAM_AUTH_SN);
            synthesizer2.setParam(SpeechSynthesizer.PARAM_AUTH_SN, sn);
            params.remove(SpeechSynthesizer.PARAM_AUTH_SN);
        } else {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10348));
            LogUtils.e("ttsDailog  【error】initTts 初始化失败 + errorCode：SN not set");
            return false;
        }

        // 其它参数
        setParams2(params);

        // 重要函数，用于初始化合成资源
        int result = synthesizer2.initTts(initConfig.getTtsMode());
        if (result != 0) {
            ToastUtils.showShort(result + AppUtils.getContext().getString(R.string.text10349));
            SPUtils.getInstance().remove(sp_tts_offlineVoice);
            SPUtils.getInstance().remove(sp_tts_mode_file_name);
            SPUtils.getInstance().remove(sp_tts_mode);

            return false;
        } else {

            return true;
        }
    }

    /**
     * The variant used by initialTts, with the same steps as initSynthesizer1 applied to
     * synthesizer3. Because params are applied before initTts, the segment's speed, volume and
     * pitch and the model paths are already set when the resources load.
     */
    private boolean initSynthesizer3(InitConfig initConfig) {
        synthesizer3 = SpeechSynthesizer.getInstance();
        synthesizer3.setContext(this);
        synthesizer3.setSpeechSynthesizerListener(initConfig.getListener());
        synthesizer3.setAppId(initConfig.getAppId());
        synthesizer3.setApiKey(initConfig.getAppKey(), initConfig.getSecretKey());

        Map<String, String> params = initConfig.getParams();
        if (params.containsKey(SpeechSynthesizer.PARAM_AUTH_SN)) {
            String sn = params.get(SpeechSynthesizer.PARAM_AUTH_SN);
            synthesizer3.setParam(SpeechSynthesizer.PARAM_AUTH_SN, sn);
            // Removed so setParams3 does not set it a second time.
            params.remove(SpeechSynthesizer.PARAM_AUTH_SN);
        } else {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10348));
            LogUtils.e("ttsDailog  【error】initTts 初始化失败 + errorCode：SN not set");
            return false;
        }

        // 其它参数
        setParams3(params);

        // 重要函数，用于初始化合成资源
        int result = synthesizer3.initTts(initConfig.getTtsMode());
        if (result != 0) {
            ToastUtils.showShort(result + AppUtils.getContext().getString(R.string.text10349));
            // Clearing the saved paths means the next ttsInitLogic uses TEXT_FILENAME and the
            // speech model field default instead of retrying the saved ones.
            SPUtils.getInstance().remove(sp_tts_offlineVoice);
            SPUtils.getInstance().remove(sp_tts_mode_file_name);
            SPUtils.getInstance().remove(sp_tts_mode);

            return false;
        } else {

            return true;
        }
    }

    /**
     * Copies each entry to synthesizer1; a null map sets nothing.
     */
    public void setParams1(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer1.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Copies each entry to synthesizer2; a null map sets nothing.
     */
    public void setParams2(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer2.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Copies each entry to synthesizer3; a null map sets nothing.
     */
    public void setParams3(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer3.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Releases synthesizer1 and synthesizer2 when they are set. synthesizer3 is released in
     * speekIterator before it is rebuilt, and in onDestroy.
     */
    public void release() {
        if (synthesizer1 != null) {
            synthesizer1.release();
        }
        if (synthesizer2 != null) {
            synthesizer2.release();
        }

    }
    /**
     * Shared by every InitConfig built in initialTts, so all callbacks for synthesizer3 land here;
     * only onSpeechFinish drives playback, while the other callbacks log or do nothing.
     */
    public SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {
        @Override
        public void onSynthesizeStart(String utteranceId) {

        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {

        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {

            LogUtils.e("合成结束回调, 序列号:" + utteranceId);
        }

        @Override
        public void onSpeechStart(String utteranceId) {

            LogUtils.e("播放开始回调, 序列号:" +  utteranceId);

        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {

            LogUtils.e("播放进度回调, progress："+progress+";序列号:" + utteranceId );

        }

        // Fires for segments and for the closing prompt alike; the utterance id tells them apart.
        @Override
        public void onSpeechFinish(String utteranceId) {
            // 稍作延迟后播放下一段
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                    // Emits at once; the delay operator below supplies the pause of delayMillis.
                    emitter.onSuccess(0);

                }
            }).delay(delayMillis, TimeUnit.MILLISECONDS)
                    .compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so onDestroy can dispose the pending delay.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(Integer integer) {
                    LogUtils.e("tts --- 播放正常结束:" + utteranceId);
                    // Turns the finished utterance id into the next index, for example "3" gives
                    // 4. This only works because speekIterator passes the segment index as the id.
                    // The closing prompt's "-1" gives 0 and ends the chain.
                    int id = StringUtils.string2int(utteranceId) + 1;
                    if (id > 0) {
                        speekIterator(id);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });

        }

        @Override
        public void onError(String utteranceId, SpeechError speechError) {

        }
    };

    /**
     * Logs an SDK return code with the calling method's name; any non-zero code shows a toast and
     * calls release.
     */
    private void checkResult(int result, String method) {
        LogUtils.e("result = " + result + " , method = " + method);
        if (result != 0) {
            ToastUtils.showShort("语音合成失败："+result);
            release();
            LogUtils.e("tts - error code : " + result + " method:" + method
                    + ", 错误码文档:https://ai.baidu.com/ai-doc/SPEECH/qk844cpcs ");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because synthesizer1 and synthesizer2 are assigned only by
        // initSynthesizer1 and initSynthesizer2.
        if (synthesizer1 != null) {
            synthesizer1.release();
        }
        if (synthesizer2 != null) {
            synthesizer2.release();
        }
        // a finish reported after this waits on a disposed delay, so it starts no next segment
        disposables.dispose();
        if (synthesizer3 != null) {
            synthesizer3.release();
        }
    }
}
