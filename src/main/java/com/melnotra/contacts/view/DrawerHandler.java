/*
 * Handler on the creating thread's looper. It calls the drawer's doAnimation for each message
 * whose what is 1000 and ignores any other code.
 */
package com.melnotra.contacts.view;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler
{

    final MultiSlidingDrawer drawer;

    DrawerHandler(MultiSlidingDrawer multislidingdrawer)
    {
        super();
        drawer = multislidingdrawer;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1000:
                drawer.doAnimation();
                break;

            default:
                break;
        }
    }
}
