// Stand-in for the shrunk build of nineoldandroids: hands on to com.nineoldandroids.view.ViewPropertyAnimator.
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

public final class c {
    private final ViewPropertyAnimator animator;

    private c(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static c a(View view) {
        return new c(ViewPropertyAnimator.animate(view));
    }

    public void b() {
        animator.cancel();
    }

    public c a(float translationY) {
        animator.translationY(translationY);
        return this;
    }

    public c a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a() {
        animator.start();
    }
}
