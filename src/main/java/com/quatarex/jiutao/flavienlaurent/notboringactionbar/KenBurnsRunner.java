/*
 * Runnable that swaps the view's image and then reposts the view's swap runnable on the view's
 * handler, which keeps the cycle going.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

class KenBurnsRunner implements Runnable { //线程
    final KenBurnsSupportView supportView;

    KenBurnsRunner(KenBurnsSupportView supportView) { //构造方法
        this.supportView = supportView;
    }

    @Override
    public void run() {
        supportView.swapImage();
        // Two fade durations are taken off the delay: a swapDelay of 10000 with a fadeDuration of
        // 500 queues the next swap 9000 ms later.
        supportView.handler.postDelayed(supportView.swapImageRunnable, supportView.swapDelay - supportView.fadeDuration * 2);
    }
}
