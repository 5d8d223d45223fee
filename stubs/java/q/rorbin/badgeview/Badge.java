// Replacement for the rorbin BadgeView library's Badge interface (q.rorbin.badgeview.Badge), written for this app.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A badge drawn on the top-right corner of a target view; setters chain. */
public interface Badge {

    Badge bindTarget(View target);

    /** A positive number is shown (above 99 as "99+"), 0 hides the badge, a negative number shows a dot. */
    Badge setBadgeNumber(int badgeNumber);

    /** Null hides the badge, "" shows a dot. */
    Badge setBadgeText(String badgeText);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Drawn as the badge instead of the default red shape. */
    Badge setBadgeBackground(Drawable drawable);

    Badge setShowShadow(boolean showShadow);

    /** Hides the badge until a number or text is set again. */
    void hide(boolean animate);
}
