// Part of the speech-engine stand-in (stubs/): where the engine would synthesise.
package com.baidu.tts.client;

public enum TtsMode {
    OFFLINE
}
