/*
 * Holds one drawer entry's icon and title as public fields, which DrawerAdapter reads.
 */
package com.talvenix.trainergenius;

import android.graphics.drawable.Drawable;

public final class DrawerItem {

    public String title;
    public Drawable icon;

    public DrawerItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
