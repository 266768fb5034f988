package com.torleto.sandl.king.india.landing;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One tile of a landing list: its image, a badge for what the game pays (null for none), the
 * intent a tap opens, and three lines of text.
 */
class LandingItem {
    private final Drawable image;
    private final Drawable badge;
    /**
     * Started by ItemOpenListener.open when the tile is tapped.
     */
    private final Intent intent;
    private final String title;
    private final String desc;
    private final String bar;

    /**
     * Arguments run image, badge, intent, then the three text lines. All fields are final, so a
     * tile never changes once built.
     */
    LandingItem(Drawable image, Drawable badge, Intent intent, String title, String desc, String bar) {
        this.image = image;
        this.badge = badge;
        this.intent = intent;
        this.title = title;
        this.desc = desc;
        this.bar = bar;
    }

    Drawable getImage() {
        return image;
    }

    Drawable getBadge() {
        return badge;
    }

    Intent getIntent() {
        return intent;
    }

    String getTitle() {
        return title;
    }

    String getDesc() {
        return desc;
    }

    String getBar() {
        return bar;
    }
}
