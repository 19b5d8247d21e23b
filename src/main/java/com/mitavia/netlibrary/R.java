package com.mitavia.netlibrary;

public final class R {
    /**
     * 不实例化  
     */
    private R() {      }
}
