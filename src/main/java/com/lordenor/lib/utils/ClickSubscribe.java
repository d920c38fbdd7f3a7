package com.lordenor.lib.utils;

import a3.c_2;
import a3.g_2;
import a3.h_2;

import android.view.View;

import h4.l_2;

/**
 * Turns clicks on a view into emissions of that view to the subscribed emitter.
 */
public final class ClickSubscribe implements h_2<View> {

    private g_2<View> mSubscriber;

    public ClickSubscribe(View view) {
        l_2.e(view, "view");
        // Replaces any click listener already on the view; each click goes to whichever emitter
        // subscribed last.
        view.setOnClickListener((clicked) -> {
            c_2 subscriber = this.mSubscriber;
            l_2.c(subscriber);
            subscriber.onNext(clicked);
        });
    }

    @Override
    public void subscribe(g_2<View> emitter) {
        l_2.e(emitter, "emitter");
        // Each subscription overwrites the previous emitter.
        this.mSubscriber = emitter;
    }
}
