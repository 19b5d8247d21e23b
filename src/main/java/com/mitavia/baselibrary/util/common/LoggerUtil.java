/*
 * Static wrappers over the Logger library. Debug messages always go out with a fixed prefix. Every
 * other level, and JSON and XML output, is written only when the application config reports debug
 * mode.
 */
package com.mitavia.baselibrary.util.common;

import com.orhanobut.logger.Logger;
import com.mitavia.baselibrary.ui.application.LenzApplicationLike;

public class LoggerUtil {
    /**
     * Unlike the other methods, this one has no debug check, so this level is written in non-debug
     * builds too; the prefix tags each line.
     */
    public static void LogD(String message){
        Logger.d("NEW BUS:"+message);
    }

    public static void LogE(String message){
        // The debug flag is read afresh on every call rather than cached, so a config change takes
        // effect on the next message.
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.e(message);
        }
    }

    public static void LogW(String message){
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.w(message);
        }

    }

    public static void LogV(String message){
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.v(message);
        }

    }

    public static void LogI(String message){
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.i(message);
        }
    }


    public static void LogJson(String message){
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.json(message);
        }
    }


    public static void LogXml(String message){
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()){
            Logger.xml(message);
        }
    }
}
