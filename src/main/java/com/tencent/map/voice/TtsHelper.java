/*
 * Keeps one lazily created helper that turns speech requests into entries on a single background
 * playback thread's queue, and forwards playing-state and stop calls to the native engine. Fixed
 * driver prompts are picked by a 1-based index and queued at priority 0. Paths to the two native
 * voice libraries are built here from the app's native library directory, for the playback thread
 * to load when it creates the engine.
 */
package com.tencent.map.voice;

import android.content.Context;
import android.os.Build;

import com.iflytek.tts.TtsService.Tts;
import com.tencent.map.navi.data.NaviTts;

import java.io.File;

public class TtsHelper {
	/**
	 * Index 1 maps to element 0, so valid prompt indexes run from 1 to 9.
	 */
	private static final String[] prompts = { "开始接单了", "停止接单了", "您有新的订单，请及时查看", "现在去接乘客上车", "已接到乘客",
			"行程开始，请您提醒乘客系好安全带", "夜间行驶，请您注意行车安全，平台将实时保护司乘安全", "已到达目的地，乘客开门时提醒注意后方来车", "请提醒乘客完成支付再下车" };
	private static TtsHelper instance;
	private TtsPlaybackThread playbackThread;

	private TtsHelper() {

	}

	public static TtsHelper getInstance() {
		if (instance == null) {
			instance = new TtsHelper();
		}
		return instance;
	}

	/**
	 * The first call creates and starts the playback thread with this context; later calls reuse
	 * that thread, so their context is not used for it.
	 */
	protected void speak(NaviTts tts, Context context, boolean flush) {
		if (playbackThread == null) {
			playbackThread = new TtsPlaybackThread(context);
		}
		playbackThread.enqueue(tts, flush);
	}

	public boolean isPlaying() {
		return Tts.JniIsPlaying() == 1;
	}

	@Deprecated
	public void readSpeechText(int index, Context context) {
		if (context == null) {
			return;
		}
		if (index < 1 || index > 9) {
			return;
		}
		NaviTts tts = new NaviTts();
		tts.setPriority(0);
		tts.setText(prompts[index - 1]);
		speak(tts, context, true);
	}

	/**
	 * append true leaves pending speech in place; false passes flush, which clears the queue only
	 * while the engine is playing.
	 */
	public void readSpeechText(int index, boolean append , Context context) {
		if (context == null) {
			return;
		}
		if (index < 1 || index > 9) {
			return;
		}
		NaviTts tts = new NaviTts();
		tts.setPriority(0);
		tts.setText(prompts[index - 1]);
		speak(tts, context, !append);
	}

	public void stop() {
		Tts.JniStop();
	}

	private static String getNativeLibDir(Context context) {
		// The directory is chosen by API level; from Gingerbread on, the platform reports
		// nativeLibraryDir directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return context.getApplicationInfo().nativeLibraryDir;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
			return context.getApplicationInfo().dataDir + "/lib";
		} else {
			return "/data/data/" + context.getPackageName() + "/lib";
		}
	}

	protected static String getCommonLibPath(Context context) {
		return getNativeLibDir(context) + File.separator + "libTtsVoiceCommon.so";
	}

	protected static String getXiaoyanLibPath(Context context) {
		return getNativeLibDir(context) + File.separator + "libTtsVoiceXiaoyan.so";
	}
}
