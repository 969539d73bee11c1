/*
 * Presenters are built by reflection from the host's generic superclass, so each one needs a
 * public no-argument constructor. attach then fills in the context and the view.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * Base of the screens' presenters: holds the view it reports to and the context its requests use.
 */
public class BasePresenter<V> {
    public Context mContext;
    public V mView;

    void attach(Context context, V view) {
        mContext = context;
        mView = view;
    }

    /**
     * Creates the presenter named as the generic argument of the host's superclass and attaches the
     * host to it as its view. A host without a presenter type argument gets none.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object host, Context context) {
        java.lang.reflect.Type type = host.getClass().getGenericSuperclass();
        // A host whose direct superclass is not generic gets null. One example is a subclass of a
        // non-generic subclass of BasesActivity<P>.
        if (!(type instanceof java.lang.reflect.ParameterizedType)) {
            return null;
        }
        try {
            // Takes the first type argument, which must be a concrete class; a type variable there
            // fails the cast and surfaces as IllegalStateException.
            P presenter = (P) ((Class<?>) ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            presenter.attach(context, host);
            return presenter;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
