// Stand-in for the iFlytek offline TTS engine (native, not available here; not the real SDK): a plain
// engine that is created from its voice files and speaks silently, returning at once.
package com.iflytek.tts.TtsService;

public final class Tts {
    private static boolean created;

    private Tts() {
    }

    /** 0 when the engine is created. */
    public static synchronized int JniCreate(String[] resourceFiles) {
        created = true;
        return 0;
    }

    public static synchronized boolean JniIsCreated() {
        return created;
    }

    public static int JniSetParam(int id, int value) {
        return 0;
    }

    public static int JniSpeak(String text) {
        return 0;
    }

    /** 1 while speaking; the silent engine never is. */
    public static int JniIsPlaying() {
        return 0;
    }

    public static int JniStop() {
        return 0;
    }

    public static synchronized int JniDestroy() {
        created = false;
        return 0;
    }
}
