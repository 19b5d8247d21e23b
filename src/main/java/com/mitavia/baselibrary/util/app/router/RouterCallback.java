/*
 * Three hooks each receive a Context and a target Class; onError also receives the failure's
 * Throwable.
 */
package com.mitavia.baselibrary.util.app.router;

import android.content.Context;

public interface RouterCallback {
    void onError(Context context,Class<?>clazz,Throwable t);

    void onNext(Context context, Class<?> clazz);

    void onBefore(Context context, Class<?> clazz);
}
