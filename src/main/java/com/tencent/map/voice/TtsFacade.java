/*
 * Static entry point that passes a speech request, its context and flush flag to the shared
 * TtsHelper instance.
 */
package com.tencent.map.voice;

import android.content.Context;

import com.tencent.map.navi.data.NaviTts;

public class TtsFacade {
	public static void speak(NaviTts tts, Context context, boolean flush) {
		TtsHelper.getInstance().speak(tts, context, flush);
	}
	
}
