/*
 * Runs a background loop that takes queued NaviTts items, optionally plays a PCM asset clip first,
 * and then sends the item's text to the native TTS engine. Callers add items through enqueue under
 * queueLock, which also wakes the loop. The engine is created on first use from the two native
 * libraries and destroyed when the loop ends. Asset playback blocks the loop on playbackLock until
 * the AudioTrack marker callback reports the clip finished, so the clip ends before the text is
 * spoken.
 */
package com.tencent.map.voice;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.NaviTts;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

class TtsPlaybackThread extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener {
	private ArrayList<NaviTts> pendingTts = new ArrayList<NaviTts>();
	/**
	 * Guards pendingTts and is the monitor that run waits on and enqueue notifies.
	 */
	private final byte[] queueLock = new byte[0];
	private NaviTts currentTts;
	private AudioTrack audioTrack;
	/**
	 * True from just before play until onMarkerReached, or a failed write, clears it under
	 * playbackLock.
	 */
	private boolean waitingForMarker;
	private boolean running;
	private byte[] playbackLock = new byte[0];
	private Context appContext = null;
	private int audioLength = 0;
	private byte[] audioData;

	public TtsPlaybackThread(Context context) {
		appContext = context.getApplicationContext();
		startPlayback();
	}

	public void startPlayback() {
		running = true;
		start();
	}

	public void enqueue(NaviTts tts, boolean flush) {
		synchronized (queueLock) {
			// If the engine is idle, a flush keeps the pending items and only appends the new one.
			if (flush && Tts.JniIsPlaying() != 0) {
				Tts.JniStop();
				pendingTts.clear();
			}
			pendingTts.add(tts);
			queueLock.notify();
		}
	}

	@Override
	public void run() {
		while (running) {
			currentTts = null;
			synchronized (queueLock) {
				if (!pendingTts.isEmpty()) {
					currentTts = pendingTts.remove(0);
					// skip ahead while the next queued item has a lower priority value
					while (!pendingTts.isEmpty()) {
						NaviTts nextTts = pendingTts.get(0);
						// Example: priorities [2, 1, 1] give current 2, then the first 1 replaces
						// it, the second 1 is not lower and stops the scan; the 2 is dropped and
						// the later 1 stays queued.
						if (currentTts.getPriority() > nextTts.getPriority()) {
							currentTts = pendingTts.remove(0);
						} else {
							break;
						}
					}
				} else {
					try {
						queueLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// After a wait the queue may have changed, so the loop goes around again to
				// recheck it.
				if (currentTts == null) {
					continue;
				}
			}
			if (currentTts.getAssetPath() != null && !currentTts.getAssetPath().equalsIgnoreCase("")) {
				playAsset(currentTts.getAssetPath());
			}
			if (!Tts.JniIsCreated()) {
				initTts();
			}
			Tts.JniSpeak(currentTts.getText());
		}
		// Once running is false, the thread waits two seconds, then stops and destroys the native
		// engine.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		releaseTts();
		return;
	}

	private void initTts() {
		String commonLibPath = TtsHelper.getCommonLibPath(appContext);
		File common = new File(commonLibPath);
		String xiaoYanLibPath = TtsHelper.getXiaoyanLibPath(appContext);
		File xiaoYan = new File(xiaoYanLibPath);
		// Both libraries must exist; otherwise an error is logged, the engine stays uncreated, and
		// the next item tries again.
		if (common.exists() && xiaoYan.exists()) {
			String[] libFiles = { commonLibPath, xiaoYanLibPath };

			int result = Tts.JniCreate(libFiles);
			if (result != 0) {
				TLog.e("navisdk", 2, "TtsThread initTTS create tts result: " + result);
			} else {
				Tts.JniSetParam(256, 0);
				Tts.JniSetParam(1280, 3);
				Tts.JniSetParam(1282, 1000);
				Tts.JniSetParam(1793, 1);
				AudioData.init();
			}

		} else {
			TLog.e("navisdk", 2, "TtsThread initTTS file does not exists!");
		}
	}

	private void releaseTts() {
		Tts.JniStop();
		Tts.JniDestroy();
		AudioData.release();
	}

	private void playAsset(String assetPath) {
		// Bytes are read only when none are held yet, and are then kept in audioData for later
		// calls.
		if (audioData == null || audioData.length == 0) {
			loadAsset(assetPath);
		}
		if (audioData == null || audioLength <= 0) {
			return;
		}
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 11025, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, audioLength, AudioTrack.MODE_STREAM);

		if (audioTrack != null) {
			try {
				audioTrack.write(audioData, 0, audioLength);
				// The format is 16-bit mono, so one frame is two bytes and the marker sits at the
				// last frame. For example, 22050 bytes make 11025 frames, which is one second at
				// 11025 Hz.
				audioTrack.setNotificationMarkerPosition(audioLength >> 1);
				audioTrack.setPlaybackPositionUpdateListener(this);

				// The flag is set before play so that a marker that fires before the wait below is
				// seen: the callback clears the flag and the wait is skipped.
				synchronized (playbackLock) {
					waitingForMarker = true;
				}
				audioTrack.play();
			} catch (Exception e) {
				e.printStackTrace();
				synchronized (playbackLock) {
					waitingForMarker = false;
				}
				audioTrack.release();
			}
			// This blocks the loop until onMarkerReached notifies, so the text is spoken only
			// after the clip.
			synchronized (playbackLock) {
				if (waitingForMarker) {
					try {
						playbackLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	private void loadAsset(String assetPath) {
		InputStream inputStream = null;
		AssetManager am = appContext.getAssets();
		try {
			inputStream = am.open(assetPath);
			// available() is taken as the full clip length, and a single read fills the buffer.
			audioLength = inputStream.available();
			audioData = new byte[audioLength];
			inputStream.read(audioData);
		} catch (Exception e) {
			TLog.e("navisdk", 2, "TtsThread loadAsset failed: " + e);
			audioData = null;
			audioLength = 0;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
		synchronized (playbackLock) {
			waitingForMarker = false;
			playbackLock.notify();
		}
		if (track != null) {
			try {
				track.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
	}
}
