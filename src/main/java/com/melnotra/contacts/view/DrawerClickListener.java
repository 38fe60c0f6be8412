/*
 * Click handler for a MultiSlidingDrawer. It does nothing while the drawer's locked flag is set.
 * Otherwise it calls toggleAnimated when drawCacheEnabled is set, and toggle when it is not.
 */
package com.melnotra.contacts.view;

import android.view.View;

class DrawerClickListener implements android.view.View.OnClickListener
{

    final MultiSlidingDrawer drawer;

    DrawerClickListener(MultiSlidingDrawer multislidingdrawer)
    {
        drawer = multislidingdrawer;
    }

    public void onClick(View v)
    {
        if (!drawer.locked)
        {
            if (drawer.drawCacheEnabled)
            {
                drawer.toggleAnimated();
                return;
            } else
            {
                drawer.toggle();
                return;
            }
        } else
        {
            return;
        }
    }
}
