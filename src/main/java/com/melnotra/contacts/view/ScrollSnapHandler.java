/*
 * Polls every 200 ms until the scroll rests on a page boundary, then reports onPageSettled. A call
 * with a null message only queues a poll. Each queued poll records the Scroller's x and the next
 * confirms it unchanged, so settling comes at least 400 ms after polling starts.
 */
package com.melnotra.contacts.view;

import android.os.Handler;
import android.os.Message;

class ScrollSnapHandler extends Handler
{
    final ScrollLayout layout;

    private Integer targetX;

    ScrollSnapHandler(ScrollLayout container)
    {
        super();
        this.targetX = null;
        this.layout = container;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (this.layout.isSnapped(this.targetX))
        {
            if (this.layout.pageListener != null) {
                this.layout.pageListener.onPageSettled(this.layout.getCurrentPage());
            }
            this.targetX = null;
        } else
        {
            if (message != null) {
                this.targetX = this.layout.scroller.getCurrX();
            }
            Message msg = new Message();
            msg.obj = this.layout.handlerToken;
            msg.what = 1;
            this.sendMessageDelayed(msg, 200L);
        }
    }
}
