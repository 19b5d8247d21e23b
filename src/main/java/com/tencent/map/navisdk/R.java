package com.tencent.map.navisdk;

public final class R {
	private R() {
	}
}
