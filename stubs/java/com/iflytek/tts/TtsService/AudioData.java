// Stand-in for the iFlytek offline TTS engine's audio output (not the real SDK): nothing to set up.
package com.iflytek.tts.TtsService;

public final class AudioData {

    private AudioData() {
    }

    public static void init() {
    }

    public static void release() {
    }
}
